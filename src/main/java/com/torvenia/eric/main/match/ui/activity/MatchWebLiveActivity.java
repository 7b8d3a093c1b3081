/*
 * Shows a web page in a BridgeWebView with a toolbar back button and a progress bar, taking the
 * page address and a title from the launching Intent's extras. initWebView sets cookies for the
 * address, loads it, and installs a chrome client. That client drives the progress bar, copies the
 * page title into the toolbar and hands full-screen video views to showCustomView and
 * hideCustomView. Those two methods share customView and fullscreenContainer, which are non-null
 * only while a video covers the window in landscape. Back steps through web history before
 * closing, and onDestroy tears the web view down.
 */
package com.torvenia.eric.main.match.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.utils.CookieManagerUtils;
import com.torvenia.esports.R;

/**
 * 直播H5页面
 */

public class MatchWebLiveActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG9 = "MatchWebLiveActivity";

    private String title;
    private String url;
    protected static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mToolBack;
    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle;
    @BindView(R.id.toolbar_right_text_next)
    TextView mToolNext;
    @BindView(R.id.toolbar_right_img_next)
    ImageView mToolNextImg;
    @BindView(R.id.rootLayout)
    LinearLayout mRootLayout;
    @BindView(com.torvenia.eric.R.id.wv)
    BridgeWebView mWebView;
    @BindView(R.id.load_progress)
    ProgressBar mPb;

    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The bundle should carry the keys read in initView: "arg_param_title" for the title and
     * "arg_param_str1" for the page address.
     */
    public static void start(Context context, Bundle bundle){
        Intent intent = new Intent(context,MatchWebLiveActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        title = getIntent().getExtras().getString("arg_param_title");
        url = getIntent().getExtras().getString("arg_param_str1");

        setBackListener();
        initWebView(mWebView);
    }

    private void setBackListener() {
        mToolBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_live_h5;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_left_imagebtn_back) {
            finish();
        }
    }


    private void initWebView(BridgeWebView mWebView) {
        // Cookies are set for the address before loadUrl, so the first request can already carry
        // them.
        CookieManagerUtils.setCookies(mWebView.getContext(), url);
        mWebView.loadUrl(url);
        Log.e("TAG", "webUrl: " +url);
        mWebView.setWebViewClient(new BridgeWebViewClient2(mWebView));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress only moves forward. With the bar at 60, a report of 40 returns here
                // with no change, a report of 80 updates the bar and makes it visible, and a
                // report of 100 hides it.
                if (mPb.getProgress() >= newProgress) {
                    return;
                }
                mPb.setProgress(newProgress);
                if (newProgress < 100 && mPb.getVisibility() != View.VISIBLE) {
                    mPb.setVisibility(View.VISIBLE);
                }
                if (newProgress == 100) {
                    mPb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mToolTitle.setText(title);
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Supplies an empty full-size frame, so nothing extra is drawn while a video
                // loads.
                FrameLayout frameLayout = new FrameLayout(MatchWebLiveActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while a view is already shown is declined at once by telling the new
        // callback that its view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The holder is added to the decor view so it covers the whole window, toolbar included,
        // not just the web view's area.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(MatchWebLiveActivity.this);
        fullscreenContainer.addView(view, FULLSCREEN_PARAMS);
        decor.addView(fullscreenContainer, FULLSCREEN_PARAMS);
        customView = view;
        setFullscreen(false);
        customViewCallback = callback;
        //横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setFullscreen(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The stored callback is told the view is hidden only after the holder is detached and
        // both fields are reset.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // true clears the fullscreen flag, false sets it
    private void setFullscreen(boolean enabled) {
        int flags = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // setFlags changes only the bits in the mask, so all other window flags are left as they
        // are.
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // FORCE_NOT_FULLSCREEN and FULLSCREEN are swapped as a pair so that only one of them is
        // set at a time; any other orientation value leaves the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void handleBackPressed() {
        // Steps back through the page history first, so the activity closes only when there is no
        // earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Teardown runs before super.onDestroy. An empty page replaces the current content,
            // the history is cleared, and the view is detached from its parent before it is
            // destroyed and the field is nulled.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Gives the full-screen video a black backdrop. onTouchEvent returns true, so touches that
     * reach it are consumed instead of passing to the views beneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
