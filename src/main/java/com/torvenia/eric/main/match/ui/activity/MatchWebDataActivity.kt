/*
 * Shows one web page in a BridgeWebView that is built at runtime inside flWeb, loading the URL
 * from the "arg_param_item_url" extra. The page calls the named handlers set up in initJs, which
 * open other screens, start shares, show dialogs or mark a schedule refresh; that refresh is only
 * posted on the event bus when the user leaves the screen. webUrl is shared state: goLogin can
 * rewrite it, and a LoginEvent destroys the web view and builds a new one that loads the current
 * webUrl. Full-screen views from the page swap places with the web view and force the orientation.
 * onConfigurationChanged then sets the matching window flags.
 */
package com.torvenia.eric.main.match.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.Constant
import com.torvenia.eric.common.entity.ShareOperateBean
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2
import com.torvenia.eric.common.jsbridge.callback.JsCallback
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.auth.login.LoginManager
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity
import com.torvenia.eric.main.match.bean.MatchH5GifParamBean
import com.torvenia.eric.main.match.bean.MatchShareResultBean
import com.torvenia.eric.main.match.event.ScheduleRefreshEvent
import com.torvenia.eric.main.match.event.UserFollowTeamRefreshEvent
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity
import com.torvenia.eric.main.widget.dialog.JoinChatDialog
import com.torvenia.eric.main.widget.dialog.ToastDialog
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.GsonUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.sticker.result.ActivityResultInfo
import com.torvenia.eric.utils.sticker.result.AvoidOnResult
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.utils.token.H5URLUtils

import kotlinx.android.synthetic.main.activity_match_data.*

import org.greenrobot.eventbus.Subscribe

import rx.functions.Action1

class MatchWebDataActivity : BaseActivity() {

