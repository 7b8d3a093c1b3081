/*
 * Shows the followers tab of the message center as a paged list of MyMsgBean items, loaded through
 * FollowMsgPresenter. The presenter reports into the show*Result and show*Error callbacks, which
 * update the FollowerAdapter, close the list's loading state and ask MessageCenterActivity to
 * refresh its message count. A pull fetches page 1 again and replaces the list, and load-more asks
 * for pageIndex and appends. The instance created for position 2 loads at view creation, and any
 * other loads on first visibility.
 */
package com.torvenia.eric.main.mine.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.mine.adapter.FollowerAdapter;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.mine.presenter.FollowMsgPresenter;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.EmptyUtils;

import java.util.List;

public class FollowerFragment extends BaseLazyRecyclerFragment implements FollowerAdapter.OnFollowerListener, FollowMsgPresenter.FollowMsgView {
    /**
     * Page to request on the next load-more. It begins at 0, becomes 2 after a first page that
     * reports more, and goes up by one after each later page that reports more.
     */
    private int pageIndex;
    /**
     * Held between onAttach and onDetach; the cast throws ClassCastException unless the host is a
     * MessageCenterActivity.
     */
    private MessageCenterActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MessageCenterActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }


    private FollowerAdapter adapter;
    public FollowMsgPresenter presenter;

    public static FollowerFragment newInstance(int itemPosition) {
        Bundle args = new Bundle();
        args.putInt("arg_param_item_id", itemPosition);
        FollowerFragment fragment = new FollowerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new FollowerAdapter(getContext());
        // The adapter reports follower changes back to this fragment through onFollowerChanged.
        adapter.setFollowerListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCanRefresh(true);
        setLoadMoreEnabled(true);
        // The empty view is registered before any load starts, so an empty first result already
        // has something to show.
        setEmptyView(EmptyUtils.subView(getContext(), R.mipmap.empty_normal, R.string.no_data_for_follow));
        presenter = new FollowMsgPresenter(this);
        addPresenter(presenter);
        showLoading();
        // Position 2 loads here, and onFirstVisible loads every other position, so page 1 is
        // requested once per instance.
        if (getArguments().getInt("arg_param_item_id") == 2) {
            presenter.refresh(1);
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (getArguments().getInt("arg_param_item_id") != 2)
            presenter.refresh(1);
    }

    @Override
    protected void onPullRefresh() {
        // A pull is sent as loadMore(1), and its result arrives in showLoadMoreResult, which
        // replaces the adapter's items.
        presenter.loadMore(1);
    }

    @Override
    protected void onLoadMore() {
        // The result arrives in showPreviousResult or showPreviousError.
        presenter.loadPrevious(pageIndex);
    }

    @Override
    protected void onRetry() {
        showLoading();
        presenter.refresh(1);
    }

    @Override
    public void showRefreshResult(List<MyMsgBean> messages, boolean hasMore) {
        // Example: a first page with hasMore true replaces the items, tells completeLoadShowData
        // there is more data, and sets pageIndex to 2 for the next load-more.
        adapter.setItems(messages);
        completeLoadShowData(!(hasMore));
        activity.refreshMessageCount();
        if (hasMore)
            pageIndex = 2;
    }

    @Override
    public void showRefreshError(String msg) {
        showError();
    }

    @Override
    public void showLoadMoreResult(List<MyMsgBean> messages, boolean hasMore) {
        adapter.setItems(messages);
        completeLoadAndCheckEmpty(!(hasMore));
        activity.refreshMessageCount();
        if (hasMore)
            pageIndex = 2;
    }

    @Override
    public void showLoadMoreError(String msg) {
        // true is passed so loading ends as if there were no more pages, and the current items
        // stay in place.
        completeLoadAndCheckEmpty(true);
    }

    @Override
    public void showPreviousResult(List<MyMsgBean> messages, boolean hasMore) {
        // Example: pageIndex 3 with hasMore true becomes 4 after these items are appended; with
        // hasMore false it stays 3.
        adapter.addItems(messages);
        completeLoadMore(!(hasMore));
        activity.refreshMessageCount();
        if (hasMore)
            pageIndex++;
    }

    @Override
    public void showPreviousError(String msg) {
        // pageIndex is not changed, so the next load-more retries the same page.
        failLoadMore();
    }

    @Override
    public void onFollowerChanged() {
    }
}
