/*
 * Shows the detail screen for one prediction match, keyed by the match id in the launching intent.
 * initViews wires the toolbar, the collapsing app bar, pull-to-refresh and the click handlers,
 * then asks BetDetailsPresenter for the match detail, the notification status, the user's current
 * bets and, unless the id is already stored in the local greenDAO table, a brief handicap notice.
 * The presenter answers through the IView callbacks, which fill the header, body and bet list, and
 * on the first detail response build the bottom ViewPager tabs. Pull-to-refresh, the start
 * countdown, picking another match in the round dialog and bet change events all lead back into
 * the same presenter loads. SPUtils preference flags decide which one-time dialogs and guide
 * overlays still appear.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.vp.moes.greendao.GreenHandicapMatchId
import com.vp.moes.greendao.GreenHandicapMatchIdDao
import com.torvenia.eric.R
import com.torvenia.eric.app.App
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.Constant
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.BaseViewPagerAdapter
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.match.ui.activity.MatchWebDataActivity
import com.torvenia.eric.main.opinion.bean.OpinionHandicapBriefBean
import com.torvenia.eric.main.opinion.ui.activity.OpinionsHomeActivity
import com.torvenia.eric.main.opinion.ui.fragment.OpinionBetDetailListFragment
import com.torvenia.eric.main.opinion.ui.fragment.OpinionBetDetailSportFragment
import com.torvenia.eric.main.predict.event.BetChangeEvent
import com.torvenia.eric.main.predict.event.NotifyInsightFoldEvent
import com.torvenia.eric.main.predict.event.PredictDetailInsightEvent
import com.torvenia.eric.main.predict.adapter.BetDetailMatchesAdapter
import com.torvenia.eric.main.predict.adapter.BetDetailMyBetAdapter
import com.torvenia.eric.main.predict.bean.BetDetailAd
import com.torvenia.eric.main.predict.bean.BetDetailInfo
import com.torvenia.eric.main.predict.bean.BetDetailMatches
import com.torvenia.eric.main.predict.bean.BetDetailUserBet
import com.torvenia.eric.main.predict.bean.BetDetailUserBetMulti
import com.torvenia.eric.main.predict.bean.BetNotifyBean
import com.torvenia.eric.main.predict.presenter.BetDetailsPresenter
import com.torvenia.eric.main.predict.ui.fragment.BetDetailCommentFragment
import com.torvenia.eric.main.predict.ui.fragment.BetDetailH5ItemFragment
import com.torvenia.eric.main.predict.ui.fragment.BetDetailH5StatsFragment
import com.torvenia.eric.main.predict.ui.fragment.BetDetailItemsFragment
import com.torvenia.eric.main.predict.ui.fragment.BetDetailRankingFragment
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.main.widget.progressbar.LadderProgressView
import com.torvenia.eric.main.widget.viewpager.AutoScrollViewPager
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogBetUtils
import com.torvenia.eric.utils.DialogUserUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.DownTimer
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap

/**
 * 投注详情
 */
