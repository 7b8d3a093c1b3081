/*
 * Keeps a horizontal row of BottomBarTabs and the index of the selected one. addItem gives each
 * tab its position and click handlers that call select. select either reports a reselect or moves
 * the selection, updating every tab's selected state before telling the listener. setCurrentItem
 * goes through the same select path, posted to the view's message queue.
 */
package com.torvenia.eric.main.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tab row: equal-width BottomBarTabs, one selected at a time. Taps go to
 * the OnTabSelectedListener (selected / unselected / reselected).
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);

        /** A tab was long-pressed. */
        void onTabLongListener(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab added shows as selected before any tap.
     */
    private int currentPosition;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // Positions follow insertion order and are captured by the listeners, so tabs keep the
        // index they were added with.
        final int position = tabs.size();
        tab.setTabPosition(position);
        tab.setOnClickListener(v -> select(position));
        tab.setOnLongClickListener(v -> {
            // Returning false when there is no listener lets the long press go on to normal
            // handling.
            if (listener == null) {
                return false;
            }
            listener.onTabLongListener(position);
            return true;
        });
        tabs.add(tab);
        // Zero width with weight 1 shares the row equally; e.g. four tabs get a quarter each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.setSelected(position == currentPosition);
        return this;
    }

    private void select(int position) {
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int pre = currentPosition;
        currentPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        if (listener != null) {
            // onTabSelected (new and previous position) comes before onTabUnselected(previous),
            // and the tabs already show the new state when both are called.
            listener.onTabSelected(position, pre);
            listener.onTabUnselected(pre);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the tab at position as if it were tapped; the selected tab stays as it is. */
    public void setCurrentItem(final int position) {
        // Positions outside the added tabs are ignored without notice.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        // Runs later on the UI thread, and the position is compared with the selection current at
        // that time, so this path never fires onTabReselected.
        post(() -> {
            if (position != currentPosition) {
                select(position);
            }
        });
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public BottomBarTab getItem(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }
}
