package com.torvenia.eric.main.inventory.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.utils.SteamUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.activity_inventory_steam_web.*

/**
 * Steam community pages the user needs for trading, opened in the app's web view by type:
 * "set_steam_id" signs in to Steam and keeps the account's Steam id and session, 
 * "bundle_agreement_open_steam_file" opens the privacy settings (the inventory must be public),
 * "LOOK_STEAM_URL" reads the trade offer URL and "LOOK_STEAM_API_KEY" the Web API key; the
 * value read is returned to the caller ("steamToken" / "apiKey") with RESULT_OK.
 */
class InventorySteamWebActivity : BaseActivity() {

    private var type = ""

    override fun getContentViewId(): Int = R.layout.activity_inventory_steam_web

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        type = intent.getStringExtra(ARG_TYPE) ?: TYPE_SET_STEAM_ID
        ivSteamWebBack.setOnClickListener { onBackPressed() }
        tvSteamWebTitle.setText(when (type) {
            TYPE_OPEN_STEAM_FILE -> R.string.inventory_steam_web_title_privacy
            TYPE_LOOK_STEAM_URL -> R.string.inventory_steam_web_title_trade_url
            TYPE_LOOK_STEAM_API_KEY -> R.string.inventory_steam_web_title_api_key
            else -> R.string.inventory_steam_web_title_login
        })
        SteamUtils.init(this)
        wvSteam.settings.javaScriptEnabled = true
        wvSteam.settings.domStorageEnabled = true
        wvSteam.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                pbSteamWeb.progress = newProgress
                pbSteamWeb.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        wvSteam.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                checkSession()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                checkSession()
                readPageValue(view)
            }
        }
        wvSteam.loadUrl(urlOf(type))
    }

    private fun urlOf(type: String): String = when (type) {
        TYPE_OPEN_STEAM_FILE -> "${SteamUtils.STEAM_COMMUNITY_URL}/my/edit/settings"
        TYPE_LOOK_STEAM_URL -> "${SteamUtils.STEAM_COMMUNITY_URL}/my/tradeoffers/privacy"
        TYPE_LOOK_STEAM_API_KEY -> "${SteamUtils.STEAM_COMMUNITY_URL}/dev/apikey"
        else -> "${SteamUtils.STEAM_COMMUNITY_URL}/login/home/?goto="
    }

    /**
     * For "set_steam_id": once Steam has signed the user in, keep the session and the Steam id
     * (the part of steamLoginSecure before "%7C%7C") and close the page.
     */
    private fun checkSession() {
        if (type != TYPE_SET_STEAM_ID || isFinishing) return
        val cookies = CookieManager.getInstance().getCookie(SteamUtils.STEAM_COMMUNITY_URL)
        if (SteamUtils.saveSteamCookies(cookies)) {
            val secure = SPUtils.getString("cookie_steam_login_steamLoginSecure", "")
            val steamId = secure.substringBefore("%7C%7C").substringBefore("||")
            if (steamId.isNotEmpty() && steamId.all { it.isDigit() }) {
                SPUtils.put("steam_id", steamId)
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun readPageValue(view: WebView) {
        val script = when (type) {
            TYPE_LOOK_STEAM_URL -> "(function(){var e=document.getElementById('trade_offer_access_url');return e?e.value:'';})()"
            TYPE_LOOK_STEAM_API_KEY -> "(function(){var m=document.body?document.body.innerText.match(/[0-9A-F]{32}/):null;return m?m[0]:'';})()"
            else -> return
        }
        view.evaluateJavascript(script) { raw ->
            val value = raw?.trim('"') ?: ""
            if (value.isNotEmpty() && value != "null" && !isFinishing) {
                val data = Intent()
                data.putExtra(if (type == TYPE_LOOK_STEAM_URL) "steamToken" else "apiKey", value)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (wvSteam.canGoBack()) {
            wvSteam.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        wvSteam.destroy()
        super.onDestroy()
    }

    companion object {
        private const val ARG_TYPE = "arg_param_type"
        const val TYPE_SET_STEAM_ID = "set_steam_id"
        const val TYPE_OPEN_STEAM_FILE = "bundle_agreement_open_steam_file"
        const val TYPE_LOOK_STEAM_URL = "LOOK_STEAM_URL"
        const val TYPE_LOOK_STEAM_API_KEY = "LOOK_STEAM_API_KEY"

        @JvmStatic
        fun starActivity(activity: Activity, type: String, requestCode: Int) {
            val intent = Intent(activity, InventorySteamWebActivity::class.java)
            intent.putExtra(ARG_TYPE, type)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun starActivity(context: Context, type: String) {
            val intent = Intent(context, InventorySteamWebActivity::class.java)
            intent.putExtra(ARG_TYPE, type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, type: String) {
            starActivity(context, type)
        }
    }
}
