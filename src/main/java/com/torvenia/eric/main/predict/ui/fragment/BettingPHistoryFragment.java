/*
 * Shows a user's bet as a one-item list, filled from events rather than from loading.
 * onViewCreated sets up the base recycler with a header and turns pull-to-refresh and load-more
 * off. The adapter built in createAdapter is kept so the event handler can replace its items. Each
 * BetDetailEvent either shows its bet as the only row or leaves the list as it was, and both paths
 * end the refresh state.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.predict.adapter.BettingPHistoryAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.predict.event.BetDetailEvent;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BettingPHistoryFragment extends BaseLazyRecyclerFragment {

    /**
     * Set in createAdapter. The event handler writes to it, so the adapter must exist before an
     * event is handled.
     */
    private BettingPHistoryAdapter adapter;

    public static BettingPHistoryFragment newInstance() {
        Bundle args = new Bundle();
        BettingPHistoryFragment fragment = new BettingPHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new BettingPHistoryAdapter(getContext());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderView(R.layout.header_betting_history);
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onRetry() {

    }
    @Subscribe
    public void onEventMainThread(BetDetailEvent event) {
        // Accepts the bet only if its gold list is non-empty. A null event, null bet, or null or
        // empty gold list skips the adapter entirely.
        if (event != null && event.bet != null && event.bet.getGold() != null && event.bet.getGold().size() > 0) {
            // A fresh list holding just this bet replaces whatever rows the adapter held before,
            // so two events in a row show only the second bet.
            List<BetDetailUserBet> l = new ArrayList<>();
            l.add(event.bet);
            adapter.setItems(l);
            finishRefresh(false);
        } else {
            finishRefresh(false);
        }
    }
}
