/*
 * Hosts a payment web page in a BridgeWebView inside mWebRl and routes the page's navigation.
 * configureWebView installs the page client, download listener, JS bridge handlers and cookies,
 * then loads the URL chosen by getPaymentUrl. Each navigation the page attempts is intercepted and
 * passed, with a Referer header, to loadUrl. loadUrl keeps http and https pages in the WebView,
 * hands intent URLs and alipays query targets to an external app, and opens any other scheme in a
 * browser. The WebView is rebuilt on login events and on some activity results, and destroyed with
 * the activity.
 */
package com.torvenia.eric.main.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvenia.eric.R;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient;
import com.torvenia.eric.common.jsbridge.DefaultHandler;
import com.torvenia.eric.common.jsbridge.callback.JsCallback;
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.utils.CookieManagerUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class VH5Activity extends BaseActivity implements View.OnClickListener {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.recharge_h5_rl)
    RelativeLayout mWebRl;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView mToolBack;

    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView mToolTitle;
    @BindView(com.torvenia.esports.R.id.rootLayout)
    LinearLayout mRootLayout;
    /**
     * Created in initView and replaced by createWebView or the result-code 100 path.
     * loadUrlWithScheme loads into this field, not into the view whose client intercepted the URL.
     */
    BridgeWebView webView;
    /**
     * Becomes true on the first intercepted URL outside the matched host and is never reset, not
     * even when the WebView is rebuilt.
     */
    boolean hasRedirected = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, VH5Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_h5;
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected void initView() {

        setBackListener();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The first WebView uses the application context, while createWebView and the result-code
        // 100 path build later ones with the activity context.
        webView = new BridgeWebView(getApplicationContext());
        webView.setLayoutParams(params);
        mWebRl.addView(webView);
        configureWebView(webView);
    }

    private void setBackListener() {
        mToolBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.torvenia.esports.R.id.ivBack) {
            onBackPressed();
        }
    }

    private String getPaymentUrl() {
        String loadUrl = "";
        // retryCount picks the host. 1 and 3 give the same host, 2 gives the second one, and any
        // other value leaves the host empty, so the result is just "/payment". Example: retryCount
        // 2 yields the second host followed by /payment.
        switch (AppConstants.retryCount) {
            case 1:
                loadUrl = "https://m.h5pay.example";
                break;
            case 2:
                loadUrl = "https://mtest.h5pay.example";
                break;
            case 3:
                loadUrl = "https://m.h5pay.example";
                break;
        }
        loadUrl = loadUrl + "/payment";
        return loadUrl;
    }

    private void configureWebView(BridgeWebView webView) {
        webView.setWebViewClient(new BridgeWebViewClient(webView, this) {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Every finished page puts its document title in the toolbar.
                mToolTitle.setText(view.getTitle());
                super.onPageFinished(view, url);
                // mProgressBar is set to null by the binding's unbind, hence the check.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Map<String, String> extraHeaders = new HashMap<>();
                String referer = getPaymentUrl();
                // Each branch sends the payment page URL as Referer. Returning true means the
                // WebView never loads the URL by itself, so every link goes through loadUrl below.
                if (url.contains("wx.tenpay.com")) {
                    //付款流程上微信H5支付的URL
                    extraHeaders.put("Referer", referer);
                } else {
                    if (!hasRedirected) {
                        extraHeaders.put("Referer", referer);
                        hasRedirected = true;
                    } else {
                        extraHeaders.put("Referer", referer);
                    }
                }
                VH5Activity.this.loadUrl(url, extraHeaders);
                return true;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https download links leave the app as a view intent; any other
                // scheme is dropped without notice.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });

        webView.setDefaultHandler(new DefaultHandler());
        String url = getPaymentUrl();

        // CookieManagerUtils.setCookies runs for the same URL before the load starts.
        // configureWebView repeats it on every rebuild.
        CookieManagerUtils.setCookies(this, url);

        webView.loadUrl(url);

        // The empty handler lets the page's call be accepted and ignored.
        webView.registerHandler("clickFinishRechargeEvent", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback jsCallback) {
                // web充值结束
            }
        });

        webView.registerHandler("goLogin", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback jsCallback) {
                // 跳转到登录界面
                Intent intent = new Intent(VH5Activity.this, LaunchActivity.class);
                startActivity(intent);
                // Finishing after starting LaunchActivity removes this page from the back stack.
                finish();

            }
        });
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // Destroying and recreating loads the payment page from scratch in a fresh WebView, and
        // configureWebView reapplies cookies and handlers.
        destroyWebView();
        createWebView();
    }

    private void createWebView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new BridgeWebView(this);
        webView.setLayoutParams(params);
        mWebRl.addView(webView);

        configureWebView(webView);
    }

    private void destroyWebView() {
        if (webView != null) {
            // Blank content stops the current page before history, form data and cache are
            // cleared. The view is removed from its parent before destroy, and the field is set to
            // null so a later call skips this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
            mWebRl.removeAllViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 with result 200 carries an address string back to the page through the
        // address22 JS handler; an empty string is not forwarded.
        if (requestCode == 200 && resultCode == 200) {//省市区返回的值
            String addressStr = data.getStringExtra("address");
            Logger.d("TAG", "addressStr : " + addressStr);
            if (!TextUtils.isEmpty(addressStr)) {
                webView.callHandler("address22", addressStr, new JsCallback() {
                    @Override
                    public void onResult(String data) {
                        Logger.d("TAG", "22222222222222222");
                    }
                });
            }

        }

        if (requestCode == 200 && resultCode == 300) {

            // Result 300 reconfigures the current WebView in place, which reloads the payment URL
            // and registers the handlers again.
            configureWebView(webView);

        }
        // Checked for any request code. The old layout params are read before the views are
        // removed, so the new WebView gets the same size.
        if (resultCode == 100) {// rebuild the web view

            ViewGroup.LayoutParams params = webView.getLayoutParams();
            mWebRl.removeAllViews();
            webView = new BridgeWebView(this);
            mWebRl.addView(webView);
            webView.setLayoutParams(params);

            configureWebView(webView);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the page's history first and leaves the activity only when there
            // is none.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onExit() {
        super.onExit();
        finish();
    }

    @Override
    protected void onDestroy() {

        destroyWebView();

        super.onDestroy();
    }

    public void loadUrl(String url, Map<String, String> extraHeaders) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // A URL without a scheme gives a null scheme, so equals throws and the catch below
                // swallows it; nothing opens.
                if (scheme.equals("http") || scheme.equals("https")) {
                    loadUrlWithScheme(url, uri, extraHeaders);
                } else if (scheme.equals("intent")) {
                    // intent: URLs become an app intent in openAlipay; any failure there also ends
                    // in the catch.
                    openAlipay(url);
                } else {
                    openInBrowser(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrlWithScheme(String url, Uri uri, Map<String, String> extraHeaders) {
        Bundle params = parseQueryParams(uri);
        if (params != null) {
            // Only a scheme query value starting with alipays is handed off. It is decoded again
            // and opened as an external app instead of loading the page.
            if (params.containsKey("scheme")) {
                String scheme = params.getString("scheme");
                if (scheme != null && scheme.startsWith("alipays")) {
                    scheme = URLDecoder.decode(scheme);
                    try {
                        openAlipay(scheme);
                    } catch (Exception e) {
                        e.printStackTrace();
                        openInBrowser(url);
                        finish();
                    }
                    return;
                }
            }
        }
        // Any other http or https URL loads in the current webView field with the Referer header.
        webView.loadUrl(url, extraHeaders);
    }

    public static Bundle parseQueryParams(Uri uri) {
        // Returns null rather than an empty Bundle when the URL has no query, so callers must
        // check. Example: a query x=1&y=2 gives a Bundle with x="1" and y="2", and a bare path
        // gives null.
        Set<String> names = uri.getQueryParameterNames();
        Bundle bundle = null;
        for (String name : names) {
            // getQueryParameter returns the first value for a name, so a repeated key keeps only
            // that first value.
            String value = uri.getQueryParameter(name);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(name, value);
        }
        return bundle;
    }

    private void openInBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAlipay(String scheme) throws URISyntaxException {
        // parseBrowsableIntent builds the intent from the scheme string. A URISyntaxException from
        // it, or a failure to start the activity, goes up to the caller.
        startActivity(BridgeWebViewClient.parseBrowsableIntent(scheme));
    }
}
