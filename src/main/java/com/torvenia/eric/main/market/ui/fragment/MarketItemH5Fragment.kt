/*
 * Hosts a market H5 page in a BridgeWebView that is created on lazy init and loads the URL given
 * to newInstance, with cookies set and a "lang" header. Handlers registered on the bridge let the
 * page open item details or the shelves screen, report for-sale counts through
 * GetForSaleNumHandler, and start login. The fragment in turn calls page handlers to hide filters
 * and report keyboard state. A RESULT_OK for request code 1, or any LoginEvent, resets cookies and
 * reloads the current URL. In onDestroy the web view is detached and destroyed.
 */
package com.torvenia.eric.main.market.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.common.jsbridge.callback.JsCallback
import com.torvenia.eric.main.auth.login.LoginManager
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.market.ui.activity.MarketItemDetailsActivity
import com.torvenia.eric.main.market.ui.activity.MarketItemsShelvesActivity
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.GsonUtils
import com.torvenia.eric.utils.Logger

import org.greenrobot.eventbus.Subscribe

class MarketItemH5Fragment : BaseFragment() {

    /**
     * Null until onLazyInitView builds it. changeUrl, hiddenFilter and the reload paths skip while
     * it is null, but the layout listener assumes it is set.
     */
    private var mWebView: BridgeWebView? = null

    /**
     * Current page address: set from the arguments, replaced by changeUrl, and reused by every
     * reload.
     */
    private var url = ""

    override fun initContentViews() {
        // Throws if the arguments or the URL entry are missing; newInstance always supplies both.
        url = arguments!!.getString(ARG_PARAM_ITEM_URL)!!
        Logger.dd("链接为", url)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initWebViews()
        initListeners()
    }

    /**
     * Sets cookies for the new address before loading it; while the web view is null, only the
     * field is stored.
     */
    fun changeUrl(newUrl: String) {
        this.url = newUrl
        mWebView?.let {
            CookieManagerUtils.setCookies(it.context, this.url)
            it.loadUrl(this.url)
        }
    }

    fun hiddenFilter() {
        // Asks the page to hide its filter menu, sending no data and expecting no response.
        mWebView?.callHandler("filterSelMenusHidden",null,null)
    }

    private fun initListeners() {
        val rootView = requireView().findViewById<FrameLayout>(R.id.fl_root)
        // Runs on every layout pass of the root, so the page is told the keyboard state
        // repeatedly: "true" when it is shown, an empty string otherwise.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mWebView!!.callHandler("inputCardChange", if (isKeyboardShown()) "true" else "", null)
            }
        })
    }

    /**
     * 软键盘是否显示中
     */
    private fun isKeyboardShown() : Boolean{
        try {
            //判断软键盘是否弹出
            val screenHeight = activity!!.window.decorView.height
            val rect = Rect()
            activity!!.window.decorView.getWindowVisibleDisplayFrame(rect)
            // The part hidden below the visible frame is treated as the keyboard. For example, a
            // decor height of 2400 px with a visible bottom of 1500 px at density 3 gives 900 >
            // 300, so the keyboard counts as shown.
            val heightDiffer = screenHeight - rect.bottom // 阴影部分的高度
            val density = activity!!.window.decorView.resources.displayMetrics.density
            return heightDiffer > 100 * density
        } catch (e: Exception) {
            // Any failure, including a null activity, falls through to "hidden".
            e.printStackTrace()
        }
        return false
    }

    private fun initWebViews() {
        // The web view is built in code and fills the flWeb container.
        val margin = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mWebView = BridgeWebView(context)
        mWebView!!.layoutParams = margin
        requireView().findViewById<FrameLayout>(R.id.flWeb)
                .addView(mWebView)
        initWebView(mWebView!!)
    }

    private fun initWebView(webView: BridgeWebView) {
        //设置WebChromeClient类
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Callbacks can arrive after detach, when requireView would throw.
                if(!isAdded) return
                // The bar only moves forward, so a lower progress report never pulls it back.
                if (requireView().findViewById<ProgressBar>(R.id.load_progress).progress < newProgress) {
                    requireView().findViewById<ProgressBar>(R.id.load_progress).progress = newProgress
                }
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                // Grants geolocation to every origin without prompting, and the grant is not
                // retained.
                callback?.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        })

        webView.setWebViewClient(object : BridgeWebViewClient2(webView) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if(!isAdded) return
                requireView().findViewById<ProgressBar>(R.id.load_progress).visibility = View.GONE

            }
        })
        webView.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(url: String?, contentDisposition: String?, contentType: String?, encoding: String?, length: Long) {
                // Only http and https downloads are handed to an external viewer; other schemes
                // are ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)))
            }
        })
        // Cookies are set before the first load, and only this first load carries the lang header;
        // later reloads call loadUrl without it.
        CookieManagerUtils.setCookies(context, url)
        val header = HashMap<String, String>()
        header["lang"] = AppApplication.language
        webView.loadUrl(url, header)
        webView.registerHandler("openInventoryDetail") { data, _ ->
            Logger.d("TAG", "openInventoryDetail : $data")
            val map: Map<String, String>? = GsonUtils.fromJson(data, InventoryDetailMapType().type)

            // Details open only when "url" is non-empty; a missing gameType becomes the text
            // "null" through toString().
            if (map != null && !TextUtils.isEmpty(map["url"])) {
                MarketItemDetailsActivity.starActivity(context!!, map["url"].toString(), map["gameType"].toString())
            }
        }
        webView.registerHandler("getForSaleNum", GetForSaleNumHandler)
        webView.registerHandler("marketTradeChangePrice") { s, jsCallback ->
            val bean: InventorysSteam? = GsonUtils.fromJson(s, InventorysSteamType().type)
            if (bean != null) {
                activity?.let {
                    // Opens shelves from this fragment with the parsed item and the value 2, only
                    // while attached to an activity.
                    MarketItemsShelvesActivity.openShelves(this, bean, 2)
                }
            }
        }
        // Starts login in a new task, ignoring the page's data and callback.
        webView.registerHandler("goLogin") { _: String, _: JsCallback ->
            LoginManager.getInstance().startLoginNewTask(context)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK reloads the current URL with fresh cookies; other
        // results are ignored.
        if (requestCode == 1 && resultCode== Activity.RESULT_OK){
            mWebView?.let {
                CookieManagerUtils.setCookies(it.context, url)
                it.loadUrl(url)
            }
        }
    }

    /**
     * Each LoginEvent resets cookies and reloads the current URL so the page reflects the new
     * login state.
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        mWebView?.let {
            CookieManagerUtils.setCookies(it.context, url)
            it.loadUrl(url)
        }
    }

    override fun onDestroy() {
        mWebView?.let {
            // The view is hidden and removed from its parent before destroy; the cast expects it
            // to still sit in a ViewGroup.
            it.visibility = View.GONE
            (it.parent as ViewGroup).removeView(it)
            it.destroy()
        }

        super.onDestroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_market_item_web
    }

    companion object {

        private const val ARG_PARAM_ITEM_URL = "arg_param_item_url"

        @JvmStatic
        fun newInstance(itemType: String): MarketItemH5Fragment {
            // The given string is stored as the page URL that initContentViews reads back.
            val args = Bundle()
            args.putString(ARG_PARAM_ITEM_URL, itemType)
            val fragment = MarketItemH5Fragment()
            fragment.arguments = args
            return fragment
        }
    }

}
