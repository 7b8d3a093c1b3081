/*
 * Turns each MatchSendTypeBean into a rounded text tag: white on red when is_checked is set, dark
 * on light grey otherwise. The list is kept as given, so a change to a bean's flag shows only once
 * getView runs again for that position.
 */
package com.torvenia.eric.main.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvenia.eric.main.match.bean.MatchSendTypeBean;

import java.util.List;

/**
 * Tags of the match push types for the FlowLayout; checked types are highlighted.
 */
public class MatchSendTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<MatchSendTypeBean> list;

    public MatchSendTypeAdapter(Context context, List<MatchSendTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so views built on this adapter ask for no items.
        return list == null ? 0 : list.size();
    }

    @Override
    public MatchSendTypeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id belongs to a slot, not to a push type, and shifts when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view has every property set again below, so no colour or padding from an
        // earlier tag carries over.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        MatchSendTypeBean item = getItem(position);
        float density = context.getResources().getDisplayMetrics().density;
        // dp become pixels through density: at density 3 this gives 36 px sideways, 18 px
        // vertically and a 42 px corner radius.
        int padH = (int) (12 * density);
        int padV = (int) (6 * density);
        tag.setPadding(padH, padV, padH, padV);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setText(item.getName());
        boolean checked = item.isIs_checked();
        tag.setTextColor(checked ? Color.WHITE : Color.parseColor("#3C3C3C"));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * density);
        bg.setColor(checked ? Color.parseColor("#FF513A") : Color.parseColor("#F2F2F2"));
        tag.setBackground(bg);
        return tag;
    }
}
