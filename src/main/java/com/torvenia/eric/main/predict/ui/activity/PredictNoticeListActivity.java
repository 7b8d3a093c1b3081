/*
 * Shows a paged list of notices inside a pull-to-refresh RecyclerView. initView sets up the
 * toolbar, then the recycler and adapter, then the presenter, whose first refreshNotices call
 * fills that adapter. The presenter answers through showNotices or showNoticesError for the first
 * page and through showMoreNotices or showMoreNoticesError for later pages. The pageIndex field
 * ties those callbacks to the load-more listener. A page with fewer than 10 items is taken as the
 * last one, and that turns load-more off.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.predict.adapter.VPBetNoticeAdapter;
import com.torvenia.eric.main.predict.bean.PredictNoticeList;
import com.torvenia.eric.main.predict.presenter.PredictNoticePresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.esports.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PredictNoticeListActivity extends BaseActivity
        implements PredictNoticePresenter.PredictNoticeView, PtrHandler {

    private PredictNoticePresenter presenter;
    private VPBetNoticeAdapter adapter;
    /**
     * Next page number handed to loadNoticePage. It becomes 1 when a non-empty first page arrives
     * and grows by one after each non-empty extra page: first page → 1, load more asks for page 1,
     * success → 2. A failed page leaves it unchanged, so the retry asks for the same page.
     */
    private int pageIndex = 0;

    @BindView(R.id.ivBack) ImageView mToolBack;
    @BindView(R.id.tvTitle) TextView mToolTitle;
    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.ptr) VPAutoPtrFrameLayout mPtr;
    @BindView(R.id.fl_loading) FrameLayout mRlLoading;

    /**
     * Opens this screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PredictNoticeListActivity.class));
    }

    @Override protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_bet_notice;
    }

    /**
     * initRecycler must run before initPresenter, because refreshNotices can deliver data into the
     * adapter and refresh layout that initRecycler creates.
     */
    @Override protected void initView() {
        initToolbar();
        initRecycler();
        initPresenter();
    }

    @Override protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, com.torvenia.eric.R.color.white);
    }

    /**
     * A pull gesture starts a refresh only when the content can be pulled down, which in practice
     * means the list is scrolled to its top.
     */
    @Override public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    /**
     * A user pull reloads from the first page; showNotices or showNoticesError then ends the
     * refresh animation.
     */
    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.reloadNotices();
    }

    /**
     * Replaces the whole list with the first page. Ten or more items mark load-more as complete so
     * the next scroll asks for more; for example, 7 items turn load-more off. A null or empty
     * response clears the adapter so its empty view shows. Both branches then end the refresh and
     * hide the loading overlay.
     */
    @Override public void showNotices(PredictNoticeList noticeList) {
        if (noticeList != null&&noticeList.getData() != null&&noticeList.getData().size() > 0){
            adapter.setNewData(noticeList.getData());
            pageIndex = 1;
            if (noticeList.getData().size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                //说明没有更多数据了，下一次滑动不会触发加载
                adapter.setEnableLoadMore(false);
            }
        }else {
            adapter.setNewData(null);
        }
        mPtr.refreshComplete();
        mRlLoading.setVisibility(View.GONE);
        // Reports the visibility change to the VdsAgent instrumentation, matching the
        // setVisibility call above.
        VdsAgent.onSetViewVisibility(mRlLoading, View.GONE);
    }

    private void initPresenter() {
        presenter = new PredictNoticePresenter(this);
        setPresenter(presenter);
        // Initial load, separate from reloadNotices, which is used for user pulls.
        presenter.refreshNotices();
    }

    private void initRecycler() {
        mPtr.setPtrHandler(this);
        mRv.setLayoutManager(new LinearLayoutManager(PredictNoticeListActivity.this));
        adapter = new VPBetNoticeAdapter(this);
        mRv.setAdapter(adapter);
        // The listener is tied to mRv so the adapter can detect scrolling near the end; each
        // request carries the current pageIndex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadNoticePage(pageIndex);
            }
        }, mRv);
        // Shown whenever the adapter holds no data, including after setNewData(null) on an empty
        // or failed load.
        adapter.setEmptyView(com.torvenia.eric.R.layout.include_no_data);
    }

    private void initToolbar() {
        mToolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to VdsAgent before the activity closes.
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        mToolTitle.setText(getString(com.torvenia.eric.R.string.vp_bet_notice_center));
    }

    /**
     * Treated like an empty first page: the refresh stops, the list clears to the empty view, and
     * the loading overlay hides. errMsg is not shown.
     */
    @Override public void showNoticesError(String errMsg) {
        mPtr.refreshComplete();
        adapter.setNewData(null);
        mRlLoading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mRlLoading, View.GONE);
    }

    /**
     * Appends a later page and advances pageIndex. The 10-item rule from showNotices applies here
     * too, and an empty page turns load-more off. The refresh header is not touched, because this
     * path comes from scrolling, not pulling.
     */
    @Override public void showMoreNotices(PredictNoticeList noticeList) {
        if (noticeList != null&&noticeList.getData() != null&&noticeList.getData().size() >0){
            adapter.addData(noticeList.getData());
            pageIndex++;
            if (noticeList.getData().size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                //说明没有更多数据了，下一次滑动不会触发加载
                adapter.setEnableLoadMore(false);
            }
        }else {
            adapter.setEnableLoadMore(false);
        }

    }

    /**
     * Marks the load-more footer as failed. pageIndex is unchanged, so the next request asks for
     * the same page.
     */
    @Override public void showMoreNoticesError(String errMsg) {
        adapter.loadMoreFail();
    }
}
