/*
 * Shows an H5 page in a WebView placed inside the flContent frame, with a progress bar and an
 * error layout that can retry the load. The URL comes from the fragment arguments that newInstance
 * sets. initViews reads the URL's needScroll query parameter to pick the WebView type, and
 * onLazyInitView then creates, attaches and loads the view. The webView field is the shared state:
 * addWebView sets it, removeWebView destroys and clears it, and the lifecycle methods pass pause
 * and resume on to it. A LoginEvent destroys the view and builds a new one, so the cookie setup
 * and the load run again.
 */
package com.torvenia.eric.main.info.ui.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.gson.reflect.TypeToken
import com.growingio.android.sdk.autoburry.VdsAgent
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.common.jsbridge.NestedScrollWebView
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.market.ui.activity.MarketItemDetailsActivity
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.GsonUtils
import com.torvenia.eric.utils.Logger
import org.greenrobot.eventbus.Subscribe

class IpWebFragment : BaseFragment() {

    companion object {
        private var TAG = "IpWebFragment"
        /**
         * Stores the URL under the key that webUrlLazy reads. webUrlLazy asserts that arguments is
         * non-null, so a fragment created without arguments throws there. A missing key gives an
         * empty URL.
         */
        fun newInstance(url: String): IpWebFragment {
            val fragment = IpWebFragment()
            val arguments = Bundle()
            arguments.putString("arg_param_str", url)
            fragment.arguments = arguments
            return fragment
        }
    }
    //H5网页
    private val webUrlLazy: String by lazy {
        // Read once, on first access. Later changes to the arguments are not picked up.
        arguments!!.getString("arg_param_str", "")
    }

    private var webView: BridgeWebView? = null
    /**
     * Lazy, so the manager is built on the first error or retry, when the view exists; requireView
     * throws before that. The listeners use statusManagerLazy.value to reach this same instance.
     */
    private val statusManagerLazy: Lazy<StatusLayoutManager> = lazy {
        val viewFlContent = requireView().findViewById<FrameLayout>(R.id.flContent)
        val statusLayoutManager = StatusLayoutManager.Builder(viewFlContent)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    // The retry skips the cache so the page is fetched again. The success layout
                    // is shown at once, and a new main-frame failure switches back to the error
                    // layout through onReceivedError.
                    webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
                    webView?.reload()
                    statusManagerLazy.value.showSuccessLayout()
                }

                override fun onErrorChildClick(view: View?) {
                    webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
                    webView?.reload()
                    statusManagerLazy.value.showSuccessLayout()
                }

