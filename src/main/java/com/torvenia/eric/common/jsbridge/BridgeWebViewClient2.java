/*
 * Forwards the two page-load callbacks to the bridge view given at construction, after the base
 * WebViewClient has run. A page start opens the bridge's message queue and a page finish injects
 * the script and flushes the queue.
 */
package com.torvenia.eric.common.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of a BridgeWebView: holds the bridge's messages back while a page loads and puts
 * the bridge into the page once it has loaded. Subclasses overriding onPageStarted /
 * onPageFinished must call super.
 */
public class BridgeWebViewClient2 extends WebViewClient {

    private final BridgeWebView bridgeView;

    public BridgeWebViewClient2(BridgeWebView webView) {
        this.bridgeView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Uses bridgeView, not the view argument; with a null bridgeView the client acts as a
        // plain WebViewClient.
        if (bridgeView != null) {
            bridgeView.onBridgePageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (bridgeView != null) {
            bridgeView.onBridgePageFinished();
        }
    }
}
