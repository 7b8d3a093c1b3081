/*
 * Lets the user stake inventory items on one of a match's two options. Pages of items from
 * InventoryBetPresenter fill the lower grid (adapter). Tapping a normal-status item there moves it
 * into the upper selected grid (inAdapter), and tapping it in the upper grid moves it back to the
 * front of the lower grid. Every move recomputes the selected total, the count label and both
 * buttons' possible gain; the buttons are enabled only while the total is above zero. Submitting
 * passes the chosen option id and the selected items to the presenter, and on success the
 * selection is cleared, a BetClearEvent is posted and the host activity finishes.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.base.fragment.BaseLazyFragment;
import com.torvenia.eric.main.inventory.event.LockTag;
import com.torvenia.eric.main.inventory.bean.InventorysEntity;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamWebActivity;
import com.torvenia.eric.main.market.ui.activity.MarketHomeActivity;
import com.torvenia.eric.main.mine.ui.activity.SteamTradeUrlActivity;
import com.torvenia.eric.main.predict.event.BetClearEvent;
import com.torvenia.eric.main.predict.adapter.BetInventoryAdapter;
import com.torvenia.eric.main.predict.adapter.BetInventoryInAdapter;
import com.torvenia.eric.main.predict.callback.InventoryCallback;
import com.torvenia.eric.main.predict.bean.BetDetailInfo;
import com.torvenia.eric.main.predict.presenter.InventoryBetPresenter;
import com.torvenia.eric.main.predict.ui.widget.PayAlgorithmChangedDialog;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.MathUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives presenter results through InventoryCallback and refresh, load-more and reload requests
 * from the inventory list through OperationHandler.
 */
public class BettingDOTA2Fragment extends BaseLazyFragment implements View.OnClickListener, InventoryCallback, VPDRefreshRecyclerView.OperationHandler {

    /**
     * Created and attached in initData(); every load and the bet submission go through it.
     */
    private InventoryBetPresenter presenter;

    /**
     * Lower grid of inventory items; it is built with a reference to inAdapter, so the selected
     * list must exist first.
     */
    private BetInventoryAdapter adapter;
    /**
     * Upper grid of items chosen for the bet; its items list is the selection read by totals,
     * filtering and submission.
     */
    private BetInventoryInAdapter inAdapter;
    /**
     * Read from the fragment arguments in initData() under the key written by newInstance.
     */
    private BetDetailInfo.DataBean betDetail;
    /**
     * Next page index for load-more. It becomes 1 after a first page that reports more data and
     * grows by one after each appended page that reports more. Example: load 0 with more → 1,
     * loadMore(1) with more → 2.
     */
    private int page = 0;
    /**
     * Toggled between "desc" and "asc" by the sort header and sent with every load and reload.
     */
    private String sortOrder = "desc";
    /**
     * Empty means both sides may be bet; refreshBetState sets it only to non-empty values, so it
     * cannot be cleared through that method.
     */
    private String selectedOptionId = "";
    /**
     * Default cap on selected items, replaced by the configured max_num in showBetInfo().
     */
    private int maxItems = 24;

    @BindView(R.id.bet_d2_title_recycler)
    RecyclerView mTitleAccRecyclerView;
    @BindView(R.id.bet_d2_title_recycler_empty)
    TextView mTitleAccEmpty;
    @BindView(R.id.bet_d2_select_title)
    TextView mTitleTotalNumbers;
    @BindView(R.id.bet_d2_title_right_price)
    TextView mTitleTotalPrice;
    @BindView(R.id.bet_d2_inventory_content)
    VPDRefreshRecyclerView mInventoryRecyclerView;

    @BindView(R.id.bet_d2_inventory_title_sort_image)
    ImageView mInvTitleSortImage;
    @BindView(R.id.bet_d2_inventory_title_sort_layout)
    RelativeLayout mInvTitleSortLayout;

    @BindView(R.id.payArithmeticBtn)
    TextView mPayArithmeticBen;