                override fun onCustomerChildClick(view: View?) {}

            })
            .build()
        statusLayoutManager

    }

    //是否需要使用能展开的WebView
    public var isNeedExpanded : Boolean = false
    /**
     * isNeedExpanded must be set here before addWebView reads it.
     */
    override fun initViews() {
        // Hardware acceleration is turned on for the whole activity window, not just the WebView.
        activity!!.window
            .setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )

        val webUri = Uri.parse(webUrlLazy)
        val needScrollString = webUri.getQueryParameter("needScroll")
        // For example, "...?needScroll=1" gives true, while "needScroll=0" or no parameter gives
        // false.
        isNeedExpanded =
            !TextUtils.isEmpty(needScrollString) && needScrollString == "1"
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        addWebView()
    }
    
    private fun addWebView() {
        val context = activity?.applicationContext
        // true gives a plain BridgeWebView, and false gives a NestedScrollWebView. Both are built
        // with the application context, not the activity.
        webView = if (isNeedExpanded) BridgeWebView(context) else NestedScrollWebView(context)
        webView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val viewFlContent = requireView().findViewById<FrameLayout>(R.id.flContent)

        viewFlContent.addView(webView)
        // The view is attached to flContent before loading starts.
        initWebView(webView!!)
    }

    private fun initWebView(bridgeWebView: BridgeWebView) {
        //添加全局参数到header
        val headers: MutableMap<String, String> = HashMap()
        // Both headers carry the same language value. They are passed only to this loadUrl call.
        headers.put("lang", AppApplication.language)
        headers.put("Accept-Language", AppApplication.language)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }
        // Cookies are set before loadUrl so the first request can carry them.
        CookieManagerUtils.setCookies(bridgeWebView.context, webUrlLazy)
        bridgeWebView.loadUrl(webUrlLazy, headers)
        VdsAgent.loadUrl(bridgeWebView, webUrlLazy, headers)
        Log.e(TAG, "webUrl: ${webUrlLazy}")
        // The progress bar is hidden by whichever comes first, commit-visible or finished. Both
        // callbacks null-check the view because the fragment's view may already be gone.
        val webViewClient = object : BridgeWebViewClient2(bridgeWebView) {
            override fun onPageCommitVisible(ws: WebView?, url: String?) {
                super.onPageCommitVisible(ws, url)
                val pbLoading = this@IpWebFragment.view?.findViewById<ProgressBar>(R.id.pbLoading)
                if (pbLoading != null) {
                    pbLoading.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(pbLoading, View.GONE)
                }
            }
            override fun onPageFinished(web: WebView?, url: String?) {
                super.onPageFinished(web, url)
                val pbLoading = this@IpWebFragment.view?.findViewById<ProgressBar>(R.id.pbLoading)
                if (pbLoading != null) {
                    pbLoading.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(pbLoading, View.GONE)
                }
            }
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // Runs only below Lollipop, and only when the failing URL is the page the view is
                // showing, so a failed sub-resource does not show the error layout.
                if (failingUrl == view?.url && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    statusManagerLazy.value.showErrorLayout()
                }
            }
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    request?.let {
                        // Only main-frame failures show the error layout. Failed images or scripts
                        // are ignored.
                        if (it.isForMainFrame) {
                            statusManagerLazy.value.showErrorLayout()
                        }
                    }
                }
            }
        }
        bridgeWebView.webViewClient = webViewClient

        val webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                VdsAgent.onProgressChangedStart(webView, newProgress)
                super.onProgressChanged(webView, newProgress)
                // newProgress, from 0 to 100, drives the bar directly.
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.progress = newProgress
                VdsAgent.onProgressChangedEnd(webView, newProgress)
            }
        }
        bridgeWebView.webChromeClient = webChromeClient
        VdsAgent.setWebChromeClient(bridgeWebView, webChromeClient)
        // Called from page script with a JSON object of string values. For example,
        // {"url":"u","gameType":"g"} opens the details for u and g. If gameType is absent,
        // toString turns the null into the text "null". If url is empty or the JSON does not parse
        // to a map, nothing opens.
        bridgeWebView.registerHandler("openInventoryDetail") { data, _ ->
            Logger.d("TAG", "openInventoryDetail : $data")
            val listType = object : TypeToken<Map<String, String>>() {}.type
            val dataMap: Map<String, String>? = GsonUtils.fromJson<Map<String, String>?>(data, listType)
            if(dataMap != null && !TextUtils.isEmpty(dataMap.get("url"))){
                MarketItemDetailsActivity.starActivity(context!!,dataMap.get("url").toString(),dataMap.get("gameType").toString())
            }
        }
    }


    private fun removeWebView() {
        webView?.let { bridgeWebView ->
            bridgeWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            VdsAgent.loadDataWithBaseURL(bridgeWebView,null, "", "text/html", "utf-8", null)
            //清空所有历史记录
            bridgeWebView.clearHistory()
            bridgeWebView.clearFormData()
            //清空WebView缓存
            bridgeWebView.clearCache(true)
            // The cast requires the view to still be attached to a ViewGroup.
            val container = bridgeWebView.parent as ViewGroup
            container.removeView(webView)
            bridgeWebView.destroy()
            // Nulling the field makes a second call, and the onPause/onResume forwarding, do
            // nothing.
            webView = null

            // Also removes any other children still left in flContent.
            requireView().findViewById<FrameLayout>(R.id.flContent)?.removeAllViews()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_ip_web
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView along with the fragment. onPause below pauses it the same way.
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }



    /**
     * An EventBus subscriber. It rebuilds the WebView so the page loads again after login. It uses
     * requireView, so the fragment's view must exist when the event arrives.
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        removeWebView()
        addWebView()
        val pbLoading = requireView().findViewById<ProgressBar>(R.id.pbLoading)
        // The bar was hidden after the first load, so it is shown again for the reload.
        pbLoading.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(pbLoading, View.VISIBLE)
    }

    override fun onDestroyView() {
        // Called before super so the view still exists for requireView inside removeWebView.
        removeWebView()
        super.onDestroyView()
    }

}
