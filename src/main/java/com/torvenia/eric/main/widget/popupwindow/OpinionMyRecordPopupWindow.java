/*
 * Builds a drop-down list of record types, one row per GameTabBean in the given order, and
 * highlights the row whose game_type equals currentType. The constructor builds every row and
 * wires its click, so the list is fixed once built; showPopupWindow then anchors it below a view.
 * A tap on a row closes the popup first and only then hands that row's game_type to the listener,
 * so the caller reacts with the popup already gone.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvenia.eric.main.community.bean.GameTabBean;

import java.util.List;

/**
 * Drop-down of record types (gaming / sports); the current type is bold. Picking one dismisses
 * the popup and tells the OnSortListener the type (GameTabBean game_type).
 */
public class OpinionMyRecordPopupWindow extends PopupWindow {

    public interface OnSortListener {
        void onSortClick(int id);
    }

    /**
     * The list must not be null, or the loop throws; an empty list gives an empty white column.
     * The listener may be null, and then a tap only dismisses. If several beans share currentType,
     * all of them are drawn as current.
     */
    public OpinionMyRecordPopupWindow(Context context, List<GameTabBean> list, int currentType, final OnSortListener listener) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        // Every row has a fixed height of 44dp converted to pixels for this screen, so long titles
        // do not grow a row.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        for (final GameTabBean bean : list) {
            TextView row = new TextView(context);
            row.setText(bean.getTitle());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The current row is the one whose game_type matches by value; with no match, no row
            // is bold.
            boolean current = bean.getGame_type() == currentType;
            row.setTextColor(Color.parseColor(current ? "#1E1E1E" : "#828282"));
            if (current) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.setOnClickListener(v -> {
                // Dismisses before calling the listener, so a listener that opens another popup or
                // reloads data does not race with this one still showing.
                dismiss();
                if (listener != null) {
                    listener.onSortClick(bean.getGame_type());
                }
            });
            column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        setContentView(column);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable set lets a tap outside the
        // list or the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View anchor) {
        // Skips a second show while already visible, since showing a PopupWindow twice would fail.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
