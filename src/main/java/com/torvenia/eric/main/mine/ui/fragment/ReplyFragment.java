/*
 * Shows the user's replies as a paged list inside MessageCenterActivity, with pull-to-refresh,
 * load-more, an empty view and retry. The fragment asks ReplyListPresenter for page numbers and
 * gets results back through the ReplyListView callbacks. showFirstPage and showNextPage replace
 * the adapter's items, while showRefreshed appends them. pageIndex is the cursor shared by these
 * paths, and each successful callback asks the host activity to refresh its message count.
 */
package com.torvenia.eric.main.mine.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.mine.adapter.ReplyAdapter;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.mine.presenter.ReplyListPresenter;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.EmptyUtils;

import java.util.List;

public class ReplyFragment extends BaseLazyRecyclerFragment implements ReplyListPresenter.ReplyListView {

    public ReplyListPresenter presenter;
    private int pageIndex;
    private ReplyAdapter adapter;
    /**
     * Set only between onAttach and onDetach. Because of the cast in onAttach, this fragment can
     * only be hosted by MessageCenterActivity; any other host throws ClassCastException.
     */
    private MessageCenterActivity activity;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = (MessageCenterActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * itemId is stored under "arg_param_item_id". A value of 0 loads the list in onViewCreated,
     * and any other value defers the load to onLazyLoad. Both of those read getArguments(), which
     * stays null if the fragment is built without this factory.
     */
    public static ReplyFragment newInstance(int itemId) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_param_item_id", itemId);
        ReplyFragment fragment = new ReplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new ReplyAdapter(getContext());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCanRefresh(true);
        setLoadMoreEnabled(true);
        setEmptyView(EmptyUtils.subView(getContext(), R.mipmap.empty_normal, R.string.empty_my_reply));
        presenter = new ReplyListPresenter(getContext(), this);
        setPresenter(presenter);
        showLoading();
        int itemId = getArguments().getInt("arg_param_item_id");
        // The first tab loads at once, the others wait for lazy loading
        if (itemId == 0) {
            presenter.loadFirstPage(1);
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        int itemId = getArguments().getInt("arg_param_item_id");
        if (itemId != 0) {
            presenter.loadFirstPage(1);
        }
    }

    @Override
    protected void onPullRefresh() {
        // Pull-to-refresh restarts paging: pageIndex goes back to 1, and that page is requested
        // through loadNextPage.
        pageIndex = 1;
        presenter.loadNextPage(pageIndex);
    }

    @Override
    protected void onLoadMore() {
        // Load-more requests the page held in pageIndex. For example, after a first page reporting
        // more data it asks for 2, and if showRefreshed again reports more, pageIndex becomes 3.
        presenter.refreshReplies(pageIndex);
    }

    @Override
    protected void onRetry() {
        showLoading();
        presenter.loadFirstPage(1);
    }

    @Override
    public void showFirstPage(List<MyMsgBean> list, boolean canNext) {
        adapter.setItems(list);
        // The flag passed is true only when canNext is false. pageIndex moves to 2 only when more
        // data exists, so after a final page it keeps its previous value.
        completeLoadShowData(!(canNext));
        activity.refreshMessageCount();
        if (canNext) {
            pageIndex = 2;
        }
    }

    @Override
    public void showFirstPageError(String error) {
        showError();
    }

    @Override
    public void showNextPage(List<MyMsgBean> list, boolean canNext) {
        adapter.setItems(list);
        completeLoadAndCheckEmpty(!(canNext));
        activity.refreshMessageCount();
        if (canNext) {
            pageIndex = 2;
        }
    }

    @Override
    public void showNextPageError(String error) {
        completeLoadAndCheckEmpty(true);
    }

    @Override
    public void showRefreshed(List<MyMsgBean> list, boolean canRefresh) {
        adapter.addItems(list);
        completeLoadMore(!(canRefresh));
        activity.refreshMessageCount();
        if (canRefresh) {
            pageIndex += 1;
        }
    }

    @Override
    public void showRefreshError(String error) {
        // Only the load-more state changes: items already shown stay, and pageIndex still holds
        // the failed page, so the next load-more asks for it again.
        failLoadMore();
    }
}
