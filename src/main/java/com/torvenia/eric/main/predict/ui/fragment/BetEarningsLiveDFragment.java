/*
 * Shows one category of bet records in a RecyclerView inside a pull-to-refresh frame, loaded
 * through BetRecordPresenter and returned through the BetRecordCallback methods. onLazyLoad wires
 * the views and then creates the presenter, and initData issues the first load. Refresh,
 * first-page and next-page requests all pass the fixed argument 2. The page field links the
 * callbacks to the load-more listener: showRecord sets it to 1, and each non-empty next page
 * raises it.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.main.predict.adapter.BetEarningsLiveAdapter;
import com.torvenia.eric.main.predict.bean.VPBetRecordModel;
import com.torvenia.eric.main.predict.presenter.BetRecordPresenter;
import com.torvenia.eric.main.predict.callback.BetRecordCallback;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.esports.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class BetEarningsLiveDFragment extends BaseFragment implements BetRecordCallback, PtrHandler {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr)
    VPAutoPtrFrameLayout mPtr;

    private BetRecordPresenter mPresenter;
    private BetEarningsLiveAdapter adapter;

    @BindView(R.id.fl_loading)
    FrameLayout mRlLoading;
    /**
     * Page number sent with the next load-more request; it stays 0 until a non-empty first result
     * arrives.
     */
    private int page = 0;

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mPresenter.loadBetRecordRefresh(2);
    }

    @Override
    protected int getLayoutResId() {
        return com.torvenia.eric.R.layout.fragment_bet_record;
    }

    /**
     * initData depends on this having run, because it calls the presenter created here.
     */
    @Override
    protected void onLazyLoad() {
        initPageViews();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new BetRecordPresenter(this);
        addPresenter(mPresenter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter.loadBetRecord(2);
    }

    private void initPageViews() {
        mPtr.setPtrHandler(this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BetEarningsLiveAdapter(getContext());
        mRv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadBetRecordPage(2, page);
            }
        }, mRv);
        adapter.setEmptyView(EmptyUtils.subTopView(getContext(), com.torvenia.eric.R.mipmap.empty_bet,
                com.torvenia.eric.R.string.empty_bet));
    }


    /**
     * Returning false tells the pull-to-refresh frame that the content cannot be pulled down to
     * start a refresh.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void showRecord(VPBetRecordModel model) {
        if (model != null && model.getData() != null && model.getData().size() > 0) {
            adapter.setNewData(model.getData());
            page = 1;
            // A page of 10 or more records counts as full. With 12 records load more stays on;
            // with 7 it is switched off, since no later page is expected.
            if (model.getData().size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
            }
            mPtr.refreshComplete();
        } else {
            // An empty or missing first page ends the refresh and marks load more as failed, and
            // the list content is left as it was.
            mPtr.refreshComplete();
            adapter.loadMoreFail();
        }
        // The loading overlay is hidden on both paths.
        mRlLoading.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mPtr.refreshComplete();
        adapter.loadMoreFail();
        mRlLoading.setVisibility(View.GONE);
    }

    @Override
    public void showRecordDetail(VPBetRecordModel model) {
        if (model != null && model.getData() != null && model.getData().size() > 0) {
            adapter.addData(model.getData());
            // Counts the page just appended. After the first page (1) and one successful next
            // page, the following request sends 2.
            page += 1;
            if (model.getData().size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
            }
        } else {
            // An empty next page ends paging by disabling load more.
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Ending loading here means marking any pending load-more request as failed.
     */
    @Override
    public void hideLoading() {
        adapter.loadMoreFail();
    }

}
