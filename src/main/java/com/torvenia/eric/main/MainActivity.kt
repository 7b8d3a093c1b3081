/*
 * Hosts the app's bottom-tab shell: it builds the news, community, matches, optional prediction
 * and mine fragments, shows one at a time and routes tab taps, deep-link intents and bus events to
 * them. initViews runs initFragments before anything that reads a tab index, and initBottomNav
 * sets each index to the fragment list size just before adding that fragment, so the list, the bar
 * and the indices share one order. Most background work goes through MainPresenter, which answers
 * through the IView callbacks near the end. The sticky subscribers also get events that were
 * posted before the activity registered.
 */
package com.torvenia.eric.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.collection.GrowingIO
import com.gyf.immersionbar.ImmersionBar
import com.igexin.sdk.OnPrivacyClickListener
import com.igexin.sdk.PushManager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.callback.ActivityReenterListener
import com.torvenia.eric.common.constant.AppConstants
import com.torvenia.eric.common.event.UnreadRemindEvent
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.auth.event.ReLoginEvent
import com.torvenia.eric.main.auth.event.UpdateEvent
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity
import com.torvenia.eric.main.base.activity.ActivityManager
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.common.base.DownloadProgressEvent
import com.torvenia.eric.main.community.event.GroupAgendaEvent
import com.torvenia.eric.main.community.ui.CommunityMainFragment
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity
import com.torvenia.eric.main.match.ui.MatchMainFragment
import com.torvenia.eric.main.mine.ui.MineMainFragment
import com.torvenia.eric.main.news.bean.NewInviteUserBean
import com.torvenia.eric.main.news.ui.NewsMainFragment
import com.torvenia.eric.main.predict.event.MainTabRefreshEvent
import com.torvenia.eric.main.predict.event.TabClickRefreshEvent
import com.torvenia.eric.main.predict.ui.fragment.PredictMainFragment
import com.torvenia.eric.main.start.ui.activity.SplashAdActivity
import com.torvenia.eric.main.web.event.RouterWebEvent
import com.torvenia.eric.main.widget.button.DownloadProgressButton
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.tab.BottomBar
import com.torvenia.eric.main.widget.tab.BottomBarTab
import com.torvenia.eric.rxmethod.UserService
import com.torvenia.eric.service.UpdateService
import com.torvenia.eric.service.util.FileUtils2
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.TimeUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.logobadge.BadgeNumberManager
import com.torvenia.eric.utils.permission.PermissionUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.utils.trackerReport.service.TrackerService
import kotlinx.android.synthetic.main.activity_main.*
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class MainActivity : BaseActivity(), MainPresenter.IView {

    /**
     * Index of the shown tab; onTabSelected keeps it current and onActivityReenter uses it to find
     * the visible fragment.
     */
    var currentTabIndex = 0

    /**
     * Time of the last back press that showed the exit toast; zero until the first press.
     */
    private var startTime: Long = 0

    /**
     * Only the first UpdateEvent seen by this instance may open an update dialog.
     */
    private var isFirstUpdated = true
    /**
     * Kept so the DownloadProgressEvent handler can show download progress in the dialog's button.
     */
    private var mUpdateDialog: VPUnityDialog? = null

    /**
     * Tab positions, set by initBottomNav; -1 means the tab was never added. For example, with
     * prediction shown the indices are 0, 1, 2, 3, 4; with it hidden, predictionIndex stays -1 and
     * mine becomes 3.
     */
    private var newsIndex = -1
    private var communityIndex = -1
    private var matchesIndex = -1
    var predictionIndex = -1
    private var mineIndex = -1
    /**
     * Filled in the same order as the tabs, so a tab position can index this list directly.
     */
    private val mFragments = ArrayList<SupportFragment>()
    private val tabCnNameArrays = ArrayList<String>()//tab中文名称

    /**
     * Created on first use; initViews hands it to the base class before making any request.
     */
    private val mPresenter: MainPresenter by lazy { MainPresenter(this) }


    /**
     * Read from preferences in initFragments; when true, the prediction tab and fragment are left
     * out.
     */
    private var isHideBet = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("MainActivity", "onNewIntent")
        // Replaces the stored intent so the getIntent() calls below read the new extras, not the
        // launch intent.
        setIntent(intent)

        // With no tab extra, the news tab is selected.
        val can = getIntent().getStringExtra("arg_param_str") ?: "news"
        switchTab(can)
        val awardId = getIntent().getStringExtra("system_award_id")
        // A system award id makes the presenter load the award; the result arrives in
        // onGetAwardInfoSuccess or onGetAwardInfoFail.
        if (awardId != null) {
            mPresenter.loadSystemAwardInfo(awardId)
        }
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.color_f7f7f7)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }


    /**
     * The presenter is assigned first because the calls below already use it.
     */
    override fun initViews() {
        presenter = mPresenter
        mPresenter.loadAdvertising()
        // Any splash ad starts before the fragments are built; the ad runs as a separate activity
        // on top of this one.
        showSplashAd()
        initFragments()
        AppDialogs.schedulePushAlarm()
        mPresenter.loadAdPopover()

        if (AppUtils.isLogin()) {
            val vHelper = GrowingIO.getInstance()
            vHelper.setUserId(SPUtils.getString("uid", ""))
        }
        // 查看推送权限
        if (!PermissionUtils.isNotificationEnabled(this)) {
            AnalyticsTracker.onEvent("app_general_push_no_authority")
        } else {
            AnalyticsTracker.onEvent("app_general_push_have_authority")
        }

        if (AppUtils.isLogin()) {
            mPresenter.markFavourite()
        } else {
            // A logged-out user gets the launcher badge count reset to zero.
            BadgeNumberManager.from(applicationContext).setBadgeNumber(0)
        }

        // 绑定个推cid
        val cid = PushManager.getInstance().getClientid(this)
        mPresenter.bindCid(cid)

        // 上报设备信息
        val simulator = AppUtils.isEmulator(this)
        val deviceId = AppUtils.getDeviceId(this)
        val androidId = AppUtils.getDeviceNo(this)
        mPresenter.postDeviceInfo(simulator, deviceId, androidId)

        //刷新比赛插件
        mPresenter.refreshMatchWidget(this)

        // 用户同意隐私弹窗后再申请权限
        if (AppApplication.isGooglePlay()) {
            PushManager.getInstance().showPrivacyAlert(this, object : OnPrivacyClickListener {
                override fun onPrivacyAuthorized() {
                    showPermission()
                }

                override fun onPrivacyIgnore() {

                }

                override fun onPrivacyRefused() {

                }

            })
        }
    }

    private fun showPermission() {
        val pm = packageManager
        val permission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName) == PackageManager.PERMISSION_GRANTED
        val phone = pm.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_GRANTED

        // Runtime requests exist only from API 23, so older versions skip this; if either
        // permission is missing, both are requested together with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!permission || !phone)) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                    0)
        }
    }

    /**
     * Maps a tab name to its current index. An unknown name falls back to position 0, the news
     * tab; a known tab that was never added (prediction while hidden) keeps -1, so nothing is
     * selected or saved.
     */
    fun switchTab(tabName: String) {
        val tab = when (tabName) {
            TAB_NAME_MINE -> mineIndex
            TAB_NAME_NEWS -> newsIndex
            TAB_NAME_COMMUNITY -> communityIndex
            TAB_NAME_MATCHES -> matchesIndex
            TAB_NAME_PREDICTION -> predictionIndex
            else -> 0
        }
        if (tab >= 0) {
            SPUtils.put("preferences_app_current_page", tabName)
            tabMain.setCurrentItem(tab)
        }
    }

    /**
     * The main pages are shown and hidden by the bottom tabs (no ViewPager), so there is no swipe
     * between them to enable or disable; only a tab tap changes the page.
     */
    fun setViewPagerScrollEnabled(enabled: Boolean) {
    }

    private fun showSplashAd() {
        // The ad is shown only when the first cached entry has type 1 and its end_at passes
        // TimeUtils.isValidated; an empty or missing cache returns early.
        val cache = CacheUtils.getAdvertisingCache()
        if (cache.isNullOrEmpty() || cache[0].type != 1 || !TimeUtils.isValidated(cache[0].end_at)) {
            return
        }
        val i = Intent(this, SplashAdActivity::class.java)
        i.putParcelableArrayListExtra("arg_param_item", ArrayList(cache))
        startActivity(i)
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
    }

    private fun initFragments() {
        // The default of true hides the prediction tab until the stored switch says otherwise.
        isHideBet = SPUtils.getBoolean("switch_bet_closed_status", true)
        // A NewsMainFragment found by the fragment manager means the activity is being restored
        // and the earlier fragments still exist.
        val homeFragment = findFragment(NewsMainFragment::class.java)
        if (homeFragment == null) {
            initBottomNav()
            // Fresh start: every fragment is added into flContainer as a root, and only the one at
            // currentTabIndex is shown.
            loadMultipleRootFragment(
                    R.id.flContainer, currentTabIndex, *mFragments.toTypedArray())
        } else {
            // The tabs still have to be rebuilt, but the new fragments from initBottomNav are
            // swapped for the restored ones. They are added in the same order, with the same
            // prediction check, so the indices still match.
            initBottomNav()
            mFragments.clear()
            mFragments.add(homeFragment)
            mFragments.add(findFragment(CommunityMainFragment::class.java))
            mFragments.add(findFragment(MatchMainFragment::class.java))
            if (!isHideBet) {
                mFragments.add(findFragment(PredictMainFragment::class.java))
            }
            mFragments.add(findFragment(MineMainFragment::class.java))
        }
    }

    private fun initBottomNav() {
        // Each block records the index, adds the fragment, adds the analytics name and adds a tab.
        // The order must stay the same in every block so that list positions and bar positions
        // agree.
        var tab: BottomBarTab
        newsIndex = mFragments.size
        mFragments.add(NewsMainFragment())
        tabCnNameArrays.add("资讯")
        tab = BottomBarTab(this, R.drawable.main_tab_home_selector, getString(R.string.fragment_main_home))
        tabMain.addItem(tab)

        communityIndex = mFragments.size
        mFragments.add(CommunityMainFragment())
        tabCnNameArrays.add("社区")
        tab = BottomBarTab(this, R.drawable.main_tab_community_selector,
                getString(R.string.fragment_main_community))
        tabMain.addItem(tab)

        matchesIndex = mFragments.size
        mFragments.add(MatchMainFragment())
        tabCnNameArrays.add("赛事")
        tab = BottomBarTab(this, R.drawable.main_tab_match_selector, getString(R.string.fragment_main_matches))
        tabMain.addItem(tab)

        // When bets are hidden, this block is skipped, so mine takes position 3 instead of 4.
        if (!isHideBet) {
            predictionIndex = mFragments.size
            mFragments.add(PredictMainFragment())
            tabCnNameArrays.add("预测")
            tab = BottomBarTab(this, R.drawable.main_tab_predict_selector,
                    getString(R.string.fragment_main_prediction))
            tabMain.addItem(tab)
        }

        mineIndex = mFragments.size
        mFragments.add(MineMainFragment())
        tabCnNameArrays.add("我的")
        tab = BottomBarTab(this, R.drawable.main_tab_mine_selector, getString(R.string.fragment_main_mine))
        tabMain.addItem(tab)

        tabMain.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabSelected(position: Int, prePosition: Int) {
                currentTabIndex = position
                // The mine tab keeps its own status bar color; every other tab sets it to white.
                if (currentTabIndex != mineIndex) {
                    StatusBarUtil.setColor(this@MainActivity, R.color.white)
                }
                if (mFragments.isEmpty()) return
                // Shows the selected fragment and hides the one left; positions index mFragments,
                // which matches the bar order.
                showHideFragment(mFragments[position], mFragments[prePosition])
                // Point reminders are fetched again only for news, community and mine.
                if (position == newsIndex || position == communityIndex || position == mineIndex) {
                    UserService.fetchMinePointRemind()
                }

                // Sends the selected tab's name with the bottom navigation analytics event.
                if (tabCnNameArrays.size > currentTabIndex) {
                    val param = hashMapOf<String, Any>()
                    param.put("Navigation_Title", tabCnNameArrays[position])
                    AnalyticsTracker.trackWithContext(baseContext, "VP_Bottom_Navigation", "", param)
                }
            }

            override fun onTabUnselected(position: Int) {

            }

            // Tapping the current tab again posts a refresh event for news, community or matches;
            // reselecting prediction or mine does nothing.
            override fun onTabReselected(position: Int) {
                if (position == newsIndex) {
                    ApiManager.getEventBus().post(TabClickRefreshEvent(TAB_NAME_NEWS))
                } else if (position == communityIndex) {
                    ApiManager.getEventBus().post(TabClickRefreshEvent(TAB_NAME_COMMUNITY))
                } else if (position == matchesIndex) {
                    ApiManager.getEventBus().post(TabClickRefreshEvent(TAB_NAME_MATCHES))
                }
            }

            override fun onTabLongListener(position: Int) {

            }
        })
        // Shows the starting tab. On a fresh start currentTabIndex is 0, which selects news.
        tabMain.setCurrentItem(currentTabIndex)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Exits only on a second press within INTERVAL (2000 ms). For example, presses at
                // 0 and 1500 ms close every activity and end the process, while a press at 2500 ms
                // shows the toast again and restarts the window.
                if (System.currentTimeMillis() - startTime < INTERVAL) {
                    ActivityManager.getInstance().finishAll()
                    System.exit(0)
                } else {
                    val tips = Toast.makeText(this,
                            getString(R.string.toast_back_exit_tips), Toast.LENGTH_SHORT)
                    tips.show()
                    VdsAgent.showToast(tips)
                    startTime = System.currentTimeMillis()
                    // Each first press also triggers a tracker report before the user may leave.
                    TrackerService.groundReport(true)
                }
            }
            // The back key is always consumed, so the default back handling never finishes this
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(sticky = true)
    fun onEventMainThread(event: ReLoginEvent?) {
        if (event == null) return
        // The shared splashEnabled flag lets only the first re-login event run this block, until
        // other code sets the flag again.
        if (AppConstants.splashEnabled) {// 只处理一次
            AppConstants.splashEnabled = false
            ToastUtils.showToast(this, event.message)
            UserService.clearUserCache()
            val loginEvent = LoginEvent()
            loginEvent.setValue(AppConstants.ResultState.SUCCESS)
            // Posting LoginEvent makes login-dependent screens, including the handler below,
            // re-check the login state after the user cache is cleared.
            ApiManager.getEventBus().post(loginEvent)
            CookieManagerUtils.removeCookies()

            val i = Intent(this, LaunchActivity::class.java)
            startActivity(i)
        }
    }

    @Subscribe(sticky = true)
    fun onEventMainThread(event: LoginEvent) {
        // Logged in: refresh favourites, check the invite status and ad popover, and switch the
        // API user agent. Logged out: hide the mine tab's unread dot.
        if (AppUtils.isLogin()) {
            mPresenter.markFavourite()
            mPresenter.checkNewInviteUser()
            mPresenter.loadAdPopover()
            ApiManager.getInstance().setUserAgent("ugc")
        } else {
            if (mineIndex >= 0) {
                tabMain.getItem(mineIndex).setMineDotVisible(false)
            }
        }
    }

    /**
     * The dialog is shown over whichever activity is on top, so it appears even when this one is
     * covered; this activity is used if none is tracked. If neither flag is set, nothing is shown.
     */
    override fun onGetIsNewInviteUserSuccess(bean: NewInviteUserBean) {

        if (bean.is_new) {
            val activity = ActivityManager.getInstance().currentActivity
            AppDialogs.showInviteSuccessDialog(bean, activity ?: this)
        } else if (bean.is_old) {
            val activity = ActivityManager.getInstance().currentActivity
            AppDialogs.showInviteInvalidDialog(bean, activity ?: this)
        }
    }

    @Subscribe(sticky = true)
    fun onEventMainThread(event: UpdateEvent) {
        if (isFirstUpdated) {
            isFirstUpdated = false
            val res = event.entity
            // The server version is compared with the version string built into this code; when it
            // is newer, three preference flags are set and the dialog is kept for progress
            // updates.
            if (AppUtils.hasNewVersion("4.12.0", res.version)) {
                SPUtils.put("haveNewVersion", true)
                SPUtils.put("haveNewVersionTips", true)
                SPUtils.put("is_reddot_update_show", true)
                mUpdateDialog = AppDialogs.createUpdateDialog(this, event.entity)
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: GroupAgendaEvent) {
        // The event is ignored until the community tab has an index.
        if (communityIndex < 0) {
            return
        }
        tabMain.setCurrentItem(communityIndex)
    }


    @Subscribe
    fun onEventMainThread(event: RouterWebEvent) {
        // Events without a token are dropped; otherwise the token is handed to DeepLinkActivity to
        // open.
        if (event.token == null) {
            return
        }
        DeepLinkActivity.launch(this, event.token)
    }

    @Subscribe
    fun onEventMainThread(event: UnreadRemindEvent) {
        // Shows the mine tab's dot only when the unread count is above zero.
        if (mineIndex >= 0) {
            tabMain.getItem(mineIndex).setMineDotVisible(event.unreadCount > 0)
        }
    }

    @Subscribe
    fun onEventMainThread(event: DownloadProgressEvent) {
        // Progress is applied only while the update dialog is on screen; events that arrive before
        // it exists or after it closes are dropped.
        if (mUpdateDialog != null && mUpdateDialog!!.isShowing) {
            mUpdateDialog!!.findViewById<DownloadProgressButton>(R.id.down_bt).setText(event.progressText)
            mUpdateDialog!!.findViewById<DownloadProgressButton>(R.id.down_bt).setProgress(event.progress)
            // The click listener is replaced on every event, so a tap acts on the most recent
            // status: 1 installs the file if it exists, -1 opens the fallback intent, and any
            // other status does nothing.
            mUpdateDialog!!.findViewById<DownloadProgressButton>(R.id.down_bt).setOnClickListener {
                if (event.status == 1) {
                    if (FileUtils2.isFileExists(event.filePath)) {
                        val intent = UpdateService.getInstallIntent(this, event.filePath)
                        startActivity(intent)
                    }
                } else if (event.status == -1) {
                    val intent = UpdateService.getFallbackIntent(event.filePath)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onGetAwardInfoSuccess(bean: SystemAwardInfoEntity.DataBean?) {
        DialogUtils.showSystemAwardDialog(this, bean)
    }

    override fun onGetAwardInfoFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    companion object {

        const val TAB_NAME_NEWS = "news"
        const val TAB_NAME_COMMUNITY = "community"
        const val TAB_NAME_MATCHES = "matches"
        const val TAB_NAME_PREDICTION = "prediction"
        const val TAB_NAME_MINE = "user"
        /**
         * Window in milliseconds for the double-press exit in onKeyDown.
         */
        private const val INTERVAL: Long = 2000

        @JvmStatic
        fun startToMainActivity(activity: Activity, tabName: String) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("arg_param_str", tabName)
            activity.startActivity(intent)
            if (activity !is MainActivity) {
                activity.finish()
            }
        }

        @JvmStatic
        fun startToMainActivity(context: Context, tabName: String) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("arg_param_str", tabName)
            context.startActivity(intent)
            if (context !is MainActivity && context is Activity) {
                context.finish()
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: MainTabRefreshEvent?) {
        // Unlike switchTab, an unknown name maps to -1 here, so the event is ignored instead of
        // falling back to news.
        val index = when (event!!.tabName) {
            TAB_NAME_NEWS -> newsIndex
            TAB_NAME_COMMUNITY -> communityIndex
            TAB_NAME_MINE -> mineIndex
            TAB_NAME_MATCHES -> matchesIndex
            TAB_NAME_PREDICTION -> predictionIndex
            else -> -1
        }
        if (index >= 0) {
            val item = tabMain.getItem(index)
            // Passes the refresh state and tab name to that tab's bottom item; getItem may return
            // null, which is skipped.
            item?.setBottomRefresh(event.refreshState, event.tabName)
        }
    }

    override fun onResume() {
        super.onResume()
        // Point reminders are fetched again each time the activity comes back to the foreground.
        UserService.fetchMinePointRemind()
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        // Guards against a tab index beyond the fragment list, such as before the fragments are
        // built.
        if (mFragments.size <= currentTabIndex) {
            return
        }
        val curFragment = mFragments[currentTabIndex]
        // Only a fragment that is attached and implements ActivityReenterListener receives the
        // reenter result.
        if (!curFragment.isAdded) return
        if (curFragment is ActivityReenterListener) {
            curFragment.onActivityReenter(resultCode, data)
        }
    }
}