    private val TAG: String = "MatchWebDataActivity"
    /**
     * The page to load. initWeb reads it on every build and the clickMatchDetai* handlers pass it
     * on, so a rewrite by goLogin changes what the next rebuild loads.
     */
    private var webUrl: String? = null
    /**
     * Holds the last full-page capture made by weeklyShare; each new capture replaces it.
     */
    private var mBitMap: Bitmap? = null
    /**
     * Non-null only while a full-screen view from the page is on screen; showCustomView checks it
     * to turn down a second request.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var mWebView: BridgeWebView? = null
    /**
     * Set by the page's scheduleRefresh call and posted when onBackPressedSupport leaves the
     * screen; while it stays null, nothing is posted.
     */
    private var refreshBean: ScheduleRefreshEvent? = null
    private var mStatusManager: StatusLayoutManager? = null
    /**
     * Built on the first joinGroupChat call that needs it and reused after that, so the checkbox
     * state stays with one dialog instance.
     */
    private var chatDialog: JoinChatDialog? = null
    /**
     * Failure toast for joinChat, created once and shown again on every later failure.
     */
    private var toastDialog: ToastDialog? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_match_data
    }

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.transparent)
    }

    /**
     * The URL extra must be read before addWebView, because initWeb loads webUrl right away; if
     * the extra is missing, webUrl stays null and the back-tap analytics block is skipped.
     */
    override fun initViews() {
        webUrl = intent.getStringExtra("arg_param_item_url")
        Log.e(TAG, "webUrl: " + webUrl)
        toolbarBack.setOnClickListener {
            onBackPressedSupport()
            //埋点
            webUrl?.also { url ->
                val map: MutableMap<String, String> = HashMap()
                // Every back tap records the generic go-back event; a page-specific event is added
                // only when the URL contains one of the two markers, compared without regard to
                // case.
                map["Game_type"] = GameTypeUtils.getGameTitle(Constant.GEME_TYPE)
                AnalyticsTracker.trackWithValueAndProperties("Match_Schedule_Details_GoBack", "", map)
                if (url.contains("leagueIndex", ignoreCase = true)) {
                    AnalyticsTracker.trackWithValueAndProperties("Match_Schedule_During_Details_GoBack", "", map)
                } else if (url.contains("scheduleSurvey", ignoreCase = true)) {
                    // Everything after the first "/" becomes Match_ID. With no slash, index is -1,
                    // the length check passes and substring(0) gives the whole URL.
                    val index: Int = url.indexOf("/")
                    if (url.length >= index) {
                        val matchId: String = url.substring(index + 1, url.length)
                        map["Match_ID"] = matchId
                        AnalyticsTracker.trackWithValueAndProperties("Match_Schedule_Match_Details_GoBack", "", map)
                    }
                }

            }
        }
        addWebView()
    }

    /**
     * Runs on first start and again after every login. Each run makes a new BridgeWebView that
     * fills flWeb and wraps flWeb in a new StatusLayoutManager, so the error and empty layouts sit
     * over the same container.
     */
    private fun addWebView() {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mWebView = BridgeWebView(this)
        mWebView!!.layoutParams = params
        flWeb.addView(mWebView)
        // Both retry actions switch to LOAD_NO_CACHE before reloading so the page comes from the
        // network, then show the content layout at once without waiting for the load.
        mStatusManager = StatusLayoutManager.Builder(flWeb)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    mWebView?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
                    mWebView?.reload()
                    mStatusManager?.showSuccessLayout()
                }

                override fun onErrorChildClick(view: View?) {
                    mWebView?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
                    mWebView?.reload()
                    mStatusManager?.showSuccessLayout()
                }

                override fun onCustomerChildClick(view: View?) {}
            }).build()
        initWeb(mWebView!!)
    }

    private fun initWeb(webView: BridgeWebView) {
        val headers: MutableMap<String, String> = HashMap()
        headers["lang"] = AppApplication.language
        headers["Accept-Language"] = AppApplication.language
        // Third-party cookies are turned on for this web view only, through an API that exists
        // from Lollipop on. CookieManagerUtils then writes the app's cookies for webUrl before
        // loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }
        CookieManagerUtils.setCookies(webView.context, webUrl)
        webView.loadUrl(webUrl)
        Log.e(TAG, "webUrl: " + webUrl)
        webView.webViewClient = object : BridgeWebViewClient2(webView) {
            // Whichever of commit-visible or finished comes first hides the progress bar; the
            // second call does nothing new.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                pgbLoad.setVisibility(View.GONE)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pgbLoad.setVisibility(View.GONE)
            }

            // Older error callback. A failure whose URL differs from the page URL (a sub-resource)
            // is ignored, and the error layout is shown only below Lollipop; newer versions use
            // the request-based overload below.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                if (failingUrl != view?.url) return
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    mStatusManager?.showErrorLayout()
                }
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && request.isForMainFrame) {
                    mStatusManager?.showErrorLayout()
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pgbLoad.setProgress(newProgress)
            }

            // Called when the page asks for a full-screen view, such as a video player;
            // showCustomView takes it over.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
                super.onHideCustomView()
            }

            // Every origin's geolocation request is granted without asking the user, and the false
            // flag means the grant is not kept for later.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                callback?.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }
        initJs(webView)
    }

    /**
     * Every handler gets the page's message as a JSON string. Most parse it into a String map and
     * act only when the map is non-null and the key they need is non-empty; anything else does
     * nothing.
     */
    private fun initJs(webView: BridgeWebView) {
        webView.registerHandler("goLogin", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                //设置后退地址
                val params = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                params?.also {
                    val refreshUrl = it["refreshUrl"]
                    if (!refreshUrl.isNullOrEmpty() && MatchWebMainActivity.isSameHost(refreshUrl, webUrl)) {
                        webUrl = refreshUrl
                    }
                    val url = it["url"]
                    if (!url.isNullOrEmpty() && MatchWebMainActivity.isSameHost(url, webUrl)) {
                        webUrl = url
                    }
                }
                LoginManager.getInstance().requireLogin(this@MatchWebDataActivity)
            }
        })

        // .跳转到比赛详情
        webView.registerHandler("goMatchDetail", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // isFastClick drops repeated taps so one touch cannot open two detail screens;
                // 4101 is passed to launch unchanged.
                if (AppUtils.isFastClick()) return
                //跳转比赛详情
                val params = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                params?.also {
                    val matchId = it["matchId"]
                    if (!matchId.isNullOrEmpty()) {
                        MatchWebMainActivity.launch(this@MatchWebDataActivity, matchId, 4101)
                    }
                }
            }
        })

        //热门赛事
        webView.registerHandler("clickMatchDetailHot", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // This and the next four handlers ignore the message and open a new instance of
                // this screen on the current webUrl, which must be non-null for them to work.
                MatchWebDataActivity.startActivity(this@MatchWebDataActivity, webUrl!!)
            }
        })
        webView.registerHandler("clickMatchDetaiBonus", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                MatchWebDataActivity.startActivity(this@MatchWebDataActivity, webUrl!!)
            }
        })
        //战队
        webView.registerHandler("clickMatchDetaiTeams", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                MatchWebDataActivity.startActivity(this@MatchWebDataActivity, webUrl!!)
            }
        })
        webView.registerHandler("clickMatchDetaiSchedule", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                MatchWebDataActivity.startActivity(this@MatchWebDataActivity, webUrl!!)
            }
        })
        webView.registerHandler("clickMatchDetaiIndex", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                MatchWebDataActivity.startActivity(this@MatchWebDataActivity, webUrl!!)
            }
        })
        webView.registerHandler("goLeagueDetail", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                //跳转比赛详情
                MatchWebMainActivity.launch(this@MatchWebDataActivity, data, 4101)
            }
        })
        // .热点新闻跳转到资讯详情
        webView.registerHandler("matchhotNews", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                //跳转新闻详情
                val params = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                params?.also {
                    // The page must send the id under the key "newsID".
                    val newId = it["newsID"]
                    if (!newId.isNullOrEmpty()) {
                        NewsDetailActivity.start(this@MatchWebDataActivity, newId)
                    }
                }
            }
        })
        webView.registerHandler("goSingleRaceDetail", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                //跳转单场赛事详情
                val params = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                params?.also {
                    // The target is built from the schedule base URL. For game_type "csgo" it is
                    // base + "league/csgocompetition/" + id; any other or missing type uses base +
                    // "league/competition/index/" + id. For example, match_id 42 with "csgo" gives
                    // base + "league/csgocompetition/42".
                    val matchId = it["match_id"]
                    if (!matchId.isNullOrEmpty()) {
                        if (it["game_type"] == "csgo") {
                            MatchWebDataActivity.startActivity(this@MatchWebDataActivity, H5URLUtils.getH5ScheduleWebUrl() + "league/csgocompetition/" + matchId)
                        } else {
                            MatchWebDataActivity.startActivity(this@MatchWebDataActivity, H5URLUtils.getH5ScheduleWebUrl() + "league/competition/index/" + matchId)
                        }
                    }
                }
            }
        })

        // .跳转预测竞猜详情
        webView.registerHandler("goForecastDetail", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                //跳转预测竞猜详情
                val params = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                if (!DialogUtils.isLogin()) {
                    AvoidOnResult(this@MatchWebDataActivity).startForResult(LaunchActivity::class.java).subscribe(object : Action1<ActivityResultInfo> {
                        override fun call(info: ActivityResultInfo) {
                            if (info.resultCode == 100) {
                                val match = params?.get("match")
                                if (params != null && !match.isNullOrEmpty()) {
                                    BetDetailsActivity.startActivity(this@MatchWebDataActivity, match, "default")
                                }
                            }
                        }
                    })


                } else {
                    params?.also {
                        val match = it["match"]
                        if (!match.isNullOrEmpty()) {
                            BetDetailsActivity.startActivity(this@MatchWebDataActivity, match, "default")
                        }
                    }
                }

            }
        })

        webView.registerHandler("weeklyShare", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // The capture runs 50 ms later on the main thread. capturePicture records the
                // whole page, not just the visible part, so the ARGB_8888 bitmap takes 4 bytes per
                // pixel; for example, 1080×5000 is about 21.6 MB. A picture with zero width or
                // height shares nothing.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val picture: Picture = webView.capturePicture()
                        var width: Int = picture.getWidth()
                        var height: Int = picture.getHeight()
                        if (width > 0 && height > 0) {
                            mBitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            picture.draw(Canvas(mBitMap!!))
                            ShareUtils.showShareWithCallback(this@MatchWebDataActivity, mBitMap)
                        }
                    }
                }, 50)
            }
        })
        // 关注比赛，出现开启推送弹框
        webView.registerHandler("hasSubscription", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                DialogUtils.showNotificationTipsDialog(this@MatchWebDataActivity, 5)
            }
        })
        webView.registerHandler("jumpToInventory", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // When DialogUtils.isNeedGoLogin returns true, the handler stops without opening
                // the inventory.
                if (DialogUtils.isNeedGoLogin(this@MatchWebDataActivity)) return
                //跳转至背包
                InventoryActivity.start(this@MatchWebDataActivity)
            }
        })

        // .跳转至卷详情页
        webView.registerHandler("jumpToRollDetail", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                //跳转卷详情页
                val params = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                params?.also {
                    val id = it["id"]
                    if (!id.isNullOrEmpty()) {
                        RollDetailActivity.start(this@MatchWebDataActivity, id, true)
                    }
                }
            }
        })
        //比赛列表刷新
        webView.registerHandler("scheduleRefresh", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // This only marks that a refresh is needed. Several calls before leaving still
                // give a single post, from onBackPressedSupport.
                refreshBean = ScheduleRefreshEvent()
            }
        })
        //分享
        webView.registerHandler("shareAction", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // Every share outcome is reported to the page through shareCallbackState.
                // isSuccess is true only on completion; both cancel and error send false.
                val params = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                if (params != null) {
                    val title = params["title"]
                    val desc = params["desc"]
                    val url = params["url"]
                    val img = params["img"]
                    val shareType = params["shareType"]

                    var shareListener: PlatformActionListener? = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, action: Int, hashMap: java.util.HashMap<String, Any>) {
                            ToastUtils.showToast(this@MatchWebDataActivity, getString(R.string.ssdk_oks_share_completed))
                            val matchShareResultBean = MatchShareResultBean()
                            matchShareResultBean.isSuccess = true
                            mWebView?.callHandler("shareCallbackState", GsonUtils.toJson(matchShareResultBean), null)
                        }

                        override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                            val matchShareResultBean = MatchShareResultBean()
                            matchShareResultBean.isSuccess = false
                            mWebView?.callHandler("shareCallbackState", GsonUtils.toJson(matchShareResultBean), null)
                        }

                        override fun onCancel(platform: Platform, action: Int) {
                            val matchShareResultBean = MatchShareResultBean()
                            matchShareResultBean.isSuccess = false
                            mWebView?.callHandler("shareCallbackState", GsonUtils.toJson(matchShareResultBean), null)
                        }
                    }

                    // A missing title, desc, url or img becomes an empty string, and a missing
                    // shareType becomes "default", before the map goes to ShareUtils.
                    val mCustomShareFieldsMap = HashMap<String, String>()
                    mCustomShareFieldsMap["shareTitle"] = title ?: ""
                    mCustomShareFieldsMap["shareContent"] = desc ?: ""
                    mCustomShareFieldsMap["shareUrl"] = url ?: ""
                    mCustomShareFieldsMap["sharePageName"] = shareType ?: "default"
                    mCustomShareFieldsMap["shareImagePath"] = img ?: ""

                    // Adds one copy-link item of type 3. The item click listener below checks that
                    // type to close the dialog, copy the page-supplied url and confirm with a
                    // toast.
                    val listBeans: MutableList<ShareOperateBean> = ArrayList<ShareOperateBean>()
                    var bean = ShareOperateBean()
                    bean.name = getString(R.string.copy_title)
                    bean.iconRes = R.mipmap.icon_dialog_copy
                    bean.type = 3
                    // .分享弹框添加回调
                    var shareDialog: VPUnityDialog? = null
                    listBeans.add(bean)
                    shareDialog = ShareUtils.showShareAndOperateDialog(this@MatchWebDataActivity, 4, mCustomShareFieldsMap, listBeans, shareListener, object : ShareUtils.OnShareItemClickListener {
                        override fun onClick(operateName: String, operateType: Int) {
                            if (operateType == 3) {
                                shareDialog?.dismiss()
                                AppUtils.copyToClipboard(this@MatchWebDataActivity, url)
                                ToastUtils.showToast(this@MatchWebDataActivity, getString(R.string.v_287_toast_share_link_success))
                            }
                        }
                    })
                }
            }
        })
        // .加入官方讨论QQ群
        webView.registerHandler("joinGroupChat", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // The never-notice flag is stored per app language, so ticking it in one language
                // still shows the dialog in another. Once it is set, joinChat runs without the
                // dialog.
                val noticed = SPUtils.getBoolean("match_join_chat_never_notice_" + AppApplication.language, false)
                if (noticed) {
                    joinChat()
                } else {
                    if (chatDialog == null) {
                        chatDialog = JoinChatDialog(this@MatchWebDataActivity, object : JoinChatDialog.OnJoinClickListener {
                            override fun onClick(checked: Boolean) {
                                if (checked) {
                                    SPUtils.put("match_join_chat_never_notice_" + AppApplication.language, true)
                                }
                                joinChat()
                            }
                        })
                    }
                    chatDialog!!.show()
                }
            }

        })
        webView.registerHandler("followSuccess", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // The success dialog shows once per install: the flag defaults to true and is
                // cleared right after the first display. The follow-list refresh event is posted
                // on every parsed success.
                val followParams = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                followParams?.also {
                    val teamId = followParams["team_id"]
                    val teamLogo = followParams["team_logo"]
                    val teamName = followParams["team_name"]
                    val isShowDialog: Boolean = SPUtils.getBoolean("is_show_follow_success_dialog", true)
                    //显示弹框
                    if (isShowDialog) {
                        showFollowSuccessDialog(teamLogo, teamName)
                        SPUtils.put("is_show_follow_success_dialog", false)
                    }
                    //刷新战队、赛果中心关注列表
                    ApiManager.getEventBus().post(UserFollowTeamRefreshEvent())
                }

                // The analytics event sits outside the parse block, so it is recorded even when
                // the message cannot be parsed.
                val mapValues = HashMap<String, String>()
                mapValues["Game_type"] = "DOTA2"
                mapValues["Page_Location_Name"] = "战队详情页"
                AnalyticsTracker.trackWithValueAndProperties("App_SCTS_SCGZTC_YSZS", "", mapValues)
            }
        })

        webView.registerHandler("goHightLight", object : JsMessageHandler {
            override fun handler(data: String?, callback: JsCallback?) {
                // The message is parsed straight into MatchH5GifParamBean rather than a map, and
                // the GIF player opens with its match_id, isRegiment and uid.
                val param: MatchH5GifParamBean? = GsonUtils.fromJson(data, MatchH5GifParamBean::class.java)
                if (param != null) {
                    MatchGifPlayActivity.startActivity(this@MatchWebDataActivity, param.match_id, param.isRegiment, param.uid)
                }
            }
        })
    }

    /**
     * The dialog is 80% of the screen width; for example, a 1080 px screen gives 864 px. The logo
     * and name are bound after it is shown. The two settings links open their screens and also
     * finish this activity; close and confirm only dismiss.
     */
    private fun showFollowSuccessDialog(teamLogo: String?, teamName: String?) {
        val customView = LayoutInflater.from(this).inflate(R.layout.team_follow_success_dialog2, null)
        val dialog = VPUnityDialog.Builder(this)
            .customView(customView).width((DensityUtil.getScreenWidth() * 0.8).toInt()).hasLayout(true).build()
        dialog.show()
        customView.findViewById<View>(com.torvenia.esports.R.id.ivCloseDialog).setOnClickListener { dialog.dismiss() }
        customView.findViewById<View>(com.torvenia.esports.R.id.tvConfirm).setOnClickListener { dialog.dismiss() }
        customView.findViewById<View>(R.id.start_send).setOnClickListener {
            val intent = Intent(this@MatchWebDataActivity, MatchSendSettingActivity::class.java)
            startActivity(intent)
            finish()
            dialog.dismiss()
        }
        customView.findViewById<View>(R.id.start_follow_list).setOnClickListener {
            val intent = Intent(this@MatchWebDataActivity, MatchFollowSettingActivity::class.java)
            startActivity(intent)
            finish()
            dialog.dismiss()
        }
        val ivLogo = customView.findViewById<ImageView>(com.torvenia.esports.R.id.team_logo)
        Glide.with(this).load(teamLogo).dontAnimate().into(ivLogo)
        val tvName = customView.findViewById<TextView>(R.id.team_name)
        tvName.text = teamName
    }

    /**
     * Builds the intent that opens the group chat and starts it. Any exception from startActivity,
     * such as no app being able to handle the URI, is caught and shows the failure toast.
     */
    private fun joinChat() {
        var qq: Intent? = Intent()
        if (AppApplication.isProduction()) {
            // In production, a plain intent carries a fixed join URI built with the q_qun_key
            // string resource.
            qq!!.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + getString(R.string.q_qun_key))
        } else {
            // Outside production, the launch intent of another installed app is looked up by
            // package name. If that app is missing, the result is null and the failure toast is
            // shown.
            qq = packageManager.getLaunchIntentForPackage("com.discord")
            if (qq == null) {
                if (toastDialog == null) {
                    toastDialog = ToastDialog(this, getString(R.string.match_join_chat_fail), 3000L)
                }
                toastDialog!!.show()
            } else {
                qq.data = Uri.parse("https://discordapp.com/invite/example")
            }
        }
        try {
            startActivity(qq)
        } catch (e: Exception) {
            if (toastDialog == null) {
                toastDialog = ToastDialog(this, getString(R.string.match_join_chat_fail), 3000L)
            }
            toastDialog!!.show()
        }
    }

    /**
     * 显示自定义View
     */
    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // Only one custom view at a time. A second request is told at once that its view was
        // hidden, so the page does not keep waiting on it.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        // The player view is added to rl while the web view is hidden and landscape is forced;
        // hideCustomView undoes all three.
        customView = view
        rl.addView(customView)
        customViewCallback = callback
        if (mWebView != null) {
            mWebView!!.visibility = View.GONE
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * 隐藏自定义View
     */
    private fun hideCustomView() {
        // The web view becomes visible again even when no custom view is showing. The callback is
        // told after the view is removed, and customView is cleared so showCustomView accepts the
        // next request; portrait is then forced.
        if (mWebView != null) {
            mWebView!!.visibility = View.VISIBLE
        }
        if (customView == null) {
            return
        }
        customView!!.visibility = View.GONE
        rl.removeView(customView)
        customViewCallback?.onCustomViewHidden()
        customView = null
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // 横屏时全屏显示，竖屏时退出全屏
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // In each orientation one flag is cleared before the other is added, so the window
                // never keeps both flags.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            else -> {
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        // A login rebuilds the web view from scratch instead of reloading it. The new view has no
        // history, and initWeb writes the cookies again before it loads webUrl.
        removeWebView()
        addWebView()
    }

    /**
     * Blanks the page and clears history, form data and cache (including files on disk). It then
     * detaches and destroys the view and sets mWebView to null; flWeb.removeAllViews clears
     * whatever children are left in the container.
     */
    private fun removeWebView() {
        if (mWebView != null) {
            mWebView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mWebView!!.clearHistory()
            mWebView!!.clearFormData()
            mWebView!!.clearCache(true)
            (mWebView!!.getParent() as ViewGroup).removeView(mWebView)
            mWebView!!.destroy()
            mWebView = null
            flWeb.removeAllViews()
        }
    }

    /**
     * Pauses the web view's work along with the activity; onResume below restarts it.
     */
    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    /**
     * The web view is hidden, detached from its parent and destroyed before super.onDestroy runs.
     */
    override fun onDestroy() {
        if (mWebView != null) {
            mWebView!!.visibility = View.GONE
            val parent = mWebView!!.parent as ViewGroup
            parent.removeView(mWebView)
            mWebView!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Goes back through the page history first. On the first page, it calls backFromMatchLive on
     * the page, posts any pending refresh event, and runs the real back action 300 ms later.
     */
    override fun onBackPressedSupport() {
        if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView?.goBack()
        } else {
            mWebView?.callHandler("backFromMatchLive", null, JsCallback { })
            if (refreshBean != null) {
                ApiManager.getEventBus().post(refreshBean)
            }
            Handler().postDelayed({ super@MatchWebDataActivity.onBackPressedSupport() }, 300)
        }
    }

    companion object {

        /**
         * Puts the URL into the extra that initViews reads; the new screen loads exactly this
         * string.
         */
        @JvmStatic
        fun startActivity(mContext: Context, url: String) {
            val intent = Intent(mContext, MatchWebDataActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_url", url)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }

        /**
         * Same as startActivity, under the names other screens call it by.
         */
        @JvmStatic
        fun start(mContext: Context, url: String) = startActivity(mContext, url)

        @JvmStatic
        fun startActivity1(mContext: Context, url: String) = startActivity(mContext, url)

        @JvmStatic
        fun startActivity10(mContext: Context, url: String) = startActivity(mContext, url)
    }
}
