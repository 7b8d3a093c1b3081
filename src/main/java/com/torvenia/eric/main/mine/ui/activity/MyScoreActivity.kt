/*
 * Loads H5Utils.getMyScoreUrl into a WebView with JavaScript and DOM storage turned on. Both the
 * back arrow and the system back key step back through the page history before the screen closes.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil

/**
 * My points: the points page of the H5 site. The caller may say where it was opened from
 * (AppConstants.fromArgKey).
 */
class MyScoreActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_my_score

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvTitle).setText(R.string.mine_title_my_score)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(H5Utils.getMyScoreUrl())
    }

    override fun onBackPressed() {
        // The WebView is looked up again here rather than kept in a field. The back arrow also
        // calls this method, so both paths step back through page history first.
        val webView = findViewById<WebView>(R.id.webView)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
