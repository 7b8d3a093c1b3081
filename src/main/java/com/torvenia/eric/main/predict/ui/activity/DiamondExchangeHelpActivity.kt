/*
 * Opens a help page in a web view with JavaScript turned on. start() puts the address and an item
 * type into the intent, and initView() reads the address back, sets cookies for it and loads it.
 * The toolbar shows a fixed title and its back button closes the activity.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.utils.CookieManagerUtils

/**
 * Help page of the diamond exchange: which items of the game itemType ("570" DOTA2, "730" CS:GO)
 * can be exchanged, shown from url in a web view.
 */
class DiamondExchangeHelpActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_diamond_exchange_help
    }

    override fun initView() {
        // If the intent has no "url" extra, the empty string goes through the cookie step and
        // loadUrl unchanged.
        val url = intent.getStringExtra("url") ?: ""
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.diamond_exchange_help_title)
        findViewById<ImageButton>(R.id.toolbar_left_imagebtn_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.wv_help)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.webViewClient = WebViewClient()
        // Cookies are written before loadUrl so that the first request for the page already
        // carries them.
        CookieManagerUtils.setCookies(this, url)
        webView.loadUrl(url)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String, itemType: String) {
            val intent = Intent(context, DiamondExchangeHelpActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("item_type", itemType)
            context.startActivity(intent)
        }
    }
}
