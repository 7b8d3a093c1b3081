/*
 * Shows the user's diamond betting history as a paged list inside a lazily loaded recycler
 * fragment. onLazyLoad creates the presenter, initData and onRefresh request page 1, and loadMore
 * asks for pageIndex. The presenter answers through showHistory or showHistoryPage, or through
 * their error counterparts. pageIndex holds the page that loadMore will request next, and a
 * BetClearEvent restarts from page 1. updateAd forwards an advert to the adapter once that adapter
 * exists.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.predict.event.BetClearEvent;
import com.torvenia.eric.main.predict.adapter.BetEarningsDiamondAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.VPDiamondBettingHistoryEntity;
import com.torvenia.eric.main.predict.presenter.DiamondHistoryPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.EmptyUtils;

import org.greenrobot.eventbus.Subscribe;

public class BetEarningsDiamondFragment extends BaseLazyRecyclerFragment implements DiamondHistoryPresenter.DiamondHistoryView {

    private DiamondHistoryPresenter presenter;
    private BetEarningsDiamondAdapter adapter;
    private int pageIndex = 1;

    public static BetEarningsDiamondFragment newInstance() {
        Bundle args = new Bundle();
        BetEarningsDiamondFragment fragment = new BetEarningsDiamondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyStop() {

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        setRefreshEnabled(false);
        setEmptyView(EmptyUtils.subTopView(getContext(), R.mipmap.empty_bet, R.string.empty_bet));

        // The presenter is assigned only here, so initData, loadMore, onRefresh and the event
        // handler rely on onLazyLoad having run first.
        presenter = new DiamondHistoryPresenter(this);
        addPresenter(presenter);
        showLoading();
    }

    public void updateAd(BetDetailAd betDetailAd) {
        // Until createAdapter has built the adapter this does nothing, so an advert that arrives
        // earlier is dropped.
        if (adapter != null) {
            adapter.setBetDetailAd(betDetailAd);
        }
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new BetEarningsDiamondAdapter(getContext());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        pageIndex = 1;
        presenter.loadDiamondHistory(pageIndex);
    }

    @Override
    protected void loadMore() {
        presenter.loadDiamondHistoryPage(pageIndex);
    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        presenter.loadDiamondHistory(pageIndex);
    }

    @Override
    public void showHistory(VPDiamondBettingHistoryEntity historyEntity, boolean hasMore) {

        // A first page replaces the whole list, whereas showHistoryPage appends to it.
        adapter.setItems(historyEntity.getBody().getList());

        finishRefresh(hasMore);
        setLoadMoreEnabled(hasMore);

        // first page loaded, the next request asks for page 2
        if (hasMore) {
            pageIndex = 2;
        }
    }

    @Override
    public void showError(String msg) {
        finishRefresh(false);
    }

    @Override
    public void showHistoryPage(VPDiamondBettingHistoryEntity historyEntity, boolean hasMore) {
        adapter.addItems(historyEntity.getBody().getList());
        setLoadMoreEnabled(hasMore);

        // Example: when page 2 arrives with more left, pageIndex goes from 2 to 3; with none left
        // it stays put and load-more is switched off.
        if (hasMore) {
            pageIndex++;
        }
    }

    @Override
    public void showErrorPage(String msg) {
        // pageIndex is left unchanged, so a retried load-more asks for the same page again.
        onLoadMoreFailed();
    }

    @Subscribe
    public void onEventMainThread(BetClearEvent event) {
        // Any clearing event resets paging and reloads page 1, which replaces the list through
        // showHistory.
        pageIndex = 1;
        presenter.loadDiamondHistory(pageIndex);
    }

}
