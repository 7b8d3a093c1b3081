/*
 * Lists the inventory items passed in the intent for bulk sale on the market, lets the user edit
 * rows or drop them, shows a running total and submits the sale. The IS_HAVE_VIRTUAL extra picks
 * one of two modes: regular items load by comma-joined item IDs and are released with a trade
 * password and a JSON price list, while virtual items load from the list itself and are submitted
 * as an item_ids map without a password. The presenter answers through the BulkSaleView callbacks;
 * first loads end in showData and refreshes end in notifyRefreshComplete. A successful sale posts
 * a LockTag or SelectableTag event chosen by sale type and closes the screen.
 */
package com.torvenia.eric.main.inventory.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.inventory.adapter.MarketBulkSaleAdapter;
import com.torvenia.eric.main.inventory.bean.Inventorys;
import com.torvenia.eric.main.inventory.event.LockTag;
import com.torvenia.eric.main.inventory.event.SelectableTag;
import com.torvenia.eric.main.inventory.presenter.BulkSalePresenter;
import com.torvenia.eric.main.inventory.presenter.BulkSaleView;
import com.torvenia.eric.main.market.bean.BulkSale;
import com.torvenia.eric.main.market.bean.BulkSaleResult;
import com.torvenia.eric.main.market.bean.BulkSaleVirtual;
import com.torvenia.eric.main.market.bean.BulkSaleVirtualResult;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.StringUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketBulkSaleActivity extends BaseActivity implements View.OnClickListener,
        MarketBulkSaleAdapter.OnItemCloseListener, MarketBulkSaleAdapter.OnDataChangeListener,
        BulkSaleView, VPDRefreshRecyclerView.OperationHandler {

    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;

    @BindView(R.id.market_bulk_sale_container)
    VPDRefreshRecyclerView mContainer;

    @BindView(R.id.market_bulk_sale_btn_commit)
    Button mBtnCommit;

    @BindView(R.id.bulk_sale_total_price)
    TextView mTotalPrice;

    private MarketBulkSaleAdapter adapter;
    private BulkSalePresenter presenter;

    /**
     * Items to sell, read from the intent; row positions in the adapter match indexes here, which
     * onItemClose relies on.
     */
    private List<Inventorys.BodyEntity.ListEntity> inventoryList;

    /**
     * Sale type decides which event is posted after a sale: "570" posts LockTag and "730" posts
     * SelectableTag. It is overwritten by the MARKET_SALE_TYPE extra.
     */
    private String saleType = "570";
    private double totalPrice = 0;
    /**
     * Password used for the last release; it is saved to preferences only after the server answers
     * status "200".
     */
    private String tradePassword = "";
    private boolean hasVirtual = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_markt_bulk_sale;
    }

    @Override
    protected void initView() {
        // The intent must be read first, because initRecycler passes hasVirtual to the adapter and
        // the load below chooses its call from it.
        readIntent();
        initToolbar();
        initRecycler();
        mBtnCommit.setOnClickListener(this);

        presenter = new BulkSalePresenter(this, this);
        setPresenter(presenter);

        // The first load uses loadBulkSale or loadVirtualBulkSale, whose callbacks end with
        // showData; when the intent carried no list, nothing is requested.
        mContainer.showInitLoading();

        if (inventoryList != null) {
            if (!hasVirtual) {
                presenter.loadBulkSale(joinItemIds(inventoryList));
            } else {
                presenter.loadVirtualBulkSale(inventoryList);
            }
        }

        // The rules dialog is shown once per install, since the flag is saved right after showing
        // it.
        if (!SPUtils.getBoolean("mall_publish_tips", false)) {
            DialogUtils.showMallRullChangeDialog(this, false, 0);
            SPUtils.put("mall_publish_tips", true);
        }
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(R.string.market_mine_bulk_sale_title));
        mToolBack.setOnClickListener(this);
    }

    private void readIntent() {
        inventoryList = (List<Inventorys.BodyEntity.ListEntity>) getIntent().getSerializableExtra("MarketInventoryList");
        saleType = getIntent().getStringExtra("MARKET_SALE_TYPE");
        hasVirtual = getIntent().getBooleanExtra("IS_HAVE_VIRTUAL", false);
        Logger.d("TAG", " isHaveVirtual = " + hasVirtual);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case com.torvenia.esports.R.id.toolbar_left_imagebtn_back:
                finish();
                break;
            case R.id.market_bulk_sale_btn_commit:
                if (inventoryList == null) {
                    return;
                }
                if (hasVirtual) {
                    showLoading();
                    // Virtual sales skip price checks and the password and send the item_ids map
                    // built from the adapter's current rows.
                    presenter.submitVirtualBulkSale(buildItemIdMap(adapter.saleResultList));
                } else {
                    if (adapter.saleResultList.size() > 0) {
                        for (BulkSaleResult result : adapter.saleResultList) {
                            // Prices are truncated to whole numbers before the tier check, so
                            // 1250.7 is checked as 1250; the first invalid row opens the rules
                            // dialog for its tier and stops the submit.
                            if (!isValidPrice((long) Double.valueOf(result.getPrice()).doubleValue())) {
                                DialogUtils.showMallRullChangeDialog(MarketBulkSaleActivity.this, true, getPriceTier((long) Double.valueOf(result.getPrice()).doubleValue()));
                                return;
                            }
                        }
                    }

                    // A saved password is reused silently; without one the user is prompted, and
                    // the prompt submits on its own.
                    tradePassword = SPUtils.getString("MarketTradePassword", "");
                    if (TextUtils.isEmpty(tradePassword)) {
                        showPasswordDialog();
                    } else {
                        showLoading();
                        submitBulkSale(tradePassword);
                    }
                }
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void initRecycler() {
        adapter = new MarketBulkSaleAdapter(this, hasVirtual);
        adapter.setOnItemCloseListener(this);
        adapter.setOnDataChangeListener(this);
        mContainer.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mContainer.setRecyclerAdapter(adapter);
        // Only pull-to-refresh is enabled; load-more is off and onDoLoadMore ends at once.
        mContainer.setSupportLoadMore(false);
        mContainer.setSupportRefresh(true);
        mContainer.setEmptyView(R.layout.include_no_data);
        mContainer.setOperationHandler(this);
    }

    @Override
    public void onDoRefresh() {
        if (inventoryList != null) {
            if (!hasVirtual) {
                // Refresh uses the "Info" loaders, whose callbacks end the refresh animation
                // instead of switching the container to data.
                presenter.loadBulkSaleInfo(joinItemIds(inventoryList));
            } else {
                presenter.loadVirtualBulkSaleInfo(inventoryList);
            }
        }
    }

    @Override
    public void onDoLoadMore() {
        mContainer.notifyLoadMoreComplete(false);
    }

    @Override
    public void onDoReload() {
        if (inventoryList != null) {
            mContainer.showInitLoading();
            if (!hasVirtual) {
                presenter.loadBulkSale(joinItemIds(inventoryList));
            } else {
                presenter.loadVirtualBulkSale(inventoryList);
            }
        } else {
            // With no list to load, the reload request is ended immediately with a failed refresh.
            mContainer.notifyRefreshComplete(false);
        }
    }

    @Override
    public void showBulkSale(BulkSale bulkSale) {
        adapter.setBulkSale(bulkSale);
        mContainer.showData();
    }

    @Override
    public void showVirtualBulkSale(BulkSaleVirtual bulkSale) {
        adapter.setBulkSaleVirtual(bulkSale);
        mContainer.showData();
    }

    @Override
    public void showBulkSaleError(String error) {
        // A failed first load shows the container's failed state rather than an error message.
        mContainer.showData(false);
    }

    @Override
    public void showBulkSaleDetail(BulkSale bulkSale) {
        adapter.setBulkSale(bulkSale);
        mContainer.notifyRefreshComplete();
    }

    @Override
    public void showVirtualBulkSaleDetail(BulkSaleVirtual bulkSale) {
        adapter.setBulkSaleVirtual(bulkSale);
        mContainer.notifyRefreshComplete();
    }

    @Override
    public void showBulkSaleDetailError(String error) {
        mContainer.notifyRefreshComplete(false);
    }

    @Override
    public void showReleaseSuccess(VPModel releaseResult) {
        hideLoading();
        ToastUtils.showToast(this, releaseResult.getMessage(), false);
        // Only status "200" saves the password, notifies other screens and closes; status "402"
        // clears the saved password so the next submit prompts again, and any other status leaves
        // the screen open after the toast.
        if (releaseResult.getStatus().equalsIgnoreCase("200")) {
            if (!TextUtils.isEmpty(tradePassword)) {
                SPUtils.put("MarketTradePassword", tradePassword);
            }

            if (saleType.equalsIgnoreCase("570")) {
                ApiManager.getEventBus().post(new LockTag());
            } else if (saleType.equalsIgnoreCase("730")) {
                ApiManager.getEventBus().post(new SelectableTag());
            }
            finish();
        } else if (releaseResult.getStatus().equalsIgnoreCase("402")) {
            // stored trade password was rejected
            SPUtils.put("MarketTradePassword", "");
        }
    }

    @Override
    public void showVirtualBulkSaleResult(BulkSaleVirtualResult result) {
        hideLoading();
        if (saleType.equalsIgnoreCase("570")) {
            ApiManager.getEventBus().post(new LockTag());
        } else if (saleType.equalsIgnoreCase("730")) {
            ApiManager.getEventBus().post(new SelectableTag());
        }
        // Closes with result code 201 and returns the server's gold value under VIRTUAL_GOLD for
        // the caller to apply.
        ApiManager.getInstance().registerListener(AppConstants.InfoSource.INFO);

        Intent resultData = new Intent();
        resultData.putExtra("VIRTUAL_GOLD", result.getBody().getGold());
        setResult(201, resultData);
        finish();
    }

    @Override
    public void showReleaseError(String error) {
        hideLoading();
        ToastUtils.showToast(this, error, false);
    }

    @Override
    public void onItemClose(int position, BulkSaleResult result) {
        Logger.d("TAG", " -------------------------  position: " + position);
        // Removing the same position from the item list and the adapter keeps both aligned; when
        // the list is emptied, commit is disabled and given the inactive background.
        if (inventoryList != null)
            inventoryList.remove(position);
        adapter.removeItem(position);
        if (inventoryList != null && inventoryList.size() == 0) {
            mBtnCommit.setEnabled(false);
            mBtnCommit.setBackgroundResource(R.drawable.oval_button_commit_eeefef);
        }
    }

    @Override
    public void onDataChanged() {
        // The label is rewritten only when the recomputed total differs; outside production the
        // text gets a leading space.
        if (totalPrice != calculateTotalPrice(adapter.saleResultList)) {
            totalPrice = calculateTotalPrice(adapter.saleResultList);

            if (AppApplication.isProduction()) {
                mTotalPrice.setText(StringUtils.formatNumber(totalPrice + "") + getResources().getString(R.string.p_coin));
            } else {
                mTotalPrice.setText(" " + StringUtils.formatNumber(totalPrice + "") + getResources().getString(R.string.p_coin));
            }
        }
    }

    /**
     * Maps each row to a form field such as "item_ids[7]" → "3" for item 7 with inventory 3; rows
     * with the same item id overwrite each other, so the last wins.
     */
    private Map<String, String> buildItemIdMap(List<BulkSaleResult> list) {
        Map<String, String> itemIdMap = new HashMap<>();
        String key = "";
        String val;
        for (BulkSaleResult result : list) {
            key = "item_ids[" + result.getItem_id() + "]";
            val = String.valueOf(result.getInventory());
            itemIdMap.put(String.valueOf(key), String.valueOf(val));
        }
        return itemIdMap;
    }

    /**
     * Joins item IDs with commas and no trailing comma, e.g. IDs 11, 12, 13 give "11,12,13"; an
     * empty list gives "".
     */
    private String joinItemIds(List<Inventorys.BodyEntity.ListEntity> list) {
        String items = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                items += list.get(i).getItem().getId();
            } else {
                items += list.get(i).getItem().getId() + ",";
            }
        }

        return items;
    }

    /**
     * The adapter's result rows are serialized with Gson as the price payload for the regular
     * release request.
     */
    private String toJson(List<BulkSaleResult> list) {
        String resultJson = new Gson().toJson(list);

        Logger.d("TAG", "resultJson : " + resultJson);
        return resultJson;
    }

    private double calculateTotalPrice(List<BulkSaleResult> list) {
        Logger.d("TAG", "list : " + list.size());
        double total = 0d;

        for (BulkSaleResult result : list) {
            Logger.d("TAG", "getPrice : " + result.getPrice());
            // Each row adds its discounted unit price times its inventory count, e.g. two units at
            // 2000 add 3800.
            total += getDiscountedPrice(result) * result.getInventory();
        }
        Logger.d("TAG", "totalPrice : " + total);
        return total;
    }

    private double getDiscountedPrice(BulkSaleResult result) {
        double discounted = 0d;

        // Virtual items are totalled at full price; regular items take off 5% capped at 5000, so
        // 2000 becomes 1900 and 200000 becomes 195000 because 10000 is capped.
        if (hasVirtual) {
            discounted = result.getPrice();
        } else {
            // deduct 5% of the price, at most 5000
            discounted = result.getPrice() - Math.min(5000d, (((float) result.getPrice())) * 0.05);
        }

        return discounted;
    }

    private void submitBulkSale(String tradePassword) {
        presenter.releaseBulkSale(tradePassword, toJson(adapter.saleResultList));
    }

    private void showPasswordDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_market_buy_layout, null);
        final EditText mPassword = mView.findViewById(R.id.dialog_buy_edit);
        final TextView cancel = mView.findViewById(R.id.tv_cancel);
        final TextView next = mView.findViewById(com.torvenia.esports.R.id.tv_next);

        ConstraintLayout mImageView26 = mView.findViewById(R.id.imageView26);
        final Dialog dialog = new Dialog(this, R.style.SteamDialog);
        dialog.setContentView(mView);

        cancel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
        });
        mImageView26.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
        });
        next.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);

            // The typed password is kept in the field so showReleaseSuccess can save it once the
            // server accepts it; an empty entry keeps the dialog open.
            tradePassword = mPassword.getText().toString();
            if (TextUtils.isEmpty(tradePassword)) {
                ToastUtils.showToast(this, getResources().getString(R.string.toast_market_password_null), false);
            } else {
                dialog.dismiss();
                showLoading();
                submitBulkSale(tradePassword);
            }
        });

        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    // prices above 1000 must be a multiple of the step for their range
    private boolean isValidPrice(long price) {

        // Tier rules: 1001–49999 needs a multiple of 100, 50001–499999 a multiple of 1000, above
        // 500000 a multiple of 10000; 1000 and below pass. Example: 1250 % 100 = 50, so it fails.
        if (price > 1000 && price < 50000) {
            return (price % 100 == 0) ? true : false;
        } else if (price > 50000 && price < 500000) {
            return (price % 1000 == 0) ? true : false;
        } else if (price > 500000) {
            return (price % 10000 == 0) ? true : false;
        }

        return true;
    }

    /**
     * Returns the tier number for the rules dialog using the same ranges as isValidPrice, e.g.
     * 1250 gives 1; unmatched prices give 0.
     */
    private int getPriceTier(long price) {
        if (price > 1000 && price < 50000) {
            return 1;
        } else if (price > 50000 && price < 500000) {
            return 2;
        } else if (price > 500000) {
            return 3;
        }

        return 0;
    }

}
