/*
 * Builds and drives a row of tabs from a CommonNavigatorAdapter. init throws away all children and
 * rebuilds the hierarchy: an optional horizontal scroll view, then a layer holding the title row
 * and the indicator layer. It reruns on setAdapter, on attach to a MagicIndicator and on every
 * adapter change notice. After each layout, onLayout records every tab's bounds into a list shared
 * with the indicator and, while the pager is idle, replays the selection of the current tab. Page
 * callbacks then update each tab's enter or leave progress, forward to the indicator, and scroll
 * the row so the current tab sits at mScrollPivotX of the visible width.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.main.widget.magicindicator.abs.IPagerNavigator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The usual tab strip: a row of title views from a CommonNavigatorAdapter with an indicator
 * layer. In adjust mode the tabs share the width by weight; otherwise the row scrolls and follows
 * the pager so the current tab stays at the scroll pivot.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * Null in adjust mode; the null checks on it below decide whether any scrolling happens.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;

    /**
     * This flag, mIndicatorOnTop and the paddings are read only by init, so a change shows only
     * after the next rebuild, for example through setAdapter with a different adapter, attach, or
     * a data-set change.
     */
    private boolean mAdjustMode;
    private boolean mIndicatorOnTop;
    private boolean mSkimOver;
    private boolean mFollowTouch = true;
    private boolean mSmoothScroll = true;
    private boolean mEnablePivotScroll;
    private boolean mReselectWhenLayout = true;
    /**
     * Fraction of the scroll view's width where the current tab's centre is kept: 0.5 centres it,
     * 0 puts it at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    private int mLeftPadding;
    private int mRightPadding;

    /**
     * Selected tab index; init pulls it back into range and onLayout reselects it.
     */
    private int mCurrentIndex;
    /**
     * Last state from onPageScrollStateChanged; it gates the reselect in onLayout and the
     * skim-over rule.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * How far each tab is entered, from 1 for fully current to 0 for away, with one slot per
     * adapter item. onPageScrolled compares against it so a tab is only called when its value
     * changes.
     */
    private float[] mEnterPercents = new float[0];
    /**
     * The indicator keeps this very list, which preparePositionData clears and refills in place on
     * each layout.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    /**
     * Only onChanged is overridden, so notifyDataSetChanged rebuilds the strip while
     * notifyDataSetInvalidated reaches the empty default onInvalidated.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Passing the same adapter returns before init, so it does not rebuild.
        if (mAdapter == adapter) {
            return;
        }
        // Moving the observer means only the current adapter can trigger init.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter so all of its observers hear about the change; this navigator
        // then rebuilds through mObserver.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        // The previous scroll view and title views are discarded, and a fresh set is made from the
        // adapter every time.
        removeAllViews();
        mScrollView = null;
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the content to at least the visible width when the tabs
            // together are narrower.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        mIndicatorContainer = new FrameLayout(getContext());
        LayoutParams match = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Children added later draw on top, so the indicator covers the titles when
        // mIndicatorOnTop is set and lies beneath them otherwise.
        if (mIndicatorOnTop) {
            content.addView(mTitleContainer, match);
            content.addView(mIndicatorContainer, new LayoutParams(match));
        } else {
            content.addView(mIndicatorContainer, match);
            content.addView(mTitleContainer, new LayoutParams(match));
        }
        // With no adapter the row stays empty and mIndicator ends up null.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mEnterPercents = new float[count];
        // Keeps the selection valid after items are removed: 3 items with index 5 gives 2, and 0
        // items gives 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // A width of 0 with a weight splits the row by the adapter's weights; weights
                    // 1 and 2 give one third and two thirds.
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = mAdapter.getTitleWeight(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
                // Sets the start states without animation: the current tab is selected and fully
                // entered, and every other tab is fully left.
                if (i == mCurrentIndex) {
                    titleView.onSelected(i, count);
                    titleView.onEnter(i, count, 1f, false);
                    mEnterPercents[i] = 1f;
                } else {
                    titleView.onDeselected(i, count);
                    titleView.onLeave(i, count, 1f, false);
                }
            }
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // There is nothing to measure until init has run with an adapter.
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        // Tab bounds are only known after layout, so the indicator cannot place itself before this
        // point.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // Replays selection and a zero-offset scroll so the indicator and the scroll position land
        // on the current tab after every layout. It does this only while the pager is idle, so a
        // drag or settle in progress is not snapped back.
        if (mReselectWhenLayout && mScrollState == ViewPager.SCROLL_STATE_IDLE && mPositionDataList.size() > 0) {
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0.0f, 0);
        }
    }

    /**
     * Records each title child's bounds in the title row's coordinates. Tabs that can measure
     * their content report their inner bounds; for other tabs the content bounds equal the whole
     * tab.
     */
    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0, j = mTitleContainer.getChildCount(); i < j; i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView view = (IMeasurablePagerTitleView) v;
                data.mContentLeft = view.getContentLeft();
                data.mContentTop = view.getContentTop();
                data.mContentRight = view.getContentRight();
                data.mContentBottom = view.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            float enter;
            boolean leftToRight = true;
            // With position 2 and offset 0.3, tab 2 is 0.7 entered, tab 3 is 0.3, and every other
            // tab is 0.
            if (i == position) {
                enter = 1f - positionOffset;
            } else if (i == position + 1) {
                enter = positionOffset;
            } else {
                enter = 0f;
            }
            if (i < mEnterPercents.length && enter != mEnterPercents[i]) {
                // Without skim-over, a tab more than one step from the current one that starts
                // entering while the pager is not being dragged gets no callback and keeps its
                // stored percent. This happens when a programmatic jump settles across it.
                if (!mSkimOver && enter > 0f && i != mCurrentIndex && Math.abs(i - mCurrentIndex) > 1
                        && mScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                    continue;
                }
                IPagerTitleView titleView = getPagerTitleView(i);
                if (titleView != null) {
                    // A rising value reports onEnter with the new percent, and a falling one
                    // reports onLeave with how far the tab has left: tab 2 dropping from 1 to 0.7
                    // gets onLeave 0.3.
                    if (enter >= mEnterPercents[i]) {
                        titleView.onEnter(i, count, enter, leftToRight);
                    } else {
                        titleView.onLeave(i, count, 1f - enter, leftToRight);
                    }
                }
                mEnterPercents[i] = enter;
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Scrolls only in scroll mode with follow-touch on and a position inside the recorded
        // tabs.
        if (mScrollView != null && mPositionDataList.size() > 0 && position >= 0 && position < mPositionDataList.size() && mFollowTouch) {
            // On the last tab nextPosition equals currentPosition, so the target does not move
            // with the offset.
            int currentPosition = Math.min(mPositionDataList.size() - 1, position);
            int nextPosition = Math.min(mPositionDataList.size() - 1, position + 1);
            float scrollTo = mPositionDataList.get(currentPosition).horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            float nextScrollTo = mPositionDataList.get(nextPosition).horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            // Blends the pivot targets of the two tabs. Centres 150 and 250 with width 400, pivot
            // 0.5 and offset 0.25 give -50 and 50, so scrollTo(-25), which HorizontalScrollView
            // keeps within its scroll range.
            mScrollView.scrollTo((int) (scrollTo + (nextScrollTo - scrollTo) * positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        // Stored before the loop so the next layout reselects this page.
        mCurrentIndex = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = getPagerTitleView(i);
            if (titleView == null) {
                continue;
            }
            if (i == position) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // With follow-touch off, the row stays still during scrolling and jumps here instead, once
        // per selection.
        if (mScrollView != null && !mFollowTouch && position >= 0 && position < mPositionDataList.size()) {
            PositionData data = mPositionDataList.get(position);
            int scrollTo = (int) (data.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX);
            // With pivot scroll off, the row only moves when the tab reaches outside the span from
            // getScrollX to getScrollX plus the navigator's width.
            if (mEnablePivotScroll || data.mLeft < mScrollView.getScrollX() || data.mRight > mScrollView.getScrollX() + getWidth()) {
                if (mSmoothScroll) {
                    mScrollView.smoothScrollTo(scrollTo, 0);
                } else {
                    mScrollView.scrollTo(scrollTo, 0);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mAdapter == null) {
            return;
        }
        // Saved for the skim-over rule and the reselect in onLayout.
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Builds the strip on attach, using whatever flags and adapter are set at that moment.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    /**
     * Returns null for an index outside the row or for a child that is not a title view.
     */
    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public boolean isSkimOver() {
        return mSkimOver;
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        mEnablePivotScroll = enablePivotScroll;
    }

    public void setIndicatorOnTop(boolean indicatorOnTop) {
        mIndicatorOnTop = indicatorOnTop;
    }

    public void setReselectWhenLayout(boolean reselectWhenLayout) {
        mReselectWhenLayout = reselectWhenLayout;
    }

    public int getLeftPadding() {
        return mLeftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public int getRightPadding() {
        return mRightPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }
}
