/*
 * Lists one category of bet records in a RecyclerView inside a pull-to-refresh frame, using
 * BetRecordPresenter for loading and BetRecordCallback for results. onLazyLoad sets up the views
 * before creating the presenter, and initData then asks for the first page. Every presenter call
 * passes the fixed argument 1. The page field carries paging state from the callbacks to the
 * load-more listener.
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
import com.torvenia.eric.main.predict.bean.VPBetRecordModel;
import com.torvenia.eric.main.predict.callback.BetRecordCallback;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.esports.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class BetEarningsLivePFragment extends BaseFragment implements BetRecordCallback, PtrHandler {
  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.ptr)
  VPAutoPtrFrameLayout mPtr;

  private com.torvenia.eric.main.predict.presenter.BetRecordPresenter mPresenter;
  private com.torvenia.eric.main.predict.adapter.BetEarningsLiveAdapter adapter;

  @BindView(R.id.fl_loading)
  FrameLayout mRlLoading;
  /**
   * Sent with each load-more request; it becomes 1 after a non-empty first page and rises with
   * each non-empty next page.
   */
  private int page = 0;

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    mPresenter.loadBetRecordRefresh(1);
  }

  @Override
  protected int getLayoutResId() {
    return com.torvenia.eric.R.layout.fragment_bet_record;
  }


  /**
   * Must run before initData, which calls the presenter created in initPresenter.
   */
  @Override
  protected void onLazyLoad() {
    initPageViews();
    initPresenter();
  }

  private void initPresenter() {
    mPresenter = new com.torvenia.eric.main.predict.presenter.BetRecordPresenter(this);
    addPresenter(mPresenter);

  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    mPresenter.loadBetRecord(1);
  }

  private void initPageViews() {
    mPtr.setPtrHandler(this);
    mRv.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new com.torvenia.eric.main.predict.adapter.BetEarningsLiveAdapter(getContext());
    mRv.setAdapter(adapter);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        mPresenter.loadBetRecordPage(1, page);
      }
    }, mRv);
    adapter.setEmptyView(EmptyUtils.subTopView(getContext(), com.torvenia.eric.R.mipmap.empty_bet,
        com.torvenia.eric.R.string.empty_bet));
  }


  /**
   * Returning false stops the pull-to-refresh frame from starting a refresh on a downward pull.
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
      // A page of fewer than 10 records is taken as the last one. For example, 4 records disable
      // load more, while 10 keep it available.
      if (model.getData().size() >= 10) {
        adapter.loadMoreComplete();
      } else {
        adapter.setEnableLoadMore(false);
      }
      mPtr.refreshComplete();
    } else {
      mPtr.refreshComplete();
      adapter.loadMoreFail();
    }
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
      // One more page has been appended, so the next listener call asks for the following page
      // number.
      page += 1;
      if (model.getData().size() >= 10) {
        adapter.loadMoreComplete();
      } else {
        adapter.setEnableLoadMore(false);
      }
    } else {
      // An empty next page stops further load-more requests.
      adapter.setEnableLoadMore(false);
    }
  }

  /**
   * Marks any pending load-more request as failed.
   */
  @Override
  public void hideLoading() {
    adapter.loadMoreFail();
  }

}