class BetDetailsActivity : BaseActivity(), View.OnClickListener,
        BetDetailsPresenter.IView, PtrHandler {
    /**
     * Filled once by initBottomTabs. A non-zero size marks the tabs as built, so later detail
     * responses skip rebuilding them, and reloadMatch only resets the pager when there are pages.
     */
    private val fragments by lazy { ArrayList<Fragment>() }
    /**
     * Read lazily from the launch extra and used only by getTabIndex to pick the first page shown;
     * a name it does not know opens page 0.
     */
    private val childTabName by lazy { intent.getStringExtra("predict_child_tab") }
    /**
     * Built with this activity as its IView and attached in initViews before any load is issued,
     * so every response comes back through the callbacks below.
     */
    private val presenter by lazy { BetDetailsPresenter(this) }

    /**
     * Starts as the id from the intent and is replaced when the user picks another match in the
     * round dialog; every presenter load and fragment refresh uses the current value.
     */
    private var detailId = ""
    /**
     * Keeps this default until the first onBetDetailLoaded copies the detail's category into it;
     * analytics properties and the BettingActivity extra read it.
     */
    private var gameType = "dota2"
    /**
     * The app bar state from the previous offset callback, so canDoRefresh and the fold event
     * change only when a new state is entered, not on every scroll pixel.
     */
    private var mCurrentState: Constant.CollapsingToolbarLayoutState? = null //标记appbar layout的折叠状态
    /**
     * Returned by checkCanDoRefresh. It is true only once the app bar reports offset 0, so a pull
     * cannot start a refresh while the header is partly or fully collapsed.
     */
    private var canDoRefresh = false//是否允许appbar下拉刷新的标记位
    /**
     * Null until the first detail response. The round button returns early while it is null, and
     * the change-team path dereferences it with !!, so that path assumes a detail has loaded.
     */
    private var detailInfoEntity: BetDetailInfo.DataBean? = null
    /**
     * The last bet response; showChangeTeamDialog and getCurrentBetIndex read it, and it is
     * replaced on every onUserBetLoaded.
     */
    private var currentBetEntity: BetDetailUserBet? = null
    /**
     * Set only when the category gets a stats tab; onBetDetailLoaded gives it a new URL after a
     * match switch.
     */
    private var statsDetailFragment: BetDetailH5StatsFragment? = null
    /**
     * Set only for dota, which is the only category with an insight tab.
     */
    private var insightDetailFragment: BetDetailH5ItemFragment? = null
    /**
     * The tab fragments below are created at most once in initBottomTabs, and only those the
     * category needs, so every use checks for null and isAdded first.
     */
    private var itemBetFragment: BetDetailItemsFragment? = null
    private var commentFragment: BetDetailCommentFragment? = null
    private var opinionListFragment: OpinionBetDetailListFragment? = null
    private var opinionSportFragment: OpinionBetDetailSportFragment? = null
    private var magnatesFragment: BetDetailRankingFragment? = null
    private var commonNavigator: CommonNavigator? = null//指针
    /**
     * Non-null only while the match selection dialog is open: the dialog helper returns it,
     * onPredictionMatchesLoaded fills it, and the dismiss callback clears it so a late response is
     * ignored.
     */
    private var matchesDialogAdapter: BetDetailMatchesAdapter? = null
    /**
     * The pre-start countdown. initHeader creates or reuses it when the match starts within 60
     * seconds; it is cancelled when out of that window and in onDestroy.
     */
    private var timer: DownTimer? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_bet_details
    }

    override fun initViews() {
        // The boolean result is not used here; the bet button handler calls the same helper and
        // uses its result to skip the bet flow.
        DialogUtils.isNeedGoLogin(this)

        // Attached before the first load so the presenter has a view to deliver results to.
        attachPresenter(presenter)

        /*接收数据*/
        detailId = intent.getStringExtra("predict_match_item_id")//必须初始化

        /*初始化Title toolbar*/
        initToolbar()

        /*初始化AppBarLayout*/
        initAppBar()

        /*初始化监听器*/
        initListeners()

        /*初始化服务器数据*/
        presenter!!.loadBetDetail(detailId)//获取对战详情

        // The result arrives in setBetNotifyStatus, which sets the toolbar bell icon or hides it.
        presenter!!.loadNoviceGuideStatus(detailId)//获取推送状态

        // The result arrives in onUserBetLoaded or onUserBetFail; both stop the refresh spinner.
        presenter!!.loadUserBet(detailId)//获取当前投注

        // isAlreadySavedDB reads the greenDAO table. Once a brief with data has been shown, its id
        // is inserted there, so this request stops for that match on later visits.
        if (!isAlreadySavedDB) {
            presenter!!.loadOpinionHandicapBrief(detailId)//加载是否需要显示简要信息
        }
        // The guide overlay hides itself on tap, records that the open guide was seen, and then
        // shows the notification tips dialog.
        findViewById<ConstraintLayout>(R.id.clGuide).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.clGuide).visibility = View.GONE
            // With this flag set, the bet change handler no longer shows the open-subscription
            // overlay and instead shows the notification tips dialog.
            SPUtils.put("preferences_bet_subscribe_guide_open", true)
            DialogUtils.showNotificationTipsDialog(this,4)
        }
                   //弹窗广告
        DialogUserUtils.showAdPopoverDialog(this, "ad_popover_prediction_details")
    }

    //是否调用下拉刷新
    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {//是否需要刷新
        // The pull-to-refresh layout calls this before starting a pull; the app bar listener keeps
        // the flag up to date.
        return canDoRefresh
    }

    //下拉刷新需要执行的动作
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        // Passes false so the web tabs keep their current pages; only a match switch reloads them.
        refreshAll(false)
    }

    override fun onDestroy() {
        // Cancelled first so its onFinish cannot call refreshAll on a destroyed activity.
        if (timer != null) {
            timer!!.cancel()
        }
        // The ?. call skips the ad pager if the view is not found.
        findViewById<AutoScrollViewPager>(R.id.viewpager_ad)?.onDestroy()
        super.onDestroy()
    }

    /**
     * 全局刷新（共4个数据一起发起）
     */
    private fun refreshAll(isSubmit: Boolean) {
        // isSubmit travels through the presenter back into onBetDetailLoaded, where true makes the
        // stats and insight web tabs load new URLs.
        presenter!!.loadBetDetail(detailId, isSubmit)//获取对战详情
        presenter!!.loadNoviceGuideStatus(detailId)//获取推送状态
        presenter!!.loadUserBet(detailId)//获取当前投注
        // The same database check as in initViews, so the brief is not requested again once
        // stored.
        if (!isAlreadySavedDB) {
            presenter!!.loadOpinionHandicapBrief(detailId)//加载是否需要显示简要信息
        }

        // Only fragments that exist and are attached get refreshed; a category without that tab
        // leaves the field null and it is skipped.
        if (commentFragment != null && commentFragment!!.isAdded) {
            commentFragment!!.refreshData()
        }
        if (itemBetFragment != null && itemBetFragment!!.isAdded) {
            // The items fragment receives the possibly new detailId instead of a plain refresh, so
            // a switched match shows its own bet items.
            itemBetFragment!!.setDetailId(detailId)
        }
        // The list variant keys on detailId, while the sport variant was built with the schedule
        // id and only reloads.
        if (opinionListFragment != null && opinionListFragment!!.isAdded) {
            opinionListFragment!!.updateBetSid(detailId)
        }
        if (opinionSportFragment != null && opinionSportFragment!!.isAdded) {
            opinionSportFragment!!.refreshData()
        }
        if (magnatesFragment != null && magnatesFragment!!.isAdded) {
            // The ranking fragment also takes the current detailId, so it follows a match switch.
            magnatesFragment!!.refreshData(detailId)
        }
    }

    /**
     * 初始化TitleToolbar组件
     */
    private fun initToolbar() {
        /*行为图标*/
        findViewById<ImageButton>(R.id.toolbar_left_imagebtn_back).setOnClickListener { finish() }

        // The bell toggles the subscription through the presenter; the outcome returns in
        // setBetNotifyStatus or onSetNotifyFail. It also marks the open guide as seen.
        findViewById<ImageView>(R.id.toolbar_right_img_next).setOnClickListener {
            presenter!!.updateSubscribe(detailId)
            SPUtils.put("preferences_bet_subscribe_guide_open", true)
            val properties = HashMap<String, String>()
            // Game_type here comes from the stored preference, defaulting to "Dota2", not from the
            // gameType field used by other events on this screen.
            properties["Game_type"] = SPUtils.getString("game_type", "Dota2")
            properties["Page_Location_Name"] = "top_button"
            properties["Match_ID"] = detailId
            AnalyticsTracker.trackWithValueAndProperties("APP_YC_PLXQ_TXLD_YSDJ", "", properties)
        }

        // Draws the support bar at an even 50 before the data arrives; initBody redraws it with
        // the left team's support.
        initSupportLadder(50)
    }

    /**
     * 初始化AppBarLayout组件
     */
    private fun initAppBar() {
        // This activity supplies checkCanDoRefresh and onRefreshBegin to the pull-to-refresh
        // layout.
        findViewById<VPPtrFrameLayout>(R.id.ptr_frame).setPtrHandler(this)

        // Appbar折叠监听
        findViewById<AppBarLayout>(R.id.bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // verticalOffset is 0 when fully expanded and grows more negative as the bar
            // collapses. For example, with totalScrollRange 600, an offset of -600 is COLLAPSED,
            // -300 is INTERNEDIATE, and 0 is EXPANDED.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset == 0) {
                    // Refresh is allowed only when the bar reaches EXPANDED; the two other
                    // branches clear the flag when they are entered.
                    if (mCurrentState != Constant.CollapsingToolbarLayoutState.EXPANDED) {
                        canDoRefresh = true
                    }
                    mCurrentState = Constant.CollapsingToolbarLayoutState.EXPANDED
                } else {
                    val offset = Math.abs(verticalOffset)
                    if (offset >= appBarLayout.totalScrollRange) {
                        if (mCurrentState != Constant.CollapsingToolbarLayoutState.COLLAPSED) {
                            canDoRefresh = false
                            // The fold event is posted on each entry into COLLAPSED while this
                            // preference is false; this class only reads it and never writes it.
                            if (!SPUtils.getBoolean("preferences_insight_guide_pop_once", false)) {
                                App.getEventBus().post(NotifyInsightFoldEvent())
                            }
                        }
                        mCurrentState = Constant.CollapsingToolbarLayoutState.COLLAPSED
                    } else {
                        // Any partial offset also blocks refresh, so a pull during a
                        // half-collapsed header cannot trigger one.
                        if (mCurrentState != Constant.CollapsingToolbarLayoutState.INTERNEDIATE) {
                            canDoRefresh = false
                        }
                        mCurrentState = Constant.CollapsingToolbarLayoutState.INTERNEDIATE
                    }
                }
            }
        })
    }

    /**
     * 初始化事件监听器
     */
    private fun initListeners() {
        // The bet button stays disabled until onBetDetailLoaded sets it from the detail's
        // isIs_allow_bet.
        findViewById<Button>(R.id.competition_detail_fab_bet).isEnabled = false//设置按钮不可点击
        findViewById<Button>(R.id.competition_detail_fab_bet).setOnClickListener(this)//监听事件
        findViewById<TextView>(R.id.spinach_my_bet_title_right).setOnClickListener(this)//查看历史投注消息
        findViewById<TextView>(R.id.tv_publish).setOnClickListener(this)//发布消息
        findViewById<TextView>(R.id.tv_input).setOnClickListener(this)//输入框
        findViewById<RelativeLayout>(R.id.rl_setting).setOnClickListener(this)//评价设置
        findViewById<RelativeLayout>(R.id.rl_round).setOnClickListener(this)//评论区次数切换弹窗
        // Opens the opinions home screen with fixed arguments, independent of the current match.
        findViewById<LinearLayout>(R.id.ll_opinion_next).setOnClickListener {
            //预测专家下一步操作

            OpinionsHomeActivity.startActivity(this@BetDetailsActivity, 10, 0)

        }
    }

    /**
     * 点击事件回调
     */
    override fun onClick(v: View) {
        // All views registered in initListeners with this listener are dispatched here by id; ids
        // not listed fall through to the empty else.
        when (v.id) {
            // Flow: the login check comes first. A sport category then shows the one-time notice
            // dialog until its preference is set. Otherwise BettingActivity opens with the detail
            // id and game type. The click event is tracked even when login is needed.
            R.id.competition_detail_fab_bet
            -> {
                //判断是否需要去登录
                if (!DialogUtils.isNeedGoLogin(this)) {
                    //投注前的赛事注意事项
                    if (detailInfoEntity != null && detailInfoEntity!!.category.equals("sport", ignoreCase = true)) {
                        //判断数据
                        val noticeStatus = SPUtils.getBoolean("bet_sports_notice_status", false)
                        // The notice preference is read here but not written in this class; the
                        // dialog helper receives detailId.
                        if (!noticeStatus) {
                            //弹出注意事项弹窗
                            DialogUtils.showBetSportsNoticeDialog(this@BetDetailsActivity, detailId)
                            // Returning here leaves onClick entirely, so neither BettingActivity
                            // nor the tracking event below happens on this path.
                            return
                        }
                    }
                    // BettingActivity gets the current detailId, which may differ from the launch
                    // id after a match switch.
                    startActivity(Intent(this@BetDetailsActivity, BettingActivity::class.java).apply {
                        putExtra("BetDetailInfoId", detailId)
                        putExtra("predict_child_game_type", gameType)
                    })
                }
                // Reached on both logged-in and login-required paths, but not on the early return
                // above.
                val properties = HashMap<String, String>()
                properties["Game_type"] = gameType
                AnalyticsTracker.trackWithValueAndProperties("App_SQPH_PKXQ_YCAN_YSDJ", "", properties)
            }
            R.id.spinach_my_bet_title_right//跳转投注历史
            -> {
                // The history screen is keyed by the current detailId.
                val detailIntent = Intent(this@BetDetailsActivity, BettingHistoryActivity::class.java)
                detailIntent.putExtra("BetDetailInfoId", detailId)
                startActivity(detailIntent)
            }
            R.id.tv_publish//发布评论内容
            -> {
                // Sends whatever text tv_input currently shows; nothing is sent when the comment
                // fragment is not attached.
                val content = findViewById<TextView>(R.id.tv_input).text.toString()
                if (commentFragment != null && commentFragment!!.isAdded)
                    commentFragment!!.sendComment(content)
            }
            // An empty reply target opens the plain comment dialog; see doReply.
            R.id.tv_input -> doReply("")
            R.id.rl_setting -> DialogUtils.showBetCommentsAysDialog(this@BetDetailsActivity)
            R.id.rl_round//当前比赛次数
            -> {
                // The match list needs the schedule id from the detail, so the button does nothing
                // before the first detail response.
                if (detailInfoEntity == null) {
                    return
                }
                // The arrow turns to 180 degrees while the dialog is open; dismiss turns it back
                // to 0.
                findViewById<ImageView>(R.id.iv_round_arrow).animate().rotation(180f).setDuration(400).start()
                // The dialog is shown first and its adapter kept, then loadMatches fills it
                // through onPredictionMatchesLoaded.
                matchesDialogAdapter = DialogBetUtils.showMatchesSelectDialog(this@BetDetailsActivity,
                        object : DialogBetUtils.MatchesListener {
                            // Picking a match replaces detailId and refreshes with isSubmit true,
                            // so the web tabs load the new match.
                            override fun reloadMatch(match_id: String) {
                                detailId = match_id
                                refreshAll(true)
                                // Jumps to the first tab so the user starts from a page that
                                // matches the new match.
                                if (fragments.size > 0) {
                                    findViewById<ViewPager>(R.id.viewPager).currentItem = 0
                                }
                            }

                            // Clearing the adapter makes onPredictionMatchesLoaded ignore results
                            // that arrive after the dialog closed.
                            override fun dismiss() {
                                matchesDialogAdapter = null
                                findViewById<ImageView>(R.id.iv_round_arrow).animate().rotation(0f).setDuration(400).start()
                            }
                        })
                // schedule_id is turned into a string, as the presenter expects here.
                presenter!!.loadMatches(detailInfoEntity!!.schedule_id.toString())
            }

            else -> {
            }
        }
    }

    /**
     * 获取对战详情后的回调
     */
    override fun onBetDetailLoaded(bodyEntity: BetDetailInfo.DataBean, isSubmit: Boolean) {
        //记录对战详情
        detailInfoEntity = bodyEntity
        // Later analytics and the live banner read gameType, so it is updated before
        // initLivingStatus runs.
        gameType = bodyEntity.category

        //初始化头部信息
        initHeader(bodyEntity)

        //初始化页面信息
        initBody(bodyEntity)

        //初始化底部tab页
        val scheduleId = bodyEntity.schedule_id.toString()

        val category = bodyEntity.category
        // Only the first detail response builds tabs; later calls return at once because fragments
        // is no longer empty.
        initBottomTabs(scheduleId, category, bodyEntity.getMode_type(), bodyEntity.getGaming_id().toLong())

        //检查是否在直播
        initLivingStatus(bodyEntity)

        //添加按钮的颜色，代表可以投注
        findViewById<Button>(R.id.competition_detail_fab_bet).isEnabled = bodyEntity.isIs_allow_bet

        //结束下拉刷新
        findViewById<VPPtrFrameLayout>(R.id.ptr_frame).refreshComplete()


        //Android 4.4 及以下的提示弹窗
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            findViewById<FrameLayout>(R.id.root_keyboard).postDelayed({
                if (!this@BetDetailsActivity.isFinishing)
                    DialogBetUtils.showAnoAndroid44Dialog(this@BetDetailsActivity).dismiss()
            }, 1000)
            findViewById<FrameLayout>(R.id.root_keyboard).postDelayed({
                if (!this@BetDetailsActivity.isFinishing)
                    DialogBetUtils.showAnoAndroid44Dialog(this@BetDetailsActivity).dismiss()
            }, 3000)
        }
        // Requested after each detail response, since it needs the category returned in it.
        presenter!!.loadOdds(detailId, bodyEntity.category)

        /******************************************* H5统计页面 *********************************************/

        if (statsDetailFragment != null && statsDetailFragment!!.isAdded && isSubmit) {//更新统计页面
            // Only a match switch passes isSubmit true, so pull-to-refresh does not reload the web
            // page. On first load the fragment was just created with this URL inside
            // initBottomTabs.
            statsDetailFragment!!.setUrl(formStatsUrl(scheduleId, category, bodyEntity.mode_type, bodyEntity.gaming_id.toLong()))
        }

        if (insightDetailFragment != null && insightDetailFragment!!.isAdded && isSubmit) {//更新洞察页面
            // Same rule for the insight tab, which exists only for dota.
            insightDetailFragment!!.reloadWebViewWithModeType(formInsightUrl(scheduleId, category, bodyEntity.mode_type, bodyEntity.gaming_id.toLong()))
        }
    }

    /**
     * 获取对战详情失败后的回调
     *
     * @param errorMessage 错误信息
     */
    override fun onBetDetailFail(errorMessage: String) {
        // On failure, only the spinner stops; the screen keeps the previous data.
        findViewById<VPPtrFrameLayout>(R.id.ptr_frame).refreshComplete()
    }

    /**
     * 获取当前投注后的回调
     */
    override fun onUserBetLoaded(bodyEntity: BetDetailUserBet) {
        //记录当前的投注信息
        currentBetEntity = bodyEntity
        //更新当前的投注信息
        initCurrentBet(bodyEntity)

        // Either bet callback ends the pull-to-refresh, so the spinner stops once any of the loads
        // finishes.
        findViewById<VPPtrFrameLayout>(R.id.ptr_frame).refreshComplete()
    }

    /**
     * 获取当前投注失败后的回调
     *
     * @param errorMessage 错误信息
     */
    override fun onUserBetFail(errorMessage: String) {
        // The error is shown in a dialog here, unlike the toasts used for cancel and switch
        // failures.
        DialogUtils.show(this, errorMessage)

        findViewById<VPPtrFrameLayout>(R.id.ptr_frame).refreshComplete()
    }

    /**
     * 取消投注后的回调
     */
    override fun doCancelSuccess() {
        // Hides the loading shown by showBetCancelDialog before reloading both the bet list and
        // the detail, since cancelling changes both.
        hideLoading()

        //取消投注之后，需要同时调用刷新投注详情和投注列表
        presenter!!.loadUserBet(detailId)
        presenter!!.loadBetDetail(detailId)
    }

    /**
     * 取消投注失败后的回调
     *
     * @param errorMessage 错误信息
     */
    override fun doCancelFail(errorMessage: String) {
        hideLoading()
        ToastUtils.showToast(this, errorMessage)
    }

    /**
     * 切换队伍成功
     */
    override fun doSwitchTeamSuccess() {
        // Switching team changes both the user's bets and the detail's odds and support, so both
        // are reloaded.
        hideLoading()

        //切换投注之后，需要同时调用刷新投注详情和投注列表
        presenter!!.loadUserBet(detailId)
        presenter!!.loadBetDetail(detailId)
        ToastUtils.showToast(this, getString(R.string.toast_diamond_change_bet_success))
    }

    /**
     * 切换队伍失败
     */
    override fun doSwitchTeamFail(errorMessage: String) {
        hideLoading()
        ToastUtils.showToast(this, errorMessage)
    }

    /**
     * status 0 shows the unsubscribed bell, 1 the subscribed bell, 2 hides the bell; any other
     * value leaves the icon unchanged.
     */
    override fun setBetNotifyStatus(bean: BetNotifyBean) {
        when (bean.status) {
            0 -> {
                findViewById<ImageView>(R.id.toolbar_right_img_next).setImageResource(R.mipmap.ic_guess_unnotify)
                findViewById<ImageView>(R.id.toolbar_right_img_next).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(bean.message)) {
                    ToastUtils.showToast(this,bean.message)
                }
            }
            2->{
                findViewById<ImageView>(R.id.toolbar_right_img_next).visibility = View.GONE
            }
            1 -> {
                findViewById<ImageView>(R.id.toolbar_right_img_next).setImageResource(R.mipmap.ic_guess_notify)
                findViewById<ImageView>(R.id.toolbar_right_img_next).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(bean.message)) {
                    // The tips dialog helper returns a boolean; the server message is toasted only
                    // when it returns false.
                    if(!DialogUtils.showNotificationTipsDialog(this,4)){
                        ToastUtils.showToast(this,bean.message)
                    }
                }
                // Setting all three flags stops the first-bet subscribe dialog and both guide
                // overlays from appearing later.
                SPUtils.put("preferences_bet_subscribe_dialog",true)
                SPUtils.put("preferences_bet_subscribe_guide_open",true)
                SPUtils.put("preferences_bet_subscribe_guide_close",true)
            }
        }
    }

    override fun onSetNotifyFail(errorMessage: String) {
        // An empty message means nothing is shown.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showToast(this, errorMessage)
        }
    }

    override fun onPredictionMatchesLoaded(entity: BetDetailMatches) {
        // Results are dropped when the list is null or empty, or when the dialog has closed and
        // cleared the adapter.
        if (null != entity.data && entity.data!!.isNotEmpty()) {
            if (matchesDialogAdapter != null) {
                matchesDialogAdapter!!.setNewData(entity.data)
            }
        }
    }

    /*早盘提示*/
    override fun getOpinionHandicapBriefInfoSuccess(bean: OpinionHandicapBriefBean) {

        // The brief is shown only while this preference is false and the response has data; this
        // class only reads the preference.
        if (!SPUtils.getBoolean("push_opinion_notice_brief", false)) {
            if (bean.data != null) {
                //弹出弹窗
                DialogUtils.showOpinionBriefDialog(this, bean)
                //存储数据库
                val daoSession = App.getDBHelper().daoSession
                // Storing the id makes isAlreadySavedDB true for this match, so initViews and
                // refreshAll skip the brief request afterwards. The first constructor argument is
                // left null.
                daoSession.greenHandicapMatchIdDao.insert(GreenHandicapMatchId(null, detailId))
            }
        }
    }


    override fun onPredictAdLoaded(entity: BetDetailAd, gameType: String) {
        // entity.data is dereferenced with !!, so this callback expects a non-null list; an empty
        // list hides the ad frame.
        if (entity.data!!.isNotEmpty()) {
            findViewById<FrameLayout>(R.id.fl_ad).visibility = View.VISIBLE
            val baseViewPagerAdapter = BaseViewPagerAdapter(this, entity, true, gameType)
            findViewById<AutoScrollViewPager>(R.id.viewpager_ad).setAdapter(baseViewPagerAdapter)
            // The close button first asks for confirmation. The close click is tracked at once,
            // and the confirm click is tracked separately.
            findViewById<ImageButton>(R.id.ibn_ad).setOnClickListener {
                DialogBetUtils.showPredictAdCloseDialog(this, View.OnClickListener {
                    findViewById<FrameLayout>(R.id.fl_ad).visibility = View.GONE
                    // The close time is stored in seconds, not milliseconds.
                    SPUtils.put("preferences_bet_ad_close_time", System.currentTimeMillis() / 1000)

                    val properties = HashMap<String, String?>()
                    properties["Game_type"] = gameType
                    AnalyticsTracker.trackWithValueAndProperties("APP_YC_PKXQ_TGTCGB_YSDJ", null, properties)
                })
                val properties = HashMap<String, String?>()
                properties["Game_type"] = gameType
                AnalyticsTracker.trackWithValueAndProperties("APP_YC_PKXQ_TGGB_YSDJ", null, properties)
            }
        } else {
            findViewById<FrameLayout>(R.id.fl_ad).visibility = View.GONE
        }
    }

    /******************************************* 以下数据绑定 *********************************************/

    /**
     * 初始化头部信息
     */
    @SuppressLint("SetTextI18n")
    private fun initHeader(b: BetDetailInfo.DataBean) {
        // Both logos use the compressed webp URL, show the default logo until loaded, and skip
        // Glide's fade.
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(b.teams.left.option_logo)).placeholder(R.mipmap.default_vp_logo).dontAnimate().into(findViewById<ImageView>(R.id.competition_detail_team1_iv))//左边
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(b.teams.right.option_logo)).placeholder(R.mipmap.default_vp_logo).dontAnimate().into(findViewById<ImageView>(R.id.competition_detail_team2_iv))//右边
        // Tracks whether a known result was handled, so any other value hides both victory marks.
        var isSetVictory = false

        //比赛结果
        when (if (b.getResultX(). isNullOrEmpty() ) "" else b.getResultX()) {
            "right" -> {
                findViewById<ImageView>(R.id.competition_item_team1_victory).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.competition_item_team2_victory).setVisibility(View.VISIBLE)
                isSetVictory = true
            }
            "left" -> {
                findViewById<ImageView>(R.id.competition_item_team1_victory).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.competition_item_team2_victory).setVisibility(View.GONE)
                isSetVictory = true
            }
        }
        // Covers null, empty and any value other than "left" or "right".
        if (!isSetVictory) {
            findViewById<ImageView>(R.id.competition_item_team1_victory).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.competition_item_team2_victory).setVisibility(View.GONE)
        }

        //点击左边图标，跳转到队伍详情界面
        findViewById<ImageView>(R.id.competition_detail_team1_iv).setOnClickListener{
            // Logo clicks act only when the category equals "dota", ignoring case. A steam_team_id
            // of 0 means no team page, so a toast is shown instead.
            if (!b.category.equals("dota", true)) {
                return@setOnClickListener
            }
            if (b.teams.left.steam_team_id != 0) {
                // The team page address is built by appending the numeric team id.
                MatchWebDataActivity.startActivity(this, "https://m.esports.example/club/dota/team/" + b.teams.left.steam_team_id)
                AnalyticsTracker.onEvent("App_Predictions_Details_Team_Logo")
            } else {
                ToastUtils.showToast(this, getString(R.string.predict_detail_tips_no_team))
            }
        }

        //点击右边图标，跳转到队伍详情界面
        findViewById<ImageView>(R.id.competition_detail_team2_iv).setOnClickListener{
            // Mirror of the left logo handler, using the right team's id.
            if (!b.category.equals("dota", true)) {
                return@setOnClickListener
            }
            if (b.teams.right.steam_team_id != 0) {
                MatchWebDataActivity.startActivity(this,"https://m.esports.example/club/dota/team/" + b.teams.right.steam_team_id)
                AnalyticsTracker.onEvent("App_Predictions_Details_Team_Logo")
            } else {
                ToastUtils.showToast(this, getString(R.string.predict_detail_tips_no_team))
            }
        }

        findViewById<TextView>(R.id.competition_detail_team1_tx).text = b.teams.left.option_name//左边队伍名
        findViewById<TextView>(R.id.competition_detail_team2_tx).text = b.teams.right.option_name//右边队伍名

        findViewById<TextView>(R.id.toolbar_middle_title).text = b.tournament_name// 比赛标题
        // Maps the category to a small game icon shown left of the title; any unlisted category
        // gets the sport icon.
        val logoRes = when (b.category) {//游戏图标
            "dota" -> R.mipmap.ic_game_dota2_small
            "kg" -> R.mipmap.ic_game_king_small
            "pubg" -> R.mipmap.ic_game_pubg_small
            "rb6" -> R.mipmap.ic_game_rb6_small
            "csgo" -> R.mipmap.ic_game_csgo_small
            "lol" -> R.mipmap.ic_game_lol_small
            "ml" -> R.mipmap.ic_game_ml_small
            "ow" -> R.mipmap.ic_game_ow_small
            "football" -> R.mipmap.ic_game_football_small
            "basketball" -> R.mipmap.ic_game_basketball_small
            else -> R.mipmap.ic_game_sport_small
        }
        findViewById<TextView>(R.id.toolbar_middle_title).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, logoRes), null, null, null)
        // compoundDrawablePadding is in pixels, so this gap is 20 px, not 20 dp.
        findViewById<TextView>(R.id.toolbar_middle_title).compoundDrawablePadding = 20

        // Only these three categories make the title open the stats page. A fresh listener is set
        // on each detail load, each with its own lastClickTime.
        if (b.category == "dota" || b.category == "csgo" || b.category == "lol") {
            //标题点击，1秒内不重复响应
            findViewById<TextView>(R.id.toolbar_middle_title).setOnClickListener(object : View.OnClickListener {
                // Zero means the first click always passes the one-second check.
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()
                    // Clicks within one second of the last accepted one are ignored. For example,
                    // clicks at 1000 ms and 1800 ms open once, and a third at 2100 ms opens again.
                    if (now - lastClickTime > 1000) {
                        lastClickTime = now
                        MatchWebDataActivity.startActivity(this@BetDetailsActivity,
                                formStatsUrl(b.schedule_id.toString(), b.category, b.mode_type, b.gaming_id.toLong()))
                    }
                }
            })
        }

        findViewById<TextView>(R.id.competition_detail_round_tx).text = b.mode_name//比赛轮数
        findViewById<TextView>(R.id.competition_detail_status_tx).text = b.status_name//比赛状态

        //当前时间与gameStartTime比较,判断是否进行倒计时
        //小于60秒开启倒计时
        if (b.getGame_start_time() - System.currentTimeMillis() / 1000 <= 60 && b.getGame_start_time() - System.currentTimeMillis() / 1000 > 0) {
            // The countdown runs only when the start time, in seconds, is 1 to 60 seconds away.
            // For example, start 1000045 and now 1000000 give 45, shown as "45s", with totalTime
            // 45000 ms.
            findViewById<TextView>(R.id.competition_detail_status_tx).text = (b.getGame_start_time() - System.currentTimeMillis() / 1000).toString() + "s"
            // An existing unfinished timer is reused, but its total, interval and listener are
            // overwritten before start.
            if (timer == null || timer!!.isFinish) {
                timer = DownTimer()
            }
            // The seconds gap is turned into milliseconds for DownTimer.
            timer!!.totalTime = (b.getGame_start_time() - System.currentTimeMillis() / 1000) * 1000
            timer!!.intervalTime = 1000

            timer!!.setTimerLiener(object : DownTimer.TimeListener {
                override fun onInterval(l: Long) {
                    // Each tick shows the remaining milliseconds as whole seconds.
                    findViewById<TextView>(R.id.competition_detail_status_tx).text = (l / 1000).toString() + "s"
                }

                override fun onFinish() {
                    // When the countdown reaches zero, everything reloads so the status shows the
                    // started match.
                    refreshAll(false)
                }
            })
            timer!!.start()
        } else {
            //不在倒计时范围内，取消倒计时
            if (timer != null) {
                // Outside the window, any running countdown is stopped and dropped, so the next
                // qualifying load creates a fresh one.
                timer!!.cancel()
                timer = null
            }
        }
    }

    /**
     * 初始化页面信息
     */
    private fun initBody(b: BetDetailInfo.DataBean) {
        //比赛标题(冒泡)
        findViewById<TextView>(R.id.spinach_team_profile_title).text = b.title

        // Without a map name, the map line is hidden; with one, it shows either the map plus the
        // picking team or the map alone.
        if (TextUtils.isEmpty(b.csgo_map)) {
            findViewById<TextView>(R.id.tv_map).visibility = View.GONE
        } else {
            if (!TextUtils.isEmpty(b.csgo_map_team)) {//地图和选图队伍
                var mapName = b.csgo_map
                var mapTeam = b.csgo_map_team
                // Names longer than 18 characters are cut. For example, a 20-character name
                // becomes its first 18 characters followed by "...".
                if (mapName.length > 18) {
                    mapName = mapName.substring(0, 18) + "..."
                }
                if (mapTeam.length > 18) {
                    mapTeam = mapTeam.substring(0, 18) + "..."
                }
                // The map argument carries two trailing spaces as a gap before the team name.
                findViewById<TextView>(R.id.tv_map).text = String.format(getString(R.string.format_csgo_map_team), "$mapName  ", mapTeam)
                findViewById<TextView>(R.id.tv_map).visibility = View.VISIBLE
            } else {
                // The format result goes through Html.fromHtml, so markup in that string resource
                // is rendered.
                findViewById<TextView>(R.id.tv_map).text = Html.fromHtml(String.format(getString(R.string.format_csgo_map), b.csgo_map))
                findViewById<TextView>(R.id.tv_map).visibility = View.VISIBLE
            }
        }
        if (!TextUtils.isEmpty(b.remark)) {
            // A non-empty remark replaces the separator line with the remark text.
            findViewById<View>(R.id.bet_detail_title_error_txt_line).visibility = View.GONE
            findViewById<TextView>(R.id.bet_detail_title_error_txt).text = b.remark
            findViewById<TextView>(R.id.bet_detail_title_error_txt).visibility = View.VISIBLE
        }
        //左右两边队伍的信息
        findViewById<TextView>(R.id.team_title_left_team_name).text = b.teams.left.option_name
        findViewById<TextView>(R.id.team_title_right_team_name).text = b.teams.right.option_name
        // Odds and support come straight from the detail, so each detail response redraws them.
        findViewById<TextView>(R.id.team_title_left_team_odds).text = b.teams.left.odds.toString()
        findViewById<TextView>(R.id.team_title_right_team_odds).text = b.teams.right.odds.toString()
        // Support values are shown as percentages by adding a "%" after the number.
        findViewById<TextView>(R.id.team_title_left_rate).text = "${b.teams.left.support}%"
        findViewById<TextView>(R.id.team_title_right_rate).text = "${b.teams.right.support}%"

        //设置梯形进度条
        initSupportLadder(b.teams.left.support)

    }

    /**
     * Each index is the tab's pager position, or -1 when the category has no such tab.
     * onPageSelected compares against them, and getTabIndex turns -1 into 0.
     */
    private var statsIndex = -1
    private var insightIndex = -1
    private var itemsIndex = -1
    private var commentIndex = -1
    private var expertIndex = -1
    private var rankIndex = -1

    /**
     * 初始化底部的TabLayout
     */
    private fun initBottomTabs(gamId: String, category: String, type: String, gameId: Long) {
        // Tabs are built only once per activity, from the first detail response.
        if (fragments.size > 0) {
            return
        }
        val titles = mutableListOf<String>()

        //地图
        if (category == "csgo") {
            // The csgo map tab comes first, so for csgo the order is map 0, stats 1, items 2,
            // comment 3, expert 4, rank 5.
            fragments.add(BetDetailH5ItemFragment.newInstance(formCsgoMapUrl(gamId, category, gameId), gamId))
            titles.add(resources.getString(R.string.predict_living_detail_tab_map))
        }

        //战绩
        if (category == "dota" || category == "lol" || category == "csgo") {
            // For dota the order is stats 0, insight 1, items 2, comment 3, expert 4, rank 5;
            // football and basketball start at items 0.
            statsIndex = fragments.size
            statsDetailFragment = BetDetailH5StatsFragment.newInstance(formStatsUrl(gamId, category, type, gameId), gamId)
            fragments.add(statsDetailFragment!!)
            titles.add(resources.getString(R.string.bet_help_info_play_title))
        }

        //洞察
        if (category == "dota") {
            insightIndex = fragments.size
            insightDetailFragment = BetDetailH5ItemFragment.newInstance(formInsightUrl(gamId, category, type, gameId), gamId)
            fragments.add(insightDetailFragment!!)
            titles.add(resources.getString(R.string.predict_detail_tab_insight))
        }

        //投注项
        itemsIndex = fragments.size
        // The items tab is keyed by detailId, while the web tabs and comments use the schedule id
        // string.
        itemBetFragment = BetDetailItemsFragment.newInstance(detailId)
        fragments.add(itemBetFragment!!)
        titles.add(resources.getString(R.string.bet_title_act))

        //评论
        commentIndex = fragments.size
        commentFragment = BetDetailCommentFragment.newInstance(gamId)
        fragments.add(commentFragment!!)
        titles.add(resources.getString(R.string.bet_comment_area))

        //将预测观点改为分为两种，篮球、足球采用新结构，电竞采用老结构
        expertIndex = fragments.size
        // Football and basketball get the sport opinion fragment keyed by schedule id; every other
        // category gets the list fragment keyed by detailId. Both share expertIndex.
        if (category == "football" || category == "basketball") {
            opinionSportFragment = OpinionBetDetailSportFragment.newInstance(gamId, category)
            fragments.add(opinionSportFragment!!)
        } else {
            opinionListFragment = OpinionBetDetailListFragment.newInstance(detailId, category)
            fragments.add(opinionListFragment!!)
        }
        titles.add(resources.getString(R.string.tab_opinion_bet_detail))

        //投注豪杰
        rankIndex = fragments.size
        magnatesFragment = BetDetailRankingFragment.newInstance(detailId, gamId)
        fragments.add(magnatesFragment!!)
        titles.add(resources.getString(R.string.bet_title_rich_rank))

        //添加viewpager滚动监听
        findViewById<ViewPager>(R.id.viewPager).adapter = MyPagerAdapter(supportFragmentManager, fragments, titles)
        // Keeping every page alive keeps all fragments attached, so the isAdded checks in
        // refreshAll reach them.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The reply bar shows only on the comment page. The insight button shows only on the
            // stats page and only when the last insight event marked it visible.
            override fun onPageSelected(position: Int) {
                if (position == commentIndex) {//如果是评论区域
                    findViewById<LinearLayout>(R.id.ll_reply).visibility = View.VISIBLE
                    AnalyticsTracker.onEvent("Predictions_Comment_tab")
                } else {
                    findViewById<LinearLayout>(R.id.ll_reply).visibility = View.GONE
                }
                if (position == statsIndex && insightBtnVisible) {//如果是战绩页面
                    findViewById<LinearLayout>(R.id.ll_sight_next).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_sight_next).visibility = View.GONE
                }
                if (position == statsIndex) {
                    AnalyticsTracker.onEvent("APP_YC_SQPHPKXQ_QBTAB_YSDJ")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        //设置指针
        commonNavigator = CommonNavigator(this)
        // Five or fewer tabs spread evenly. More tabs, as for csgo and dota with six, use padded
        // titles instead.
        commonNavigator!!.setAdjustMode(fragments.size <= 5)
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // Each title is wrapped in a badge view whose badge does not clear on select, and
            // tapping it jumps the pager to that index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTitleView = ColorTransitionPagerTitleView(context)
                colorTitleView.normalColor = -0x7d7d7e
                colorTitleView.selectedColor = -0xc3c3c4
                colorTitleView.isBold(true)
                colorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.6f)
                colorTitleView.text = titles[index]
                if (fragments.size > 5) {
                    colorTitleView.setPadding(DensityUtil.dpToPx(14.45f), 0, DensityUtil.dpToPx(14.45f), 0)
                }
                val badgePagerTitleView = BadgePagerTitleView(context)
                colorTitleView.setOnClickListener { findViewById<ViewPager>(R.id.viewPager).currentItem = index }
                badgePagerTitleView.isAutoCancelBadge = false

                badgePagerTitleView.setInnerPagerTitleView(colorTitleView)
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // Line heights are given in dp and turned into pixels for the indicator.
                linePagerIndicator.lineHeight = UIUtil.dip2px(this@BetDetailsActivity, 1.2).toFloat()
                linePagerIndicator.mode = 1
                linePagerIndicator.underLineHeight = UIUtil.dip2px(this@BetDetailsActivity, 0.6).toFloat()
                linePagerIndicator.underLineColor = -0x111011
                linePagerIndicator.setColors(-0xc3c3c4)
                return linePagerIndicator
            }
        }
        findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator
        // Binds the indicator to the pager so page scrolls move the indicator.
        ViewPagerHelper.bind(findViewById(R.id.indicator), findViewById(R.id.viewPager))
        findViewById<VPPtrFrameLayout>(R.id.ptr_frame).setViewPager(findViewById<ViewPager>(R.id.viewPager))//为了判断ViewPager中的ScrollView是否滑动到了顶部

        //定位到指定tab
        findViewById<ViewPager>(R.id.viewPager).currentItem = getTabIndex(childTabName)
    }

    //提供从外界定位到哪个tab页
    private fun getTabIndex(child: String): Int {
        // For example, "insight" on a football match gives -1, which becomes 0, the first tab.
        val index = when (child) {
            "stats" -> statsIndex
            "insight" -> insightIndex
            "items" -> itemsIndex
            "comment" -> commentIndex
            "expert" -> expertIndex
            "rank" -> rankIndex
            else -> 0
        }
        return if (index < 0) 0 else index
    }


    /**
     * 当ActionBar收起的时候，中间的进度条
     */

    private fun initSupportLadder(progressValue: Int) {
        // The value is the left team's support percentage, or 50 before data arrives; colors are
        // set and the bar redrawn on every call.
        findViewById<LadderProgressView>(R.id.team_title_progress).setCurrentCount(progressValue.toFloat())

        findViewById<LadderProgressView>(R.id.team_title_progress).setCompleteColors(intArrayOf(
                ContextCompat.getColor(this, R.color.color_697E91),
                ContextCompat.getColor(this, R.color.color_a2b5c4),
                ContextCompat.getColor(this, R.color.color_a2b5c4),
                ContextCompat.getColor(this, R.color.color_697E91)))
        findViewById<LadderProgressView>(R.id.team_title_progress).setComplete()
    }

    /**
     * 初始化直播
     */
    private fun initLivingStatus(b: BetDetailInfo.DataBean) {
        // Either live flag shows the banner. Its exposure event is tracked on every detail
        // response where the match is live.
        if (b.isLive_animation || b.isLive_video) {
            findViewById<LinearLayout>(R.id.bet_living_ll).visibility = View.VISIBLE

            //直播横幅曝光埋点
            val likeMap = HashMap<String, String>()
            // gameType has already been set to the category in onBetDetailLoaded, so the
            // upper-cased category is sent.
            likeMap["Game_type"] = gameType.uppercase()
            AnalyticsTracker.trackWithProperties("APP_YC_PHXQ_LIVE_LL", likeMap)

            findViewById<LinearLayout>(R.id.bet_living_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff513a))
            findViewById<ImageView>(R.id.bet_living_img).setImageResource(R.mipmap.ic_bet_live_place)
            findViewById<TextView>(R.id.bet_living_right).text = getString(R.string.predict_detail_living_watch_flag)
            findViewById<LinearLayout>(R.id.bet_living_ll).setOnClickListener {
                // The live screen gets gaming_id as a string plus two fixed source labels.
                PredictLivingDetailActivity.startActivity(this, b.gaming_id.toLong().toString(), "平衡详情页", "LIVE横幅")//跳转预测直播框
                //点击事件埋点
                AnalyticsTracker.trackWithProperties("APP_YC_PHXQ_LIVE_DJ", likeMap)
            }
        } else {
            // Hidden again when a later response shows no live flag.
            findViewById<LinearLayout>(R.id.bet_living_ll).visibility = View.GONE
        }
    }

    /*获取服务端拉到的url添加上game和type:游戏名称和描述[非必须]
     * */

    private fun formStatsUrl(tabId: String, category: String, type: String, gamingId: Long): String {
        // dota and lol use the path without the category; others insert it. For example, category
        // csgo with tabId "12" gives base +
        // "/intelligence/csgo/rating-data/12?inTab=y&game=csgo&type=…&belong=1&gamingId=…".
        return if (category == "dota" || category == "lol") {
            ServerUrls.getWebApiUrl() + "/intelligence/rating-data/" + tabId + "?inTab=y&game=" + category + "&type=" + type + "&belong=1&gamingId=" + gamingId
        } else {
            ServerUrls.getWebApiUrl() + "/intelligence/" + category + "/rating-data/" + tabId + "?inTab=y&game=" + category + "&type=" + type + "&belong=1&gamingId=" + gamingId
        }
    }

    /*洞察*/
    private fun formInsightUrl(tabId: String, category: String, type: String, gamingId: Long): String {
        // The insight URL has the same query as the stats URL, under the detail path.
        return ServerUrls.getWebApiUrl() + "/intelligence/detail/" + tabId + "?inTab=y&game=" + category + "&type=" + type + "&belong=1&gamingId=" + gamingId
    }

    private fun formCsgoMapUrl(tabId: String, category: String, gamingId: Long): String {
        // The map URL has no type parameter, unlike the stats and insight URLs.
        return ServerUrls.getWebApiUrl() + "/intelligence/csgo/map/" + tabId + "?inTab=y&game=" + category + "&belong=1&gamingId=" + gamingId
    }

    private fun initCurrentBet(bet: BetDetailUserBet) {
        // A new adapter is built and bound on each bet response; its callbacks route cancel
        // requests and team changes to the dialogs below.
        findViewById<RecyclerView>(R.id.spinach_my_bet_rv).layoutManager = LinearLayoutManager(this)
        val betDetailAdapter = BetDetailMyBetAdapter(this, object : BetDetailMyBetAdapter.OnBetActionListener {//适配器点击监听事件
            override fun onCancelRequested(betItemId: String, type: Int) {
                showBetCancelDialog(betItemId, type)//显示取消
            }

            override fun onChangeRequested(betType: Int) {
                showChangeTeamDialog(getCurrentBetIndex(betType), betType)//显示换队
            }
        })
        betDetailAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.spinach_my_bet_rv))//RecyclerView绑定给适配器
        findViewById<RecyclerView>(R.id.spinach_my_bet_rv).adapter = betDetailAdapter
        // Each non-empty bet kind becomes one row carrying the whole bet: item as type 0, diamond
        // as type 1, gold as type 2. Null or empty kinds add no row.
        val multiList = mutableListOf<BetDetailUserBetMulti>()

        //添加信息到用户投注列表
        bet.item?.let {
            if (it.isNotEmpty()) {
                val multi1 = BetDetailUserBetMulti().apply {
                    bodyEntity = bet
                    type = 0
                }
                multiList.add(multi1)
            }
        }
        bet.diamond?.let { if (it.isNotEmpty()) {
            val multi2 = BetDetailUserBetMulti().apply {
                bodyEntity = bet
                type = 1
            }
            multiList.add(multi2)
        } }

        bet.gold?.let { if (it.isNotEmpty()) {
            val multi3 = BetDetailUserBetMulti().apply {
                bodyEntity = bet
                type = 2
            }
            multiList.add(multi3)
        } }


        // With any row, the list shows and the button reads as adding a bet; with none, the list
        // hides and the button reads as a plain bet.
        if (multiList.isNotEmpty()) {//如果投注类型不为空
            findViewById<LinearLayout>(R.id.spinach_my_bet_base_layout).visibility = View.VISIBLE
            betDetailAdapter.setNewData(multiList)
            findViewById<Button>(R.id.competition_detail_fab_bet).text = getString(R.string.bet_detail_add)
        } else {
            findViewById<Button>(R.id.competition_detail_fab_bet).text = getString(R.string.bet)
            findViewById<LinearLayout>(R.id.spinach_my_bet_base_layout).visibility = View.GONE
        }
    }

    private fun showBetCancelDialog(c: String, b: Int) {
        VPUnityDialog.Builder(this).apply {
            subTitle(resources.getString(R.string.bet_cancel))
            mainButton(resources.getString(R.string.confirm))
            onMainButtonClick(object : VPUnityDialog.OnMainButtonListener {
                override fun onMainButtonClicked() {
                    // Loading is shown before the request. Type 0 calls cancelSingleBet, 1 calls
                    // switchTeamBet and 2 calls cancelDiamondBet; their callbacks hide it. Any
                    // other type hides it at once.
                    showLoading()
                    when (b) {
                        0 -> {
                            presenter!!.cancelSingleBet(c)
                        }
                        1 -> {
                            presenter!!.switchTeamBet(c)
                        }
                        2 -> {
                            presenter!!.cancelDiamondBet(c)
                        }
                        else -> hideLoading()
                    }
                }
            })
            show()
        }
    }

    /**
     * 显示换队对话框
     *
     */
    private fun showChangeTeamDialog(betTeam: Int, betType: Int) {
        // Dereferences both stored entities with !!, so this needs a loaded detail and bet. The
        // presenter is handed over so the dialog can issue the switch.
        DialogBetUtils.showChangeTeamDialogOne(this, detailInfoEntity!!, currentBetEntity!!, betTeam, betType, presenter!!)
    }

    /**
     * 获取当前投注的队伍
     *
     * @param betType 投注类型
     * @return 1         左边队伍
     * 2         右边队伍
     */
    private fun getCurrentBetIndex(betType: Int): Int {
        //默认为1（左边的队伍）

        when (betType) {
            // The first bet of the chosen kind is compared with the detail's first two options.
            // options[0] gives 1 (left) and options[1] gives 2 (right); anything else falls to 1.
            // For example, if item[0].match_odd_id equals options[1].id, the result is 2.
            0 -> {
                currentBetEntity!!.item[0].let {
                    if (it.match_odd_id == detailInfoEntity!!.options[0].id) {
                        return 1
                    } else if (it.match_odd_id == detailInfoEntity!!.options[1].id) {
                        return 2
                    }
                }
            }
            1 -> {
                // Indexes [0], which initCurrentBet only turns into a row when that list is
                // non-empty.
                currentBetEntity!!.diamond[0].let {
                    if (currentBetEntity!!.diamond[0].match_odd_id == detailInfoEntity!!.options[0].id) {
                        return 1
                    } else if (currentBetEntity!!.diamond[0].match_odd_id == detailInfoEntity!!.options[1].id) {
                        return 2
                    }
                }
            }
            2 -> {
                currentBetEntity!!.gold[0].let {
                    if (currentBetEntity!!.gold[0].match_odd_id == detailInfoEntity!!.options[0].id) {
                        return 1
                    } else if (currentBetEntity!!.gold[0].match_odd_id == detailInfoEntity!!.options[1].id) {
                        return 2
                    }
                }
            }
            else -> return 1
        }
        return 1
    }


    /******************************************* 以下为EventBus *********************************************/

    @Subscribe
    fun onEventMainThread(event: BetChangeEvent?) {
        // The dialog work waits 100 ms, while the bet and detail reloads below start at once. The
        // first-bet dialog appears only until its preference is set. Either answer sets it, and
        // each shows its own guide overlay at most once.
        if (event != null) {
            Handler(Looper.getMainLooper()).postDelayed({//延时100ms初始化
                if (!SPUtils.getBoolean("preferences_bet_subscribe_dialog", false)) {
                    //投注成功，第一次弹窗
                    DialogUtils.showBetDetailOpenSubscribeDialog(this@BetDetailsActivity, object : DialogListener {
                        override fun notifyBtnClick() {
                            // Choosing notify subscribes and, until the close guide is marked
                            // seen, shows the subscribed guide overlay.
                            SPUtils.put("preferences_bet_subscribe_dialog", true)
                            presenter!!.updateSubscribe(detailId)
                            val properties = HashMap<String, String>()
                            properties["Game_type"] = SPUtils.getString("game_type", "Dota2")
                            properties["Page_Location_Name"] = "alert"//投注成功着陆提示
                            properties["Match_ID"] = detailId
                            AnalyticsTracker.trackWithValueAndProperties("APP_YC_PLXQ_TXLD_YSDJ", "", properties)
                            if (!SPUtils.getBoolean("preferences_bet_subscribe_guide_close", false)) {
                                findViewById<ConstraintLayout>(R.id.clGuide).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.ivGuide).setImageResource(R.mipmap.bet_guide_subscribed)
                                findViewById<TextView>(R.id.tvGuide).text = getString(R.string.bet_subscribe_close_guide)
                                SPUtils.put("preferences_bet_subscribe_guide_close", true)
                            }
                        }

                        override fun exitBtnClick() {
                            // Choosing exit shows the open-subscription guide overlay, unless it
                            // was already marked seen.
                            SPUtils.put("preferences_bet_subscribe_dialog", true)
                            if (!SPUtils.getBoolean("preferences_bet_subscribe_guide_open", false)) {
                                findViewById<ConstraintLayout>(R.id.clGuide).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.ivGuide).setImageResource(R.mipmap.bet_guide_no_subscribe)
                                findViewById<TextView>(R.id.tvGuide).text = getString(R.string.bet_subscribe_open_guide)
                                SPUtils.put("preferences_bet_subscribe_guide_open", true)
                            }
                        }
                    })
                }
                // This check runs right after the dialog is shown, not after the user answers, so
                // it sees the flag as it was when the delayed task ran.
                if (SPUtils.getBoolean("preferences_bet_subscribe_guide_open", false)) {
                    DialogUtils.showNotificationTipsDialog(this@BetDetailsActivity,4)
                }
            }, 100)

            // A bet change alters both the user's bets and the odds, so both are reloaded.
            presenter!!.loadUserBet(detailId)//刷新当前投注
            presenter!!.loadBetDetail(detailId)//重新获取对战详情

            val properties = HashMap<String, String>()
            properties["Game_type"] = gameType
            AnalyticsTracker.trackWithValueAndProperties("App_SQPH_YCXQ_YCCG_YMLL", "", properties)
        }
    }

    /**
     * The visible flag from the last matching insight event; onPageSelected reads it when the user
     * moves to the stats page.
     */
    private var insightBtnVisible = false

    @Subscribe
    fun onEventMainThread(e: PredictDetailInsightEvent?) {
        // Only events for the loaded match apply. Before any detail loads, the right side is the
        // string "null", so ordinary events do not match.
        if (e?.schedule_id == detailInfoEntity?.schedule_id.toString()) {
            // A lock marker appears when the button's special type is "lock"; the label and deep
            // link come from the event.
            findViewById<ImageView>(R.id.iv_insight_lock).visibility = if (e!!.bean.insightButton.specialType == "lock") View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_sight_next).text = e.bean.insightButton.labelName

            findViewById<LinearLayout>(R.id.ll_sight_next).setOnClickListener {
                DeepLinkActivity.launch(this@BetDetailsActivity, e.bean.insightButton.linkUrl)
            }
            // The button appears at once only if the stats page is current; otherwise
            // onPageSelected shows it later using insightBtnVisible.
            if (e.bean.insightButton.visible&&findViewById<ViewPager>(R.id.viewPager).currentItem == statsIndex) {
                findViewById<LinearLayout>(R.id.ll_sight_next).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.ll_sight_next).visibility = View.GONE
            }
            insightBtnVisible = e.bean.insightButton.visible
        }
    }

    /****************************************** 回复评论区 ********************************************/

    interface DialogListener {
        /**
         * Called back from the subscribe dialog shown after a bet change.
         */
        fun notifyBtnClick()
        fun exitBtnClick()
    }

    /**
     * 重置输入框提示
     *
     */
    fun resetComments() {
        // Puts the default hint back into the input row, the same text doReply compares against to
        // tell typed content from the hint.
        findViewById<TextView>(R.id.tv_input).text = getString(R.string.bet_comment_edit_hint)
    }

    /**
     * 回复
     */
    fun doReply(reply: String) {
        var content = ""
        val hint: String
        // A reply target gives an "@name" hint and an empty draft. Without one, the default hint
        // is used, any typed draft is carried over, and the fragment's reply target is cleared.
        if (!TextUtils.isEmpty(reply)) {//不为空
            hint = "@$reply"
        } else {
            hint = getString(R.string.bet_comment_edit_hint)
            // tv_input shows either the default hint or text written back by dismiss, so only text
            // differing from the hint counts as a draft.
            if (findViewById<TextView>(R.id.tv_input).text.toString() != hint)//评论区不为空
                content = findViewById<TextView>(R.id.tv_input).text.toString()
            /*重置*/
            if (commentFragment != null && commentFragment!!.isAdded) commentFragment!!.resetReply()
        }
        // The dialog's send goes to the comment fragment if attached; closing it writes the
        // returned text back into tv_input, or the default hint when empty.
        DialogBetUtils.showCommentBetDialog(this, content, hint, object : DialogBetUtils.CommentBetListener {
            override fun sendComment(content: String) {
                if (commentFragment != null && commentFragment!!.isAdded) {
                    commentFragment!!.sendComment(content)
                }
            }

            override fun dismiss(hint: String) {
                if (TextUtils.isEmpty(hint)) {
                    findViewById<TextView>(R.id.tv_input).text = getString(R.string.bet_comment_edit_hint)
                } else {
                    findViewById<TextView>(R.id.tv_input).text = hint
                }
            }
        })
    }

    /**
     * Each read queries every stored row, ordered by Id descending, and scans for the current
     * detailId; an empty table gives false.
     */
    private val isAlreadySavedDB: Boolean
        get() {
            val daoSession = App.getDBHelper().daoSession
            val greenHandicapMatchIds = daoSession.greenHandicapMatchIdDao.queryBuilder().orderDesc(GreenHandicapMatchIdDao.Properties.Id).list()
            if (greenHandicapMatchIds.isNotEmpty()) {
                for (temp in greenHandicapMatchIds) {
                    if (detailId == temp.matchId) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Both launchers put the match id and the starting tab name that initViews and childTabName
     * read.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context,detailIntent: String,tab: String) {
            context.startActivity(Intent(context, BetDetailsActivity::class.java).apply {
                putExtra("predict_match_item_id", detailIntent)
                putExtra("predict_child_tab", tab)
            })
        }

        /** Same as startActivity. */
        @JvmStatic
        fun start(context: Context, detailIntent: String, tab: String) {
            // Delegates to startActivity with the same arguments.
            startActivity(context, detailIntent, tab)
        }
    }

}
