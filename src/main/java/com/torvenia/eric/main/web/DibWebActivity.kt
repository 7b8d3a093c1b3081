/*
 * Shows one web page in a bridge-enabled WebView that is built in code and added to rootLayout.
 * starActivity puts the URL in an intent extra, and initWebView reads it, sets cookies for it,
 * then loads it with the app language as a lang header. A chrome client drives the load_progress
 * bar, http(s) downloads go to an external viewer, and two JavaScript handlers let the page open
 * the sell screen or close this one.
 */
package com.torvenia.eric.main.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.DefaultHandler
import com.torvenia.eric.common.jsbridge.callback.JsCallback
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.ui.activity.InventorySellActivity
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.GsonUtils
import com.torvenia.eric.utils.Logger

class DibWebActivity : BaseActivity() {

    companion object {
        /**
         * Callers must start the screen through this, since initWebView reads the URL only from
         * the arg_param_item_url extra.
         */
        fun starActivity(mContext: Context, url: String) {
            val intent = Intent(mContext, DibWebActivity::class.java)
            intent.putExtra("arg_param_item_url", url)
            mContext.startActivity(intent)
        }
    }

    private lateinit var mWebView: BridgeWebView

    override fun initViews() {
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The WebView gets the application context, not the activity.
        mWebView = BridgeWebView(applicationContext)
        mWebView.layoutParams = lp
        val ll: LinearLayout = findViewById(R.id.rootLayout)
        ll.addView(mWebView)
        initWebView()
    }

    private fun initWebView() {
        val contentUrl = intent.getStringExtra("arg_param_item_url")

        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress only moves forward: with the bar at 80, a report of 50 returns here and
                // leaves the bar at 80.
                if (findViewById<ProgressBar>(R.id.load_progress).progress >= newProgress) return
                findViewById<ProgressBar>(R.id.load_progress).progress = newProgress
                if (newProgress < 100) {
                    if (findViewById<ProgressBar>(R.id.load_progress).visibility != View.VISIBLE) {
                        findViewById<ProgressBar>(R.id.load_progress).visibility = View.VISIBLE
                    }

                }
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.load_progress).visibility = View.GONE
                }

            }
        }

        mWebView.setDownloadListener { url, _, _, _, _ ->
            url?.run {
                // Only http and https download links are handed to an ACTION_VIEW intent; any
                // other scheme, or a null url, is ignored.
                if (this.startsWith("http://") || this.startsWith("https://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }
            }
        }

        CookieManagerUtils.setCookies(this, contentUrl)
        val map = HashMap<String, String>()
        map["lang"] = AppApplication.language
        mWebView.loadUrl(contentUrl, map)
        mWebView.setDefaultHandler(DefaultHandler())
        mWebView.registerHandler("goIteamSell", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                Logger.d("TAG", "data : $data")
                // The message body is parsed as a flat JSON object of strings; a null parse
                // result, or a missing or empty item_ids value, opens nothing.
                val map: Map<String, String>? = GsonUtils.fromJson<Map<String, String>>(data, MapTypeToken().type)
                map?.let {
                    if (!TextUtils.isEmpty(map["item_ids"])) {
                        InventorySellActivity.start(this@DibWebActivity, map.get("item_ids").toString())
                    }
                }
            }
        })


        mWebView.registerHandler("popHierarchyAction", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                finish()
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the pair 100 and 200 reloads the page; any other result leaves it as it is.
        if (requestCode == 100 && resultCode == 200) {
            mWebView.reload()
        }
    }

    /**
     * Back always closes the screen instead of stepping back through the WebView's page history.
     */
    override fun onBackPressedSupport() {
        finish()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_dib_web
    }

}
