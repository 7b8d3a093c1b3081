/*
 * Shows a list with a betting-history header, filled from a BetDetailEvent rather than from a
 * presenter. onViewCreated adds the header, switches off refresh and load-more, and shows the
 * loading state. The @Subscribe handler then passes a single bet to
 * VPBettingDiamondHistoryAdapter, but only if that bet has a non-empty diamond list. Loading is
 * finished whether or not a bet was added.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.predict.event.BetDetailEvent;
import com.torvenia.eric.main.predict.adapter.VPBettingDiamondHistoryAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BettingCSGOHistoryFragment extends BaseLazyRecyclerFragment {
    private VPBettingDiamondHistoryAdapter adapter;

    public static BettingCSGOHistoryFragment newInstance() {
        Bundle bundle = new Bundle();
        BettingCSGOHistoryFragment fragment = new BettingCSGOHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        // The adapter is kept in a field so the event handler can pass bets to it later.
        adapter = new VPBettingDiamondHistoryAdapter(getContext());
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
        setLoadMoreEnabled(false);
        setRefreshEnabled(false);

        // Nothing in this class ends this loading state except finishLoading in the event handler
        // below.
        showLoading();
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void initData() {

    }

    @Subscribe
    public void onEventMainThread(BetDetailEvent detailEvent) {
        // Each link in the chain is checked so that a null event, a null bet, or a null or empty
        // diamond list adds no row.
        if (detailEvent != null && detailEvent.bet != null && detailEvent.bet.getDiamond() != null && detailEvent.bet.getDiamond().size() > 0) {
            // The adapter takes a list, so the single bet is wrapped in a one-element list.
            List<BetDetailUserBet> bets = new ArrayList<>();
            bets.add(detailEvent.bet);
            adapter.addItems(bets);
            finishLoading(false);
        } else {
            // The loading state still ends when no bet qualifies, leaving the list with only its
            // header.
            finishLoading(false);
        }
    }
}
