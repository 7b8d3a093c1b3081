/*
 * A horizontal tab strip tied to a ViewPager through an Adapter that holds both the pager and the
 * selected tab position. setUpWithAdapter installs the adapter, follows the pager's page changes
 * and selects the pager's current page. setCurrentItem writes the position into the adapter,
 * rebinds all tabs so each can read it, and scrolls that tab into view.
 */
package com.torvenia.eric.main.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal RecyclerView of tabs bound to a ViewPager through its Adapter: the adapter knows
 * the pager and the selected (indicator) position, which follows the pager's page.
 */
public class RecyclerTabLayout extends RecyclerView {

    private Adapter<?> mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns drawing back on for this view so onDraw-based painting is not skipped.
        setWillNotDraw(false);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLinearLayoutManager);
        // Without an item animator, the full rebinds on every page change update the tabs at once
        // with no item animation.
        setItemAnimator(null);
    }

    /** Shows the adapter's tabs and follows its pager. */
    public void setUpWithAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        ViewPager viewPager = adapter.getViewPager();
        // The pager must already have its PagerAdapter, or setup fails with an exception.
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        setAdapter(adapter);
        // Selects the pager's current page right away, since the listener only fires on later
        // changes.
        setCurrentItem(viewPager.getCurrentItem());
    }

    /** Marks position as the selected tab and scrolls it into view. */
    public void setCurrentItem(int position) {
        // Does nothing before setUpWithAdapter has been called.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setCurrentIndicatorPosition(position);
        // A full rebind, so the old and new selected tabs both redraw from mIndicatorPosition.
        mAdapter.notifyDataSetChanged();
        // An out-of-range position is still stored in the adapter but does not scroll.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            smoothScrollToPosition(position);
        }
    }

    /** A tab adapter that knows its ViewPager and the selected tab. */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        protected ViewPager mViewPager;
        /**
         * The selected tab; it starts at 0 and is set by RecyclerTabLayout.setCurrentItem.
         */
        protected int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
