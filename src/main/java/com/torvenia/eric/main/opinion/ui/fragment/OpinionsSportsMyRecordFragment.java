/*
 * Shows a paged list from SportsBoughtPresenter in a RecyclerView inside a pull-to-refresh frame.
 * First-page results come back through showBoughtList or showError, and later pages through
 * appendBoughtList or showAppendError. The adapter's load-more trigger asks for the next page,
 * while a pull gesture or refresh() reloads the first. A StatusLayoutManager around the frame
 * switches between content and error views, and tapping a row opens the detail activity for its
 * id.
 */
package com.torvenia.eric.main.opinion.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.main.opinion.adapter.OpinionSportsMyRecordAdapter;
import com.torvenia.eric.main.opinion.bean.OpinionSportsBoughtListBean;
import com.torvenia.eric.main.opinion.presenter.SportsBoughtPresenter;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsItemDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener;
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager;
import com.torvenia.esports.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class OpinionsSportsMyRecordFragment extends BaseFragment
        implements OpinionSportsMyRecordAdapter.PlanSelectListener, SportsBoughtPresenter.SportsBoughtView, PtrHandler {

    private OpinionSportsMyRecordAdapter adapter;
    private StatusLayoutManager statusLayout;
    private SportsBoughtPresenter presenter;

    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.ptr) VPAutoPtrFrameLayout mPtr;

    @Override
    protected void setupViews() {
        initPtrHandler();
        initRecyclerView();
        initPresenter();
        // Empty and error views both retry loading from the first page
        statusLayout = new StatusLayoutManager.Builder(mPtr)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        presenter.loadFirstPage();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        presenter.loadFirstPage();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                })
                .build();
    }

    /**
     * Lets a host reload the first page through the same presenter call that a pull gesture makes.
     */
    public void refresh() {
        presenter.reloadFirstPage();
    }

    private void initPresenter() {
        presenter = new SportsBoughtPresenter(this);
        registerPresenter(presenter);
        presenter.loadFirstPage();
    }

    private void initPtrHandler() {
        mPtr.setPtrHandler(this);
    }

    private void initRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OpinionSportsMyRecordAdapter(getContext(), this);
        mRv.setAdapter(adapter);
        // Scrolling to the end of the list calls loadMore, which asks the presenter for the next
        // page; the result returns through appendBoughtList or showAppendError.
        adapter.setOnLoadMoreListener(()->loadMore(), mRv);
        adapter.setEmptyView(com.torvenia.eric.R.layout.include_no_data);
    }

    private void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    public void showBoughtList(OpinionSportsBoughtListBean bean, boolean hasMore) {
        statusLayout.showSuccessLayout();
        adapter.setNewData(bean.getData());
        mPtr.refreshComplete();
        if (!hasMore) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(String message) {
        statusLayout.showErrorLayout();
        mPtr.refreshComplete();
    }

    @Override
    public void appendBoughtList(OpinionSportsBoughtListBean bean, boolean hasMore) {
        adapter.addData(bean.getData());
        adapter.loadMoreComplete();
        if (!hasMore) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showAppendError(String message) {
        adapter.loadMoreFail();
    }

    @Override
    public void onPlanSelected(int id) {
        OpinionsSportsItemDetailActivity.Launcher.start(getContext(), id);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.reloadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_sports_my_po_record;
    }
}
