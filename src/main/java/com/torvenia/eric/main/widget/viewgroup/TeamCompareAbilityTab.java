/*
 * A horizontal bar of three tabs that inflates its own layout and has ButterKnife bind its views
 * and clicks. A click reaches clickTab, which maps the tapped container to a position and passes
 * it to setCurrentItem. That method clears the old tab's look through resetPrevious, marks the new
 * one and tells the listener. mSelectedIndex is the only shared state, and both switches read any
 * position other than 0 or 1 as the third tab.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;

/**
 * 类的介绍:战队明细共有3个tab切换项
 */
public class TeamCompareAbilityTab extends LinearLayout {

    /**
     * Each tab is a text view whose selected flag styles it, an underline shown only when
     * selected, and a container that takes the clicks.
     */
    @BindView(R.id.tab_30_text)
    TextView tab30Text;
    @BindView(R.id.tab_30_line)
    View tab30Line;
    @BindView(R.id.tab_30)
    LinearLayout tab30;
    @BindView(R.id.tab_100_text)
    TextView tab100Text;
    @BindView(R.id.tab_100_line)
    View tab100Line;
    @BindView(R.id.tab_100)
    LinearLayout tab100;

    @BindView(R.id.tab_total_text)
    TextView tabTotalText;
    @BindView(R.id.tab_total_line)
    View tabTotalLine;
    @BindView(R.id.tab_total)
    LinearLayout tabTotal;

    /**
     * Starts at 0, so startup must force the first tab's look, since a plain reselect would return
     * early.
     */
    private int mSelectedIndex = 0;
    public interface OnTabChangeListener {
        void onTabChange(TeamCompareAbilityTab view, int position);
    }

    OnTabChangeListener mListener;

    public TeamCompareAbilityTab(Context context) {
        super(context);
        init();
    }

    public TeamCompareAbilityTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamCompareAbilityTab(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
        // Inflation must come before binding, and binding before setCurrentItem, because the bound
        // fields are null until ButterKnife fills them.
        LayoutInflater.from(getContext()).inflate(R.layout.team_compare_ability_tab, this, true);
        ButterKnife.bind(this, this);
        // Passing true skips the early return, which would otherwise fire because the index is
        // already 0, and also keeps the listener silent at startup.
        setCurrentItem(0, true);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener){
        mListener = listener;
    }

    /**
     * Set the item
     *
     * @param position
     * @param immediately if true, {@link OnTabChangeListener#onTabChange(TeamCompareAbilityTab, int)} is not called
     */
    private void setCurrentItem(int position, boolean immediately) {
        // Reselecting the current tab from a click is a no-op, so the listener is not called again.
        if (position == mSelectedIndex && !immediately) {
            return;
        }

        // The old tab is cleared first; when the same tab is forced, it is cleared and then marked
        // again, ending selected.
        resetPrevious(mSelectedIndex);
        // A position of 2, or any value other than 0 and 1, selects the total tab.
        switch (position) {
            case 0:
                tab30Text.setSelected(true);
                tab30Line.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(tab30Line, VISIBLE);
                break;
            case 1:
                tab100Text.setSelected(true);
                tab100Line.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(tab100Line, VISIBLE);
                break;
            default:
                tabTotalText.setSelected(true);
                tabTotalLine.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(tabTotalLine, VISIBLE);
                break;
        }
        mSelectedIndex = position;
        // The listener gets the new index only on click-driven changes, after the index is stored.
        if (mListener != null && !immediately) {
            mListener.onTabChange(this, mSelectedIndex);
        }
    }

    /**
     * INVISIBLE hides the underline while keeping its space, so the tabs do not shift when the
     * selection moves.
     */
    private void resetPrevious(int index) {
        switch (index) {
            case 0:
                tab30Text.setSelected(false);
                tab30Line.setVisibility(INVISIBLE);
                VdsAgent.onSetViewVisibility(tab30Line, INVISIBLE);
                break;
            case 1:
                tab100Text.setSelected(false);
                tab100Line.setVisibility(INVISIBLE);
                VdsAgent.onSetViewVisibility(tab100Line, INVISIBLE);
                break;
            default:
                tabTotalText.setSelected(false);
                tabTotalLine.setVisibility(INVISIBLE);
                VdsAgent.onSetViewVisibility(tabTotalLine, INVISIBLE);
                break;
        }
    }

    @OnClick({R.id.tab_30, R.id.tab_100, R.id.tab_total})
    public void clickTab(View v) {
        // Any view id other than the first two containers counts as the total tab, position 2.
        switch (v.getId()) {
            case R.id.tab_30:
                setCurrentItem(0, false);
                break;
            case R.id.tab_100:
                setCurrentItem(1, false);
                break;
            default:
                setCurrentItem(2, false);
                break;
        }
    }
}
