/*
 * Sets up a diamond betting history list on the shared lazy recycler base. It supplies a linear
 * layout manager and a diamond history adapter. It adds the betting history header and turns
 * refresh and load-more off before the list is initialized. Its refresh, load-more and retry hooks
 * have empty bodies, and nothing in this class adds items to the adapter.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.predict.adapter.VPBettingDiamondHistoryAdapter;
import com.torvenia.eric.main.predict.presenter.UserBetPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;

public class MyDiamondBettingHistoryFragment extends BaseLazyRecyclerFragment {

    private VPBettingDiamondHistoryAdapter diamondAdapter;
    private UserBetPresenter presenter;
    public static MyDiamondBettingHistoryFragment newInstance() {
        Bundle args = new Bundle();
        MyDiamondBettingHistoryFragment fragment = new MyDiamondBettingHistoryFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        // The adapter is kept in a field as well as returned, so the fragment holds its own
        // reference to the adapter the base receives.
        diamondAdapter = new VPBettingDiamondHistoryAdapter(getContext());
        return diamondAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The header and both switches are set after the base's own setup in super.onViewCreated
        // and before initRecyclerView() runs.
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
}
