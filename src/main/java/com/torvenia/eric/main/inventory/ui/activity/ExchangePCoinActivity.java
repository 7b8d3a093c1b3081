/*
 * Lets the user convert V coins into P coins at ten P per V coin. The balance is read from shared
 * preferences under "money" and shown; a text watcher caps the typed amount at that balance,
 * updates the P preview and enables the confirm button. Confirming builds a purchase request with
 * uid, token and the P amount and hands it to the presenter, which answers through
 * onBuyPCoinSuccess or onError. On success the shown balance and the stored "gold" and "money"
 * values are updated, and the screen closes with RESULT_OK after a short delay.
 */
package com.torvenia.eric.main.inventory.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.inventory.bean.IExchangeView;
import com.torvenia.eric.main.inventory.bean.PBuy;
import com.torvenia.eric.main.inventory.presenter.PCoinBuyPresenter;
import com.torvenia.eric.main.mine.bean.PPBuy;
import com.torvenia.eric.main.web.VH5Activity;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

public class ExchangePCoinActivity extends BaseActivity implements View.OnClickListener, IExchangeView {

    @BindView(R.id.exchange_pcoin_txt)
    EditText mCurrentGolds;
    @BindView(R.id.rechange_confirm_btn)
    Button rechangeBtn;
    @BindView(R.id.tv_pcoins)
    TextView tvPcoins;
    @BindView(R.id.total_vcoin_txt)
    TextView totalVCoinTxt;

    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mTitle;
    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolBack;
    @BindView(com.torvenia.esports.R.id.tvRight)
    TextView mTooltNext;

    private PCoinBuyPresenter pCoinBuyPresenter;

    private int exchangeType;
    /**
     * V-coin balance loaded from preferences; the input watcher caps entries at this value, and it
     * is recomputed after a successful exchange.
     */
    private Long totalVCoin = 0L;
    boolean isExchanging = false;
    private long unusedAmount = 0L;
    /**
     * V-coin amount currently entered; shared by the watcher, the submit step and the success
     * handler, which subtracts it from the balance.
     */
    private long vCoinAmount = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_pcoin;
    }

    @Override
    protected void initView() {
        // The presenter is created and registered with the base activity before any request can be
        // made from the confirm button.
        pCoinBuyPresenter = new PCoinBuyPresenter(this, this);
        setPresenter(pCoinBuyPresenter);
        // The balance must be loaded before the listeners are attached, because the text watcher
        // caps input against totalVCoin.
        loadVCoinBalance();
        initListeners();
        initToolbar();
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    private void initListeners() {
        rechangeBtn.setOnClickListener(this);
        mCurrentGolds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the change span, so the amount always reflects
                // the full current text.
                String val = mCurrentGolds.getText().toString();
                if (!TextUtils.isEmpty(val.trim())) {
                    vCoinAmount = Long.parseLong(val);
                } else {
                    vCoinAmount = 0;
                }
                // cap the input at the available balance
                if (!TextUtils.isEmpty(val.trim())) {
                    // Writing the capped text back fires this watcher again, but the new value
                    // equals the balance and is not greater, so it does not loop. Example: balance
                    // 30, typing 45 resets the field to 30 and moves the cursor to the end.
                    if (Long.parseLong(val) > totalVCoin) {
                        vCoinAmount = totalVCoin;
                        mCurrentGolds.setText("" + String.valueOf(totalVCoin));
                        mCurrentGolds.setSelection(("" + String.valueOf(totalVCoin)).length());
                    }
                }
                // The preview shows ten P per V coin, so an entry of 30 displays "=300P"; an empty
                // field shows "=0P".
                tvPcoins.setText("=" + (vCoinAmount * 10) + "P");
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadVCoinBalance() {
        // The balance is stored as a string under "money" and defaults to "0" when absent, which
        // leaves the confirm button disabled.
        totalVCoin = Long.parseLong(SPUtils.getString("money", "0"));
        totalVCoinTxt.setText("" + totalVCoin);
    }

    private void initToolbar() {
        mToolBack.setOnClickListener(view -> onBackClick(view));
        mTitle.setText(getString(R.string.p_coin_exchange));
        mTooltNext.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) mTooltNext, View.VISIBLE);
        mTooltNext.setText(getResources().getString(R.string.recharge_v_coin));
        mTooltNext.setOnClickListener(view -> onRechargeClick(view));
    }

    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Backing out returns RESULT_CANCELED so the caller can tell no exchange happened.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    private void onRechargeClick(View view) {
        VdsAgent.lambdaOnClick(view);
        VH5Activity.start(this);
        AnalyticsTracker.onEvent("Personal_Entrance_StockPCoins_RechargeVCoins_Link");
    }

    private void updateConfirmButton() {
        // Only a positive amount enables confirmation; an empty field sets the amount to 0 and
        // disables it.
        if (vCoinAmount > 0) {
            rechangeBtn.setEnabled(true);
        } else {
            rechangeBtn.setEnabled(false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rechange_confirm_btn) {
            // submit
            submitExchange();
        }
    }

    private void submitExchange() {
        try {
            String golds = mCurrentGolds.getText().toString();
            if (TextUtils.isEmpty(golds)) {
                ToastUtils.showToast(this, getResources().getString(R.string.exchange_need_v_coins), false);
                return;
            }
            // The amount is parsed again from the field at submit time instead of trusting the
            // value left by the watcher.
            vCoinAmount = Long.parseLong(golds);
            if (vCoinAmount == 0) {
                ToastUtils.showToast(this, getResources().getString(R.string.exchange_need_v_coins), false);
                return;
            }

            // Loading is shown only after both empty and zero checks pass, so the early returns
            // never leave a spinner up.
            showLoading();
            PPBuy buy = new PPBuy();
            buy.setUid(SPUtils.getString("uid", ""));
            buy.setToken(SPUtils.getString("token", ""));
            // The request carries the P amount, not the V amount: entering 5 sends "50". Any
            // exception in this block is printed and swallowed.
            buy.setNum("" + vCoinAmount * 10);

            pCoinBuyPresenter.buyPCoin(buy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBuyPCoinSuccess(PBuy buy) {
        try {
            hideLoading();
            // The new balance is taken from the displayed text minus the submitted amount: showing
            // 30 after exchanging 5 leaves 25, which is written back to the view and to "money".
            totalVCoin = Long.parseLong(totalVCoinTxt.getText().toString());
            totalVCoin -= vCoinAmount;
            totalVCoinTxt.setText(String.valueOf(totalVCoin));
            // The "gold" value comes from the server response body, while "money" is computed
            // locally.
            SPUtils.put("gold", buy.getBody().getGold());
            SPUtils.put("money", String.valueOf(totalVCoin));
            ToastUtils.showToast(this, getResources().getString(R.string.bean_buy_success), true);

            // Finishing is delayed by 1200 ms and returns RESULT_OK with an empty intent so the
            // caller can refresh.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    ExchangePCoinActivity.this.finish();
                }
            }, 1200);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        // Errors only dismiss the loading state and show the message; the entered amount and
        // balance are left unchanged so the user can retry.
        hideLoading();
        ToastUtils.showToast(this, msg, false);
    }
}
