/*
 * Shows the web page for one offer in a bridged WebView and reacts to a refusal event for that
 * same offer. A caller starts it through starActivity, which puts the page URL and the offer id
 * into the intent. initViews then builds the WebView, wires the toolbar and loads the URL with
 * cookies and a lang header. The sticky OfferRefuseEvent subscriber compares the event's offer id
 * with the intent's id and shows a dialog at most once per activity instance, tracked by
 * isShowingRefuse. The system back key and the toolbar button both step back through the WebView
 * history before finishing.
 */
package com.torvenia.eric.main.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.common.jsbridge.callback.JsCallback
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.event.OfferRefuseEvent
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GsonUtils
import org.greenrobot.eventbus.Subscribe

class OfferWebActivity : BaseActivity() {

    private lateinit var mWebView: BridgeWebView
    /**
     * Set once the refusal dialog is shown, so repeated or re-delivered events don't stack more
     * dialogs.
     */
    private var isShowingRefuse: Boolean = false

    override fun getContentViewId(): Int {
        return R.layout.activity_agreement_web
    }

    /**
     * Being sticky, an event posted before this activity subscribed is still delivered once it
     * registers.
     */
    @Subscribe(sticky = true)
    fun onEventMainThread(event: OfferRefuseEvent) {
        // Falls back to 0 when no id extra was passed; e.g. event offerId 42 with intent id 42
        // shows the dialog, while a null offerId or an intent id of 7 does nothing.
        val currentId = intent.getLongExtra("arg_param_item_id", 0)
        val reffuel = event.offerId
        if (reffuel != null && currentId == reffuel && !isShowingRefuse) {
            // Clicking in the dialog opens a news detail page whose id depends on whether the app
            // runs in production.
            DialogUtils.showOfferWebDialog(this, View.OnClickListener {
                if (AppApplication.isProduction()) {
                    NewsDetailActivity.start(this@OfferWebActivity, "219941", false)
                } else {
                    NewsDetailActivity.start(this@OfferWebActivity, "219948", false)
                }
            })
            isShowingRefuse = true
        }
    }

    override fun onBackPressedSupport() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun initViews() {
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Created with the application context and added in code to rootLayout, filling it.
        mWebView = BridgeWebView(applicationContext)
        mWebView.layoutParams = layoutParams
        val rootLayout = findViewById<LinearLayout>(R.id.rootLayout)
        rootLayout.addView(mWebView)
        // initWebView configures mWebView right away, so the view must already be created and
        // attached here.
        initToolBar()
        initWebView()
    }

    private fun initToolBar() {
        val imageButton = findViewById<ImageButton>(R.id.toolbar_left_imagebtn_back)
        imageButton.setOnClickListener { _ ->
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                finish()
            }
        }
        // The failure view is hidden up front, and nothing in this class shows it again.
        val load_fail_ll = findViewById<LinearLayout>(R.id.load_fail_ll)
        load_fail_ll.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val arg_param_item_url = intent.getStringExtra("arg_param_item_url")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content modes exist only from Lollipop on; compatibility mode lets an HTTPS
            // page load some HTTP subresources.
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mWebView.settings.javaScriptEnabled = true
        // Pins text zoom at 100% so system font scaling doesn't resize page text.
        mWebView.settings.textZoom = 100
        val loadFail = findViewById<ProgressBar>(R.id.load_progress)
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Skips any progress value that is not higher than the bar's current one, so the
                // bar never moves backwards.
                if (loadFail.progress >= newProgress) return
                loadFail.progress = newProgress
                if (newProgress < 100 && loadFail.visibility != View.VISIBLE) {
                    loadFail.visibility = View.VISIBLE
                }
                if (newProgress == 100) {
                    // Hides the bar 200 ms after it reaches 100, so the full bar is briefly
                    // visible.
                    Handler().postDelayed(Runnable {
                        loadFail.visibility = View.GONE
                    }, 200)
                }
            }
        }

        mWebView.webViewClient = object : BridgeWebViewClient2(mWebView) {
            // The toolbar title follows the loaded page's title; the super call keeps
            // BridgeWebViewClient2's own handling.
            override fun onPageFinished(view: WebView?, url: String?) {
                val textView = findViewById<TextView>(R.id.toolbar_middle_title)
                textView.text = view?.title
                super.onPageFinished(view, url)
            }
        }
        // Only http and https download URLs go to an external viewer through ACTION_VIEW; other
        // schemes are ignored.
        mWebView.setDownloadListener { url, _, _, _, _ ->
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }
        // Cookies are set before loadUrl so the first request already carries them.
        CookieManagerUtils.setCookies(this@OfferWebActivity, arg_param_item_url)
        val header = HashMap<String, String>()
        val UserToken = AppApplication.language
        // The lang header carries AppApplication.language and is passed only with this initial
        // loadUrl request.
        header.put("lang", UserToken)
        mWebView.loadUrl(arg_param_item_url, header)
        // Page script sends JSON such as {"url":"/x"}; the url value is appended to
        // ServerUrls.getMobileUrl() and opened in CommonWebActivity, and a null map or an empty
        // url opens nothing.
        mWebView.registerHandler("utilGoNewPageWithBack", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                val type = object : TypeToken<Map<String, String>>() {}.type
                val map = GsonUtils.fromJson<Map<String, String>>(data, type)
                if (map != null && !TextUtils.isEmpty(map["url"])) {
                    CommonWebActivity.start(this@OfferWebActivity, ServerUrls.getMobileUrl() + map["url"])
                }
            }
        })
    }

    companion object {

        /**
         * Puts the url and offer id extras that initWebView and the event handler read back.
         */
        fun starActivity(mContext: Context, url: String, offer_id: Long) {
            val intent = Intent(mContext, OfferWebActivity::class.java)
            intent.putExtra("arg_param_item_url", url)
            intent.putExtra("arg_param_item_id", offer_id)
            mContext.startActivity(intent)
        }
    }
}
