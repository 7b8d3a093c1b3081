/*
 * Wraps a LoadMoreRecyclerView inside a pull-to-refresh frame and switches between init, loading,
 * content, empty and error panels that are inflated from one layout and bound by ButterKnife. User
 * actions reach the host through OperationHandler: the reload button, a pull refresh and a
 * load-more request each call one of its methods. The host answers with showData,
 * notifyRefreshComplete, notifyLoadMoreComplete, notifyLoadMoreFail or showError. mIsRefreshing
 * and mIsLoadingMore mark which operations are pending, so these replies only finish work that was
 * actually started. setState is the single place that sets panel visibility and records mState,
 * except for showEmpty, which changes visibility directly.
 */
package com.torvenia.eric.main.widget.VPDRefreshRecycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class VPDRefreshRecyclerView extends FrameLayout implements LoadMoreRecyclerView.LoadMoreHandler, PtrHandler {
    /**
     * Sentinel for layout-resource attributes that were not supplied; getResourceId returns it
     * when an attribute is absent, and init then skips that inflation.
     */
    private static final int NOT_SET = -1;

    @BindView(R.id.sticky_data_header) FrameLayout mStickyHeaderFrame;
    @BindView(R.id.id_stickynavlayout_innerscrollview) LoadMoreRecyclerView mContainerList;
    @BindView(com.torvenia.esports.R.id.ptr_frame) VPPtrFrameLayout mPtrFrame;
    @BindView(R.id.data_frame) LinearLayout mDataFrame;
    @BindView(R.id.init_loading) ProgressBar mInitLoading;
    @BindView(R.id.loading_view) FrameLayout mLoadingFrame;
    @BindView(R.id.empty_container) FrameLayout mEmptyFrame;
    @BindView(R.id.init_container) FrameLayout mInitFrame;
    @BindView(R.id.reload_btn) View mReloadBtn;
    @BindView(R.id.err_container) FrameLayout mErrFrame;

    public int getmState() {
        return mState;
    }

    /**
     * Last value passed to setState, 0 to 4; showEmpty changes what is visible without updating
     * it.
     */
    int mState;

    public boolean ismIsLoadingMore() {
        return mIsLoadingMore;
    }

    public void setmIsLoadingMore(boolean mIsLoadingMore) {
        this.mIsLoadingMore = mIsLoadingMore;
    }

    private VPRecyclerViewAdapter mRecyclerAdapter;

    private boolean mSupportRefresh = true;
    private boolean mSupportLoadMore = true;

    private int mEmptyContentRes = NOT_SET;
    private int mErrContentRes = NOT_SET;
    private int mInitContentRes = NOT_SET;
    private int mHeaderContentRes = NOT_SET;

    private OperationHandler mOperationHandler;

    /**
     * True from onRefreshBegin until a completion method calls refreshComplete on the frame; it is
     * public and can be changed from outside.
     */
    public boolean mIsRefreshing = false;
    private boolean mIsLoadingMore = false;

    public VPPtrFrameLayout getPtrFrame() {
        return mPtrFrame;
    }

    public void setSupportGridHeader(boolean support) {
        mContainerList.setHeader(support);
    }

    public void setPtrEnabled(boolean enabled) {
        mPtrFrame.setEnabled(enabled);
    }

    public void scrollToPosition(int position) {
        // Animated scroll; scrollToPositionNoAnim jumps straight to the position.
        mContainerList.smoothScrollToPosition(position);

    }

    public void scrollToPositionNoAnim(int position) {
        mContainerList.scrollToPosition(position);
    }


    public void autoRefresh() {
        mPtrFrame.autoRefresh();
    }

    public VPDRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public VPDRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VPDRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because init uses the support-load-more flag and the
        // content resource ids.
        initAttrs(context, attrs, defStyleAttr);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // Both flags default to true.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VPDRefreshRecyclerView);
            mSupportRefresh = typedArray.getBoolean(R.styleable.VPDRefreshRecyclerView_vpd_f_support_refresh, true);
            mSupportLoadMore = typedArray.getBoolean(R.styleable.VPDRefreshRecyclerView_vpd_e_support_load_more, true);

            mEmptyContentRes = typedArray.getResourceId(R.styleable.VPDRefreshRecyclerView_vpd_a_empty_content, NOT_SET);
            mErrContentRes = typedArray.getResourceId(R.styleable.VPDRefreshRecyclerView_vpd_b_error_content, NOT_SET);
            mInitContentRes = typedArray.getResourceId(R.styleable.VPDRefreshRecyclerView_vpd_d_init_content, NOT_SET);
            mHeaderContentRes = typedArray.getResourceId(R.styleable.VPDRefreshRecyclerView_vpd_c_header_content, NOT_SET);

            typedArray.recycle();
        }
    }

    private void init(Context context) {
        // The layout is attached to this view before ButterKnife.bind, because binding looks the
        // views up by id and would fail if they were not yet children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_vpdrefresh_recycler_view, this, true);
        ButterKnife.bind (this);

        mPtrFrame.setPtrHandler(this);

        mContainerList.setVerticalScrollBarEnabled(false);
        mContainerList.setLoadMoreHandler(this);
        mContainerList.setSupportLoadMore(mSupportLoadMore);
        // Each content attribute is inflated into its own frame and adds to whatever that frame
        // already holds, except the error frame, which is emptied first.
        if (mEmptyContentRes != NOT_SET){
            LayoutInflater.from(context).inflate(mEmptyContentRes, mEmptyFrame, true);
        }
        if (mInitContentRes != NOT_SET){
            LayoutInflater.from(context).inflate(mInitContentRes, mInitFrame, true);
        }

        if (mHeaderContentRes != NOT_SET){
            LayoutInflater.from(context).inflate(mHeaderContentRes, mStickyHeaderFrame, true);
        }

        if (mErrContentRes != NOT_SET){
            mErrFrame.removeAllViews();
            LayoutInflater.from(context).inflate(mErrContentRes, mErrFrame, true);
        }

        // Runs last, so the lookup can find a reload button that came with custom error content.
        bindReloadEvent();
    }

    private void bindReloadEvent(){
        // Replaces the bound reload_btn with whichever view carries this tag; if no view has the
        // tag, the field becomes null and no listener is attached.
        mReloadBtn = findViewWithTag("vp_drefresh:reload_btn");
        if (mReloadBtn != null) {
            mReloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The loading panel is shown before onDoReload is called, so the host's reply
                    // through showData or showError replaces it.
                    setState(STATE_INIT_LOADING);
                    if (mOperationHandler != null) {
                        mOperationHandler.onDoReload();
                    }
                }
            });
        }
    }

    public void setSupportRefresh(boolean support) {
        // Only changes the flag read by checkCanDoRefresh; the frame itself stays enabled.
        mSupportRefresh = support;
    }

    public void setSupportLoadMore(boolean support) {
        // Skips the call when the value is unchanged, so the list is only told about real changes.
        if (mSupportLoadMore == support) {
            return;
        }
        mContainerList.setSupportLoadMore(support);
        mSupportLoadMore = support;
    }

    public RecyclerView getRecyclerView() {
        return mContainerList;
    }

    public void setRecyclerAdapter(VPRecyclerViewAdapter adapter) {
        mRecyclerAdapter = adapter;
        mContainerList.setAdapter(mRecyclerAdapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mContainerList.setLayoutManager(manager);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mContainerList.addOnScrollListener(onScrollListener);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mContainerList.addItemDecoration(decoration);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener){
        mContainerList.setOnTouchListener(listener);
    }

    public void setOperationHandler(OperationHandler listener) {
        mOperationHandler = listener;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when it is enabled and PtrDefaultHandler.checkContentCanBePulledDown also agrees.
        return mSupportRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Set before the host is called, so a completion method that arrives during onDoRefresh
        // still finds the refresh pending.
        mIsRefreshing = true;
        if (mOperationHandler != null) {
            mOperationHandler.onDoRefresh();
        }
    }

    @Override
    public void onLoadBegin() {
        // Set before the host is called, so notifyLoadMoreComplete and notifyLoadMoreFail will act
        // on the reply.
        mIsLoadingMore = true;
        if (mOperationHandler != null) {
            mOperationHandler.onDoLoadMore();
        }
    }

    public void setStickyHeader(View view) {
        mStickyHeaderFrame.removeAllViews();
        mStickyHeaderFrame.addView(view);
    }

    public View setStickyHeader(@LayoutRes int layoutRes) {
        mStickyHeaderFrame.removeAllViews();
        // Inflating into the frame with attach=true returns the frame itself, not the root of the
        // inflated layout.
        return LayoutInflater.from(getContext()).inflate(layoutRes, mStickyHeaderFrame, true);
    }

    private View mEmptyView = null;
    public void setEmptyView(View view) {
        mEmptyFrame.removeAllViews();
        mEmptyFrame.addView(view);
    }

    public View setEmptyView(@LayoutRes int layoutRes) {
        mEmptyFrame.removeAllViews();
        // Only this overload stores the inflated result in mEmptyView, which setEmptyText relies
        // on.
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutRes, mEmptyFrame, true);
        return mEmptyView;
    }

    public void setEmptyText(int textRes){
        // Replaces any empty content with include_no_data, then sets the text on lv_empty_tx if
        // that view is present.
        setEmptyView(R.layout.include_no_data);
        if(mEmptyView!=null){
            TextView tv = mEmptyView.findViewById(com.torvenia.esports.R.id.lv_empty_tx);
            if(tv != null){
                tv.setText(textRes);
            }
        }
    }

    public View setErrorView(@LayoutRes int layoutRes) {
        mErrFrame.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, mErrFrame, true);
        // The new error content may carry the tagged reload button, so the click binding is looked
        // up again.
        bindReloadEvent();
        return view;
    }

    public void setErrorView(View view) {
        mErrFrame.removeAllViews();
        mErrFrame.addView(view);
        bindReloadEvent();
    }

    public View setInitView(@LayoutRes int layoutRes) {
        mInitFrame.removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layoutRes, mInitFrame, true);
    }

    public void setInitView(View view) {
        mInitFrame.removeAllViews();
        mInitFrame.addView(view);
    }

    private void restoreRefreshAndLoadMoreStatus(boolean hasMore) {
        // Finishes a refresh only if one is pending, but always reports the load result and clears
        // the load-more flag.
        if (mIsRefreshing) {
            mPtrFrame.refreshComplete();
            mIsRefreshing = false;
        }
        mContainerList.setLoadComplete(hasMore);
        mIsLoadingMore = false;
    }

    public void notifyRefreshComplete() {
        if (mIsRefreshing) {
            mPtrFrame.refreshComplete();

            mIsRefreshing = false;
        }
        // The adapter is read only when the empty frame has content, because the && stops early;
        // both the adapter's data count and the list's item count must be zero or less for the
        // empty panel to show.
        if (canShowEmpty() && mRecyclerAdapter.getDataCount() <= 0 && mContainerList.getAdapter().getItemCount() <= 0){
            showEmpty();
        }
    }

    public void notifyRefreshComplete(boolean hasMore) {
        restoreRefreshAndLoadMoreStatus(hasMore);
        if (canShowEmpty() && mRecyclerAdapter.getDataCount() <= 0 && mContainerList.getAdapter().getItemCount() <= 0){
            showEmpty();
        }
    }

    private boolean canShowEmpty() {
        // The empty panel counts as available only when it has at least one child, from an
        // attribute or a setEmptyView call.
        return mEmptyFrame.getChildCount() > 0;
    }

    public void notifyLoadMoreComplete(boolean hasMore) {
        // Ignored unless a load-more started through onLoadBegin, so repeated or unprompted calls
        // have no effect.
        if (mIsLoadingMore) {
            mContainerList.setLoadComplete(hasMore);
            mIsLoadingMore = false;
        }
    }

    public void showEmpty() {
        // Hides only the loading and data panels; the error and init panels keep their current
        // visibility.
        mLoadingFrame.setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) mLoadingFrame, GONE);
        mDataFrame.setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) mDataFrame, GONE);
        mEmptyFrame.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility((View) mEmptyFrame, VISIBLE);
    }

    public void notifyLoadMoreFail() {
        if (mIsLoadingMore) {
            mContainerList.setLoadFail();
            mIsLoadingMore = false;
        }
    }

    public void showError() {
        setState(STATE_ERR);
    }

    public void showData(boolean hasMore) {
        // Example: after a pull refresh, showData(true) completes the refresh, tells the list more
        // pages exist, and then shows content, or the empty panel if the adapter holds no data.
        restoreRefreshAndLoadMoreStatus(hasMore);
        setState(STATE_CONTENT);
    }

    public void showData() {
        // Unlike showData(boolean), this leaves the list's load-more state and mIsLoadingMore
        // untouched.
        if (mIsRefreshing) {
            mPtrFrame.refreshComplete();
            mIsRefreshing = false;
        }
        setState(STATE_CONTENT);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mContainerList.addItemDecoration(decoration);
    }

    public void showInit() {
        setState(STATE_INIT);
    }

    public void showHalfLoading() {
        setState(STATE_CONTENT_HALF_LOADING);
    }

    public void showInitLoading() {
        setState(STATE_INIT_LOADING);
    }

    /**
     * Values of mState; HALF_LOADING shows the loading panel over visible data, while INIT_LOADING
     * shows it alone.
     */
    private static final int STATE_INIT             = 0;
    private static final int STATE_INIT_LOADING     = 1;
    private static final int STATE_CONTENT_HALF_LOADING = 2;
    private static final int STATE_CONTENT          = 3;
    private static final int STATE_ERR              = 4;

    private void setState(int state) {
        // Every panel is reset first so each state shows only its own panels; the data frame
        // becomes INVISIBLE, keeping its layout, while the others become GONE. A value outside 0
        // to 4 leaves everything hidden. VdsAgent is told about each visibility change.
        mDataFrame.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility((View) mDataFrame, INVISIBLE);
        mEmptyFrame.setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) mEmptyFrame, GONE);
        mErrFrame.setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) mErrFrame, GONE);
        mLoadingFrame.setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) mLoadingFrame, GONE);
        mInitFrame.setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) mInitFrame, GONE);

        switch (state) {
            case STATE_INIT:
                mInitFrame.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility((View) mInitFrame, VISIBLE);
                break;
            case STATE_INIT_LOADING:
                mLoadingFrame.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility((View) mLoadingFrame, VISIBLE);
                break;
            case STATE_CONTENT_HALF_LOADING:
                mLoadingFrame.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility((View) mLoadingFrame, VISIBLE);
                mDataFrame.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility((View) mDataFrame, VISIBLE);
                break;
            case STATE_CONTENT:
                mDataFrame.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility((View) mDataFrame, VISIBLE);
                // The adapter must be set before content is shown, because it is read here first;
                // if it holds no data and empty content exists, showEmpty hides the data frame
                // again.
                if (mRecyclerAdapter.getDataCount() <= 0 && mContainerList.getAdapter().getItemCount() <= 0 && canShowEmpty()){
                    showEmpty();
                }else{
                    mDataFrame.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility((View) mDataFrame, VISIBLE);
                    mEmptyFrame.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility((View) mEmptyFrame, GONE);

                }
                break;
            case STATE_ERR:
                // An error ends any pending refresh and reports the list as having no more pages,
                // so load-more stops until a later success reports otherwise.
                restoreRefreshAndLoadMoreStatus(false);
                mErrFrame.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility((View) mErrFrame, VISIBLE);
                break;
        }

        mState = state;
    }

    /**
     * Implemented by the host: onDoReload comes from the reload button, onDoRefresh from a pull,
     * and onDoLoadMore from the list reaching its load trigger.
     */
    public interface OperationHandler {
        void onDoReload();
        void onDoRefresh();
        void onDoLoadMore();
    }
}
