/*
 * Shows a lazily loaded, paged betting-history list fed by BettingHistoryPresenter through the
 * view callbacks implemented here. initData, onRefresh and a BetClearEvent reload page 1, which
 * replaces the adapter's items. loadMore requests the next page, which is appended. All requests
 * rely on onLazyLoad having created the presenter.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.predict.adapter.MineBetPAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.BettingHistoryP;
import com.torvenia.eric.main.predict.event.BetClearEvent;
import com.torvenia.eric.main.predict.presenter.BettingHistoryPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.EmptyUtils;

import org.greenrobot.eventbus.Subscribe;

public class BetEarningsPFragment extends BaseLazyRecyclerFragment implements BettingHistoryPresenter.BettingHistoryView {
    private BettingHistoryPresenter presenter;

    private static final int pageSize = 20;
    /**
     * Last page requested. It returns to 1 before each full reload, goes up in loadMore, and goes
     * back down if that page fails.
     */
    private int page = 1;

    public static BetEarningsPFragment newInstance(){
        Bundle args = new Bundle();
        BetEarningsPFragment fragment = new BetEarningsPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Presenter creation happens here, so initData, onRefresh, loadMore and the event handler need
     * this to have run first.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        setLoadMoreEnabled(false);

        setEmptyView(EmptyUtils.subTopView( getContext(),R.mipmap.empty_bet, R.string.empty_bet));

        presenter = new BettingHistoryPresenter(this);
        addPresenter(presenter);

        showLoading();
    }

    public void updateBetDetail (BetDetailAd betDetailAd) {
        // adapter is null until createAdapter runs, so an ad passed in earlier is not kept.
        if (adapter != null) {
            adapter.setAdData(betDetailAd);
        }
    }

    private MineBetPAdapter adapter;

    @Override
    protected void onLazyStop() {

    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new MineBetPAdapter(getContext());
        return adapter ;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        page = 1;
        presenter.loadBettingHistory(page);
    }

    @Override
    protected void loadMore() {
        // Incremented before the request: from page 1 this asks for page 2.
        page += 1;
        presenter.loadBettingHistoryPage(page);
    }

    @Override
    protected void onRefresh() {
        page = 1;
        presenter.loadBettingHistory(page);
    }

    @Override
    public void showHistory(BettingHistoryP.BodyEntity body, boolean hasMore) {
        // A first-page result reports hasMore to both the refresh and the load-more state.
        adapter.setItems(body.getItem());
        onRefreshFinished(hasMore);
        onLoadMoreFinished(hasMore);
    }

    @Override
    public void showError(String error) {
        onRefreshFinished(false);
    }

    @Override
    public void showHistoryPage(BettingHistoryP.BodyEntity body, boolean hasMore) {
        adapter.addItems(body.getItem());
        onLoadMoreFinished(hasMore);
    }

    @Override
    public void showErrorPage(String error) {
        // Undoes loadMore's increment: a failed page 2 leaves page at 1, so a retry requests page
        // 2 again.
        page -= 1;
        onLoadMoreFailed();
    }


    /**
     * EventBus subscriber: a clear event resets paging and reloads page 1, replacing the shown
     * list.
     */
    @Subscribe
    public void onEventMainThread(BetClearEvent event) {
        page = 1;
        presenter.loadBettingHistory(1);
    }

}
