/*
 * Builds a tab in code: a vertical column with a 24dp icon over a 10sp title, centred in the
 * frame, plus a small round dot near the top, hidden by default. setSelected passes selection down
 * to the icon and title, so their state-list drawable and colour list change with the tab.
 * BottomBar assigns the position through setTabPosition. setBottomRefresh swaps the title between
 * the refresh string and the stored title.
 */
package com.torvenia.eric.main.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One tab of the main BottomBar: a state-list icon over a title (both follow the selected
 * state), with a red dot for unread items. While its list is scrolled away the tab can show a
 * "back to top / refresh" state instead of its title.
 */
public class BottomBarTab extends FrameLayout {
    private final ImageView icon;
    private final TextView title;
    private final View dot;
    /**
     * The title as given, kept so the refresh state can be undone; null becomes an empty string.
     */
    private final String titleText;
    /**
     * -1 until BottomBar.addItem assigns the tab's index.
     */
    private int tabPosition = -1;
    private boolean refreshShown;

    public BottomBarTab(Context context, int iconRes, CharSequence titleText) {
        super(context);
        this.titleText = titleText == null ? "" : titleText.toString();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
        int size = dp(24);
        column.addView(icon, new LinearLayout.LayoutParams(size, size));
        title = new TextView(context);
        title.setText(this.titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        title.setTextColor(ContextCompat.getColorStateList(context, com.torvenia.eric.R.color.main_tab_text_selector));
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        dot = new View(context);
        GradientDrawable dotBg = new GradientDrawable();
        dotBg.setShape(GradientDrawable.OVAL);
        dotBg.setColor(Color.parseColor("#FF513A"));
        dot.setBackground(dotBg);
        dot.setVisibility(GONE);
        // With centre-horizontal gravity the 12dp left margin puts the dot's left edge 12dp right
        // of the tab's centre, which is the right edge of the centred 24dp icon; the top margin is
        // 4dp.
        LayoutParams dotParams = new LayoutParams(dp(7), dp(7), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dotParams.leftMargin = dp(12);
        dotParams.topMargin = dp(4);
        addView(dot, dotParams);
    }

    private int dp(float value) {
        // The int cast truncates; e.g. 7dp at density 1.5 is 10.5px, giving 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setSelected(boolean selected) {
        // The icon and title are also set directly, so their selector resources follow the tab's
        // state.
        super.setSelected(selected);
        icon.setSelected(selected);
        title.setSelected(selected);
    }

    void setTabPosition(int position) {
        tabPosition = position;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setMineDotVisible(boolean visible) {
        dot.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the refresh state (title reads "Refresh") while refreshState is true. */
    public void setBottomRefresh(boolean refreshState, String tabName) {
        // The flag is kept apart from the title text, so isBottomRefresh does not depend on what
        // the title shows.
        refreshShown = refreshState;
        title.setText(refreshState ? getContext().getString(com.torvenia.eric.R.string.bottom_tab_refresh) : titleText);
    }

    public boolean isBottomRefresh() {
        return refreshShown;
    }
}
