/*
 * Feeds game-type entries to an AdapterView. Each row's selected look and bold text follow the
 * entry's own isSelect flag, and every row except the last shows a separator line.
 */
package com.torvenia.eric.main.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.market.bean.FilterRarity;

import java.util.HashMap;
import java.util.List;

public class GameTypeAdapter extends BaseAdapter {
    private List<FilterRarity.BodyEntity> items;
    private Context context;
    public HashMap<Integer, Boolean> selectedStates;

    public GameTypeAdapter(Context context, List<FilterRarity.BodyEntity> items) {
        this.context = context;
        this.items = items;
        initSelection();
    }

    /**
     * Replaces the backing list only. It does not rebuild selectedStates or trigger a redraw, so
     * selectedStates stays sized for the old list.
     */
    public void setItems(List<FilterRarity.BodyEntity> items) {
        this.items = items;
    }

    /**
     * Maps every position of the current list to false; items must be non-null here.
     */
    public void initSelection() {
        selectedStates = new HashMap<Integer, Boolean>();
        for (int i = 0; i < items.size(); i++) {
            selectedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Rows are inflated once and their views cached in a ViewHolder tag; recycled rows reuse
        // the holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.vp_mall_game_type_choose_item, null);
            viewHolder.contentText = (TextView) view.findViewById(R.id.rarity_item_content);
            viewHolder.separatorLine = (ImageView) view.findViewById(R.id.separa_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // 最后一项不显示分隔线
        if (position == (items.size() - 1)) {
            viewHolder.separatorLine.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled view may have been the last
            // row, with its line hidden.
            viewHolder.separatorLine.setVisibility(View.VISIBLE);

        }
        FilterRarity.BodyEntity currentItem = items.get(position);
        // Selected state and fake bold on the TextView's paint are both set on every bind, so a
        // recycled row loses the previous row's look.
        viewHolder.contentText.setSelected(currentItem.isSelect());
        viewHolder.contentText.getPaint().setFakeBoldText(currentItem.isSelect());
        viewHolder.contentText.setText(currentItem.getText());

        return view;
    }

    class ViewHolder {
        TextView contentText;
        ImageView separatorLine;
    }
}
