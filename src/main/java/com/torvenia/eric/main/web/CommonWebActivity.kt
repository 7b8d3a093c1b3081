/*
 * Activity that hosts a BridgeWebView built in code and loads one page into it. Every start
 * overload goes through intentOf, which packs the url, title, event, cookie flag and title-bar
 * flag into extras. initViews reads them back, wires up the title bar, the progress bar and the
 * bridge's close action, then builds the final url, sets cookies and loads the page. Back walks
 * the page history before finishing, and onDestroy detaches the web view and destroys it.
 */
package com.torvenia.eric.main.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.DefaultHandler
import com.torvenia.eric.common.jsbridge.callback.JsCallback
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.utils.CookieManagerUtils

/**
 * Shows a web page of the app's H5 site (or any link): a title bar with back and the page title
 * (hidden for full-screen pages), a progress bar and the page. The login cookies go with the page
 * unless the caller asks for a plain page; event, when given, is passed to the page as a query
 * parameter.
 */
class CommonWebActivity : BaseActivity() {

    companion object {
        private const val ARG_URL = "arg_param_item_url"
        private const val ARG_TITLE = "arg_param_title"
        private const val ARG_EVENT = "arg_param_event"
        private const val ARG_WITH_COOKIES = "arg_param_with_cookies"
        private const val ARG_HIDE_TITLE = "arg_param_hide_title"

        /**
         * Writes all five extras every time, so initViews always finds explicit values. A null url
         * or title is stored as null and read back as an empty string.
         */
        private fun intentOf(context: Context, url: String?, title: String?, event: String?,
                             withCookies: Boolean, hideTitle: Boolean): Intent {
            return Intent(context, CommonWebActivity::class.java).apply {
                putExtra(ARG_URL, url)
                putExtra(ARG_TITLE, title)
                putExtra(ARG_EVENT, event)
                putExtra(ARG_WITH_COOKIES, withCookies)
                putExtra(ARG_HIDE_TITLE, hideTitle)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, url: String?, title: String? = null) {
            context ?: return
            context.startActivity(intentOf(context, url, title, null, true, false))
        }

        /** showTitleBar false opens the page full screen. */
        @JvmStatic
        fun start(context: Context?, url: String?, showTitleBar: Boolean) {
            context ?: return
            context.startActivity(intentOf(context, url, null, null, true, !showTitleBar))
        }

        @JvmStatic
        fun start(context: Context?, url: String?, event: String?, showTitleBar: Boolean) {
            context ?: return
            // Same as the previous form, plus an event that initViews appends to the url.
            context.startActivity(intentOf(context, url, null, event, true, !showTitleBar))
        }

        /**
         * withCookies false opens the page without the login cookies; hideTitle opens it full
         * screen.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, url: String?, withCookies: Boolean, hideTitle: Boolean, title: String? = null) {
            context ?: return
            context.startActivity(intentOf(context, url, title, null, withCookies, hideTitle))
        }

        /**
         * Builds the intent from the fragment's context and starts it through the fragment. A
         * fragment with no context, such as one that is not attached, starts nothing.
         */
        @JvmStatic
        fun start(fragment: Fragment, url: String?, withCookies: Boolean, hideTitle: Boolean) {
            val context = fragment.context ?: return
            fragment.startActivity(intentOf(context, url, null, null, withCookies, hideTitle))
        }
    }

    private lateinit var mWebView: BridgeWebView

    override fun getContentViewId(): Int = R.layout.activity_common_web

    override fun initViews() {
        val hideTitle = intent.getBooleanExtra(ARG_HIDE_TITLE, false)
        // GONE rather than INVISIBLE, so the hidden bar gives up its space to the page.
        findViewById<View>(R.id.clTitleBar).visibility = if (hideTitle) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra(ARG_TITLE) ?: ""
        // The back arrow goes through onBackPressedSupport, so it steps back in page history
        // before closing the screen.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressedSupport() }

        // Built with the application context and added to the container by hand; onDestroy undoes
        // both steps.
        mWebView = BridgeWebView(applicationContext)
        mWebView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<FrameLayout>(R.id.flWebContainer).addView(mWebView)

        val progress = findViewById<ProgressBar>(R.id.load_progress)
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                // The bar shows while loading and hides at 100: a progress of 60 keeps it visible,
                // and 100 hides it.
                progress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // A title given by the caller wins over the page's own.
                if (intent.getStringExtra(ARG_TITLE).isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvTitle).text = title ?: ""
                }
            }
        }
        mWebView.setDefaultHandler(DefaultHandler())
        // The page closes this screen through the bridge.
        mWebView.registerHandler("popHierarchyAction", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // Any message on this handler closes the screen; data is ignored and callback is
                // never called.
                finish()
            }
        })

        var url = intent.getStringExtra(ARG_URL) ?: ""
        val event = intent.getStringExtra(ARG_EVENT)
        if (!event.isNullOrEmpty() && url.isNotEmpty()) {
            // appendQueryParameter encodes the event and adds it after ? or &. For example, a url
            // ending in ?a=1 with event x ends in ?a=1&event=x.
            url = Uri.parse(url).buildUpon().appendQueryParameter("event", event).build().toString()
        }
        // Defaults to true when the extra is absent. Cookies are set for the final url, event
        // included, before the load, so the first request can carry them.
        if (intent.getBooleanExtra(ARG_WITH_COOKIES, true)) {
            CookieManagerUtils.setCookies(this, url)
        }
        val headers = HashMap<String, String>()
        // Sends the app language as a lang header on this load request.
        headers["lang"] = AppApplication.language
        mWebView.loadUrl(url, headers)
    }

    /**
     * Back steps through the page history first, then closes the screen.
     */
    override fun onBackPressedSupport() {
        // isInitialized guards against calls that arrive before initViews has created the view.
        if (::mWebView.isInitialized && mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // The web view is first taken out of its container and then destroyed, so the layout never
        // holds a destroyed view.
        if (::mWebView.isInitialized) {
            (mWebView.parent as? ViewGroup)?.removeView(mWebView)
            mWebView.destroy()
        }
        super.onDestroy()
    }
}
