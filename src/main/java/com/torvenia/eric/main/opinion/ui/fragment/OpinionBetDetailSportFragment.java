/*
 * Shows a paged list of sport items for one bet id, fetched by OpinionHandicapSportPresenter.
 * initData() reads the arguments from newInstance, creates the presenter and configures the list.
 * initData(Bundle) then starts loading only when AppApplication.isProduction() is true, and
 * otherwise shows the empty view at once. Responses come back through showList and appendList,
 * which track the next page in page.
 */
package com.torvenia.eric.main.opinion.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.base.fragment.BaseLazyFragment;
import com.torvenia.eric.main.opinion.adapter.OpinionBetSportAdapter;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapSportBean;
import com.torvenia.eric.main.opinion.presenter.OpinionHandicapSportPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.esports.R;

public class OpinionBetDetailSportFragment extends BaseLazyFragment implements OpinionHandicapSportPresenter.HandicapSportView, VPDRefreshRecyclerView.OperationHandler {


    @BindView(R.id.rv)
    VPDRefreshRecyclerView mRv;

    /**
     * 0 before data, 1 after a first page, and one more for each non-empty appended page;
     * onDoLoadMore sends it as the page to load.
     */
    private int page = 0;
    OpinionBetSportAdapter adapter;

    private OpinionHandicapSportPresenter presenter;
    private String gameType = "";


    public static OpinionBetDetailSportFragment newInstance(String betSid, String gameType) {
        Bundle args = new Bundle();
        args.putString("BET_SID", betSid);
        args.putString("GAME_TYPE", gameType);

        OpinionBetDetailSportFragment bdf = new OpinionBetDetailSportFragment();
        bdf.setArguments(args);
        return bdf;
    }

    @Override
    protected void initData() {
        String betSid = getArguments().getString("BET_SID");
        gameType = getArguments().getString("GAME_TYPE");
        presenter = new OpinionHandicapSportPresenter(this, getContext(), betSid);
        addPresenter(presenter);

        setupRecyclerView();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The body below uses presenter and mRv, so both must already have been set by initData().
        super.initData(savedInstanceState);
        // Data is only loaded in the production environment
        if (AppApplication.isProduction()) {
            mRv.showInitLoading();
            presenter.refresh();
        } else {
            // Outside production no request is made; the empty view stays, because refreshData
            // skips the request too.
            mRv.showEmpty();

        }
    }

    /**
     * Reloads only when the fragment is attached and the app is in production; otherwise nothing
     * happens.
     */
    public void refreshData() {
        if (isAdded()) {
            if (AppApplication.isProduction()) {
                presenter.refresh();
            }

        }
    }

    private void setupRecyclerView() {
        mRv.setOperationHandler(this);
        // Pull-to-refresh is off; only load-more is offered.
        mRv.setSupportRefresh(false);
        mRv.setSupportLoadMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setEmptyView(EmptyUtils.subSmallTopView(getContext(), com.torvenia.eric.R.mipmap.empty_normal, com.torvenia.eric.R.string.empty_normal));
        adapter = new OpinionBetSportAdapter(getContext());
        mRv.setRecyclerAdapter(adapter);

    }

    @Override
    public void showList(OpinionHandicapSportBean recordListBean, boolean hasNext) {
        if (recordListBean == null || recordListBean.getData() == null || recordListBean.getData().size() <= 0) {
            mRv.showEmpty();
            return;
        }
        adapter.setItems(recordListBean.getData());
        // Load-more is enabled when the first page has 10 or more items: 12 enables it, 7 does
        // not.
        mRv.showData(recordListBean.getData().size() >= 10);
        page = 1;
    }


    @Override
    public void showError(String error) {
        mRv.showEmpty();
    }

    @Override
    public void appendList(OpinionHandicapSportBean list) {
        if (list == null || list.getData() == null || list.getData().size() <= 0) {
            // An empty or missing page stops load-more and leaves page as it is.
            mRv.notifyLoadMoreComplete(false);
            return;
        }
        adapter.addItems(list.getData());

        mRv.notifyLoadMoreComplete(list.getData().size() >= 10);
        page++;
    }

    @Override
    public void showLoadMoreError(String error) {
        // page is not advanced, so a retry requests the same page.
        mRv.notifyLoadMoreFail();
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.fragment_opinion_list;
    }


    @Override
    public void onDoReload() {
        presenter.refresh();
    }

    @Override
    public void onDoLoadMore() {
        presenter.loadPage(page);
    }

    @Override
    public void onDoRefresh() {
        presenter.refresh();
    }


}
