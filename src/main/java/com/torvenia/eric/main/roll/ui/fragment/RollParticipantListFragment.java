/*
 * Shows the players of one roll item in a seven-column grid, loaded by a RollPlayersPresenter that
 * reports back through the ItemCallback methods. onLazyLoad reads the item id, builds the
 * presenter and adapter, shows the loading state and calls loadData. onItemSelected takes the
 * first result, fills the grid, shows clRoll when more players exist and passes the paging total
 * to the host RollDetailActivity. onItemChecked replaces the players and ends the refresh state,
 * while onItemToggled appends players and ends the load-more state. A login event or a reload
 * request from the list fetches the players again.
 */
package com.torvenia.eric.main.roll.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.login.LoginListener;
import com.torvenia.eric.main.base.callback.ItemCallback;
import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.main.roll.adapter.RollPlayerItemAdapter;
import com.torvenia.eric.main.roll.bean.PlayerBean;
import com.torvenia.eric.main.roll.bean.RollPlayerEntity;
import com.torvenia.eric.main.roll.presenter.RollPlayersPresenter;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.main.widget.layoutmanager.FullyGridLayoutManager;
import com.torvenia.eric.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖参与者列表
 */
public class RollParticipantListFragment extends BaseFragment
        implements
        View.OnClickListener, LoginListener, ItemCallback, VPDRefreshRecyclerView.OperationHandler {

    public static final String DYNAMIC_ID_KEY = "dynamic_id";
    /**
     * Read from the arguments in onLazyLoad and passed to the presenter.
     */
    private String itemId;


    @BindView(R.id.cl_roll)
    ConstraintLayout clRoll;
    @BindView(R.id.vp_rv)
    VPDRefreshRecyclerView vpRv;

    private RollPlayersPresenter presenter;
    private RollDetailActivity detailActivity;
    /**
     * Starts empty and is the list the adapter is first built with; callbacks later replace it.
     */
    private List<PlayerBean> players = new ArrayList<>();
    private RollPlayerItemAdapter adapter;

    /**
     * The key must match the one read in onLazyLoad.
     */
    public static RollParticipantListFragment newInstance(String itemId) {
        Bundle args = new Bundle();
        args.putString("arg_param_item_id", itemId);
        RollParticipantListFragment fragment = new RollParticipantListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws a ClassCastException if the host is not a RollDetailActivity.
        detailActivity = (RollDetailActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Requires onLazyLoad to have created the presenter first.
     */
    public void loadData() {
        presenter.refreshPlayers();
    }

    @Override
    public void onItemSelected(Object items, boolean hasMore) {
        // The cast to RollPlayerEntity fails with a ClassCastException for any other payload.
        // clRoll is only made visible here and is never hidden again.
        RollPlayerEntity rollPlayerEntity = (RollPlayerEntity) items;
        this.players = rollPlayerEntity.getData();
        adapter.setPlayers(this.players);
        vpRv.showData(hasMore);
        if (hasMore) {
            clRoll.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(clRoll, View.VISIBLE);
        }
        // The count comes from the paging total. It is passed on only when players and a paging
        // object exist and the host is still alive.
        if (this.players != null && this.players.size() > 0 && rollPlayerEntity.getPaging() != null
                && detailActivity != null && !detailActivity.isFinishing()) {
            detailActivity.setParticipantsCount(rollPlayerEntity.getPaging().getTotal());
        }
    }


    @Override
    public void onError(String msg) {
        // The error slot holds the same no-participant view as the empty slot.
        vpRv.showError();
    }

    @Override
    public void onItemChecked(Object items, boolean hasMore) {
        // Unchecked cast; the presenter must pass a List of PlayerBean.
        this.players = (List<PlayerBean>) items;
        adapter.setPlayers(this.players);
        vpRv.notifyRefreshComplete(hasMore);
    }

    @Override
    public void onItemRemoved(String id) {
    }

    @Override
    public void onItemAdded(String id) {
        // Ends the refresh with no further pages.
        vpRv.notifyRefreshComplete(false);
    }

    @Override
    public void onItemToggled(Object items, boolean hasMore) {
        // Appends a page and ends the load-more state.
        adapter.addPlayers((List<PlayerBean>) items);
        vpRv.notifyLoadMoreComplete(hasMore);
    }

    @Override
    public void onItemDeleted(String id) {
        // Ends load-more with no further pages.
        vpRv.notifyLoadMoreComplete(false);
    }

    @Override
    public void onCleared() {
        vpRv.showError();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onLoggedIn() {
        // Refetches the players after login.
        presenter.refreshPlayers();
    }

    @Override
    protected void onLazyLoad() {
        itemId = getArguments().getString("arg_param_item_id");
        presenter = new RollPlayersPresenter(this, getActivity(), itemId);
        setPresenter(presenter);


        adapter = new RollPlayerItemAdapter(getActivity(), players);
        adapter.setLongFooterVisiable(true);
        // Seven players per row.
        vpRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 7));
        vpRv.setSupportRefresh(false);
        vpRv.setSupportLoadMore(false);
        // Empty and error views are identical, so a failed load reads as no participants.
        vpRv.setEmptyView(EmptyUtils.subTopView(getContext(), R.mipmap.icon_no_data_gray, R.string.empty_no_participant));
        vpRv.setErrorView( EmptyUtils.subTopView(getContext(), R.mipmap.icon_no_data_gray, R.string.empty_no_participant));
        vpRv.setOperationHandler(this);
        vpRv.setRecyclerAdapter(adapter);
        // Shows the loading state before the first request; onItemSelected later replaces it with
        // data.
        vpRv.showInitLoading();
        loadData();
    }

    @Override
    public void onDoReload() {
        presenter.refreshPlayers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_roll_list;
    }

    @Override
    public void onDoLoadMore() {
    }

    @Override
    public void onDoRefresh() {
    }

}
