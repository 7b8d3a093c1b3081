/*
 * Hosts a web mini-game page in a BridgeWebView and connects its payment requests to
 * H5GamePresenter. initViews builds the web view, then initWebView configures it, loads the URL
 * with cookies and a lang header, and registers two JavaScript handlers. A thirdPrediction message
 * carries an order number that either goes to a detail query, which shows a confirm dialog, or
 * goes straight to payment. The presenter answers through the IView methods below, and each one
 * replies to the page's CallBackFunction with a JSON status. Back presses, fullscreen video and
 * orientation share the web view and the customView state.
 */
package com.torvenia.eric.main.web

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.common.jsbridge.impl.CallBackFunction
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler
import com.torvenia.eric.main.auth.payload.SignOutEvent
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.presenter.H5GamePresenter
import com.torvenia.eric.main.predict.bean.SmallGamePayDetailBean
import com.torvenia.eric.main.predict.bean.SmallGamePayIntervalBean
import com.torvenia.eric.main.predict.ui.widget.PayConfirmDialog
import com.torvenia.eric.main.predict.ui.widget.PayItemsConfirmDialog
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.DateFormatter
import com.torvenia.eric.utils.GsonUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 描述: 小游戏H5容器
 */
class SmallGameWebActivity : BaseActivity(), H5GamePresenter.IView {

    /**
     * Log tag used by every step of the payment flow.
     */
    private val tag = "SmallGameWebActivityPay"

    /**
     * Values written to the "status" field of every reply sent to the page.
     */
    companion object {
        const val RESULT_SUCCESS = "success"
        const val RESULT_FAIL = "fail"
        const val RESULT_CANCEL = "cancel"

        /**
         * The URL travels under the extra key that initWebView reads back, so both places must use
         * the same key.
         */
        fun starActivity(mContext: Context, url: String) {
            val intent = Intent(mContext, SmallGameWebActivity::class.java)
            intent.putExtra("arg_param_item_url", url)
            mContext.startActivity(intent)
        }
    }

    /**
     * Created in code in initViews, not inflated, so any access before initViews throws.
     */
    private lateinit var webView: BridgeWebView

    override fun getContentViewId(): Int {
        return R.layout.activity_common_black_title_web
    }

    /**
     * Only the page's needWebHandleBack message sets this, and nothing here clears it. After that
     * message, every back press goes to the page.
     */
    private var needWebHandleBack = false // H5 通知后，返回键改由 H5 处理

    /**
     * Because the subscription is sticky, EventBus also delivers a SignOutEvent posted before
     * registration, so a signed-out session closes this screen on arrival.
     */
    @Subscribe(sticky = true)
    fun onEventMainThread(event: SignOutEvent) {
        finish()
    }

