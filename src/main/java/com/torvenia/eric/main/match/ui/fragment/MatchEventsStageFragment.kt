/*
 * Hosts a bridge WebView for the URL passed to newInstance. The view is built only in
 * onLazyInitView, with cookies set first and a "lang" header on the load, and removeWebView tears
 * it down in onDestroyView. A LoginEvent destroys and rebuilds a live view, so the page loads
 * again. The chrome client drives load_progress and answers geolocation prompts, granting only
 * when the requester matches the page's scheme, host and port. The web client hides the progress
 * bar once the page shows or finishes, and the page can open the app's login through the "goLogin"
 * handler.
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
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.common.jsbridge.callback.JsCallback
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.auth.login.LoginManager
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.utils.CookieManagerUtils
import kotlinx.android.synthetic.main.fragment_predict_living_web.*
import org.greenrobot.eventbus.Subscribe

class MatchEventsStageFragment : BaseFragment() {
    /**
     * Falls back to an empty string when the argument is absent.
     */
    private val url by lazy { arguments!!.getString("arg_param_item_url","") }
    /**
     * This is null before the lazy init and after removeWebView. onEventMainThread relies on that
     * to rebuild only a live view.
     */
    private var webView: BridgeWebView? = null

    companion object {
        fun newInstance(url: String):MatchEventsStageFragment {
            val fragment = MatchEventsStageFragment()
            val args = Bundle()
            args.putString("arg_param_item_url", url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews() {

    }

    /**
     * The web view is created on the first lazy init, not in initViews.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initWebView(url)
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView(), while item_rl_h5 is still used by removeWebView.
        removeWebView()
        super.onDestroyView()
    }

    private fun initWebView(url: String) {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView = BridgeWebView(context)
        webView?.layoutParams = layoutParams
        item_rl_h5.addView(webView)

        webView?.setLayerType(View.LAYER_TYPE_NONE, null)
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                load_progress.progress = newProgress
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?, callback: GeolocationPermissions.Callback?) {
                // Grants access only when the origin matches the page. The false argument means
                // the choice is not remembered, so each prompt is asked again.
                callback?.invoke(origin, isPageOrigin(origin), false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }
        webView?.webViewClient = object : BridgeWebViewClient2(webView) {
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // onPageCommitVisible exists only from API 23. onPageFinished hides the bar on
                // older versions too.
                load_progress.visibility = View.GONE
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                load_progress.visibility = View.GONE
            }
        }
        // Cookies are set before loadUrl, so the first request already carries them.
        CookieManagerUtils.setCookies(context, url)
        val extraHeaders = HashMap<String, String>().apply {
            put("lang", AppApplication.language)
        }
        webView?.loadUrl(url, extraHeaders)
        // Lets the page open the app's login screen
        webView?.registerHandler("goLogin", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // context!! throws if the fragment is detached when the page calls the handler.
                LoginManager.getInstance().startLoginNewTask(context!!)
            }
        })
    }

    private fun isPageOrigin(origin: String?): Boolean {
        if (origin.isNullOrEmpty()) return false
        val page = Uri.parse(url)
        val requested = Uri.parse(origin)
        return page.scheme != null && page.host != null &&
                page.scheme.equals(requested.scheme, true) &&
                page.host.equals(requested.host, true) &&
                page.port == requested.port
    }

    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        // A login while no view exists does nothing, since onLazyInitView will build one later
        // with the fresh cookies.
        if (webView != null) {
            removeWebView()
            initWebView(url)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_predict_living_web
    }

    private fun removeWebView() {
        // The view is detached from its parent, stopped, has JavaScript turned off, cleared and
        // destroyed. The field is then set to null, so a second call does nothing.
        if (webView != null) {
            val parent = webView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView!!.stopLoading()
            webView!!.settings.javaScriptEnabled = false
            webView!!.clearHistory()
            webView!!.clearView()
            webView!!.removeAllViews()
            webView!!.destroy()
            webView = null
            // Clears anything else still left in the container.
            item_rl_h5.removeAllViews()
        }
    }
}
