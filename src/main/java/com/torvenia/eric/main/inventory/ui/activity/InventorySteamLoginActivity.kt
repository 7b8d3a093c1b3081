package com.torvenia.eric.main.inventory.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.utils.SteamUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import kotlinx.android.synthetic.main.activity_inventory_steam_web.*

/**
 * Steam sign-in for sending market trade offers: the Steam login page in the web view; once Steam
 * has set a signed-in session its cookies are stored (SteamUtils) and the page closes with result
 * code RESULT_STEAM_LOGIN. Backing out leaves the result cancelled.
 */
class InventorySteamLoginActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_inventory_steam_web

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        ivSteamWebBack.setOnClickListener { onBackPressed() }
        tvSteamWebTitle.setText(R.string.inventory_steam_web_title_login)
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
            }
        }
        wvSteam.loadUrl("${SteamUtils.STEAM_COMMUNITY_URL}/login/home/?goto=")
    }

    private fun checkSession() {
        if (isFinishing) return
        val cookies = CookieManager.getInstance().getCookie(SteamUtils.STEAM_COMMUNITY_URL)
        if (SteamUtils.saveSteamCookies(cookies)) {
            setResult(RESULT_STEAM_LOGIN)
            finish()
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
        /** Result code of a completed Steam sign-in. */
        const val RESULT_STEAM_LOGIN = 200

        @JvmStatic
        fun starActivity(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, InventorySteamLoginActivity::class.java), requestCode)
        }
    }
}
