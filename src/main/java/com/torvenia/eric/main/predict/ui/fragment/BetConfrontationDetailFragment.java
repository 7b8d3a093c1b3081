/*
 * Shows confrontation matches for one schedule and team in a pull-to-refresh list with a fixed
 * header view. newInstance stores both ids as arguments; initData reads them in initPageViews and
 * then uses them in initPresenter for the first load. showConfrontations flattens each match into
 * a title row (type 0), one row per bet entry (type 1), and a footer row (type 2), and hands that
 * flat list to the adapter. Pull-to-refresh reloads with the same ids. Both the empty and the
 * error case end with setNewData(null) and the empty view.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.main.base.fragment.BaseLazyFragment;
import com.torvenia.eric.main.predict.adapter.VPBetConfrontationDetailListAdapter;
import com.torvenia.eric.main.predict.bean.VPBetMatchDetailListBean;
import com.torvenia.eric.main.predict.presenter.ConfrontationPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.esports.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class BetConfrontationDetailFragment extends BaseLazyFragment implements VPBetConfrontationDetailListAdapter.ItemClickListener,ConfrontationPresenter.ConfrontationView, PtrHandler {

    private ConfrontationPresenter presenter;
    private VPBetConfrontationDetailListAdapter adapter;
    private int pageIndex = 0;
    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.ptr) VPAutoPtrFrameLayout mPtr;
    @BindView(R.id.fl_loading) FrameLayout mRlLoading;

    /**
     * Both ids come from the arguments and are reused for the first load and every
     * pull-to-refresh.
     */
    private String scheduleId;
    private String teamId;
    /**
     * Flat row list built by showConfrontations; it is cleared at the start of each call, so rows
     * never pile up across refreshes.
     */
    List<VPBetMatchDetailListBean.DataBean> items = new ArrayList<>();


    @Override protected int getLayoutId() {
        return com.torvenia.eric.R.layout.fragment_bet_confrontation_detail;
    }

    /**
     * initPageViews must run first: it reads scheduleId and teamId and creates the adapter that
     * the presenter's results are written into.
     */
    @Override protected void initData() {
        initPageViews();
        initPresenter();
    }

    @Override public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    /**
     * Reloads with the same ids read from the arguments; showConfrontations or
     * showConfrontationError ends the refresh.
     */
    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.reloadConfrontations(scheduleId,teamId);
    }

    private void initPresenter() {
        presenter = new ConfrontationPresenter(this,getContext());
        presenter.loadConfrontations(scheduleId, teamId);
    }

    /**
     * The argument keys here must match the ones read in initPageViews; team_id is stored under
     * "teamId".
     */
    public static BetConfrontationDetailFragment newInstance(String scheduleId, String team_id) {
        Bundle args = new Bundle();
        args.putString("scheduleId", scheduleId);
        args.putString("teamId",team_id);
        BetConfrontationDetailFragment fragment = new BetConfrontationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initPageViews() {

        // The fragment has to be built with newInstance; otherwise getArguments() returns null and
        // this line throws.
        scheduleId = getArguments().getString("scheduleId");
        teamId = getArguments().getString("teamId");

        mPtr.setPtrHandler(this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VPBetConfrontationDetailListAdapter( getContext(), this);

        // The header is inflated with no parent and added before the adapter is bound, so it stays
        // above the match rows.
        View headerView = View.inflate(getContext(), com.torvenia.eric.R.layout.item_vp_bet_confron_detail_header, null);
        adapter.setHeaderView(headerView);
        // Binding attaches the adapter to mRv. setEmptyView with a layout id inflates against the
        // bound RecyclerView, so this call has to come before the next line.
        adapter.bindToRecyclerView(mRv);
        adapter.setEmptyView(com.torvenia.eric.R.layout.include_no_data);
        mRv.setAdapter(adapter);
    }

    @Override public void onSelect(String matchId) {

    }

    @Override
    public void showConfrontations(VPBetMatchDetailListBean matchList) {
        // The loading overlay hides before the data is checked, so it goes away on both the empty
        // and the non-empty path.
        mRlLoading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mRlLoading, View.GONE);
        items.clear();
        // Each match gives 2 + (number of bet entries) rows. For example, matches with 3 and 2
        // entries give title, 3 bet rows, footer, title, 2 bet rows, footer, which is 9 rows.
        if (matchList!=null&&matchList.getData()!= null&&matchList.getData().size()>0){
            for (int i = 0; i < matchList.getData().size(); i++) {
                VPBetMatchDetailListBean.DataBean topTitleItemBean = new VPBetMatchDetailListBean.DataBean();
                topTitleItemBean.setLeague_name(matchList.getData().get(i).getLeague_name());
                topTitleItemBean.setLeft_team_logo(matchList.getData().get(i).getLeft_team_logo());
                topTitleItemBean.setRight_team_logo(matchList.getData().get(i).getRight_team_logo());
                topTitleItemBean.setMatch_date(matchList.getData().get(i).getMatch_date());
                topTitleItemBean.setLeft_team_name(matchList.getData().get(i).getLeft_team_name());
                topTitleItemBean.setRight_team_name(matchList.getData().get(i).getRight_team_name());
                topTitleItemBean.setLeft_team_score(matchList.getData().get(i).getLeft_team_score());
                topTitleItemBean.setRight_team_score(matchList.getData().get(i).getRight_team_score());
                topTitleItemBean.setBo(matchList.getData().get(i).getBo());
                // 0: title row of a match
                topTitleItemBean.setType(0);
                items.add(topTitleItemBean);

                // getMatches() must be non-null for every match. Each bet row carries the whole
                // matches list, plus index j to pick its entry.
                for (int j = 0; j < matchList.getData().get(i).getMatches().size(); j++) {

                    VPBetMatchDetailListBean.DataBean betMatchesBean = new VPBetMatchDetailListBean.DataBean();
                    betMatchesBean.setMatches(matchList.getData().get(i).getMatches());
                    betMatchesBean.setLeft_team_name(matchList.getData().get(i).getLeft_team_name());
                    betMatchesBean.setRight_team_name(matchList.getData().get(i).getRight_team_name());
                    // 1: one bet row, j selects the entry in matches
                    betMatchesBean.setType(1);
                    betMatchesBean.setGetValueIndex(j);
                    // Only the first bet row under a title hides its top divider line.
                    if (j == 0){
                        betMatchesBean.setHiddenFirstItemTopLine(true);
                    }
                    items.add(betMatchesBean);
                }

                // The footer row carries only its type; no match data is copied into it.
                VPBetMatchDetailListBean.DataBean footerBean = new VPBetMatchDetailListBean.DataBean();
                // 2: footer row of a match
                footerBean.setType(2);
                items.add(footerBean);
            }

            adapter.setNewData(items);
            mPtr.refreshComplete();
        }else {
            mPtr.refreshComplete();
            adapter.setNewData(null);
        }
    }

    /**
     * Same teardown as an empty response, plus hiding the loading overlay; errMsg is not shown.
     */
    @Override public void showConfrontationError(String errMsg) {
        mPtr.refreshComplete();
        adapter.setNewData(null);
        mRlLoading.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mRlLoading, View.GONE);
    }

    @Override public void showConfrontationsPage(VPBetMatchDetailListBean matchList) {

    }

    /**
     * Marks the adapter's load-more footer as failed.
     */
    @Override public void showConfrontationFailure(String errMsg) {
        adapter.loadMoreFail();
    }

}
