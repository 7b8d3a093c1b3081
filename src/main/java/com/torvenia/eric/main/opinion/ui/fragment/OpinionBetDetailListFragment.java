/*
 * Shows a paged list of experts for one bet id, loaded by OpinionHandicapPresenter when the lazy
 * fragment initializes. initData reads the bet id and game type written by newInstance, builds the
 * presenter, configures the list and requests the first page. The presenter answers through
 * showList, appendList and the two error callbacks, and page carries the next page number between
 * responses. A sticky header shows the rank label and, when tapped, opens OpinionsHomeActivity
 * with a number chosen from the game type.
 */
package com.torvenia.eric.main.opinion.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.torvenia.eric.main.base.fragment.BaseLazyFragment;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.opinion.adapter.OpinionBetListAdapter;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapListBean;
import com.torvenia.eric.main.opinion.presenter.OpinionHandicapPresenter;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsHomeActivity;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.esports.R;

//排行榜
public class OpinionBetDetailListFragment extends BaseLazyFragment implements OpinionHandicapPresenter.HandicapView, VPDRefreshRecyclerView.OperationHandler {

    @BindView(R.id.rv)
    VPDRefreshRecyclerView mRv;

    /**
     * Next page to request: 0 before any data, 1 after the first page, and one higher after each
     * non-empty appended page. For example, once the first page is shown it is 1, load-more asks
     * for page 1, and success makes it 2.
     */
    private int page = 0;
    OpinionBetListAdapter adapter;
    private BetDetailsActivity activity;

    private OpinionHandicapPresenter presenter;
    private String gameType = "";
    private TextView rankLabelTv;
    private ConstraintLayout rankHeaderLayout;


    public static OpinionBetDetailListFragment newInstance(String betSid, String gameType) {
        Bundle args = new Bundle();
        args.putString("BET_SID", betSid);
        args.putString("GAME_TYPE", gameType);

        OpinionBetDetailListFragment bdf = new OpinionBetDetailListFragment();
        bdf.setArguments(args);
        return bdf;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BetDetailsActivity, or this cast throws ClassCastException.
        this.activity = (BetDetailsActivity) activity;
    }

    @Override
    protected void initData() {
        String betSid = getArguments().getString("BET_SID");
        gameType = getArguments().getString("GAME_TYPE");
        presenter = new OpinionHandicapPresenter(this, getContext(), betSid);
        addPresenter(presenter);

        setupRecyclerView();
        mRv.showInitLoading();
        presenter.refresh();
    }

    /**
     * Does nothing while detached; otherwise it switches the presenter to the new id and reloads,
     * so showList replaces the list and resets page to 1.
     */
    public void updateBetSid(String betSid) {
        if (isAdded()) {
            presenter.setMatchId(betSid);
            presenter.refresh();
        }
    }

    private void setupRecyclerView() {
        mRv.setOperationHandler(this);
        mRv.setSupportRefresh(false);
        mRv.setSupportLoadMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setEmptyView(EmptyUtils.subSmallTopView(getContext(), com.torvenia.eric.R.mipmap.empty_normal, com.torvenia.eric.R.string.empty_normal));
        adapter = new OpinionBetListAdapter(getContext());
        mRv.setRecyclerAdapter(adapter);
        // The header's label and clickable area are found once here and filled in each time
        // showList runs.
        View header = mRv.setStickyHeader(com.torvenia.eric.R.layout.header_opinion_handicap_list);
        rankLabelTv = header.findViewById(com.torvenia.eric.R.id.textView181);
        rankHeaderLayout = header.findViewById(com.torvenia.eric.R.id.rank_header_cl);


    }

    @Override
    public void showList(OpinionHandicapListBean recordListBean, boolean hasNext) {
        // A null response, null data or zero experts all show the empty view and leave page
        // unchanged.
        if (recordListBean == null || recordListBean.getData() == null || recordListBean.getData().getExperts().size() <= 0) {
            mRv.showEmpty();
            return;
        }
        adapter.setExperts(recordListBean.getData().getExperts());

        rankLabelTv.setText(recordListBean.getData().getDimension().getLabel_rank());
        adapter.setDimension(recordListBean.getData().getDimension());

        // A new listener is set on each showList, so a tap uses the latest response's dimension.
        rankHeaderLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openDimensionDetail(recordListBean);

            }
        });

        // More pages are assumed when this page has at least 10 experts: 10 enables load-more, 9
        // does not.
        mRv.showData(recordListBean.getData().getExperts().size() >= 10);
        page = 1;
    }

    /**
     * Matching ignores case: "csgo" gives 6, "lol" gives 2, "dota" gives 1 and anything else gives
     * 7, each passed with the dimension's mode.
     */
    private void openDimensionDetail(OpinionHandicapListBean recordListBean) {
        //game_types: csgo, dota, lol
        if (gameType.equalsIgnoreCase("csgo")) {
            OpinionsHomeActivity.startActivity(getContext(), 6, recordListBean.getData().getDimension().getMode());
        } else if (gameType.equalsIgnoreCase("lol")) {
            OpinionsHomeActivity.startActivity(getContext(), 2, recordListBean.getData().getDimension().getMode());
        } else if (gameType.equalsIgnoreCase("dota")) {
            OpinionsHomeActivity.startActivity(getContext(), 1, recordListBean.getData().getDimension().getMode());
        } else {
            OpinionsHomeActivity.startActivity(getContext(), 7, recordListBean.getData().getDimension().getMode());
        }

    }

    @Override
    public void showError(String error) {
        // Errors show the empty view; the message itself is not displayed.
        mRv.showEmpty();
    }

    @Override
    public void appendList(OpinionHandicapListBean list) {
        if (list == null || list.getData() == null || list.getData().getExperts().size() <= 0) {
            mRv.notifyLoadMoreComplete(false);
            return;
        }
        adapter.addExperts(list.getData().getExperts());

        // Uses the same at-least-10 rule as showList; page advances only here, after items were
        // added.
        mRv.notifyLoadMoreComplete(list.getData().getExperts().size() >= 10);
        page++;
    }

    @Override
    public void showLoadMoreError(String error) {
        // page is not advanced, so the next load-more asks for the same page again.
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
