/*
 * Shows the winners of one roll item in a vertical list and reports their total to the hosting
 * RollDetailActivity. newInstance stores the item id in the arguments, and onViewCreated reads it
 * back, builds a RollWinnerPresenter, sets up the empty and error views and starts the first load.
 * The presenter answers through the LoadDataView callbacks. onItemSelected replaces the list and
 * updates the count, onItemChecked replaces it and ends a refresh, onItemToggled appends a page,
 * and the rest end a load or show the error view.
 */
package com.torvenia.eric.main.roll.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.view.LoadDataView;
import com.torvenia.eric.main.base.callback.ItemCallback;
import com.torvenia.eric.main.base.fragment.BaseRecyclerFragment;
import com.torvenia.eric.main.roll.adapter.RollWinnerItemAdapter;
import com.torvenia.eric.main.roll.bean.RollWinnerEntity;
import com.torvenia.eric.main.roll.presenter.RollWinnerPresenter;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class RollWinnerListFragment extends BaseRecyclerFragment implements View.OnClickListener, LoadDataView, ItemCallback {
    public static final String DYNAMIC_ID_KEY = "dynamic_id";
    /**
     * Set in onAttach by a cast, so attaching the fragment to any other activity throws
     * ClassCastException.
     */
    private RollDetailActivity activity;
    private RollWinnerItemAdapter adapter;
    private String itemId;
    private List<RollWinnerEntity.DataBean> winners = new ArrayList<>();
    private RollWinnerPresenter presenter;

    public static RollWinnerListFragment newInstance(String itemId) {
        Bundle args = new Bundle();
        args.putString("arg_param_item_id", itemId);
        RollWinnerListFragment fragment = new RollWinnerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = (RollDetailActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is only filled when the fragment was built through newInstance; the key
        // must match the one used there.
        this.itemId = getArguments().getString("arg_param_item_id");
        presenter = new RollWinnerPresenter(this, getActivity(), itemId);
        setPresenter(presenter);
        setRefreshEnabled(false);
        // The empty and error states use the same icon and text, so a failed load looks the same
        // as a roll with no winners.
        setEmptyView(EmptyUtils.subTopView(getContext(), R.mipmap.icon_no_data_gray, R.string.empty_no_winner));
        setErrorView(EmptyUtils.subTopView(getContext(), R.mipmap.icon_no_data_gray, R.string.empty_no_winner));
        initListeners();
        initRecyclerView();
        loadData();
    }

    private void initListeners() {
    }

    public void loadData() {
        presenter.loadInitial();
    }

    @Override
    public void onLoggedIn() {

        presenter.loadMore();
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onItemSelected(Object item, boolean hasMore) {
        // Needs the whole RollWinnerEntity rather than just the list, because the count shown by
        // the activity comes from its paging total.
        RollWinnerEntity rollWinnerEntity = (RollWinnerEntity) item;
        winners = ((RollWinnerEntity) item).getData();
        adapter.setWinners(winners);
        finishLoad(hasMore);
        setLoadMoreEnabled(hasMore);

        // The count is pushed only when this page holds at least one winner and the activity is
        // still alive; a null or empty list leaves the activity's count as it was. Example: a page
        // of 10 winners with paging total 37 sets the count to 37, not 10.
        if ((winners == null ? 0 : winners.size()) > 0) {
            if (activity != null && !activity.isFinishing()) {
                activity.setWinnerCount((rollWinnerEntity.getPaging().getTotal()));
            }
        }
    }

    @Override
    public void onItemRemoved(String position) {
        showError();
    }

    @Override
    public void onItemChecked(Object item, boolean hasMore) {
        // On this path the payload is the bare winner list, so the activity's winner count is not
        // updated here.
        winners = (List<RollWinnerEntity.DataBean>) item;
        adapter.setWinners(winners);
        finishRefresh(hasMore);
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void onItemAdded(String position) {
        finishRefresh(false);
    }

    @Override
    public void onItemToggled(Object item, boolean hasMore) {
        // Appends the next page to what the adapter already holds instead of replacing it.
        adapter.addWinners((List<RollWinnerEntity.DataBean>) item);
        finishLoadMore(hasMore);
    }

    @Override
    public void onItemDeleted(String position) {
        // Turns paging off after a failed page; it comes back only when onItemSelected or
        // onItemChecked pass hasMore as true.
        finishLoadMore(false);
        setLoadMoreEnabled(false);
    }

    @Override
    public void onCleared() {
        showError();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        // Built with the fragment's current list; later results are swapped in through setWinners
        // rather than by creating a new adapter.
        adapter = new RollWinnerItemAdapter(getActivity(), winners);
        adapter.setLongFooterVisiable(true);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onRetry() {
        presenter.refresh();
    }

    @Override
    protected void onRefresh() {
        presenter.loadInitial();
    }
}
