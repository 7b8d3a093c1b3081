/*
 * Settings screen for the user's Steam link: it shows the bound steam id and trade URL read from
 * SPUtils, plus whether an API key is set. refreshSteamInfo derives the rows' text and enabled
 * state from the "steam_id" and "steam_trade_token" preferences, and runs at start, after the bind
 * or trade URL screens return, and on each SortTag event. SteamSettingPresenter fetches the API
 * key status, reporting back through getApiKeySuccess or getApiKeyFail. Row taps in onClick open
 * the web bind page, trade URL editor, agreement page, explanation screen or API key screen, some
 * with request codes that onActivityResult uses to decide what to reload.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.inventory.event.SortTag;
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamWebActivity;
import com.torvenia.eric.main.mine.bean.ApiKeyBean;
import com.torvenia.eric.main.mine.presenter.SteamSettingPresenter;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class SteamSettingsActivity extends BaseActivity implements View.OnClickListener, SteamSettingPresenter.IRepliedView {
    /**
     * Request codes matched in onActivityResult; REQUEST_STEAM_ID is also used when opening the
     * agreement page, so returning from it refreshes the rows too.
     */
    public static final int REQUEST_STEAM_ID = 201;
    public static final int REQUEST_TRADE_URL = 301;
    public static final int REQUEST_API_KEY = 302;
    @BindView(com.torvenia.esports.R.id.leftBackBtn)
    ImageButton mToolbarLeft;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mTitle;
    @BindView(R.id.content_rl)
    LinearLayout mContentLayout;
    @BindView(R.id.imageView46)
    ImageView mAccountArrow;
    @BindView(R.id.textView93)
    TextView mTipsTv;
    @BindView(R.id.textView86)
    TextView mSteamId;
    @BindView(R.id.constraintLayout14)
    ConstraintLayout mSteamIdLayout;
    @BindView(R.id.textView88)
    TextView mSteamUrlLabel;
    @BindView(R.id.constraintLayout15)
    ConstraintLayout mSteamUrlLayout;
    @BindView(R.id.constraintLayout16)
    ConstraintLayout mShowSteamMsgCl;
    @BindView(R.id.constraintLayout17)
    ConstraintLayout mPhoneBindxplainCl;
    @BindView(R.id.getApiKeyCl)
    ConstraintLayout mGetApiKeyCl;
    @BindView(R.id.mApiKeySetStatusTv)
    TextView mApiKeySetStatusTv;

    private SteamSettingPresenter presenter;

    /**
     * Last trade URL read from "steam_trade_token" and passed to SteamTradeUrlActivity; it is only
     * updated when a steam id is bound.
     */
    private String tradeUrl = "";


    public static void start(Context context) {
        Intent intent = new Intent(context, SteamSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_steam_settings;
    }

    @Override
    protected void initView() {
        mTitle.setText(getResources().getString(R.string.steam_settings));
        mSteamIdLayout.setOnClickListener(this);
        mSteamUrlLayout.setOnClickListener(this);
        mShowSteamMsgCl.setOnClickListener(this);
        mPhoneBindxplainCl.setOnClickListener(this);
        mGetApiKeyCl.setOnClickListener(this);//申请API KEY
        mToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        // Local preferences fill the rows first; the API key status request follows at the end.
        refreshSteamInfo();
        // When isProduction is false the tips text is hidden, and VdsAgent is told of the
        // visibility change.
        if (!AppApplication.isProduction()) {
            mTipsTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTipsTv, View.GONE);
        }
        loadApiKeyStatus();
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //get api key 状态
    private void loadApiKeyStatus() {
        // The presenter is created here during initView, so onActivityResult can rely on it being
        // set for REQUEST_API_KEY.
        presenter = new SteamSettingPresenter(this);
        setPresenter(presenter);
        presenter.getUserApiKey();
    }

    /**
     * An empty or "0" value counts as unset for both keys. Worked case: steam_id "123" with
     * steam_trade_token "0" disables the id row, hides its arrow, shows "123", blanks the URL
     * label, then the final check replaces the blank with the steam_go_get prompt. The URL row
     * stays enabled in every branch.
     */
    private void refreshSteamInfo() {
        if (TextUtils.isEmpty(SPUtils.getString("steam_id", "")) || "0".equals(SPUtils.getString("steam_id", ""))) {
            mSteamId.setText(getResources().getString(R.string.steam_go_bind));
            mSteamIdLayout.setEnabled(true);
            mSteamUrlLayout.setEnabled(true);
        } else {
            mSteamIdLayout.setEnabled(false);
            mAccountArrow.setVisibility(View.INVISIBLE);
            mSteamUrlLayout.setEnabled(true);
            mSteamId.setText(SPUtils.getString("steam_id", ""));
            tradeUrl = SPUtils.getString("steam_trade_token", "");
            if (TextUtils.isEmpty(tradeUrl) || tradeUrl.equals("0")) {
                mSteamUrlLabel.setText("");
            } else {
                mSteamUrlLabel.setText(tradeUrl);
            }
        }
        // Runs whether or not an id is bound, so with no trade token the label always ends as the
        // get prompt, overriding what the branch above wrote.
        if (TextUtils.isEmpty(SPUtils.getString("steam_trade_token", "")) || "0".equals(SPUtils.getString("steam_trade_token", ""))) {
            mSteamUrlLayout.setEnabled(true);
            mSteamUrlLabel.setText(getString(R.string.steam_go_get));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bind page refreshes on any result code, while the trade URL and API key screens
        // reload only on RESULT_OK; other request codes go to the superclass.
        if (requestCode == REQUEST_STEAM_ID) {
            refreshSteamInfo();
        } else if (requestCode == REQUEST_TRADE_URL && resultCode == Activity.RESULT_OK) {
            refreshSteamInfo();
        } else if (requestCode == REQUEST_API_KEY && resultCode == Activity.RESULT_OK) {
            presenter.getUserApiKey();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        // The trade URL row and the agreement row both require a bound steam_id (non-empty and not
        // "0") and otherwise only show a toast.
        switch (v.getId()) {
            case R.id.constraintLayout14:
                InventorySteamWebActivity.starActivity(SteamSettingsActivity.this, "set_steam_id", REQUEST_STEAM_ID);
                break;
            case R.id.constraintLayout15:
                if (TextUtils.isEmpty(SPUtils.getString("steam_id", "")) || "0".equals(SPUtils.getString("steam_id", ""))) {
                    ToastUtils.showToast(SteamSettingsActivity.this, getString(R.string.steam_please_bind_steam_account));
                } else {
                    intent = new Intent(SteamSettingsActivity.this, SteamTradeUrlActivity.class);
                    // The current tradeUrl is handed to the editor under "steam_url_path".
                    intent.putExtra("steam_url_path", tradeUrl);
                    startActivityForResult(intent, REQUEST_TRADE_URL);
                }
                break;
            case R.id.constraintLayout16:
                if (TextUtils.isEmpty(SPUtils.getString("steam_id", "")) || "0".equals(SPUtils.getString("steam_id", ""))) {
                    ToastUtils.showToast(SteamSettingsActivity.this, getString(R.string.steam_please_bind_steam_account));
                } else {
                    InventorySteamWebActivity.starActivity(this, "bundle_agreement_open_steam_file", REQUEST_STEAM_ID);
                }
                break;
            case R.id.constraintLayout17:
                startActivity(new Intent(this, SteamTokenExplainActivity.class));
                break;
            //跳去apikey
            case R.id.getApiKeyCl:
                startActivityForResult(new Intent(this, SteamGetApiKeyActivity.class), REQUEST_API_KEY);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(SortTag event) {
        // Any non-null SortTag re-reads the preferences so the rows reflect the stored values
        // again.
        if (event != null) {
            refreshSteamInfo();
        }
    }

    @Override
    public void getApiKeySuccess(@NotNull ApiKeyBean data) {
        // An empty key leaves the status text as laid out; only a non-empty value switches it to
        // the already-set label in color_a0a0a0.
        if (!TextUtils.isEmpty(data.getData())) {//已经设置
            mApiKeySetStatusTv.setText(getString(R.string.market_trade_setting_api_key_already_set));
            mApiKeySetStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0));
        }
    }

    @Override
    public void getApiKeyFail(@NotNull String errorNo, @NotNull String message) {
        // Two error codes set the status label: the first toasts the message and shows the
        // not_lose label in color_ff513a, the second shows the go_set label in color_a0a0a0
        // without a toast; any other code only toasts the message.
        if (errorNo.equals("10400007")) {
            ToastUtils.showToast(this, message);
            mApiKeySetStatusTv.setText(getString(R.string.market_trade_setting_api_key_not_lose));
            mApiKeySetStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff513a));
        } else if (errorNo.equals("10400005")) {
            mApiKeySetStatusTv.setText(getString(R.string.market_trade_setting_api_key_go_set));
            mApiKeySetStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0));
        } else {
            ToastUtils.showToast(this, message);
        }
    }
}
