/*
 * Hosts a WebView that loads the URL passed through start. The screen title comes from the page,
 * and a progress bar hides at full progress. Both the back arrow and system back first step back
 * through the page history and close the screen only when there is none. The base context is
 * wrapped by ConfigManager before the activity uses it.
 */
package com.torvenia.eric.main.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvenia.eric.R;
import com.torvenia.eric.framwork.storage.prefs.ConfigManager;

/**
 * Customer-service live chat: a web page opened from the given URL.
 */
public class LiveChatH5Activity extends AppCompatActivity {

    private static final String EXTRA_URL = "arg_param_url";

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LiveChatH5Activity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ConfigManager.wrapContext(newBase));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat_h5);
        findViewById(R.id.ivLiveChatBack).setOnClickListener(v -> onBackPressed());
        TextView title = findViewById(R.id.tvLiveChatTitle);
        ProgressBar progress = findViewById(R.id.pbLiveChat);
        webView = findViewById(R.id.wvLiveChat);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar shows while the page loads and hides at 100.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing URL leaves the WebView blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroys the WebView before the activity goes, releasing its resources.
            webView.destroy();
        }
        super.onDestroy();
    }
}
