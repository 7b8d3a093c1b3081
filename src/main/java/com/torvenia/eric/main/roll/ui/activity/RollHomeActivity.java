/*
 * Shows the roll home screen: a two-column grid of rolls with pull-to-refresh, load-more paging
 * and entries for creating, searching, rules and records. initView wires everything in order: it
 * creates the RollHomePresenter, binds the views, configures the list and then starts the first
 * refresh. The presenter calls back through the RollHomeContract.View2 methods. Pull-to-refresh
 * and a result code of 100 both call reloadFirstPage, and scrolling to the end of the list calls
 * loadNextPage.
 */
package com.torvenia.eric.main.roll.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.roll.adapter.RollHomeAdapter;
import com.torvenia.eric.main.roll.bean.RollItemBean;
import com.torvenia.eric.main.roll.presenter.RollHomePresenter;
import com.torvenia.eric.main.roll.view.RollHomeContract;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.eric.main.widget.recyclerview.GridDecoration;
import com.torvenia.eric.utils.DialogRollUtils;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.token.H5URLUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class RollHomeActivity extends BaseActivity implements View.OnClickListener,
        RollHomeContract.View2, PtrHandler {

    private RollHomeContract.Presenter presenter;

    private RollHomeAdapter adapter;
    private RecyclerView recyclerView;
    private VPAutoPtrFrameLayout ptrLayout;
    private FrameLayout loadingLayout;
    private Toolbar toolbar;
    private ImageButton backButton;
    private ConstraintLayout createLayout;
    private ConstraintLayout searchLayout;
    private ImageView playIntroduceIv;
    private ImageView recordIv;

    /**
     * Launches the screen with a plain Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RollHomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_roll_home;
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected void initView() {
        // Clears the window background, leaving the layout to draw the whole screen.
        getWindow().setBackgroundDrawable(null);

        presenter = new RollHomePresenter(this);
        // Passed to setPresenter and also kept in the field that the callbacks below use.
        setPresenter(presenter);
        // bindViews must come first, because initRecyclerView uses the recyclerView it finds and
        // refresh answers through views that must already exist.
        bindViews();
        initRecyclerView();
        presenter.refresh();
    }

    private void initRecyclerView() {
        // Two columns, with divider_roll_home decorations between the cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridDecoration(this, R.drawable.divider_roll_home, true));
        adapter = new RollHomeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Reaching the end of the list calls loadMore, which asks the presenter for the next page.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        // The adapter shows this layout while it holds no items.
        adapter.setEmptyView(R.layout.include_no_data);
    }

    private void loadMore() {
        presenter.loadNextPage();
    }

    private void bindViews() {
        backButton = findViewById(R.id.imbtn_tbar_back);
        toolbar = findViewById(R.id.toolbar);
        createLayout = findViewById(R.id.clCreate);
        searchLayout = findViewById(R.id.rollSearchCl);
        playIntroduceIv = findViewById(R.id.rollPlayIntroduceIv);
        recordIv = findViewById(R.id.rollRecordTv);
        setSupportActionBar(toolbar);
        // The list, the refresh frame and the loading overlay come from the esports R class; the
        // other views come from com.torvenia.eric.R.
        recyclerView = (RecyclerView) findViewById(com.torvenia.esports.R.id.rv);
        ptrLayout = (VPAutoPtrFrameLayout) findViewById(com.torvenia.esports.R.id.ptr);
        loadingLayout = (FrameLayout) findViewById(com.torvenia.esports.R.id.fl_loading);
        ptrLayout.setPtrHandler(this);
        backButton.setOnClickListener(this);
        createLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        playIntroduceIv.setOnClickListener(this);
        recordIv.setOnClickListener(this);

        // Reads true when the value has never been stored, so by default the intro, record and
        // create entries are hidden; record becomes INVISIBLE and keeps its space in the layout,
        // while the other two are GONE.
        if (SPUtils.getBoolean("switch_bet_closed_status", true)) {
            playIntroduceIv.setVisibility(View.GONE);
            recordIv.setVisibility(View.INVISIBLE);
            createLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showRolls(List<RollItemBean> data, boolean hasMore) {
        // Replaces any rows with the new list and swaps the loading overlay for the refreshable
        // list; hasMore is not read here.
        adapter.setNewData(data);
        loadingLayout.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String ex) {
        // Only swaps the loading overlay for the list; the message ex is not shown.
        loadingLayout.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendRolls(List<RollItemBean> data, boolean hasMore) {
        // Replaces the adapter contents with the given list, then stops the pull-to-refresh
        // header.
        adapter.setNewData(data);
        ptrLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // Stops the pull-to-refresh header and leaves the list unchanged.
        ptrLayout.refreshComplete();
    }

    @Override
    public void showRefreshedRolls(List<RollItemBean> data, boolean hasMore) {
        // Adds rows to the end. When more pages exist the footer is reset so the next scroll to
        // the end loads again; otherwise loadMoreEnd(true) ends paging.
        adapter.addData(data);
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoadError(String ex) {
        // Marks the load-more footer as failed.
        adapter.loadMoreFail();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down starts only while the list content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.reloadFirstPage();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.imbtn_tbar_back) {
            finish();
        } else if (vId == R.id.clCreate) {
            // The create and record pages each open only when isNeedGoLogin returns false.
            if (!DialogUtils.isNeedGoLogin(this)) {
                CommonWebActivity.start(this, ServerUrls.getMobileUrl() + "/expert/roll/create", true, false);
            }

        } else if (vId == R.id.rollSearchCl) {
            AnalyticsTracker.onEvent("Event_Roll_Index_SearchBtn");
            openActivity(RollSearchActivity.class);
        } else if (vId == R.id.rollPlayIntroduceIv) {
            DialogRollUtils.Companion.showRollPlayIntroduceDialog(this);
        } else if (vId == R.id.rollRecordTv) {
            if (!DialogUtils.isNeedGoLogin(this)) {
                // This URL is the H5 suffix with expert/roll/room appended, with no leading slash,
                // unlike the create URL built above.
                CommonWebActivity.start(this, H5URLUtils.getCommonH5UrlSuffix() + "expert/roll/room", true);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 100 reloads the first page, whatever the requestCode.
        if (resultCode == 100) {

            presenter.reloadFirstPage();

        }
    }
}
