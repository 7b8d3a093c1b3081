/*
 * Lists the user's bought records with pull-to-refresh and adapter-driven load-more, paged by
 * BoughtRecordPresenter. initData wires the pull handler and the list, creates the presenter and
 * requests the first page, then wraps mPtr in a StatusLayoutManager. A first-page result replaces
 * the data and an appended page adds to it; in both cases a false hasNext ends load-more. Tapping
 * a record opens its detail screen by sid.
 */
package com.torvenia.eric.main.opinion.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.main.opinion.adapter.VPPOMyPORecordAdapter;
import com.torvenia.eric.main.opinion.bean.POBoughtListBean;
import com.torvenia.eric.main.opinion.presenter.BoughtRecordPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout;
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener;
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager;
import com.torvenia.esports.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class OpinionGamingMyRecordFragment extends BaseFragment implements VPPOMyPORecordAdapter.OnSuggestionClickListener, BoughtRecordPresenter.BoughtRecordView, PtrHandler {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr)
    VPPtrFrameLayout mPtr;

    private VPPOMyPORecordAdapter adapter;
    private BoughtRecordPresenter presenter;
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected void initData() {
        setupPtr();
        setupRecyclerView();
        initPresenter();
        statusLayoutManager = new StatusLayoutManager.Builder(mPtr)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        // Empty and error states both retry by loading the first page again.
                        presenter.loadFirstPage();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        presenter.loadFirstPage();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                }).build();
    }

    private void setupPtr() {
        mPtr.setPtrHandler(this);
    }

    private void initPresenter() {
        presenter = new BoughtRecordPresenter(this, getContext());
        addPresenter(presenter);
        presenter.loadFirstPage();
    }

    private void setupRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VPPOMyPORecordAdapter(getContext(), this);
        mRv.setAdapter(adapter);
        // Scrolling to the end of mRv asks the presenter for the next page.
        adapter.setOnLoadMoreListener(this::loadMoreRecords, mRv);
        adapter.setEmptyView(com.torvenia.eric.R.layout.include_no_data);
    }

    private void loadMoreRecords() {
        presenter.loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_my_opinion_record;
    }

    @Override
    public void showBoughtList(POBoughtListBean boughtListBean, boolean hasNext) {
        // Restores the content layout, in case an earlier error replaced it, before showing the
        // new data.
        statusLayoutManager.showSuccessLayout();
        adapter.setNewData(boughtListBean.getData());
        // Ends the pull-to-refresh animation whether the load came from a pull or from initData.
        mPtr.refreshComplete();
        if (!hasNext) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(String error) {
        statusLayoutManager.showErrorLayout();
        mPtr.refreshComplete();
    }

    @Override
    public void appendBoughtList(POBoughtListBean boughtListBean, boolean hasNext) {
        adapter.addData(boughtListBean.getData());
        // The load-more state is completed first, then turned into the end state when there is no
        // next page.
        adapter.loadMoreComplete();
        if (!hasNext) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showAppendError(String error) {
        // A failed append also ends any pull refresh still running.
        adapter.loadMoreFail();
        mPtr.refreshComplete();
    }

    @Override
    public void onSuggestionSelected(int sid) {
        OpinionItemDetailActivity.Companion.start(getContext(), sid);
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the list is scrolled to its top, following the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads through reloadFirstPage, while the status-layout taps use loadFirstPage.
        presenter.reloadFirstPage();
    }
}