    /**
     * 左侧BET按钮布局
     */
    @BindView(R.id.bet_d2_left_bet_layout)
    RelativeLayout mBetLeftLayout;
    /**
     * 左侧BET按钮中显示的选项投注后可得到的vp钻石
     */
    @BindView(R.id.bet_d2_left_may_gain)
    TextView mBetLeftMayGain;
    /**
     * 左侧BET按钮
     */
    @BindView(R.id.bet_d2_left_bet_btn)
    Button mBetLeftBtn;
    /**
     * 左侧BET按钮中显示的投注选项名称
     */
    @BindView(R.id.bet_d2_left_name)
    TextView mBetLeftName;

    /**
     * 右侧BET按钮布局
     */
    @BindView(R.id.bet_d2_right_bet_layout)
    RelativeLayout mBetRightLayout;
    /**
     * 右侧BET按钮中显示的选项投注后可得到的vp钻石
     */
    @BindView(R.id.bet_d2_right_may_gain)
    TextView mBetRightMayGain;
    /**
     * 右侧BET按钮
     */
    @BindView(R.id.bet_d2_right_bet_btn)
    Button mBetRightBtn;
    /**
     * 右侧BET按钮中显示的投注选项名称
     */
    @BindView(R.id.bet_d2_right_name)
    TextView mBetRightName;

    /**
     * 初始化-实例化Fragment.
     */
    public static BettingDOTA2Fragment newInstance(BetDetailInfo.DataBean bean) {
        // Stores the match under "BetDetailInfo", the key initData() reads back; the bean travels
        // through the Bundle by Java serialization.
        Bundle args = new Bundle();
        args.putSerializable("BetDetailInfo", bean);
        BettingDOTA2Fragment fragment = new BettingDOTA2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragment布局
     *
     * @return      返回Fragment布局文件ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cp_bet_add_dota2;
    }

    /**
     * Order matters: the presenter must exist before loading, inAdapter before the lower adapter
     * that receives it, and betDetail before showBetInfo() sets labels and maxItems.
     */
    @Override
    protected void initData() {
        // 构造presenter
        presenter = new InventoryBetPresenter(this);
        attachPresenter(presenter);

        initSelectedList();
        initInventoryList();

        // 读取传入的参数
        betDetail = (BetDetailInfo.DataBean) getArguments().getSerializable("BetDetailInfo");

        initListeners();    // 初始化控件
        showBetInfo();      // 初始化比赛信息
        // With nothing selected this shows "(0/maxItems)" using the configured cap.
        updateSelectCountText();

        // 设置为加载中
        mInventoryRecyclerView.showInitLoading();
    }

    /**
     * 加载背包数据
     *
     * @param savedInstanceState    外部传入的参数
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Issues the first inventory load with page still 0; it uses the presenter created in
        // initData().
        super.initData(savedInstanceState);
        presenter.loadInventory(page, sortOrder);
    }

    /**
     * 初始化控件
     */
    private void initListeners() {
        // 排序
        mInvTitleSortLayout.setOnClickListener(this);

        // 投注的两个按钮
        mBetLeftBtn.setOnClickListener(this);
        mBetRightBtn.setOnClickListener(this);

        // 投注的两个按钮默认设置为不可点击
        mBetLeftBtn.setEnabled(false);
        mBetRightBtn.setEnabled(false);

        // 赔偿规则的按钮
        mPayArithmeticBen.setOnClickListener(this);
    }

