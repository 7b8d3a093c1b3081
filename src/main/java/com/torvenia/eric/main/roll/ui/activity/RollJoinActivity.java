/*
 * Lists roll entries in a two-column grid, driven by a RollJoinedPresenter that calls back into
 * the View2 methods here. initView creates the presenter, binds the views and sets up the adapter,
 * and only then asks for the first page, because every callback writes to the adapter or the
 * loading overlay. Pulling down on the ptr layout calls reloadFirstPage. Scrolling to the end of
 * the grid calls loadNextPage through the adapter's load-more listener. The callbacks then update
 * the paging footer, hide the loading overlay or close the pull-to-refresh header.
 */
package com.torvenia.eric.main.roll.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.roll.adapter.RollHomeAdapter;
import com.torvenia.eric.main.roll.bean.RollItemBean;
import com.torvenia.eric.main.roll.presenter.RollJoinedPresenter;
import com.torvenia.eric.main.roll.view.RollJoinedContract;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.eric.main.widget.recyclerview.GridDecoration;
import com.torvenia.eric.utils.EmptyUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 参与的抽奖
 */
public class RollJoinActivity extends BaseActivity implements RollJoinedContract.View2, View.OnClickListener, PtrHandler {

    private ImageButton backButton;
    private Toolbar toolbar;

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColor(this, R.color.colorAccent);
    }

    private RollHomeAdapter adapter;
    private RecyclerView recyclerView;
    private RollJoinedContract.Presenter presenter;
    private FrameLayout loadingView;
    private VPAutoPtrFrameLayout ptrLayout;

    @Override
    protected void initView() {
        // Drops the window background so nothing is drawn beneath the layout's own background.
        getWindow().setBackgroundDrawable(null);
        presenter = new RollJoinedPresenter(this);
        setPresenter(presenter);
        // initJoinViews must run before initRecyclerView, which reads the recyclerView field
        // assigned there; the reverse order throws a NullPointerException.
        initJoinViews();
        initRecyclerView();

        // Starts the first load only once the adapter exists, because showRolls writes into it.
        presenter.refresh();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridDecoration(this, R.drawable.divider_roll_home, true));
        adapter = new RollHomeAdapter(this);
        recyclerView.setAdapter(adapter);

        // Bound to recyclerView so the adapter fires this when the grid reaches its end; the
        // presenter field is read at call time.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadNextPage();
            }
        }, recyclerView);
        // Shown by the adapter whenever it holds no items.
        adapter.setEmptyView(EmptyUtils.subView(this, R.mipmap.empty_normal, R.string.empty_tips_roll_join));
    }


    private void initJoinViews() {
        backButton = findViewById(R.id.imbtn_tbar_back);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // These ids come from com.torvenia.esports.R, the others from com.torvenia.eric.R. All must
        // exist in activity_roll_join.
        recyclerView = findViewById(com.torvenia.esports.R.id.rv);
        loadingView = findViewById(com.torvenia.esports.R.id.fl_loading);
        backButton.setOnClickListener(this);
        ptrLayout = findViewById(com.torvenia.esports.R.id.ptr);
        // Registers this activity as handler, so checkCanDoRefresh gates the pull gesture and
        // onRefreshBegin starts the reload.
        ptrLayout.setPtrHandler(this);
    }


    /**
     * Replaces the grid with a first page and hides the loading overlay; VdsAgent mirrors the
     * visibility change to the GrowingIO tracking SDK. With no next page the load-more footer is
     * ended with true, which hides it instead of showing a no-more-data row.
     */
    @Override
    public void showRolls(List<RollItemBean> data, boolean hasNextPage) {
        adapter.setNewData(data);
        loadingView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadingView, View.GONE);
        if (!hasNextPage) {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Replaces the whole list with the given page and closes the pull-to-refresh header; the
     * load-more footer is left as it was.
     */
    @Override
    public void appendRolls(List<RollItemBean> data, boolean hasNextPage) {
        adapter.setNewData(data);

        ptrLayout.refreshComplete();
    }

    /**
     * Only closes the refresh header; the adapter's empty view covers the display.
     */
    @Override
    public void showEmpty() {
        ptrLayout.refreshComplete();
    }

    /**
     * Appends a page to the existing items, then re-arms load-more for the next page or ends it
     * with the footer hidden.
     */
    @Override
    public void showRefreshedRolls(List<RollItemBean> data, boolean hasNextPage) {
        adapter.addData(data);
        if (hasNextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Removes the loading overlay so the grid or its empty view shows; the message itself is not
     * displayed.
     */
    @Override
    public void showError(String errorMessage) {
        loadingView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadingView, View.GONE);
    }

    /**
     * Puts the load-more footer into its failed state after a next-page request fails.
     */
    @Override
    public void showLoadError(String str) {
        adapter.loadMoreFail();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_roll_join;
    }

    /**
     * Reports the click to the tracking SDK, then closes the screen for the toolbar back button.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.imbtn_tbar_back) {
            finish();
        }
    }

    /**
     * Allows the pull only when the content cannot scroll further up, so pulling mid-list scrolls
     * instead of refreshing.
     */
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * The header stays open until appendRolls or showEmpty calls refreshComplete.
     */
    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        presenter.reloadFirstPage();
    }

}
