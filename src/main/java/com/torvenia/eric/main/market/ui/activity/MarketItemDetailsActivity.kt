/*
 * Shows a market item page in a BridgeWebView that is built in code and added to rootLayout. The
 * toolbar title follows the page title, and the right button opens a screen chosen by game type.
 * initViews creates the web view before initToolBar, initWebView and initListeners, since all
 * three use mWebView. The page URL is read from the intent once and kept in url, so a LoginEvent
 * can reload it with fresh cookies and the lang header. The presenter asks for the
 * unfinished-trade count only for game type "730", and onGetTradingNumSuccess turns the result
 * into a toolbar badge.
 */
package com.torvenia.eric.main.market.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.auth.login.LoginManager
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.bean.MarketTradeBadgeEntity
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity
import com.torvenia.eric.main.market.presenter.MarketItemDetailsPresenter
import com.torvenia.eric.main.web.DibWebActivity
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.sp.SPUtils

import kotlinx.android.synthetic.main.activity_agreement_web.*

import org.greenrobot.eventbus.Subscribe

class MarketItemDetailsActivity : BaseActivity(), MarketItemDetailsPresenter.IView {


    //组件
    private lateinit var mWebView: BridgeWebView

    //页面URL
    private var url: String = ""

    /**
     * Read lazily from the intent; if the extra is missing this is null, so no game-type branch
     * below matches and the right button does nothing.
     */
    private val gameType by lazy {
        intent.getStringExtra("arg_param_game_type")
    }

    private val mPresenter by lazy { MarketItemDetailsPresenter(this) }

    override fun getContentViewId() = R.layout.activity_agreement_web

    override fun initViews() {
        setPresenter(mPresenter)

        val layoutParam = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // Must be assigned here first, because the lateinit field throws if any init method
        // touches it earlier.
        mWebView = BridgeWebView(applicationContext)
        mWebView.layoutParams = layoutParam
        rootLayout.addView(mWebView)

        initToolBar()

        initWebView()

        initListeners()

        if (gameType == "730") {
            mPresenter.getTradingNum(gameType)
        }
    }

