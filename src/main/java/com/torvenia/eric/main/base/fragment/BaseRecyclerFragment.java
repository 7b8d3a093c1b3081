/*
 * List screen base. It inflates a fixed layout whose data, init, loading, empty and error
 * containers showState switches between. initContentViews wires in the pull-to-refresh handler,
 * the subclass's adapter and layout manager, the load-more handler and a default empty view. A
 * pull sets refreshing and an end-of-list scroll sets loadingMore, and each then calls onRefresh
 * or loadMore through overridable hooks. The subclass reports back through the finish, complete or
 * fail methods, which clear those flags, end the refresh or footer, and choose which state to
 * show.
 */
package com.torvenia.eric.main.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.LoadMoreRecyclerView;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base fragment for app
 * 支持把列表的标题固定
 */

public abstract class BaseRecyclerFragment extends BaseFragment
        implements LoadMoreRecyclerView.LoadMoreHandler, PtrHandler {
    /**
     * Made by createAdapter in initContentViews, or replaced by setAdapter. showState and the
     * completion methods read its getDataCount, so it must exist before any of them run.
     */
    private VPRecyclerViewAdapter adapter;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.data_frame)
    LinearLayout mDataFrame;
    @BindView(R.id.sticky_data_header)
    FrameLayout mStickyHeaderFrame;
    @BindView(R.id.sticky_def_header)
    FrameLayout mStickyHeaderDef;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    protected LoadMoreRecyclerView mRecyclerView;
    @BindView(com.torvenia.esports.R.id.ptr_frame)
    VPPtrFrameLayout mPtrFrame;
    @BindView(R.id.loading_view)
    FrameLayout mLoadingFrame;
    @BindView(R.id.init_loading)
    ProgressBar mLoadingView;
    @BindView(R.id.empty_container)
    FrameLayout mEmptyFrame;
    @BindView(R.id.init_container)
    FrameLayout mInitFrame;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    /**
     * Set by inflateEmptyView. Because inflate with attachToRoot true returns the parent, this
     * holds mEmptyFrame itself rather than the inflated layout.
     */
    View emptyView;//note:无内容界面
    @BindView(R.id.err_container)
    FrameLayout mErrFrame;

    /**
     * 指示是否允许刷新
     * 默认允许刷新
     */
    private boolean canRefresh = true;
    /**
     * Set when a pull begins and cleared by the first completion method that sees it. This means
     * refreshComplete is called only for a pull this fragment saw start.
     */
    private boolean refreshing = false;
    /**
     * Set in onLoadBegin. completeLoadMore and failLoadMore change the list footer only while it
     * is true.
     */
    private boolean loadingMore = false;


    @Override
    protected void initContentViews() {
        // The fields bound here are used by every following line, so binding must come first.
        ButterKnife.bind(this, rootView);
        mPtrFrame.setPtrHandler(this);
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        setupLayoutManager();
        mRecyclerView.setLoadMoreHandler(this);
        // Installing a default empty view makes isEmptyViewShown true. As a result, an empty
        // adapter shows the empty container in STATE_DATA.
        emptyView = inflateEmptyView(R.layout.include_no_data);
        //点击空页面重新加载
        emptyView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                BaseRecyclerFragment.this.onRetry();
            }
        });
    }

    /**
     * 设置空界面的提示信息
     */
    public void setEmptyTextRes(int text) {
        // A missing empty view or a missing text id leaves the text unchanged. Any exception, such
        // as the id belonging to a view that is not a TextView, is printed and swallowed.
        try {
            if (emptyView != null) {
                TextView textView = (TextView) emptyView.findViewById(com.torvenia.esports.R.id.lv_empty_tx);
                if (textView != null) {
                    textView.setText(text);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置空界面的提示信息
     */
    public void setEmptyText(String text) {
        // Same lookup and error handling as setEmptyTextRes, but with a literal string.
        try {
            if (emptyView != null) {
                TextView textView = (TextView) emptyView.findViewById(com.torvenia.esports.R.id.lv_empty_tx);
                if (textView != null) {
                    textView.setText(text);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupLayoutManager() {
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        // Only grid layouts get a span lookup; other managers are installed unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            gridLayoutManager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Position 0 takes the full span count and every other item takes one
                            // column. With a span count of 3, the first item fills a row and the
                            // rest sit three to a row.
                            return position == 0 ? gridLayoutManager.getSpanCount() : 1;
                        }
                    });
        }
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Called by screens once they have configured the list (header, refresh and load-more flags):
     * shows the list, or the empty view while it has no rows.
     */
    protected void initRecyclerView() {
        showState(STATE_DATA);
    }

    /**
     * Puts a fixed header layout above the list.
     */
    protected View setHeaderView(@LayoutRes int res) {
        return inflateDefaultStickyHeader(res);
    }

    protected void setRootBackground(int color) {
        rootView.setBackgroundColor(color);
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract VPRecyclerViewAdapter createAdapter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void scrollToPosition(int position) {
        try {
            // Does nothing until the list has laid out at least one child. It scrolls to position
            // - 1, so passing 5 scrolls to adapter index 4. Exceptions are printed and swallowed.
            if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
                mRecyclerView.scrollToPosition(position - 1);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(VPRecyclerViewAdapter recyclerViewAdapter) {
        this.adapter = recyclerViewAdapter;
        // Later getDataCount checks read this adapter. The layout manager and load-more handler
        // set in initContentViews stay as they were.
        mRecyclerView.setAdapter(adapter);
    }

    public LoadMoreRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setStickyHeader(View stickyHeader) {
        // The sticky header frame holds at most one view, because any earlier content is removed
        // first.
        mStickyHeaderFrame.removeAllViews();
        mStickyHeaderFrame.addView(stickyHeader);
    }

    public View inflateStickyHeader(@LayoutRes int res) {
        mStickyHeaderFrame.removeAllViews();
        // With attachToRoot true, inflate returns the container frame, not the inflated layout, so
        // callers find children with findViewById on the result.
        return LayoutInflater.from(getActivity()).inflate(res, mStickyHeaderFrame, true);
    }

    public View inflateDefaultStickyHeader(@LayoutRes int res) {
        mStickyHeaderDef.removeAllViews();
        // The default header frame is made visible here, and nothing in this class hides it again.
        mStickyHeaderDef.setVisibility(View.VISIBLE);
        return LayoutInflater.from(getActivity()).inflate(res, mStickyHeaderDef, true);
    }

    public void setEmptyView(View emptyView) {
        // The emptyView field is not updated here, so setEmptyText and setEmptyTextRes still
        // search the view it holds.
        mEmptyFrame.removeAllViews();
        mEmptyFrame.addView(emptyView);
    }

    public void onEmptyAction() {

    }

    public View inflateEmptyView(@LayoutRes int res) {
        mEmptyFrame.removeAllViews();
        // emptyView is reassigned, so the empty-text setters follow the newest inflated empty
        // view.
        emptyView = LayoutInflater.from(getActivity()).inflate(res, mEmptyFrame, true);
        return  emptyView;
    }

    public View inflateErrorView(@LayoutRes int res) {
        mErrFrame.removeAllViews();
        // Like the other inflate helpers, this returns the error frame itself.
        return LayoutInflater.from(getContext()).inflate(res, mErrFrame, true);
    }

    public void setErrorView(View errorView) {
        mErrFrame.removeAllViews();
        mErrFrame.addView(errorView);
    }

    public View inflateInitView(@LayoutRes int res) {
        mInitFrame.removeAllViews();
        return LayoutInflater.from(getActivity()).inflate(res, mInitFrame, true);
    }

    public void setInitView(View initView) {
        mInitFrame.removeAllViews();
        mInitFrame.addView(initView);
    }

    /**
     * 设置是否支持载入更多
     */
    protected void setLoadMoreEnabled(boolean canLoadMore) {
        mRecyclerView.setSupportLoadMore(canLoadMore);
    }

    /**
     * 设置是否支持刷新
     */
    protected void setCanRefresh(boolean canRefresh) {
        // canRefresh is read only by checkCanDoRefresh. A change therefore applies to the next
        // pull attempt and does not stop a refresh already running.
        if (this.canRefresh == canRefresh) {
            return;
        }
        this.canRefresh = canRefresh;
    }

    protected void setRefreshEnabled(boolean enabled) {
        setCanRefresh(enabled);
    }

    protected void setHeaderEnabled(boolean enabled) {
        mRecyclerView.setHeader(enabled);
    }

    protected void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A pull to refresh; screens override this or onRefresh.
     */
    protected void onPullRefresh() {
        // The hook chain is onRefreshBegin, then onPullRefresh, then onRefresh. onReload and
        // onRetry also reach onRefresh this way without a pull having begun.
        onRefresh();
    }

    protected void onRefresh() {
    }

    /**
     * The list scrolled to its end; screens override this or loadMore.
     */
    protected void onLoadMore() {
        // The hook chain is onLoadBegin, then onLoadMore, then loadMore.
        loadMore();
    }

    protected void loadMore() {
    }

    /**
     * A load-more finished with no further page.
     */
    protected void onNoMoreData() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // When refresh is disabled, every pull is refused. Otherwise the library's default check
        // on the content view decides.
        if (!canRefresh) {
            return false;
        }
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The flag is set before the hook runs. A subclass that completes synchronously inside
        // onRefresh therefore still finds it set, and the frame's refresh is ended.
        refreshing = true;
        onPullRefresh();
    }

    //触发loading more 的时候回调
    @Override
    public void onLoadBegin() {
        // Set before the hook for the same reason as refreshing in onRefreshBegin.
        loadingMore = true;
        onLoadMore();
    }

    /**
     * 界面 根据条件隐藏显示 逻辑
     */
    private void showState(@ViewState int mState){
        /**先全部隐藏，然后再根据条件显示**/
        mDataFrame.setVisibility(View.INVISIBLE);
        // The data frame above is made INVISIBLE, which keeps its layout size, while these
        // containers are made GONE. Each case below then shows only what it needs.
        mEmptyFrame.setVisibility(View.GONE);
        mErrFrame.setVisibility(View.GONE);
        mLoadingFrame.setVisibility(View.GONE);
        mInitFrame.setVisibility(View.GONE);
        switch (mState) {
            case STATE_INIT:
                mInitFrame.setVisibility(View.VISIBLE);
                break;

            case STATE_LOADING_WITH_DATA://loading 同时显示数据界面
                mLoadingFrame.setVisibility(View.VISIBLE);
                mDataFrame.setVisibility(View.VISIBLE);
                break;

            case STATE_LOADING://只显示loading
                mLoadingFrame.setVisibility(View.VISIBLE);
                break;

            case STATE_DATA://拥有数据状态
                mDataFrame.setVisibility(View.VISIBLE);
                // Both conditions are needed: with no rows but nothing in the empty frame, the
                // list stays shown. showEmptyState calls showState(STATE_INIT) from inside this
                // call, and the assignment after the switch then replaces that state with
                // STATE_DATA.
                if (adapter.getDataCount() <= 0 && isEmptyViewShown()) {//数据为空，显示空页面
                    showEmptyState();
                } else {//有数据，展示数据界面
                    mDataFrame.setVisibility(View.VISIBLE);
                    mEmptyFrame.setVisibility(View.GONE);
                }
                break;
            case STATE_ERROR:
                // completeLoading(false) ends any pull, passes true to setLoadComplete and clears
                // loadingMore before the error container appears.
                completeLoading(false);//error的时候,取消loading状态
                mErrFrame.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Recorded after the switch, so a nested showState call made from a case is overwritten by
        // this outer one.
        state = mState;
    }

    protected void showError() {
        showState(STATE_ERROR);
    }


    private boolean isEmptyViewShown() {
        // Checks whether an empty view is installed in the frame, not whether it is currently
        // visible.
        return mEmptyFrame.getChildCount() > 0;
    }

    public void showEmptyState () {
        // showState hides the other containers and sets state, and the two lines below then put
        // the empty frame in place of the data frame.
        showState(STATE_INIT);
        /**隐藏datafrom 显示empty**/
        mDataFrame.setVisibility(View.GONE);
        mEmptyFrame.setVisibility(View.VISIBLE);
    }

    protected void completeLoadShowData(boolean isEnd) {
        // isEnd is inverted for the list. For example, finishLoad(true) calls this with false,
        // which passes true to setLoadComplete before showing the data.
        completeLoading(isEnd);
        showState(STATE_DATA);
    }

    protected void completeRefreshShowData() {
        // Unlike completeLoadShowData, this leaves the load-more footer and loadingMore untouched.
        if (refreshing) {
            mPtrFrame.refreshComplete();
            refreshing = false;
        }
        showState(STATE_DATA);
    }


    private void completeLoading(boolean isEnd) {
        if (refreshing) {
            mPtrFrame.refreshComplete();
            refreshing = false;
        }
        // This runs whether or not a load-more was in progress, unlike the guarded call in
        // completeLoadMore.
        mRecyclerView.setLoadComplete(!isEnd);
        loadingMore = false;
    }

    protected void showInit() {
        showState(STATE_INIT);
    }

    protected void showLoadingWithData() {
        showState(STATE_LOADING_WITH_DATA);
    }

    protected void showLoading() {
        showState(STATE_LOADING);
    }

    protected void completeRefresh() {
        if (refreshing) {
            mPtrFrame.refreshComplete();
            refreshing = false;
        }

        // With rows present, the current state is left as it is; only an empty adapter with an
        // installed empty view switches the screen.
        if (adapter.getDataCount() <= 0 && isEmptyViewShown()) {
            showEmptyState();
        }
    }

    protected void completeLoadAndCheckEmpty(boolean isEnd) {
        completeLoading(isEnd);

        // Ends the refresh and footer like completeLoadShowData, but does not switch to STATE_DATA
        // when rows exist.
        if (adapter.getDataCount() <= 0 && isEmptyViewShown()) {
            showEmptyState();
        }
    }

    /**
     * 完成加载动作
     * @param isEnd 界面下拉加载 接口返回 后调用此方法
     */
    protected void completeLoadMore(boolean isEnd) {
        // The footer is reset only for a load-more this fragment saw begin. onNoMoreData, however,
        // runs whenever isEnd is true.
        if (loadingMore) {
            mRecyclerView.setLoadComplete(!isEnd);
            loadingMore = false;
        }
        if (isEnd) {
            onNoMoreData();
        }
    }

    /**
     * A first page or a refresh arrived (or failed, with hasMore false): ends the refresh, shows
     * the rows or the empty view, and sets the footer by hasMore.
     */
    protected void finishLoad(boolean hasMore) {
        completeLoadShowData(!hasMore);
    }

    protected void finishRefresh(boolean hasMore) {
        // Same inversion as finishLoad: hasMore true gives isEnd false.
        completeLoadShowData(!hasMore);
    }

    protected void onRefreshFinished(boolean hasMore) {
        completeLoadShowData(!hasMore);
    }

    /**
     * Same as finishLoad, but told whether the last page has been reached.
     */
    protected void finishLoading(boolean isEnd) {
        // Takes isEnd directly with no inversion, so finishLoading(true) matches
        // finishLoad(false).
        completeLoadShowData(isEnd);
    }

    /**
     * A further page arrived.
     */
    protected void finishLoadMore(boolean hasMore) {
        // Inverts hasMore. For example, finishLoadMore(false) ends the footer as the last page and
        // calls onNoMoreData.
        completeLoadMore(!hasMore);
    }

    protected void onLoadMoreFinished(boolean hasMore) {
        completeLoadMore(!hasMore);
    }

    protected void onLoadMoreFailed() {
        failLoadMore();
    }

    /**
     * 执行触发的loading more行为对应接口的fail
     * **/
    protected void failLoadMore() {
        // A failure with no load-more in progress changes nothing.
        if (loadingMore) {
            mRecyclerView.setLoadFail();
            loadingMore = false;
        }
    }

    @OnClick(R.id.reload_btn)
    public void onReload() {
        // Shows only the loading container and then reloads through onRetry. No pull has begun, so
        // refreshing stays false and the completion methods skip refreshComplete.
        showState(STATE_LOADING);
        onRetry();
    }


    /**
     * The empty view or the reload button was tapped; by default the list is loaded again as by a
     * pull to refresh.
     */
    protected void onRetry() {
        onPullRefresh();
    }

    @Override
    protected int getContentLayoutRes() {
        // The layout must contain every id bound above, or binding fails.
        return R.layout.fragment_base_recycler_view;
    }

    /**
     * 布局文件显示状态
     */
    @IntDef({STATE_INIT, STATE_LOADING, STATE_LOADING_WITH_DATA, STATE_DATA, STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {
    }

    /**
     * Values of ViewState. Any other value falls to the default case, which leaves every container
     * hidden.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADING_WITH_DATA = 2;
    public static final int STATE_DATA = 3;
    public static final int STATE_ERROR = 4;
    /**
     * The last value passed to showState. It is package-private, so classes in this package can
     * read it.
     */
    @ViewState
    int state;
}