    override fun initViews() {
        // First access to the lazy mPresenter, which creates it with this activity as its view.
        setPresenter(mPresenter)

        // 代码添加BridgeWebView
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The web view must be added before initWebView runs, because that method configures it
        // and loads the URL.
        webView = BridgeWebView(applicationContext)
        webView.layoutParams = params
        val llWeb: LinearLayout = findViewById(R.id.flWeb)
        llWeb.addView(webView)

        initToolBar()
        initWebView()
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.black)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }


    private fun initToolBar() {
        val tvBack: ImageView = findViewById(R.id.ivBack)
        tvBack.setOnClickListener { handleBack() }
    }

    private fun initWebView() {
        val url = intent.getStringExtra("arg_param_item_url")

        // 5.0 以上按兼容模式加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all
            // of it.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webView.getSettings().javaScriptEnabled = true
        // A value of 100 keeps page text at its own size whatever the system font scale is.
        webView.getSettings().textZoom = 100
        // Lets game audio and video start without a tap.
        webView.getSettings().mediaPlaybackRequiresUserGesture = false
        webView.webChromeClient = object : WebChromeClient() {

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
                super.onHideCustomView()
            }

            // The title comes from view.title rather than the title parameter, and it is null when
            // view is null.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                val tvTitle = findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = view?.title
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar only moves forward: any value not above its current progress is ignored.
                if (findViewById<ProgressBar>(R.id.load_progress).progress >= newProgress) return
                findViewById<ProgressBar>(R.id.load_progress).progress = newProgress
                if (newProgress < 100 && findViewById<ProgressBar>(R.id.load_progress).visibility != View.VISIBLE) {
                    findViewById<View>(R.id.load_progress).visibility = View.VISIBLE
                }
                if (newProgress >= 100) {
                    // Hiding after 200 ms keeps the full bar visible for a moment.
                    Handler().postDelayed({ findViewById<ProgressBar>(R.id.load_progress).visibility = View.GONE }, 200)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 加载完成时手动回调 onPageFinished
                        // On API 26 and above, the client's onPageFinished is also called by hand
                        // here, so it can run twice for one load: once from WebView and once from
                        // this call.
                        webView.webViewClient.onPageFinished(webView, webView.url)
                    }
                }
            }
        }

        // The override only refreshes the title and then delegates to BridgeWebViewClient2, which
        // is built with this web view.
        webView.webViewClient = object : BridgeWebViewClient2(webView) {
            override fun onPageFinished(view: WebView?, url: String?) {
                val tvTitle = findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = view?.title
                super.onPageFinished(view, url)
            }
        }

        webView.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long
            ) {
                // Only http and https downloads are passed to an external viewer through
                // ACTION_VIEW. Any other scheme is dropped silently.
                if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        this.data = Uri.parse(url)
                    }
                    startActivity(intent)
                }
            }

        })

        // Cookies are set before loadUrl so the first request carries them. The lang header goes
        // only on this initial request, not on later navigations.
        CookieManagerUtils.setCookies(this, url)
        val headers: MutableMap<String, String> = HashMap()
        headers["lang"] = AppApplication.language
        webView.loadUrl(url, headers)

        // The payload is ignored and no reply is sent. The message only switches back handling to
        // the page.
        webView.registerHandler("needWebHandleBack", object : JsMessageHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                needWebHandleBack = true
            }
        })

        // data must be a JSON object. If parsing yields null, nothing happens and the page never
        // gets a reply. If partner_order_sn is absent, the string "null" is passed on.
        webView.registerHandler("thirdPrediction", object : JsMessageHandler {
            override fun handler(data: String?, function: CallBackFunction) {
                val map: Map<String, String>? = GsonUtils.fromJson(data, MapTypeToken().type)
                map?.let {
                    // When this returns true, the pay detail is fetched first so a confirm dialog
                    // can be shown. Otherwise payment starts at once, and onPaySuccess or
                    // onPayFail later hides the loading indicator.
                    if (DateFormatter.isNeedShowSmallGamePayDialog()) {
                        Logger.dd(tag, "需要弹框，调起支付间隔接口")
                        mPresenter.queryH5GamePayDetail(it["partner_order_sn"].toString(), function)
                    } else {
                        Logger.dd(tag, "无需弹框，直接调起支付间隔接口")
                        showLoading()
                        mPresenter.doH5GamePay(it["partner_order_sn"].toString(), function)
                    }
                }
            }
        })

    }

    /**
     * Saves the interval value from the server before showing the dialog. pay_type "item" selects
     * the item dialog; any other value selects the plain one.
     */
    override fun queryH5GamePayDetailSuccess(
        payDetailBean: SmallGamePayDetailBean,
        intervalBean: SmallGamePayIntervalBean,
        partner_order_sn: String,
        callBackFunction: CallBackFunction
    ) {
        SPUtils.put(
            "preferences_prediction_small_game_pay_dialog_interval_time",
            intervalBean.data
        )
        if (payDetailBean.pay_type == "item") {
            val payItemsConfirmDialog = PayItemsConfirmDialog(
                this@SmallGameWebActivity, intervalBean.data, payDetailBean,
                object : PayItemsConfirmDialog.PayConfirmListener {
                    override fun confirmBtnClick() {
                        showLoading()
                        mPresenter.doH5GamePay(partner_order_sn, callBackFunction)
                    }

                    // A cancel replies {"status":"cancel"} and starts no payment, so no loading
                    // indicator needs hiding.
                    override fun cancelPay() {
                        val jsonObject = JSONObject()
                        jsonObject.put("status", RESULT_CANCEL)
                        callBackFunction.onResult(jsonObject.toString())
                    }
                })
            payItemsConfirmDialog.show()
        } else {
            val payConfirmDialog = PayConfirmDialog(
                this@SmallGameWebActivity, intervalBean.data, payDetailBean,
                object : PayConfirmDialog.PayConfirmListener {
                    override fun confirmBtnClick() {
                        showLoading()
                        mPresenter.doH5GamePay(partner_order_sn, callBackFunction)
                    }

                    override fun cancelPay() {
                        val jsonObject = JSONObject()
                        jsonObject.put("status", RESULT_CANCEL)
                        callBackFunction.onResult(jsonObject.toString())
                    }
                })
            payConfirmDialog.show()
        }
    }

    /**
     * A failed detail query shows a toast and then reports "cancel", not "fail", to the page.
     */
    override fun queryH5GamePayDetailFail(errMsg: String, callBackFunction: CallBackFunction) {
        ToastUtils.showToast(this, errMsg)
        val jsonObject = JSONObject()
        jsonObject.put("status", RESULT_CANCEL)
        callBackFunction.onResult(jsonObject.toString())
    }

    /**
     * hideLoading pairs with the showLoading call made before each doH5GamePay.
     */
    override fun onPaySuccess(callBackFunction: CallBackFunction) {
        Logger.dd(tag, "支付成功")
        hideLoading()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("status", RESULT_SUCCESS)
            callBackFunction.onResult(jsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The reply has the form {"status":"fail","response":{"code":...,"message":...}}. An empty
     * errCode or errMsg is replaced by a fixed fallback code or message.
     */
    override fun onPayFail(errCode: String, errMsg: String, callBackFunction: CallBackFunction) {
        Logger.dd(tag, "支付失败")
        hideLoading()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("status", RESULT_FAIL)

            val response = JSONObject()
            if (TextUtils.isEmpty(errCode)){
                response.put("code", "1009")
            }else{
                response.put("code", errCode)
            }
            if (TextUtils.isEmpty(errMsg)){
                response.put("message", "网络不佳，请稍后重试")
            }else{
                response.put("message", errMsg)
            }

            jsonObject.put("response", response)
            callBackFunction.onResult(jsonObject.toString())
            Logger.d("resjson", jsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-null customView means fullscreen video is showing.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * 全屏播放配置
     */
    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // A second fullscreen request while one is showing is refused at once through its own
        // callback.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        // The video view takes over mFrameLayout while the web view is hidden and the screen is
        // forced to landscape.
        customView = view
        findViewById<FrameLayout>(R.id.mFrameLayout).addView(customView)
        customViewCallback = callback
        webView.visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //横向
    }

    /**
     * 回调退出全屏播放
     */
    private fun hideCustomView() {
        // Reverses showCustomView: it shows the web view again, removes the video view, tells
        // WebView the view is gone and returns to portrait.
        if (customView == null) {
            return
        }
        webView.visibility = View.VISIBLE
        if (customView != null) {
            customView!!.visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.mFrameLayout).removeView(customView)
        if (customViewCallback != null) {
            customViewCallback!!.onCustomViewHidden()
        }
        customView = null
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //竖屏
    }

    /**
     * Runs only when the orientation change reaches this activity. Portrait clears fullscreen;
     * landscape sets it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * Back presses are handled in order: by the page once it has asked for them, then by web
     * history, then by closing the screen. The page call sends no data and waits for no reply.
     */
    private fun handleBack() {
        if (needWebHandleBack) {
            webView.callHandler("userClickQuitButton", null, null)
        } else {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
    }

    /**
     * The system back key follows the same path as the toolbar back button.
     */
    override fun onBackPressedSupport() {
        handleBack()
    }

    override fun onDestroy() {
        removeWebView()
        super.onDestroy()
    }

    /**
     * The web view is detached from its parent before destroy. The cast expects it to still be
     * attached to the container from initViews.
     */
    private fun removeWebView() {
        webView.stopLoading()
        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)
        (webView.parent as ViewGroup).removeView(webView)
        webView.destroy()
    }

    /**
     * Created on first access in initViews, with this activity as the IView that receives the
     * results.
     */
    private val mPresenter: H5GamePresenter by lazy { H5GamePresenter(this) }
}