    private fun initListeners() {
        // The listener fires on every layout pass, so the page is told the keyboard state
        // repeatedly: "true" while it is shown, an empty string otherwise.
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            if (isKeyboardShown()) {
                mWebView.callHandler("inputCardChange", "true", null)
            } else {
                mWebView.callHandler("inputCardChange", "", null)
            }
        }
    }


    //可见区域比窗口矮出100dp以上时视为软键盘弹出
    private fun isKeyboardShown(): Boolean {

        // Value in dp, turned into pixels below. For example, at density 3 the threshold is 300
        // px, so a decor height of 2400 with a visible bottom of 1500 gives a difference of 900
        // and counts as shown.
        val softKeyboardHeight = 100

        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)

        val dm = window.decorView.resources.displayMetrics

        val heightDiff = window.decorView.height - r.bottom
        return heightDiff > softKeyboardHeight * dm.density
    }


    private fun initToolBar() {
        // Steps back through the web history first and closes the activity only when there is
        // none, the same as onBackPressedSupport.
        toolbar_left_imagebtn_back.setOnClickListener {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                finish()
            }
        }

        toolbar_right_img_next.visibility = View.VISIBLE
        if (gameType == "730") {
            toolbar_right_img_next.setImageResource(R.mipmap.ic_inventory_steam_history)
        } else {
            toolbar_right_img_next.setImageResource(R.mipmap.ic_inventory_white)
        }

        toolbar_right_img_next.setOnClickListener {

            // When a login is needed, the click ends here and nothing is opened.
            if (DialogUtils.isNeedGoLogin(this)) {
                return@setOnClickListener
            }

            when (gameType) {
                "570" -> {
                    // Saves the game type under this preference key before InventoryActivity
                    // starts.
                    SPUtils.put("preferences_inventory_game_type", "570")
                    InventoryActivity.startActivity(this)
                }
                "65033" -> {
                    DibWebActivity.starActivity(this, "${ServerUrls.getMobileUrl()}/inventory")
                }
                "730" -> {
                    MarketTradeActivity.startActivity(this, "730", 0)
                }
            }
        }
    }

    //获取未完成交易数量
    override fun onGetTradingNumSuccess(entity: MarketTradeBadgeEntity) {
        // The !! throws if data or dota is null; after that check, data is used directly. Example:
        // dota 0, csgo 3 and gameType "730" skip the first branch and show "3".
        if (entity.data?.dota!! > 0 && gameType == "570") {
            toolbar_right_next_red_tx.visibility = View.VISIBLE
            toolbar_right_next_red_tx.text = entity.data.dota.toString()
        } else if (entity.data.csgo > 0 && gameType == "730") {
            toolbar_right_next_red_tx.visibility = View.VISIBLE
            toolbar_right_next_red_tx.text = entity.data.csgo.toString()
        } else if (entity.data.dib > 0 && gameType == "65033") {
            toolbar_right_next_red_tx.visibility = View.VISIBLE
            toolbar_right_next_red_tx.text = entity.data.dib.toString()
        } else {
            toolbar_right_next_red_tx.visibility = View.GONE
        }
    }

    private fun initWebView() {
        url = intent.getStringExtra("arg_param_item_url")

        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {

                // Only increases are applied, so a progress value equal to or below the bar's
                // current value is ignored.
                if (load_progress.progress >= progress) {
                    return
                }

                load_progress.progress = progress

                if (progress < 100 && load_progress.visibility != View.VISIBLE) {
                    load_progress.visibility = View.VISIBLE
                }
                if (progress == 100) {
                    // Hides the bar 200 ms after it reaches 100, so the full bar stays visible
                    // briefly.
                    Handler().postDelayed({
                        load_progress.visibility = View.GONE
                    }, 200)

                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                toolbar_middle_title.text = title
            }
        }

        mWebView.webViewClient = object : BridgeWebViewClient2(mWebView) {
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // The title is set here, in onPageFinished and in onReceivedTitle, so it follows
                // whichever event arrives.
                toolbar_middle_title.text = view?.title
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                toolbar_middle_title.text = view?.title
            }
        }

        // Only http and https download URLs are passed to an external ACTION_VIEW; any other
        // scheme is ignored.
        mWebView.setDownloadListener { url1, userAgent, contentDisposition, mimetype, contentLength ->
            if (url1 != null && (url1.startsWith("http://") || url1.startsWith("https://"))) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url1))
                startActivity(intent)
            }
        }

        // Cookies are set before loadUrl, so the first request already carries them.
        CookieManagerUtils.setCookies(this, url)
        val extraHeaders = HashMap<String, String>()
        extraHeaders["lang"] = AppApplication.language

        mWebView.loadUrl(url, extraHeaders)

        // When the page calls goLogin, the native login flow starts; the handler ignores the data
        // and callback passed with it.
        mWebView.registerHandler("goLogin", { _, _ ->
            LoginManager.getInstance().startLoginNewTask(this);
        })
    }

    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        val extraHeaders = HashMap<String, String>()
        extraHeaders["lang"] = AppApplication.language
        CookieManagerUtils.setCookies(mWebView.context, url)
        mWebView.loadUrl(url, extraHeaders)
    }

    override fun onBackPressedSupport() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // The view is hidden and detached from its parent before it is destroyed, and all of this
        // happens before super.onDestroy.
        mWebView.visibility = View.GONE
        (mWebView.parent as ViewGroup).removeView(mWebView)
        mWebView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Writes the two extras that initWebView and gameType read back under the same keys.
         */
        fun starActivity(mContext: Context, url: String, gameType: String) {
            val intent = Intent(mContext, MarketItemDetailsActivity::class.java)
            intent.putExtra("arg_param_item_url", url)
            intent.putExtra("arg_param_game_type", gameType)
            mContext.startActivity(intent)
        }
    }
}
