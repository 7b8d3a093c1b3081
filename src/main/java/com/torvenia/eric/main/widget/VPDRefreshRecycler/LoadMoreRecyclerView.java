/*
 * Extends RecyclerView with page-by-page loading. An internal scroll listener watches for the last
 * item coming into view. While the adapter's load status is 2, it sets the status to 1 and calls
 * the registered LoadMoreHandler. Callers then report the outcome through setLoadComplete or
 * setLoadFail, which write status 2, 3 or 4 back to the adapter. The load-more flag and the header
 * flag feed the grid span lookup, so the trailing row and an optional header row span the full
 * width. Touch interception is adjusted so a tap during a fling stops it and still reaches child
 * views.
 */
package com.torvenia.eric.main.widget.VPDRefreshRecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

/**
 * 支持上拉加载的 RecyclerView
 *
 */

public class LoadMoreRecyclerView extends RecyclerView{

    VPRecyclerViewAdapter mAdapter;
    private LoadMoreHandler mLoadMoreHandler;
    /**
     * Pushed to the adapter in setAdapter and setSupportLoadMore. It also gates the scroll trigger
     * and the full-width span of the last row.
     */
    private boolean mCanLoadMore = true;
    /**
     * When true, position 0 gets the full span count in a grid layout.
     */
    private boolean isHeader = false;
    private LayoutManager mLayoutManager;

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    /**
     * Overloads the base setAdapter with the concrete adapter type. The adapter's own load-more
     * callback is routed to the same LoadMoreHandler, and the current load-more flag is copied
     * over so a flag set before the adapter arrives is not lost.
     */
    public void setAdapter(VPRecyclerViewAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.setLoadMoreListener(new VPRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreTriggered() {
                if (mLoadMoreHandler != null){
                    mLoadMoreHandler.onLoadBegin();
                }
            }
        });
        if (mAdapter != null)
            mAdapter.setCanLoadMore(mCanLoadMore);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        mLayoutManager = layout;
        // A null layout manager is replaced with a vertical LinearLayoutManager rather than being
        // passed to the base class.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }

        if (mLayoutManager instanceof GridLayoutManager) {
          // Span count is read once here, so the lookup keeps using this value. Example: span 3
          // with 10 items and load-more on gives position 9 a size of 3 and the others 1.
          final  int spanCnt = ((GridLayoutManager) mLayoutManager).getSpanCount();
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mAdapter != null
                            && ((isCanLoadMore() && position == mAdapter.getItemCount() - 1) || isHeader && position == 0)) {
                        return spanCnt;
                    } else {
                        return 1;
                    }
                }
            });
        }
        super.setLayoutManager(mLayoutManager);
    }

    private void init() {
        // Registered once at construction through addOnScrollListener, so listeners added by
        // callers run alongside it.
        super.addOnScrollListener(mScrollListener);
    }

    private OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLoadMoreHandler != null && mCanLoadMore) {
                // 2: next page loaded, 1: loading
                if (mAdapter.getLoadStatus() == 2) {
                    // Example: 20 items with last visible position 19 gives 19 + 1 == 20, so
                    // loading starts. The status moves to 1 first, so later scroll events do not
                    // fire again until the caller reports a result.
                    if (getLastVisiblePosition() + 1 == mAdapter.getItemCount()) {
                        mAdapter.setLoadStatus(1);
                        mLoadMoreHandler.onLoadBegin();
                    }

                }
            }
        }
    };

    public boolean isCanLoadMore() {
        return mCanLoadMore;
    }

    public void setSupportLoadMore(boolean can) {

        // Unchanged values return early; otherwise the adapter, if present, is told before the
        // flag is stored.
        if (mCanLoadMore == can) {
            return;
        } else {
            if (mAdapter != null)
                mAdapter.setCanLoadMore(can);
        }
        mCanLoadMore = can;
    }

    public interface LoadMoreHandler {
        void onLoadBegin();
    }

    /**
     * true writes status 2, which lets the next scroll to the end trigger again; false writes 3,
     * which the scroll listener never acts on.
     */
    public void setLoadComplete(boolean loadAllComplete) {
        // 2: next page loaded, 3: everything loaded
        if (loadAllComplete){
            mAdapter.setLoadStatus(2);
        }else {
            mAdapter.setLoadStatus(3);
        }
    }
    public void setLoadFail() {
        // 4: load failed
        mAdapter.setLoadStatus(4);
    }

    private int getLastVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int lastPositions[] = new int[layoutManager.getSpanCount()];
            position = getMaxPosition(layoutManager.findLastVisibleItemPositions(lastPositions));
        } else {
            // Other layout managers report the last item index, so the scroll check always matches
            // for them.
            position = getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    private int getMaxPosition(int[] positions) {
        // Starts at Integer.MIN_VALUE, which is returned unchanged for an empty array.
        int rst = Integer.MIN_VALUE;
        for (int pos : positions) {
            rst = Math.max(rst, pos);
        }
        return rst;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean equals= getScrollState() == RecyclerView.SCROLL_STATE_SETTLING;
        boolean rstInterceptTouchEvent = super.onInterceptTouchEvent(event);
        // Only when a DOWN arrives during a fling and the base class wants to intercept it: the
        // event is fed to onTouchEvent, the base class's private scroll state is forced to idle
        // through reflection, and false is returned so the child under the finger still receives
        // the touch. If the field lookup or write throws, the stack trace is printed and false is
        // still returned.
        if (rstInterceptTouchEvent&&equals&& event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(event);
            try {
                Field e = RecyclerView.class.getDeclaredField("mScrollState");
                e.setAccessible(true);
                e.setInt(this, RecyclerView.SCROLL_STATE_IDLE);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return false;
        }

        return rstInterceptTouchEvent;
    }

}
