/*
 * Shows a lazily loaded, paged betting-history list fetched through Dota2HistoryPresenter, which
 * answers through the view callbacks here. Page 1 is loaded by initData, onRefresh and a
 * BetClearEvent, and its result replaces the adapter's items. loadMore fetches the next page and
 * appends it. Every request path needs onLazyLoad to have created the presenter first.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.predict.adapter.MineBetItemAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.BettingHistoryDOTA2;
import com.torvenia.eric.main.predict.event.BetClearEvent;
import com.torvenia.eric.main.predict.presenter.Dota2HistoryPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.EmptyUtils;

import org.greenrobot.eventbus.Subscribe;

public class BetEarningsItemFragment extends BaseLazyRecyclerFragment implements Dota2HistoryPresenter.Dota2HistoryView {
    private Dota2HistoryPresenter presenter;

    private static final int pageSize = 20;
    /**
     * Last page requested: reset to 1 before a full reload, raised by loadMore, and lowered again
     * by showErrorPage when that page fails.
     */
    private int page = 0;

    public static BetEarningsItemFragment newInstance(){
        Bundle args = new Bundle();
        BetEarningsItemFragment fragment = new BetEarningsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates and registers the presenter, so it must run before initData or any refresh,
     * load-more or event call uses presenter.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        setLoadMoreEnabled(false);

        setEmptyView(EmptyUtils.subTopView( getContext(),R.mipmap.empty_bet, R.string.empty_bet));

        presenter = new Dota2HistoryPresenter(this);
        addPresenter(presenter);

        showLoading();
    }

    /**
     * 更新数据
     * @param betDetailAd
     */
    public void updateBetDetail (BetDetailAd betDetailAd) {
        // adapter stays null until createAdapter runs, so an ad passed in earlier is dropped
        // rather than kept.
        if (adapter != null) {
            adapter.setBetDetailAd(betDetailAd);
        }
    }
    /**
     * Set only by createAdapter; updateBetDetail checks it for null, while the show callbacks use
     * it directly.
     */
    private MineBetItemAdapter adapter;

    @Override
    protected void onLazyStop() {

    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new MineBetItemAdapter(getContext());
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
        presenter.loadDota2History(page);
    }

    /**
     * Raises the counter before asking, so after page 1 this call requests page 2.
     */
    @Override
    protected void loadMore() {
        page += 1;
        presenter.loadDota2HistoryPage(page);
    }

    @Override
    protected void onRefresh() {
        page = 1;
        presenter.loadDota2History(page);
    }

    @Override
    public void showHistory(BettingHistoryDOTA2.BodyEntity body, boolean hasMore) {
        adapter.setItems(body.getItem());
        onRefreshFinished(hasMore);
    }

    @Override
    public void showError(String error) {
        onRefreshFinished(false);
    }

    @Override
    public void showHistoryPage(BettingHistoryDOTA2.BodyEntity body, boolean hasMore) {
        adapter.addItems(body.getItem());
        onLoadMoreFinished(hasMore);
    }

    /**
     * Rolls back loadMore's increment: a failed request for page 3 leaves page at 2, so the next
     * attempt asks for 3 again.
     */
    @Override
    public void showErrorPage(String error) {
        page -= 1;
        onLoadMoreFailed();
    }


    /**
     * EventBus subscriber: a clear event reloads from page 1, and that result replaces the whole
     * list.
     */
    @Subscribe
    public void onEventMainThread(BetClearEvent event) {
        page = 1;
        presenter.loadDota2History(page);
    }

}
