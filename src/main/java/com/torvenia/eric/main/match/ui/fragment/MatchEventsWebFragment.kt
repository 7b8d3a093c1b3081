/*
 * Shows a web page, whose URL comes from the fragment arguments, in a WebView. The WebView is
 * built only when the fragment first lazy-loads and is added to item_rl_h5. The chrome client
 * drives load_progress, and the view client hides it once the page is visible or finished. Cookies
 * are set and a lang header is attached before loading, and the page can ask for login through the
 * goLogin bridge handler. A LoginEvent tears the WebView down and builds it again, and
 * onDestroyView tears it down for good.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.growingio.android.sdk.autoburry.VdsAgent
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.common.jsbridge.SlidingConflictWebView
import com.torvenia.eric.common.jsbridge.callback.JsCallback
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.auth.login.LoginManager
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.utils.CookieManagerUtils
import kotlinx.android.synthetic.main.fragment_predict_living_web.*
import org.greenrobot.eventbus.Subscribe

class MatchEventsWebFragment : BaseFragment() {

    /**
     * Read once from arguments set by newInstance; arguments must be non-null or the !! throws,
     * and a missing key gives an empty string.
     */
    private val url by lazy {
        arguments!!.getString("arg_param_item_url", "")
    }

    /**
     * Null before onLazyInitView runs and after removeWebView, so every use goes through a safe
     * call.
     */
    private var mWebView: SlidingConflictWebView? = null

    override fun getContentViewId(): Int = R.layout.fragment_predict_living_web

    override fun initViews() {
    }

    /**
     * The page loads here rather than in initViews, so nothing is fetched until the lazy-init hook
     * fires.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        val url = url
        initWebView(url)
    }

    override fun onDestroyView() {
        // The WebView is released before the base class handles view destruction.
        removeWebView()
        super.onDestroyView()
    }

    private fun initWebView(url: String) {
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Each call creates a new view, so any existing one must be removed first or two would be
        // stacked in item_rl_h5.
        mWebView = SlidingConflictWebView(context)
        mWebView?.layoutParams = layoutParams
        item_rl_h5.addView(mWebView)
        mWebView?.setLayerType(View.LAYER_TYPE_NONE, null)

        mWebView?.let {
            val webChromeClient = object : WebChromeClient() {
                // Progress runs from 0 to 100 and is mirrored straight into load_progress between
                // the VdsAgent start and end calls.
                override fun onProgressChanged(webView: WebView, i: Int) {
                    VdsAgent.onProgressChangedStart(webView, i)
                    load_progress.progress = i
                    VdsAgent.onProgressChangedEnd(webView, i)
                }

                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback?
                ) {
                    // Grant only when the origin's host matches the page's host, ignoring case; a
                    // null origin or host on either side denies.
                    val pageHost = Uri.parse(url).host
                    val allowed = origin != null && pageHost != null &&
                            pageHost.equals(Uri.parse(origin).host, ignoreCase = true)
                    // Passing false for retain means the decision is not remembered, so the page
                    // is asked again on its next request.
                    callback?.invoke(origin, allowed, false)
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                }
            }
            it.webChromeClient = webChromeClient
            VdsAgent.setWebChromeClient(it, webChromeClient)
        }

        mWebView?.let {
            val webViewClient = object : BridgeWebViewClient2(it) {
                // This callback exists only from API 23, so on older devices the bar is hidden
                // only by onPageFinished.
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    super.onPageCommitVisible(view, url)
                    val progressBar = load_progress
                    progressBar.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(progressBar, View.GONE)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    val progressBar = load_progress
                    progressBar.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(progressBar, View.GONE)
                }
            }

            it.webViewClient = webViewClient
        }

        // Cookies go in before loadUrl so the first request carries them.
        CookieManagerUtils.setCookies(context, url)
        val header = hashMapOf<String, String>()
        // The header goes only with this load request.
        header["lang"] = AppApplication.language
        mWebView?.let {
            it.loadUrl(url, header)
            VdsAgent.loadUrl(it, url, header)
        }

        // The message data is ignored and the JS callback is never answered.
        mWebView?.registerHandler("goLogin", object : JsMessageHandler{
            override fun handler(data: String?, callback: JsCallback?) {
                // Throws if the fragment is detached when the page sends goLogin.
                LoginManager.getInstance().startLoginNewTask(context!!)
            }
        })
    }

    private fun removeWebView() {
        // The view is detached and stopped first, and destroy comes last because the WebView
        // cannot be used after it.
        mWebView?.let {
            val parent = it.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(it)
            }
            it.stopLoading()
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.clearView()
            it.removeAllViews()
            it.destroy()
            // Clearing the field makes onEventMainThread skip any rebuild until a new view exists.
            mWebView = null
            item_rl_h5.removeAllViews()
        }
    }

    // Reload the page after login so it picks up the new session
    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        // Nothing is built if login happens before lazy init or after onDestroyView; otherwise the
        // rebuild reapplies cookies and reloads url.
        mWebView?.let {
            removeWebView()
            initWebView(url)
        }
    }

    companion object {
        /**
         * Stores url under the same key the lazy url property reads.
         */
        fun newInstance(url: String): MatchEventsWebFragment {
            val fragment = MatchEventsWebFragment()
            val bundle = Bundle()
            bundle.putString("arg_param_item_url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
