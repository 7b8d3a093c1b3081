/*
 * Hosts a web page for signing in with Steam and returns the page's OAuth data to the calling
 * activity. initView creates a SteamAuthPresenter and asks it for the login URL. The web view is
 * configured and loaded only when onSteamLoginUrl delivers that URL. The page then hands data back
 * by calling the "submitSteamData" bridge handler. When that data holds oauth_raw_data, the
 * activity clears the Steam cookies, sets RESULT_CODE_STEAM with the raw string under
 * EXTRA_STEAM_JSON, and finishes; presenter errors only show a toast.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2;
import com.torvenia.eric.common.jsbridge.DefaultHandler;
import com.torvenia.eric.common.jsbridge.callback.JsCallback;
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler;
import com.torvenia.eric.main.auth.bean.ThirdSteamEntity;
import com.torvenia.eric.main.auth.presenter.SteamAuthPresenter;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.utils.CookieManagerUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.esports.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSteamActivity extends BaseActivity implements View.OnClickListener, SteamAuthPresenter.SteamAuthView {

    /**
     * Result code the caller receives, through setResult, together with the EXTRA_STEAM_JSON extra
     * once the page submits its data.
     */
    public static final int RESULT_CODE_STEAM = 0x12d;
    /**
     * Intent extra key; its value is the oauth_raw_data field of the page's JSON, passed on as a
     * string.
     */
    public static final String EXTRA_STEAM_JSON = "steamJsonStr";

    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;

    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mToolbarLayout;

    /**
     * This id comes from com.torvenia.eric.R, while the other bound views use
     * com.torvenia.esports.R; the view binding class uses the same split.
     */
    @BindView(com.torvenia.eric.R.id.third_steam_webview)
    BridgeWebView mWebView;

    @BindView(R.id.rootLayout)
    LinearLayout mRootLayout;

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; finishing without calling setResult gives the
        // caller Android's default RESULT_CANCELED.
        if (v.getId() == R.id.toolbar_left_imagebtn_back) {
            finish();
        }
    }

    @Override
    protected void initView() {
        // The activity is passed twice, and is also registered with BaseActivity through
        // setPresenter before any request is made.
        SteamAuthPresenter presenter = new SteamAuthPresenter(this, this);
        setPresenter(presenter);
        initToolbar();
        // Nothing is loaded yet; the web view stays empty until the presenter calls
        // onSteamLoginUrl.
        presenter.fetchSteamLoginUrl();
    }

    private void initToolbar() {
        mToolTitle.setText(getResources().getString(com.torvenia.eric.R.string.third_steam_title));
        mToolBack.setOnClickListener(this);
    }

    @Override
    public void onSteamLoginUrl(ThirdSteamEntity entity) {
        // A null entity leaves the page blank, and no message is shown.
        if (entity != null) {
            setupWebView(mWebView, entity.getUrl());
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * The parameter has the same name as the field, so inside this method mWebView means the
     * argument.
     */
    private void setupWebView(BridgeWebView mWebView, String url) {

        //最简单的支持js交互
        WebSettings webSettings = mWebView.getSettings();
        //设置webview的属性，设置为true， js才能被执行
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 设置支持缩放
        webSettings.setSupportZoom(false);
        // 设置按控制缩放
        webSettings.setBuiltInZoomControls(false);
        // With wide viewport off, the layout width follows the view's width rather than a
        // meta-viewport width.
        webSettings.setUseWideViewPort(false);

        //等比例缩放处理的方法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        //设置是否允许JavaScript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置WebViewClient
        mWebView.setWebViewClient(new BridgeWebViewClient2(mWebView) {
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        //设置WebChromeClient类
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }
        };
        mWebView.setWebChromeClient(wvcc);
        mWebView.setDefaultHandler(new DefaultHandler());


        // Headers passed to loadUrl go only with this first request, so later navigations inside
        // the page do not carry "lang".
        Map<String, String> map = new HashMap<>();
        map.put("lang", AppApplication.language);


        mWebView.loadUrl(url, map);

        // The page's JavaScript invokes this handler by the name "submitSteamData"; data is
        // expected to be a JSON object string.
        mWebView.registerHandler("submitSteamData", new JsMessageHandler() {

            @Override
            public void handler(String data, JsCallback function) {
                JSONObject object = null;
                try {
                    object = new JSONObject(data);
                    // isNull is true for a missing key and for a JSON null, and in both cases the
                    // activity stays open. For example, {"oauth_raw_data":{...}} finishes with the
                    // nested object's text, because getString turns non-string values into
                    // strings.
                    if(!object.isNull("oauth_raw_data")){
                        // The Steam cookies are removed before the result is set and the activity
                        // closes.
                        clearSteamCookies();
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_STEAM_JSON, object.getString("oauth_raw_data"));
                        setResult(RESULT_CODE_STEAM, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void clearSteamCookies() {
        CookieManagerUtils.removeSteamCookies(this);
    }

    /**
     * The web view's children are removed, then the view is destroyed and the field is set to
     * null, so the null check guards against a second teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_third_steam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are null until this bind runs after super.onCreate.
        ButterKnife.bind(this);
    }
}
