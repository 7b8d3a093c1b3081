/*
 * Shows one bet detail as a single-item list under a header, filled only by posted BetDetailEvent
 * objects rather than by any request of its own. Pull-to-refresh and load-more are switched off.
 * The view starts in a loading state, and the first event ends it.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseRecyclerFragment;
import com.torvenia.eric.main.predict.adapter.BettingItemHistoryAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.predict.event.BetDetailEvent;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BettingDOTA2HistoryFragment
    extends BaseRecyclerFragment {

  public static BettingDOTA2HistoryFragment newInstance() {
    Bundle args = new Bundle();
    BettingDOTA2HistoryFragment fragment = new BettingDOTA2HistoryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Assigned only in createAdapter, so the event handler relies on that method having run before
   * any event arrives.
   */
  private BettingItemHistoryAdapter adapter;

  @Override
  protected VPRecyclerViewAdapter createAdapter() {
    adapter = new BettingItemHistoryAdapter(getContext());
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
    // The loading state stays visible until onEventMainThread calls finishLoading.
    showLoading();
  }

  @Subscribe
  public void onEventMainThread(BetDetailEvent event) {
    // If any link in the chain is null or the item list is empty, the adapter is left unchanged
    // but loading still ends. Otherwise the single bet becomes the whole list, replacing earlier
    // content.
    if (event != null && event.bet != null && event.bet.getItem() != null && event.bet.getItem().size() > 0) {
      List<BetDetailUserBet> items = new ArrayList<>();
      items.add(event.bet);
      adapter.setItems(items);
      finishLoading(false);
    } else {
      finishLoading(false);
    }
  }

  /**
   * Left empty because there is no request to repeat; data arrives only through events.
   */
  @Override
  protected void onRetry() {
  }

  @Override
  protected void onLoadMore() {

  }

  @Override
  protected void onRefresh() {

  }
}
