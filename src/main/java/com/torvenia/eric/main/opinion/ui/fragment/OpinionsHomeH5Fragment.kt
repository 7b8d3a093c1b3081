/*
 * Hosts a web page in a fragment that talks to the page through a JS bridge. The URL comes from
 * the fragment arguments in initViews, but the BridgeWebView is only built, added to flWeb and
 * loaded on lazy init. Its progress bar follows loading and is hidden when the page finishes. The
 * page can ask for native login through "goAndroidLogin". Login and pay-success events reload the
 * same URL in the existing web view.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.main.auth.login.LoginManager
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.base.OpinionPaySuccessEventHolder
import com.torvenia.eric.utils.CookieManagerUtils

import org.greenrobot.eventbus.Subscribe

import java.util.HashMap

class OpinionsHomeH5Fragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(url: String): OpinionsHomeH5Fragment {
            val fragment = OpinionsHomeH5Fragment()
            val bundle = Bundle()
            bundle.putString("arg_param_item_url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var url: String = ""

    override fun initViews() {
        // Throws if the fragment was created without arguments, for example through a plain
        // constructor.
        val args = arguments!!
        url = args.getString("arg_param_item_url")!!
    }

    /**
     * Building the web view here rather than in initViews means the page loads only when lazy init
     * fires.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initWebView()
    }
    /**
     * Stays null until onLazyInitView, so both event handlers do nothing for events that arrive
     * before that.
     */
    private var webView: BridgeWebView? = null


    private fun initWebView() {
        val lp: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        webView = BridgeWebView(context)
        webView!!.layoutParams = lp
        // The content layout must contain flWeb, or findViewById returns null and addView throws.
        val flWeb = requireView().findViewById<FrameLayout>(R.id.flWeb)
        flWeb.addView(webView)
        setupWebView(webView!!)
    }

    private fun setupWebView(webView: BridgeWebView) {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The guard is needed because requireView throws once the fragment is detached,
                // while the web view can still report progress.
                if (isAdded) {
                    // Progress only moves forward: after 60, a later report of 40 leaves the bar
                    // at 60.
                    if (requireView().findViewById<ProgressBar>(R.id.load_progress).progress < newProgress) {
                        requireView().findViewById<ProgressBar>(R.id.load_progress).progress =
                            newProgress
                    }
                }
            }
        }

        webView.webViewClient = object : BridgeWebViewClient2(webView) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.load_progress).visibility =
                        View.GONE
                }
            }
        }

        // Hand http and https download links over to an external viewer
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            url?.let {
                if (it.startsWith("http://") || it.startsWith("https://"))
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
        // Cookies are set before the first load so that the first request already carries them.
        CookieManagerUtils.setCookies(context, url)
        val params = HashMap<String, String>()
        val lang = AppApplication.language
        params["lang"] = lang
        webView.loadUrl(url, params)

        // The page's data and callback are ignored; the handler only starts the login flow.
        webView.registerHandler(
            "goAndroidLogin"
        ) { data, function ->
            LoginManager.getInstance().startLoginNewTask(context)
        }
    }

    @Subscribe
    fun onEventMainThread(loginEvent: LoginEvent) {
        webView?.let {
            // Cookies are refreshed first so the reload reflects the new login.
            CookieManagerUtils.setCookies(it.context, url)
            it.loadUrl(url)
        }
    }

    @Subscribe
    fun onEventMainThread(paySuccess: OpinionPaySuccessEventHolder) {
        webView?.let {
            // Unlike the login case, cookies are not refreshed before this reload.
            it.loadUrl(url)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_market_item_web
    }
}
