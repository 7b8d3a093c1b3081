/*
 * Shows one tab of the message center as a paged, pull-to-refresh list of MyMsgBean items, loaded
 * through ApproveListPresenter. The presenter calls back into the show*Result and show*Error
 * methods, which fill the adapter, end the list's loading state and ask the hosting
 * MessageCenterActivity to refresh its message count. A pull fetches page 1 again and replaces the
 * list; load-more asks for pageIndex and appends. The instance created for position 1 loads during
 * onViewCreated, and any other loads when it first becomes visible.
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
import com.torvenia.eric.main.mine.adapter.CommentsSupportAdapter;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.main.mine.presenter.ApproveListPresenter;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.EmptyUtils;

import java.util.List;

public class CommentsApproveFragment extends BaseLazyRecyclerFragment implements ApproveListPresenter.ApproveListView {

    /**
     * Next page to request on load-more. It starts at 0, is set to 2 after a page 1 that reports
     * more pages, and goes up by one after each further page that reports more.
     */
    private int pageIndex;
    /**
     * The host activity, set in onAttach and cleared in onDetach; the cast throws
     * ClassCastException if the fragment is attached to any other activity.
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

    private CommentsSupportAdapter adapter;
    public ApproveListPresenter presenter;

    /**
     * The position is saved in the arguments and compared with 1 later to choose between loading
     * at view creation and loading at first visibility.
     */
    public static CommentsApproveFragment newInstance(int itemPosition) {
        Bundle args = new Bundle();
        args.putInt("arg_param_item_id", itemPosition);
        CommentsApproveFragment fragment = new CommentsApproveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new CommentsSupportAdapter(getContext());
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
        // showLoading comes before the request so the loading state is on screen before any result
        // can arrive.
        setEmptyView(EmptyUtils.subView(getContext(), R.mipmap.empty_normal, R.string.empty_my_like));
        presenter = new ApproveListPresenter(this);

        addPresenter(presenter);
        showLoading();
        // Only position 1 starts here; onFirstVisible handles every other position, so each
        // instance requests page 1 once through exactly one of the two paths.
        if (getArguments().getInt("arg_param_item_id") == 1) {
            presenter.refresh(1);
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (getArguments().getInt("arg_param_item_id") != 1)
            presenter.refresh(1);
    }

    @Override
    protected void onPullRefresh() {
        // A pull goes through loadMore with page 1, and its answer comes back in
        // showLoadMoreResult, which replaces the whole list.
        presenter.loadMore(1);
    }

    @Override
    protected void onLoadMore() {
        // Answered in showPreviousResult or showPreviousError.
        presenter.loadPrevious(pageIndex);
    }

    @Override
    protected void onRetry() {
        showLoading();
        presenter.refresh(1);
    }

    @Override
    public void showRefreshResult(List<MyMsgBean> messages, boolean hasMore) {
        // Example: page 1 with hasMore true replaces the list, passes false to
        // completeLoadShowData and sets pageIndex to 2, so the next load-more asks for page 2.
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
        // A failed pull ends loading as if no more pages exist, and the list keeps whatever it
        // already showed.
        completeLoadAndCheckEmpty(true);
    }

    @Override
    public void showPreviousResult(List<MyMsgBean> messages, boolean hasMore) {
        // Appends rather than replaces. Example: pageIndex 2 with hasMore true makes the next
        // request ask for page 3, while hasMore false leaves pageIndex where it is.
        adapter.addItems(messages);
        completeLoadMore(!(hasMore));
        activity.refreshMessageCount();
        if (hasMore)
            pageIndex++;
    }

    @Override
    public void showPreviousError(String msg) {
        // pageIndex is unchanged, so the next load-more asks for the same page again.
        failLoadMore();
    }

}
