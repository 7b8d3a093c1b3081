/*
 * Lazily loads the friends list for one roll through RollFriendsPresenter and shows it in a
 * VPDRefreshRecyclerView with pull-refresh and load-more turned off. newInstance stores the roll
 * id, share threshold and joined flag as arguments, and onLazyLoad reads them before building the
 * presenter and adapter. Each non-empty result sets a sticky header whose text depends on the
 * joined flag and the threshold, and passes the total to the host RollDetailActivity. The host can
 * call updateJoined to change the joined flag, rebuild the empty views and reload.
 */
package com.torvenia.eric.main.roll.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.torvenia.eric.main.base.fragment.BaseLazyFragment;
import com.torvenia.eric.main.roll.adapter.RollFriendsItemAdapter;
import com.torvenia.eric.main.roll.bean.RollFriendsEntity;
import com.torvenia.eric.main.roll.presenter.RollFriendsPresenter;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.esports.R;

/**
 * 抽奖详情 红人帮助
 */
public class RollFriendsListFragment extends BaseLazyFragment
        implements RollFriendsPresenter.FriendsView, VPDRefreshRecyclerView.OperationHandler {

    /**
     * Assigned by the generated RollFriendsListFragment_ViewBinding from the view with id rv.
     */
    @BindView(R.id.rv)
    VPDRefreshRecyclerView mRv;
    /**
     * Inflated from the sticky header on the first non-empty result and reused after that.
     */
    TextView headerTips;

    private String rollId;
    /**
     * Zero or less means no threshold, so the header never shows a remaining count.
     */
    private int shareMin = 0;
    private boolean joined = false;
    private RollFriendsItemAdapter adapter;
    private RollFriendsPresenter presenter;
    private RollDetailActivity detailActivity;

    /**
     * The argument keys written here must match those read in onLazyLoad.
     */
    public static RollFriendsListFragment newInstance(String rollId, int shareMin, boolean joined) {
        Bundle args = new Bundle();
        args.putString("ROLL_ID", rollId);
        args.putInt("ROLL_SHARE_MIN", shareMin);
        args.putBoolean("ROLL_JOINED", joined);
        RollFriendsListFragment fragment = new RollFriendsListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with a ClassCastException if the host is not a RollDetailActivity.
        detailActivity = (RollDetailActivity) activity;
    }

    /**
     * Adapter and presenter stay null until onLazyLoad runs, so the checks let the host call this
     * early; the empty views are rebuilt from the new flag in any case.
     */
    public void updateJoined(boolean joined) {
        this.joined = joined;
        refreshEmptyViews();
        if (adapter!=null) {
            adapter.setShowContent(joined);
        }
        if (presenter!=null) {
            presenter.loadFriends();
        }
    }

    public void clearAdapter() {
        if (adapter!=null) {
            adapter.clearItems();
        }
    }

    @Override
    protected void onLazyLoad() {
        // The recycler and adapter are set up before loadFriends, since showFriends writes into
        // the adapter.
        rollId = getArguments().getString("ROLL_ID");
        shareMin = getArguments().getInt("ROLL_SHARE_MIN", 0);
        joined = getArguments().getBoolean("ROLL_JOINED", false);
        presenter = new RollFriendsPresenter(this, getContext(), rollId);
        setPresenter(presenter);

        initRecycler();
        mRv.showInitLoading();
        presenter.loadFriends();
    }

    private void initRecycler() {
        mRv.setOperationHandler(this);
        // Pull and paging are off; the OperationHandler callbacks below still reload the full list
        // if triggered.
        mRv.setSupportRefresh(false);
        mRv.setSupportLoadMore(false);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs before the adapter is built, using the joined flag just read from the arguments.
        refreshEmptyViews();
        adapter = new RollFriendsItemAdapter(getContext(), joined);

        mRv.setRecyclerAdapter(adapter);
    }


    public void refreshEmptyViews() {
        // The key joins the stored uid, the roll id and Term with no separator: uid 42 and roll 7
        // give 427Term, and a missing uid falls back to 0. The empty and error slots get separate
        // but identical views, so a failed load looks the same as an empty one.
        String userId = SPUtils.getString("uid", "0");
        boolean hasTermJoined = SPUtils.getBoolean(userId + rollId + "Term", false);
        mRv.setEmptyView(EmptyUtils.subTopRollView(getContext(), hasTermJoined, joined, shareMin));
        mRv.setErrorView(EmptyUtils.subTopRollView(getContext(), hasTermJoined, joined, shareMin));
    }

    @Override
    public void showFriends(final RollFriendsEntity rollFriendsEntity) {
        // The header and list are filled only when the entity, its summary and a non-empty data
        // list are all present; anything else clears the list.
        if (rollFriendsEntity!=null &&
                rollFriendsEntity.getSummary()!=null &&
                rollFriendsEntity.getData()!=null &&
                rollFriendsEntity.getData().size()>0) {
            if (headerTips == null) {
                headerTips = mRv.setStickyHeader(com.torvenia.eric.R.layout.layout_item_roll_friends_header)
                        .findViewById(com.torvenia.eric.R.id.tv_header_tips);
            }
            // Joined users see the total and the inc_rate value, formatted into the string and
            // parsed as HTML.
            if (joined) {
                headerTips.setText(Html.fromHtml(
                        String.format(getString(com.torvenia.eric.R.string.roll_friends_item_header),
                                rollFriendsEntity.getSummary().getTotal(),
                                rollFriendsEntity.getSummary().getInc_rate()
                        )
                ));
            } else {
                // With shareMin 5 and a total of 2 the header shows 3 helpers still needed; once
                // the total reaches shareMin, or with no threshold, the fixed text is shown.
                if (shareMin > 0 && rollFriendsEntity.getSummary().getTotal() < shareMin) {
                    headerTips.setText(Html.fromHtml(
                            String.format(getString(com.torvenia.eric.R.string.roll_friends_item_header_helpers),
                                    shareMin - rollFriendsEntity.getSummary().getTotal()
                            )
                    ));
                } else {
                    headerTips.setText(getString(com.torvenia.eric.R.string.roll_friends_term_free_txt));
                }
            }
            adapter.setItems(rollFriendsEntity.getData());


            // The count goes to the host only while it is alive.
            if (detailActivity!=null && !detailActivity.isFinishing()) {
                detailActivity.setFriendsCount(rollFriendsEntity.getSummary().getTotal());
            }
        } else {
            adapter.clearItems();
        }
        // Called on both branches so the initial loading state is always left.
        mRv.showData();
    }

    /**
     * A failed load shows the current list rather than the error view.
     */
    @Override
    public void showFriendsError(final String msg) {
        mRv.showData();
    }

    /**
     * Reload, load-more and refresh requests all fetch the whole list again.
     */
    @Override
    public void onDoReload() {
        presenter.loadFriends();
    }

    @Override
    public void onDoLoadMore() {
        presenter.loadFriends();
    }

    @Override
    public void onDoRefresh() {
        presenter.loadFriends();
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.fragment_roll_friends_list;
    }

}
