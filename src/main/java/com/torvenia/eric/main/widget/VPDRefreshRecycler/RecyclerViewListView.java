/*
 * Gives a ListView a footer row that shows loading progress or a message, and pages data in
 * through a LoadMoreHandler. The footer is added at construction and removed or restored through
 * setCanLoadMore. setLoadStatus maps each status constant to which footer views are visible.
 * Scrolling so the last row is visible while the status is LOAD_NEXT_COMPLETE switches to LOADING
 * and calls the handler; tapping the message after a failure or after everything loaded does the
 * same. The list registers itself as the real scroll listener and forwards events to one stored by
 * setOnScrollListener.
 */
package com.torvenia.eric.main.widget.VPDRefreshRecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvenia.eric.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecyclerViewListView extends ListView implements View.OnClickListener, AbsListView.OnScrollListener {
    private View mLoadingFooter;
    private View mLoadingLayout;
    private TextView mNonLoadingLabel;
    private ProgressBar mLoadingProgress;
    private AbsListView.OnScrollListener mScrollListener;
    /**
     * Starts at LOAD_INIT. Only LOAD_NEXT_COMPLETE lets scrolling start a load, so callers must
     * report a first page through setLoadComplete(true) before paging begins.
     */
    private int mLoadStatus;

    private LoadMoreHandler mLoadMoreHandler ;
    private boolean mCanLoadMore = true;

    //加载初始状态
    public static final int LOAD_INIT = 0;
    //加载中
    public static final int LOADING = 1;
    //加载完成
    public static final int LOAD_NEXT_COMPLETE = 2;
    //没有数据了
    public static final int LOAD_ALL_COMPLETE = 3;
    // 加载失败
    public static final int LOAD_FAIL = 4;

            /**
             * Source-only marker for int parameters that hold one of the constants above; it adds
             * no check of its own.
             */
            @Retention(RetentionPolicy.SOURCE)
    public @interface LoadStatus{}

    public RecyclerViewListView(Context context) {
        // Both shorter constructors delegate down to the three-argument one, so init runs exactly
        // once.
        this(context, null);
    }

    public RecyclerViewListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    private void init() {
        if (mCanLoadMore) {
            initLoadingFooter();
            addFooterView(mLoadingFooter);
        }
        // Goes to super because the overridden setOnScrollListener only stores the listener; this
        // keeps the list itself as the registered listener.
        super.setOnScrollListener(this);
    }

    public void setCanLoadMore(boolean need) {
        if (mCanLoadMore == need) {
            return;
        }else {
            if (need) {
                // The footer is inflated only if it was never created, and creating it also resets
                // the status to LOAD_INIT.
                if (mLoadingFooter == null) {
                    initLoadingFooter();
                }
                addFooterView(mLoadingFooter);
            } else {
                removeFooterView(mLoadingFooter);
            }
        }


        mCanLoadMore = need;
    }

    private void initLoadingFooter() {
        mLoadingFooter = LayoutInflater.from(getContext()).inflate(R.layout.listview_loading_footer, this, false);
        mLoadingLayout = mLoadingFooter.findViewById(R.id.loading_layout);
        mNonLoadingLabel = (TextView) mLoadingFooter.findViewById(R.id.non_loading_label);
        mLoadingProgress = (ProgressBar) mLoadingFooter.findViewById(R.id.loading_progress_bar);

        mNonLoadingLabel.setOnClickListener(this);
        mLoadStatus = LOAD_INIT;
    }

    public void  setLoadStatus(@LoadStatus int loadStatus) {
        // Any status update re-adds the footer if load-more was turned off.
        if (!mCanLoadMore) {
            setCanLoadMore(true);
        }
        // Repeated statuses skip the view updates. LOADING and LOAD_NEXT_COMPLETE both show the
        // progress layout, LOAD_FAIL and LOAD_ALL_COMPLETE show the tappable label with different
        // text, and LOAD_INIT hides both.
        if (mLoadStatus == loadStatus) {
            return;
        } else {
            if (loadStatus == LOADING) {
                mLoadingLayout.setVisibility(VISIBLE);
                mNonLoadingLabel.setVisibility(GONE);
            } else if (loadStatus == LOAD_FAIL) {
                mLoadingLayout.setVisibility(GONE);
                mNonLoadingLabel.setVisibility(VISIBLE);
                mNonLoadingLabel.setText(getContext().getString(R.string.try_again));
            } else if (loadStatus == LOAD_ALL_COMPLETE) {
                mLoadingLayout.setVisibility(GONE);
                mNonLoadingLabel.setVisibility(VISIBLE);
                mNonLoadingLabel.setText(getContext().getString(R.string.all_loaded));
            } else if (loadStatus == LOAD_NEXT_COMPLETE) {
                mLoadingLayout.setVisibility(VISIBLE);
                mNonLoadingLabel.setVisibility(GONE);
            } else if(loadStatus == LOAD_INIT){
                mLoadingLayout.setVisibility(GONE);
                mNonLoadingLabel.setVisibility(GONE);
            }
        }
        mLoadStatus = loadStatus;
    }

    public void setLoadComplete(boolean nextUrl) {
        // true means another page exists, so scrolling to the end may trigger again.
        if (nextUrl) {
            setLoadStatus(LOAD_NEXT_COMPLETE);
        } else {
            setLoadStatus(LOAD_ALL_COMPLETE);
        }
    }

    public void setLoadFail() {
        setLoadStatus(LOAD_FAIL);
    }

    public interface LoadMoreHandler {
        void onLoadBegin();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer. Example: 20 rows plus the footer make 21, and once
        // position 20 is visible, 20 + 1 == 21. The status moves to LOADING before the handler
        // runs, so later scroll events do not start a second load.
        if (getLastVisiblePosition() + 1 == totalItemCount) {
            if (mCanLoadMore && mLoadStatus == LOAD_NEXT_COMPLETE) {
                if (mLoadMoreHandler != null) {
                    setLoadStatus(LOADING);
                    mLoadMoreHandler.onLoadBegin();
                }
            }
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stored and called from onScroll and onScrollStateChanged after the list's own handling;
        // only one caller listener is kept.
        mScrollListener = l;


    }
    public AbsListView.OnScrollListener getOnScrollListener() {
        return mScrollListener;
    }

    /**
     * set loading footer background color
     * @param color color of Integer type
     */
    public void setLoadingFooterBackGroundColor(int color) {
        // Does nothing if the footer has not been inflated.
        if (mLoadingFooter != null) {
            mLoadingFooter.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mNonLoadingLabel) {
            // Retries only from LOAD_FAIL or LOAD_ALL_COMPLETE, and only with a handler set; taps
            // in other states are ignored.
            if ((mLoadStatus == LOAD_FAIL || mLoadStatus == LOAD_ALL_COMPLETE) && mLoadMoreHandler != null) {
                setLoadStatus(LOADING);
                mLoadMoreHandler.onLoadBegin();
            }
        }
    }
}
