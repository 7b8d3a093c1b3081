/*
 * Screen where the user types or picks a trade URL and submits it through a presenter. initView
 * wires the views, loads any URL passed in the intent and creates the presenter. The save click
 * copies the input into tokenUrl and passes it to presenter.saveTradeToken, and the presenter
 * answers through onTradeTokenSaved or onError. The success path hands tokenUrl to SPUtils, posts
 * two events and closes with RESULT_OK. A URL picked on the web screen comes back through
 * onActivityResult and fills the input.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.auth.presenter.SteamTradeUrlPresenter;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.inventory.event.IntPairHolder;
import com.torvenia.eric.main.inventory.event.SortTag;
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamWebActivity;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

public class SteamTradeUrlActivity extends BaseActivity implements View.OnClickListener, SteamTradeUrlPresenter.TradeUrlCallback {
    private SteamTradeUrlPresenter presenter;
    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolbarBack;
    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mToolbarTitle;
    @BindView(R.id.url_input)
    EditText urlInput;
    @BindView(R.id.look_my_url)
    TextView lookMyUrl;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    /**
     * Holds the last URL that was loaded, picked or submitted; onTradeTokenSaved persists this
     * value, so it must hold the submitted text when the save succeeds.
     */
    private String tokenUrl = "";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        mToolbarTitle.setText(getString(R.string.steam_trade_url));
        mToolbarBack.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        lookMyUrl.setOnClickListener(this);
        urlInput.setHighlightColor(ContextCompat.getColor(this, R.color.color_highlight));
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit sets save to enabled exactly when the input is non-empty, overriding
                // any earlier state.
                saveBtn.setEnabled(urlInput.getText().length() > 0);
            }
        });
        urlInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    urlInput.setTextColor(ContextCompat.getColor(SteamTradeUrlActivity.this, R.color.color_3c3c3c));
                    urlInput.setSelection(urlInput.getText().length());
                } else {
                    urlInput.setTextColor(ContextCompat.getColor(SteamTradeUrlActivity.this, R.color.color_a0a0a0));
                }
            }
        });
        saveBtn.setEnabled(false);
        tokenUrl = getIntent().getStringExtra("steam_url_path");
        // Null, empty and "0" are not put into the input, but "0" still counts as a URL in the
        // check below.
        if (!TextUtils.isEmpty(tokenUrl) && !tokenUrl.equals("0")) {
            urlInput.setText(tokenUrl);
        }
        // Case by case: null or "" enables save with dark text even though the input is empty, and
        // any other value, "0" included, disables save and greys the text. setText above already
        // fired the watcher and enabled save, so this later disable wins, and a preloaded URL
        // can't be saved until it is edited or replaced by a picked one.
        if (TextUtils.isEmpty(tokenUrl)) {
            saveBtn.setEnabled(true);
            urlInput.setTextColor(ContextCompat.getColor(SteamTradeUrlActivity.this, R.color.color_3c3c3c));
        } else {
            saveBtn.setEnabled(false);
            urlInput.setTextColor(ContextCompat.getColor(SteamTradeUrlActivity.this, R.color.color_a0a0a0));
        }
        // The save click dereferences presenter, so it is created here in initView.
        presenter = new SteamTradeUrlPresenter(this);
        setPresenter(presenter);
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.torvenia.esports.R.id.ivBack:
                onBackPressed();
                break;
            case R.id.look_my_url:
                // Request code 10111 is what onActivityResult checks before it accepts the
                // returned URL.
                InventorySteamWebActivity.starActivity(this, "LOOK_STEAM_URL", 10111);
                break;
            case R.id.save_btn:
                // The current input is submitted, not the loaded value, and it is kept so that
                // onTradeTokenSaved stores exactly what was sent.
                tokenUrl = urlInput.getText().toString();
                showLoading();
                presenter.saveTradeToken(tokenUrl);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker launched with 10111 is handled. tokenUrl is
        // overwritten even when the returned value is then rejected.
        if (requestCode == 10111 && resultCode == Activity.RESULT_OK) {
            tokenUrl = data.getStringExtra("steamToken");
            // A usable URL enables save directly and moves the caret to its end; empty or "0"
            // leaves the input as it was.
            if (!TextUtils.isEmpty(tokenUrl) && !tokenUrl.equals("0")) {
                urlInput.setText(tokenUrl);
                saveBtn.setEnabled(true);
                urlInput.setTextColor(ContextCompat.getColor(SteamTradeUrlActivity.this, R.color.color_3c3c3c));
                urlInput.setSelection(urlInput.getText().length());
            }
        }
    }

    @Override
    public void onTradeTokenSaved() {
        hideLoading();
        // Persists the submitted URL before either event is posted.
        SPUtils.put("steam_trade_token", tokenUrl);
        ApiManager.getEventBus().post(new SortTag());
        ToastUtils.showToast(this, getString(R.string.steam_url_update_success));
        setResult(Activity.RESULT_OK);
        // finish only schedules the close, so the event below is still posted.
        finish();
        IntPairHolder intPairHolder = new IntPairHolder();
        intPairHolder.setFirstValue(301);
        intPairHolder.setSecondValue(Activity.RESULT_OK);
        ApiManager.getEventBus().post(intPairHolder);
    }

    @Override
    public void onError(String error) {
        // On failure the input and tokenUrl are kept, so the user can retry with the same text.
        hideLoading();
        DialogUtils.showSteamTokenTipsSaveFailDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_steam_trade_url;
    }
}
