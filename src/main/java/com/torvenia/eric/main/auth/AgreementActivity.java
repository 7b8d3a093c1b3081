/*
 * Shows a help, agreement or rules page in a bridge-enabled web view that is built in code and
 * added to the root layout. initView reads the intent extras. loadAgreement then has resolveUrl
 * pick the address from the "AgreementType" extra, sets up the web view clients and download
 * handling, and loads the page. Pages on the web API host get the stored uid, token and language
 * appended and cookies set for them. The inner ProgressChromeClient drives the shared progress bar
 * and puts the page title in the toolbar once it arrives.
 */
package com.torvenia.eric.main.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.common.base.ValueHolder;
import com.torvenia.eric.main.inventory.utils.SteamUtils;
import com.torvenia.eric.utils.CookieManagerUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.esports.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户协议，购买协议，饰品协议，玩法规则
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Intent key for an optional toolbar title. It replaces the default title, but resolveUrl can
     * overwrite it for some types, and a non-empty page title overwrites it later.
     */
    public static final String EXTRA_AGREEMENT_TITLE = "INTENT_AGREEMENT_TITLE";
    /**
     * Built in initView with the application context rather than bound from the layout.
     */
    BridgeWebView webView;
    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.load_fail_ll)
    LinearLayout mLoadFailLl;
    /**
     * Looked up in initView and shared with ProgressChromeClient, which shows, advances and hides
     * it.
     */
    private ProgressBar progressBar;

    /**
     * Set by resolveUrl and read by loadAgreement; for "h5_activity" it holds paramUrl unchanged.
     */
    private String url;
    /**
     * Read from "arg_param_url" and used only by the "h5_activity" case of resolveUrl.
     */
    private String paramUrl;
    private String agreementType;

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_agreement_web;
    }

    @Override
    protected void initView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new BridgeWebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        rootLayout.addView(webView);
        progressBar = findViewById(R.id.load_progress);
        Intent intent = getIntent();
        agreementType = intent.getStringExtra("AgreementType");
        // The default title is set first so the extra title, resolveUrl and the page title can
        // each replace it in that order.
        initToolbar();
        // Must be read before loadAgreement runs, since resolveUrl copies it into url.
        paramUrl = getIntent().getStringExtra("arg_param_url");
        String title = getIntent().getStringExtra(EXTRA_AGREEMENT_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mToolTitle.setText(title);
        }
        loadAgreement(agreementType);
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(com.torvenia.eric.R.string.agreement_title_user));
        mToolBack.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        // Reports the click to the GrowingIO agent before the back action runs.
        VdsAgent.lambdaOnClick(view);
        onBackPressed();
    }

    @Override
    public void onCloseRequest() {
        super.onCloseRequest();
        finish();
    }

    /**
     * resolveUrl has to run first because everything below reads url.
     */
    private void loadAgreement(String type) {
        resolveUrl(type);
        // The mixed content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new BridgeWebViewClient2(webView) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The same client is passed to the web view and to VdsAgent so the agent sees the client
        // that is actually installed.
        ProgressChromeClient chromeClient = new ProgressChromeClient();
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);
        // Downloads are handed to another app through ACTION_VIEW, and only for http or https
        // addresses; other schemes are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        String weburl;
        // Credentials are appended only when the host matches the web API host. For example, an
        // address that already has "?" gets "&uid=…&token=…&lang=…", and one without gets
        // "?uid=…".
        if (isWebApiHost(url)) {
            String uid = SPUtils.getString("uid");
            String token = SPUtils.getString("token");
            weburl = url + (url.contains("?") ? "&" : "?") + "uid=" + uid + "&token=" + token + "&lang=" + AppApplication.language;
            // Cookies are set for the final address, including its query, before the load starts.
            CookieManagerUtils.setCookies(this, weburl);
        } else {
            weburl = url;
        }
        SteamUtils.Companion.init(this);

        // The language also goes out as an extra "lang" header on every load, whatever the host.
        Map<String, String> map = new HashMap();
        map.put("lang", AppApplication.language);
        webView.loadUrl(weburl, map);
        // Mirrors the load call to the analytics agent with the same address and headers.
        VdsAgent.loadUrl(webView, weburl, map);

        // the token is left out of the log
        Logger.d("TAG", "weburl : " + url);
    }

    /**
     * Maps the type to a page address. Only "Agreement", "Rules", "AgreeMarket" and the default
     * case set a fixed title here; the tag pages and "h5_activity" rely on the intent title or the
     * page title. An unrecognised type falls through to the update log page. For example, "FAQ"
     * gives the base URL plus "help-view.html?tag=app_faq_new&lang=" followed by the language.
     */
    private void resolveUrl(String type) {
        String uid = SPUtils.getString("uid", "");
        String token = SPUtils.getString("token", "");
        switch (type) {
            case "Agreement":
                mToolTitle.setText(getResources().getString(com.torvenia.eric.R.string.agreement_title_user));
                url = ServerUrls.getWebApiUrl() + "help/agreement?" + "&uid=" + uid + "&version=4";
                break;
            case "Rules":
                mToolTitle.setText(getResources().getString(com.torvenia.eric.R.string.agreement_title_bet));
                url = ServerUrls.getWebApiUrl() + "help/betRules?" + "&uid=" + uid + "&version=4";
                break;
            case "AgreeMarket":
                mToolTitle.setText(getResources().getString(com.torvenia.eric.R.string.agreement_title_market));
                url = ServerUrls.getWebApiUrl() + "help/marketAgreement?" + "&uid=" + uid + "&version=4";
                break;
            case "FAQ":
                url = buildTagUrl("app_faq_new");
                break;
            case "SPINACH_LECTURE":
                url = buildTagUrl("app_betcourse");
                break;
            case "DEPOSIT":
                url = buildTagUrl("app_inputitems");
                break;
            case "RETRIEVE":
                url = buildTagUrl("app_outputitems");
                break;
            case "BIND_STREAM":
                url = buildTagUrl("app_bind_steam_new");
                break;
            case "BIND_TOKEN":
                url = buildTagUrl("app_bindphoneID");
                break;
            case "SPINACH_RULE":
                url = buildTagUrl("mobile_guess_rules");
                break;
            case "TRADE_URL":
                url = buildTagUrl("app_setsteamurl");
                break;
            case "MARKET_TRADE":
                url = buildTagUrl("app_markettrade");
                break;
            case "CONTACT_US":
                url = buildTagUrl("mobile_contact_us");
                break;
            // The caller-supplied address is used as is. It gets uid and token only if its host
            // matches the web API host.
            case "h5_activity":
                url = paramUrl;
                break;
            default:
                mToolTitle.setText(getResources().getString(com.torvenia.eric.R.string.agreement_title_function));
                url = ServerUrls.getWebApiUrl() + "help/updateLog?" + "&uid=" + uid + "&version=4";
                break;
        }
    }

    /**
     * Compares only the hosts, ignoring case. A null target, or a base URL with no host, yields
     * false, so such pages never receive uid or token.
     */
    private boolean isWebApiHost(String target) {
        if (target == null) {
            return false;
        }
        String baseHost = Uri.parse(ServerUrls.getWebApiUrl()).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    private String buildTagUrl(String tag) {
        String tagUrl = String.format("help-view.html?tag=%s&lang=%s", tag, AppApplication.language);
        StringBuilder stringBuilder = new StringBuilder(ServerUrls.getWebApiUrl());
        if (stringBuilder.charAt(stringBuilder.length() - 1) != '/') {
            stringBuilder.append('/');
        }
        stringBuilder.append(tagUrl);
        return stringBuilder.toString();
    }

    /**
     * Receives any ValueHolder event and does nothing with it.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder event) {
    }


    /**
     * Inner class so it can reach progressBar and mToolTitle of the enclosing activity.
     */
    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view, newProgress);
            // Progress never moves backward: a report at or below the bar's value, such as 40
            // after 60, is dropped. The agent's end call still runs, so every start call is paired
            // with an end call.
            if (progressBar.getProgress() >= newProgress) {
                VdsAgent.onProgressChangedEnd(view, newProgress);
                return;
            }
            progressBar.setProgress(newProgress);
            // The bar is made visible only while loading is below 100 and it is not already
            // visible.
            if (newProgress < 100 && progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
            }

            // At 100 the bar is hidden 50 ms later through a Handler bound to the current thread's
            // looper.
            if (newProgress == 100) {
                new Handler().postDelayed(() -> {
                    hideProgressBar();
                }, 50);
            }
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        private void hideProgressBar() {
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
        }

        /**
         * A non-empty page title is the last word on the toolbar text; an empty one keeps the
         * earlier title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                mToolTitle.setText(title);
            }
        }
    }
}