    /**
     * 点击事件监听
     *
     * @param view View
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to GrowingIO before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // 排序
            case R.id.bet_d2_inventory_title_sort_layout:
                // 屏蔽点击
                showLoading();
                // Shows the blocking loading state until refreshInventory or
                // showInventoryLoadError hides it, then flips desc to asc (arrow up) or asc to
                // desc (arrow down).
                if (sortOrder.equalsIgnoreCase("desc")) {
                    sortOrder = "asc";
                    mInvTitleSortImage.setImageResource(R.mipmap.arrow_sort_up);
                } else {
                    sortOrder = "desc";
                    mInvTitleSortImage.setImageResource(R.mipmap.arrow_sort_down);
                }
                // Reloads from page 0 with the new order; results arrive in refreshInventory,
                // which replaces the list and resets page.
                presenter.reloadInventory(0, sortOrder);
                break;

            // 点击了左边的按钮，Team One
            case R.id.bet_d2_left_bet_btn:
                // Side 1 maps to the first option in betDetail's options list.
                submitBet(1);
                break;

            // 点击了右边的按钮，Team Two
            case R.id.bet_d2_right_bet_btn:
                submitBet(2);
                break;

            // 点击了赔偿规则的按钮
            case R.id.payArithmeticBtn:
                // The test-environment article is used unless AppApplication.isProduction()
                // returns true.
                String tempUrl = "https://www.predict-site.example/news/article/350729";  // 测试环境
                if(AppApplication.isProduction()){
                    tempUrl = "https://www.predict-site.example/news/article/350701";     // 正式环境
                }
                CommonWebActivity.start(getContext(), tempUrl);
                break;

            default:
                break;
        }
    }

    /**
     * =============================================================================================
     * 背包列表的监听
     * =============================================================================================
     */
    @Override
    public void onDoRefresh() {
        // Pull-to-refresh restarts at page 0; showInventory then sets page for the next load-more.
        presenter.loadInventory(0, sortOrder);
    }

    @Override
    public void onDoLoadMore() {
        // Requests the page held in page; appendInventory advances it.
        presenter.loadMoreInventory(page, sortOrder);
    }

    @Override
    public void onDoReload() {
        // Retry after an error shows the full-list loading state before requesting page 0 again.
        mInventoryRecyclerView.showInitLoading();
        presenter.loadInventory(0, sortOrder);
    }

    @Override
    public void showInventory(InventorysEntity inventoryEntity, boolean stillHaveData) {
        // Drops items already in the selection so an item never appears in both grids after a
        // reload.
        List<InventorysEntity.DataBean> secondInnerList = filterUnselected(inventoryEntity.getData());

        adapter.clear();
        adapter.addAll(secondInnerList);
        mInventoryRecyclerView.showData(stillHaveData);
        mInventoryRecyclerView.setSupportLoadMore(stillHaveData);

        // The empty view is shown only when the server sent no items. If all returned items were
        // filtered out as selected (for example 3 returned, all 3 selected), the list is simply
        // blank.
        if (secondInnerList.size() == 0 && (inventoryEntity.getData() == null || inventoryEntity.getData().size() == 0)) {
            mInventoryRecyclerView.showEmpty();
        } else {
            // Without more data page keeps its old value, but load-more has just been disabled.
            if (stillHaveData) {
                page = 1;
            }
        }
    }

    @Override
    public void showInventoryError(String errorMessage) {
        // A failed first load shows the empty view and stops load-more.
        mInventoryRecyclerView.showEmpty();
        mInventoryRecyclerView.setSupportLoadMore(false);
    }

    @Override
    public void appendInventory(InventorysEntity nextPage, boolean stillHaveData) {
        // Appended pages are filtered against the selection like the first page.
        adapter.addAll(filterUnselected(nextPage.getData()));
        mInventoryRecyclerView.notifyLoadMoreComplete(stillHaveData);
        mInventoryRecyclerView.setSupportLoadMore(stillHaveData);

        if (stillHaveData) {
            page++;
        }
    }

    @Override
    public void showInventoryEmpty(String tipsMessage) {
        // Treated as a failed load-more, after which no further pages are requested.
        mInventoryRecyclerView.notifyLoadMoreFail();
        mInventoryRecyclerView.setSupportLoadMore(false);
    }

