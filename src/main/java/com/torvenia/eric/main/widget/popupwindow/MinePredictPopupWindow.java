/*
 * Builds a full-width vertical list of fixed-height text rows, one per title, and shows it as a
 * drop-down below an anchor view. The row at the given position gets its own colour and bold type.
 * A click on any row dismisses the popup first and then reports that row's index. The popup is
 * focusable and touchable outside its bounds, so a tap outside closes it.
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

import java.util.List;

/**
 * Drop-down list of titles under the toolbar; the current one is bold. Picking one dismisses the
 * popup and tells the OnSortListener its position.
 */
public class MinePredictPopupWindow extends PopupWindow {

    public interface OnSortListener {
        void onSortClick(int position);
    }

    public MinePredictPopupWindow(Context context, List<String> titles, int position, final OnSortListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 44dp converted to pixels with the display's density.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of the loop index for the click lambda to capture.
            final int index = i;
            TextView row = new TextView(context);
            row.setText(titles.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A position outside the list highlights no row.
            row.setTextColor(Color.parseColor(i == position ? "#1E1E1E" : "#828282"));
            if (i == position) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onSortClick(index);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so only the list's own white background shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View anchor) {
        // Does nothing while the popup is already showing, so repeated calls never open a second
        // drop-down.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
