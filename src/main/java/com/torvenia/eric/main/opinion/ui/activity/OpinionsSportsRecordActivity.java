/*
 * Shows a paged list of the user's bought records with pull-to-refresh and load-more, and opens a
 * record's detail screen when one is picked. A SportsBoughtPresenter fetches the pages. Its
 * first-page results arrive in showBoughtList and showError, and its next-page results arrive in
 * appendBoughtList and showAppendError. A StatusLayoutManager wrapped around the refresh frame
 * switches between the list and an error state, and its empty and error views retry from the first
 * page. Taps on a row come back through onPlanSelected.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.opinion.adapter.OpinionSportsMyRecordAdapter;
import com.torvenia.eric.main.opinion.bean.OpinionSportsBoughtListBean;
import com.torvenia.eric.main.opinion.presenter.SportsBoughtPresenter;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener;
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager;
import com.torvenia.esports.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class OpinionsSportsRecordActivity extends BaseActivity implements View.OnClickListener, OpinionSportsMyRecordAdapter.PlanSelectListener,
        SportsBoughtPresenter.SportsBoughtView, PtrHandler {

    /**
     * Starts the screen with a plain intent that carries no extras; the list is loaded entirely by
     * the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OpinionsSportsRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_sports_my_po_record;
    }

    /**
     * The toolbar and views are wired before the presenter starts the first load. The status
     * manager is built last, around mPtr.
     */
    @Override
    protected void initView() {
        initToolbar();
        bindClickListeners();
        initRecyclerView();
        initPresenterAndLoad();

        // The empty-view and error-view retry taps both restart from the first page. The
        // custom-view tap does nothing.
        statusLayoutManager = new StatusLayoutManager.Builder(mPtr).setOnStatusChildClickListener(new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                sportsBoughtPresenter.loadFirstPage();
            }

            @Override
            public void onErrorChildClick(View view) {
                sportsBoughtPresenter.loadFirstPage();
            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        }).build();
    }

    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(R.id.toolbar_right_text_next)
    TextView mToolRightBtn;
    @BindView(R.id.ptr)
    VPAutoPtrFrameLayout mPtr;

    private StatusLayoutManager statusLayoutManager;
    /**
     * Creates the presenter with this activity as its view, registers it with the base activity
     * and requests the first page at once.
     */
    private void initPresenterAndLoad() {
        sportsBoughtPresenter = new SportsBoughtPresenter( this);
        setPresenter(sportsBoughtPresenter);
        sportsBoughtPresenter.loadFirstPage();
    }


    /**
     * Lets a pull start only when the list can no longer scroll up, as decided by the library's
     * default check.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
    /**
     * A pull reloads the first page through reloadFirstPage, not loadFirstPage. The header is
     * reset when showBoughtList or showError calls refreshComplete.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
       sportsBoughtPresenter.reloadFirstPage();
    }



    private SportsBoughtPresenter sportsBoughtPresenter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private OpinionSportsMyRecordAdapter adapter;

    /**
     * Sets this activity as the refresh handler, so checkCanDoRefresh and onRefreshBegin are
     * called back. Reaching the list's end calls loadMore, which asks the presenter for the next
     * page, and an empty adapter shows the no-data layout.
     */
    private void initRecyclerView() {
        mPtr.setPtrHandler(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OpinionSportsMyRecordAdapter(this, this);
        mRv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadMore(), mRv);
        adapter.setEmptyView(com.torvenia.eric.R.layout.include_no_data);
    }

    private void loadMore() {
        sportsBoughtPresenter.loadNextPage();
    }

    private void initToolbar() {
        mToolBack.setOnClickListener(this::onBackClick);
        mToolTitle.setText(getString(com.torvenia.eric.R.string.opinion_buy_record));
    }

    /**
     * Reports the click to VdsAgent before closing the screen.
     */
    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    private void bindClickListeners() {
        mToolBack.setOnClickListener(this);
        mToolRightBtn.setOnClickListener(this);
    }

    /**
     * The back button finishes the activity. The right toolbar text has a case with no action.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.toolbar_left_imagebtn_back:
                finish();
                break;
            case R.id.toolbar_right_text_next:
                break;
        }
    }

    /**
     * Replaces the whole list with the first page and marks the end of paging when hasMore is
     * false, so no more next-page requests follow. refreshComplete ends the pull header whether
     * the call came from the first load or from a pull.
     */
    @Override
    public void showBoughtList(OpinionSportsBoughtListBean boughtList, boolean hasMore) {
        statusLayoutManager.showSuccessLayout();
        adapter.setNewData(boughtList.getData());
        if (!hasMore) adapter.loadMoreEnd();
        mPtr.refreshComplete();
    }

    /**
     * The message is not shown. The error layout replaces the list, and its retry tap calls
     * loadFirstPage.
     */
    @Override
    public void showError(String msg) {
        statusLayoutManager.showErrorLayout();
        mPtr.refreshComplete();
    }

    /**
     * Appends the page and ends the current load-more. Calling loadMoreEnd afterwards when hasMore
     * is false stops further next-page requests.
     */
    @Override
    public void appendBoughtList(OpinionSportsBoughtListBean boughtList, boolean hasMore) {
        adapter.addData(boughtList.getData());
        adapter.loadMoreComplete();
        if (!hasMore) adapter.loadMoreEnd();
    }

    /**
     * Only the load-more footer shows the failure; the rows already shown and the status layout
     * stay as they are.
     */
    @Override
    public void showAppendError(String msg) {
        adapter.loadMoreFail();
    }



    /**
     * Opens the detail screen for the tapped record, passing only its planId.
     */
    @Override
    public void onPlanSelected(int planId) {
        OpinionsSportsItemDetailActivity.Launcher.start(this,planId);
    }
}