    @Override
    public void refreshInventory(InventorysEntity inventoryEntity, boolean stillHaveData) {
        // Result of reloadInventory (sort change or LockTag event); hides the loading state raised
        // by the sort click, then applies the same rules as showInventory.
        hideLoading();

        List<InventorysEntity.DataBean> secondInnerList = filterUnselected(inventoryEntity.getData());

        adapter.clear();
        adapter.addAll(secondInnerList);
        mInventoryRecyclerView.showData(stillHaveData);
        mInventoryRecyclerView.setSupportLoadMore(stillHaveData);

        if (secondInnerList.size() == 0 && (inventoryEntity.getData() == null || inventoryEntity.getData().size() == 0)) {
            mInventoryRecyclerView.showEmpty();
        } else {
            if (stillHaveData) {
                page = 1;
            }
        }
    }

    @Override
    public void showInventoryLoadError(String errorMessage) {
        // Also ends the loading state raised by a sort click.
        hideLoading();
        mInventoryRecyclerView.showEmpty();
        mInventoryRecyclerView.setSupportLoadMore(false);
    }

    @Override
    public void hideInventoryLoading() {
        // Success path of submitItemGuess: ends the loading state raised in submitBet.
        hideLoading();

        // 显示投注成功
        ToastUtils.showToast(getContext(), getString(R.string.vp_diamond_predict_success_tips));

        // 投注成功后需要将待投注的物品清空
        inAdapter.clear();
        mTitleAccRecyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTitleAccRecyclerView, View.GONE);
        mTitleAccEmpty.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTitleAccEmpty, View.VISIBLE);

        // With the selection cleared the total is 0, so the count resets and both bet buttons are
        // disabled.
        refreshTotals();

        // broadcast the event
        ApiManager.getEventBus().post(new BetClearEvent());

        // 关闭当前Activity
        if (isAdded()) {
            // getActivity() is non-null while the fragment is added, which the isAdded() check
            // ensures.
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Override
    public void showInventoryResult(String result) {
        // Non-success submission result: the message is shown and the selection is kept for
        // another try.
        hideLoading();
        ToastUtils.showToast(getContext(), result);
    }

    // 显示比赛详情
    private void showBetInfo() {
        // Labels read "name(odds)" and the gain starts at 0.0 because nothing is selected yet.
        if (betDetail != null) {
            // Team One
            mBetLeftName.setText(String.valueOf(betDetail.getTeams().getLeft().getOption_name() + "(" + betDetail.getTeams().getLeft().getOdds() + ")"));
            mBetLeftMayGain.setText(String.valueOf(getResources().getString(R.string.betting_may_gain) + " " + 0.0));
            // Team Two
            mBetRightName.setText(String.valueOf(betDetail.getTeams().getRight().getOption_name() + "(" + betDetail.getTeams().getRight().getOdds() + ")"));
            mBetRightMayGain.setText(String.valueOf(getResources().getString(R.string.betting_may_gain) + " " + 0.0));
            // 最大的ITEM数量
            maxItems = betDetail.getBet_config().getItem().getMax_num();
        }
    }

    // 刷新投注的可点击状态
    public void refreshBetState(String selectedId) {
        // An empty id keeps the previous restriction. All bet controls are disabled first, and
        // updateMayGain() then re-enables them according to the current total.
        if (!TextUtils.isEmpty(selectedId)) {
            selectedOptionId = selectedId;
        }
        mBetLeftBtn.setEnabled(false);
        mBetRightBtn.setEnabled(false);

        mBetLeftName.setEnabled(false);
        mBetRightName.setEnabled(false);

        mBetLeftMayGain.setEnabled(false);
        mBetRightMayGain.setEnabled(false);

        updateMayGain();
        updateSelectCountText();
    }

    /**
     * switcher is the selected total price. The left side corresponds to options index 0 and the
     * right side to index 1.
     */
    private void updateBetButtons(double switcher) {
        // 已选物品的总价大于0
        if (switcher > 0) {
            // 未限定投注选项时，两侧按钮都可点击
            if (TextUtils.isEmpty(selectedOptionId)) {
                mBetLeftBtn.setEnabled(true);
                mBetRightBtn.setEnabled(true);
                mBetLeftName.setEnabled(true);
                mBetRightName.setEnabled(true);
                mBetLeftMayGain.setEnabled(true);
                mBetRightMayGain.setEnabled(true);
            }
            // 限定为左侧选项时，只开放左侧按钮
            else {
                // The stored id is compared with the option id converted to a string. If it
                // matches neither option, no control is changed.
                if (selectedOptionId.equals("" + betDetail.getOptions().get(0).getId())) {
                    mBetLeftBtn.setEnabled(true);
                    mBetLeftName.setEnabled(true);
                    mBetLeftMayGain.setEnabled(true);
                }
                // 限定为右侧选项时，只开放右侧按钮
                else if (selectedOptionId.equals("" + betDetail.getOptions().get(1).getId())) {
                    mBetRightBtn.setEnabled(true);
                    mBetRightName.setEnabled(true);
                    mBetRightMayGain.setEnabled(true);
                }
            }
        }
        // 没有可投注的物品
        else {
            mBetLeftBtn.setEnabled(false);
            mBetRightBtn.setEnabled(false);

            mBetLeftName.setEnabled(false);
            mBetRightName.setEnabled(false);

            mBetLeftMayGain.setEnabled(false);
            mBetRightMayGain.setEnabled(false);
        }
    }

    /**
     * 更新比赛选择的ITEM之后，预估收益
     */
    private void updateMayGain() {
        // Each side's gain is its odds times the total, passed through
        // MathUtil.doubleResultTo2Decimal. Example: odds 1.5 and total 12.0 give 18.0.
        double totalPay = calculateTotalPrice();
        updateBetButtons(totalPay);
        //=============================================================
        // left bet button
        //=============================================================
        mBetLeftMayGain.setText(String.valueOf(getResources().getString(R.string.betting_may_gain) + " " + MathUtil.doubleResultTo2Decimal(betDetail.getTeams().getLeft().getOdds() * totalPay)));

        //=============================================================
        // right bet button
        //=============================================================
        mBetRightMayGain.setText(String.valueOf(getResources().getString(R.string.betting_may_gain) + " " + MathUtil.doubleResultTo2Decimal(betDetail.getTeams().getRight().getOdds() * totalPay)));
    }

    // 显示背包已有的物品
    private void initInventoryList() {
        // Four-column grid with pull-to-refresh and load-more enabled; this fragment handles their
        // callbacks.
        adapter = new BetInventoryAdapter(getActivity(), inAdapter);
        mInventoryRecyclerView.setRecyclerAdapter(adapter);
        mInventoryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mInventoryRecyclerView.setOperationHandler(this);
        mInventoryRecyclerView.setSupportRefresh(true);
        mInventoryRecyclerView.setSupportLoadMore(true);

        // The empty view offers two routes: adding inventory and opening the market.
        View emptyView = mInventoryRecyclerView.setEmptyView(R.layout.empty_vp_stock_add);
        emptyView.findViewById(R.id.add_ll).setOnClickListener(this::onAddInventoryClick);
        emptyView.findViewById(R.id.mall_ll).setOnClickListener(this::onMallClick);

        // 选中
        adapter.setListener(this::addToBetList);
    }

    private void onAddInventoryClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // A steam_id that is empty or "0" counts as unbound and leads to binding. Next, a missing
        // or "0" trade token leads to the trade-URL screen. Only when both are present is
        // InventoryActivity opened with the stored preferences.
        if (TextUtils.isEmpty(SPUtils.getString("steam_id", "")) || "0".equals(SPUtils.getString("steam_id", ""))) {
            DialogUtils.showInventoryTipsDialog(getContext(), getString(R.string.dialog_steam_bind), getString(R.string.dialog_steam_no_bind), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    InventorySteamWebActivity.starActivity(getContext(), "set_steam_id");
                }
            });
        } else if (TextUtils.isEmpty(SPUtils.getString("steam_trade_token", "")) || "0".equals(SPUtils.getString("steam_trade_token", ""))) {
            DialogUtils.showInventoryTipsDialog(getContext(), getString(R.string.dialog_steam_bind), getString(R.string.dialog_steam_no_bind_url), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent steamBind = new Intent(getContext(), SteamTradeUrlActivity.class);
                    startActivity(steamBind);
                }
            });
        } else {
            SPUtils.put("preferences_inventory_game_type", "570");
            SPUtils.put("preferences_inventory_steam_index", 1);
            InventoryActivity.Companion.start(getContext());
        }
    }

    private void onMallClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Sets the market game and first tab in preferences before starting the market screen.
        SPUtils.put("preferences_market_game_index", "570");
        SPUtils.put("preferences_market_tab_index", 0);
        MarketHomeActivity.start(getContext());
    }

    // 加入到预测列表
    private void addToBetList(int position, InventorysEntity.DataBean dataBean) {
        // Items whose status is not "normal" ignore the tap without any message.
        if (!dataBean.getStatusX().equalsIgnoreCase("normal")) {
            return;
        }

        // The cap is inclusive. With maxItems 24 and 24 selected, a dialog showing the limit
        // appears instead of adding the item.
        if (inAdapter.items.size() < maxItems) {
            inAdapter.addItem(dataBean);
            refreshTotals();

            // The first selected item reveals the grid and hides the empty label.
            if (mTitleAccRecyclerView.getVisibility() == View.GONE) {
                mTitleAccRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTitleAccRecyclerView, View.VISIBLE);
            }
            mTitleAccEmpty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTitleAccEmpty, View.GONE);

            // The grid has five columns, so a sixth item starts a second row and the grid grows to
            // the two-row height.
            if (inAdapter.items.size() > 5) {
                updateSelectedListLayout(true);
            }
            // Keeps the newest selection visible.
            mTitleAccRecyclerView.scrollToPosition(inAdapter.items.size() - 1);

            // The tapped entry leaves the lower grid only after it has been added above.
            adapter.removeAt(position);
        } else {
            DialogUtils.show(getActivity(), String.format(getResources().getString(R.string.bet_add_max_once), maxItems));
        }
    }

    // 显示已选择待投注的物品
    private void initSelectedList() {
        // The grid starts hidden behind the empty label until an item is chosen.
        mTitleAccRecyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTitleAccRecyclerView, View.GONE);
        mTitleAccEmpty.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTitleAccEmpty, View.VISIBLE);

        inAdapter = new BetInventoryInAdapter(getActivity());
        // Five columns match the thresholds of 5 items used in addToBetList and removeFromBetList.
        mTitleAccRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mTitleAccRecyclerView.setAdapter(inAdapter);
        mTitleAccRecyclerView.setItemAnimator(null);

        inAdapter.setOnItemClickListener(this::removeFromBetList);
    }

    // 从预测列表原路返回到背包中
    private void removeFromBetList(View view, int position) {
        // The item is read before removal because removeItem shifts later positions; it returns to
        // the top of the lower grid.
        adapter.addFirst(inAdapter.items.get(position));
        inAdapter.removeItem(position);
        refreshTotals();

        // An empty selection hides the grid again. Dropping from 6 to exactly 5 items shrinks it
        // back to one row.
        if (inAdapter.items.size() == 0) {
            mTitleAccRecyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTitleAccRecyclerView, View.GONE);
            mTitleAccEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTitleAccEmpty, View.VISIBLE);
        } else if (inAdapter.items.size() == 5) {
            updateSelectedListLayout(false);
        }
    }

    private void updateSelectedListLayout(boolean addOne) {
        // The height is 92dp for two rows or 46dp for one row, converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(addOne ? 92.0F : 46.0F) /* height in pixels */);

        // 10dp margins on the left and top
        params.setMargins(DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(10.0F), 0, 0);
        mTitleAccRecyclerView.setLayoutParams(params);
    }

    // 过滤仓库列表中已经在已选列表中的东西
    private List<InventorysEntity.DataBean> filterUnselected(List<InventorysEntity.DataBean> inputList) {
        // Copies the input, then removes every entry whose user_inventory_id matches a selected
        // item. A null input yields an empty list.
        List<InventorysEntity.DataBean> outputList = new ArrayList<>();
        if (inputList == null) {
            return outputList;
        }
        for (InventorysEntity.DataBean innerList : inputList) {
            outputList.add(innerList);
        }
        for (InventorysEntity.DataBean selectedItems : inAdapter.items) {
            for (InventorysEntity.DataBean inventoryItems : inputList) {
                if (selectedItems.getUser_inventory_id() == inventoryItems.getUser_inventory_id()) {
                    // The contains check skips entries already removed, for example when the same
                    // id matched twice.
                    if (outputList.contains(inventoryItems)) {
                        outputList.remove(inventoryItems);
                    }
                }
            }
        }
        return outputList;
    }

    // 计算已选物品的总价
    private Double calculateTotalPrice() {
        // Sums item prices of the selection; an empty selection gives 0.0.
        Double totalPrice = 0.0;
        if (inAdapter.items.size() > 0) {
            for (InventorysEntity.DataBean b : inAdapter.items) {
                totalPrice += b.getItem().getPrice();
            }
        }
        return MathUtil.doubleResultTo2Decimal(totalPrice);
    }

    // 刷新列表价格
    private void refreshTotals() {
        // The two leading spaces separate the amount from the label beside it.
        mTitleTotalPrice.setText(String.valueOf("  " + calculateTotalPrice()));
        updateSelectCountText();
        updateMayGain();
    }

    /**
     * 更新预测所选择的物品件数
     */
    private void updateSelectCountText() {
        // Builds "label  (n/max)".
        String content = getResources().getString(R.string.cp_bet_select_items) + "  (" + inAdapter.items.size() + "/" + maxItems + ")";
        // Once the cap is reached, part of the count is colored red.
        if (inAdapter.items.size() >= maxItems) {
            SpannableString text = new SpannableString(content);
            // The span covers the two characters just before the closing parenthesis; for
            // "(24/24)" that is the trailing "24".
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red500)), content.length() - 3, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitleTotalNumbers.setText(text);
        } else {
            mTitleTotalNumbers.setText(content);
        }
    }

    /**
     * 提交预测
     */
    private void submitBet(int target) {
        // 检查预测补偿算法是否已变更
        if (!SPUtils.getBoolean("preferences_prediction_compensation_algorithm_change", false)) {
            // Until the flag is set, the first tap only shows the compensation-rule dialog, sets
            // the flag and returns, so the user must tap again to actually submit.
            PayAlgorithmChangedDialog dialog = new PayAlgorithmChangedDialog(getContext());
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            SPUtils.put("preferences_prediction_compensation_algorithm_change", true);
            return;
        }

        // 选择Team One
        long voteId = 0;
        // Target 1 picks options index 0 and target 2 picks index 1; any other value leaves voteId
        // at 0.
        if (target == 1) {
            voteId = betDetail.getOptions().get(0).getId();
        }
        // 选择Team Two
        else if (target == 2) {
            voteId = betDetail.getOptions().get(1).getId();
        }
        // 开始提交
        if (betDetail != null) {
            // 屏蔽点击
            showLoading();
            // Success arrives in hideInventoryLoading and other outcomes in showInventoryResult;
            // both end the loading state.
            presenter.submitItemGuess(voteId, inAdapter.items);
        }
    }

    /**
     * =============================================================================================
     * EventBus Subscriber
     * =============================================================================================
     */
    @Subscribe
    public void onEventMainThread(LockTag lockItemId) {
        // A LockTag event reloads page 0 in the current order; refreshInventory handles the result
        // and filters out selected items again.
        presenter.reloadInventory(0, sortOrder);
    }

}
