/*
 * Runs a mission screen made of a scrolling list whose header shows the user's points, shortcuts
 * to other screens and a reward-pool section. The list holds grouped regular missions. initViews
 * wires the header and adapters, then refreshData asks the presenter for the reward pool and the
 * mission list, and each result comes back through its own IView callback. Claim taps go from
 * either adapter's listener to getAwards, and onGetAwardsSuccess marks the item claimed, shows a
 * reward dialog and adds any score to the stored point total. Tapping "go" sets isNeedRefresh, so
 * onResume reloads both requests once when the user returns.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.listener.NoDoubleClickListener
import com.torvenia.eric.main.mine.adapter.MyMissionAdapter
import com.torvenia.eric.main.mine.adapter.RewardMissionAdapter
import com.torvenia.eric.main.mine.bean.AwardBean
import com.torvenia.eric.main.mine.bean.MissionBean
import com.torvenia.eric.main.mine.bean.MissionItemBean
import com.torvenia.eric.main.mine.bean.RewardMissionData
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.mine.bean.RewardMissionBean
import com.torvenia.eric.main.mine.item.MineToActiveEvent
import com.torvenia.eric.main.mine.item.ScoreChangeEvent
import com.torvenia.eric.main.mine.presenter.MyMissionPresenter
import com.torvenia.eric.main.widget.customview.CountDownView
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.viewgroup.swipecardview.SwipeCardView
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * 我的任务界面
 */
class MyMissionActivity : BaseActivity(), MyMissionPresenter.IView,
        RewardMissionAdapter.OnReceiveListener, MyMissionAdapter.OnReceiveListener {

    /**
     * Created on first use with this activity as its view, and registered through setPresenter in
     * initViews before any request is made.
     */
    private val mPresenter by lazy { MyMissionPresenter(this) }

    //奖池卡片列表适配器
    private val mRewardMissionAdapter by lazy { RewardMissionAdapter(this) }

    /**
     * Single header instance that every callback edits through findViewById. It is inflated
     * without a parent, so its root layout params from XML are not applied here.
     */
    private val mHeaderView by lazy { layoutInflater.inflate(R.layout.mission_list_header_view, null) }

    //普通任务列表适配器
    private val mAdapter by lazy { MyMissionAdapter(this) }

    /**
     * Holds the latest reward-pool response, assigned at the start of onGetRewardMissionSuccess.
     */
    private var mRewardData: RewardMissionData? = null

    override fun getContentViewId(): Int = R.layout.activity_my_mission

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    /**
     * Set by both onGo handlers and cleared in onResume, so returning from a deep-linked screen
     * reloads the data exactly once.
     */
    private var isNeedRefresh: Boolean = false

    override fun initViews() {
        AnalyticsTracker.onEvent("App_WDRW_YMLL")
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // Must run before refreshData at the end of this method, because that call issues
        // presenter requests.
        setPresenter(mPresenter)

        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        smartRefreshLayout.setOnRefreshListener {
            refreshData()
        }

        // The header is attached before setHeaderAndEmpty and the empty view, so the points and
        // reward section stay visible even when the mission list is empty.
        mAdapter.setHeaderView(mHeaderView)

        // The points total is stored as a string and parsed here; a stored value that is not an
        // integer makes toInt throw. "%,d" groups thousands, so 12345 is shown as "12,345", with a
        // separator that depends on the locale.
        val integral = SPUtils.getString("Social_Integral", "0").toInt()
        mHeaderView.findViewById<TextView>(R.id.tvPoints).text = String.format("%,d", integral)

        //竞猜开关状态
        if (SPUtils.getBoolean("switch_bet_closed_status", true)) {
            //竞猜关闭时隐藏
            mHeaderView.findViewById<ConstraintLayout>(R.id.clJoin).visibility = View.GONE
        } else {
            mHeaderView.findViewById<ConstraintLayout>(R.id.clJoin).visibility = View.VISIBLE
        }

        //参与活动
        mHeaderView.findViewById<TextView>(R.id.tvJoinActive).setOnClickListener {
            // Opens the main screen on its "user" tab and posts MineToActiveEvent on the shared
            // event bus. The join button in the score dialog does the same.
            MainActivity.startToMainActivity(this@MyMissionActivity, "user")
            ApiManager.getEventBus().post(MineToActiveEvent())
            AnalyticsTracker.onEvent("APP_WDRW_CYJFHD_YSDJ")
        }

        mHeaderView.findViewById<TextView>(R.id.tvJoinBet).setOnClickListener {
            MainActivity.startToMainActivity(this@MyMissionActivity, "prediction")
            AnalyticsTracker.trackWithProperties("App_WDRW_JFHD_YSDJ", hashMapOf("Event_Name" to "推单预测"))
        }

        //勋章墙升级
        mHeaderView.findViewById<TextView>(R.id.tvLevelUp).setOnClickListener {
            MedalWallActivity.startActivity(this@MyMissionActivity)
        }

        //设置空页面
        mAdapter.setHeaderAndEmpty(true)
        // The empty layout is bound to the same RecyclerView that receives the adapter on the next
        // lines.
        mAdapter.setEmptyView(R.layout.include_no_data_half_screen, findViewById<RecyclerView>(R.id.recyclerView))
        mAdapter.emptyView.findViewById<View>(R.id.vDivider).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        refreshData()
    }

    /**
     * Issues two independent requests whose results arrive through separate callbacks in no fixed
     * order. Only the mission-list callbacks end the pull-to-refresh animation.
     */
    fun refreshData() {
        mPresenter.getRewardMission()
        mPresenter.getMissionList()
    }


    /**
     * paging.status chooses the header layout. Status 2 or 3 shows the claimable cards, 4 shows
     * level progress, 5 shows a countdown or hides the section, and anything else, including a
     * null paging, hides it.
     */
    override fun onGetRewardMissionSuccess(data: RewardMissionData) {

        this.mRewardData = data

        //有新解锁的勋章时弹窗
        data.paging?.talent_notice?.let {
            if (it.id > 0) {
                showMedalDialog(it)
            }
        }
        when (data.paging?.status) {
            2, 3 -> {
                mHeaderView.findViewById<ConstraintLayout>(R.id.clMissionReward).visibility = View.VISIBLE
                mHeaderView.findViewById<ConstraintLayout>(R.id.clFinish).visibility = View.GONE
                mHeaderView.findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.GONE
                // Appends finished and total task counts to the label; for example, 2 of 5 tasks
                // gives "(2/5)".
                mHeaderView.findViewById<TextView>(R.id.tvRewardLabel).text = getString(R.string.reward_mission_text) + "(${data.paging?.user_task_finished_num}/${data.paging?.user_task_num})"
                mHeaderView.findViewById<TextView>(R.id.tvRewardNum).visibility = View.VISIBLE
                val prefix = getString(R.string.mission_pool_remain_prefix)
                val suffix = getString(R.string.mission_pool_remain_suffix)
                // The three spans below cover exactly the pool number between prefix and suffix.
                // For example, a 3-character prefix, pool_num 120 and a 2-character suffix give an
                // 8-character text, so the spans cover indices 3 to 6, which is "120".
                val text = "$prefix${data.paging?.pool_num}$suffix"
                val spannableString = SpannableString(text)
                val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this@MyMissionActivity, R.color.color_3c3c3c))
                // The false argument means the size is in pixels, which is why the 11.59dp value
                // is converted through DensityUtil first.
                val absoluteSizeSpan = AbsoluteSizeSpan(DensityUtil.dpToPx(11.59f), false)
                val styleSpan = StyleSpan(Typeface.BOLD)
                spannableString.setSpan(foregroundColorSpan, prefix.length, text.length - suffix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(absoluteSizeSpan, prefix.length, text.length - suffix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(styleSpan, prefix.length, text.length - suffix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                mHeaderView.findViewById<TextView>(R.id.tvRewardNum).text = spannableString

                // The cards are shown and refilled only for a non-empty list. With an empty or
                // null list, the card view's visibility and contents stay as they were.
                if (data.data != null && data.data!!.isNotEmpty()) {
                    mHeaderView.findViewById<SwipeCardView>(R.id.swipeCard).visibility = View.VISIBLE
                    mHeaderView.findViewById<SwipeCardView>(R.id.swipeCard).setAdapter(mRewardMissionAdapter)
                    mRewardMissionAdapter.setNewData(data.data!!)
                }
            }

            // Status 4 hides the cards and the countdown. The finish block is made visible only
            // when paging.talent is present, and otherwise keeps its previous visibility.
            4 -> {
                mHeaderView.findViewById<ConstraintLayout>(R.id.clMissionReward).visibility = View.VISIBLE
                mHeaderView.findViewById<TextView>(R.id.tvRewardNum).visibility = View.GONE
                mHeaderView.findViewById<SwipeCardView>(R.id.swipeCard).visibility = View.GONE
                mHeaderView.findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.GONE
                mHeaderView.findViewById<TextView>(R.id.tvRewardLabel).text = getString(R.string.reward_mission_text) + "(${data.paging?.user_task_finished_num}/${data.paging?.user_task_num})"

                data.paging?.talent?.let {
                    mHeaderView.findViewById<ConstraintLayout>(R.id.clFinish).visibility = View.VISIBLE

                    mHeaderView.findViewById<TextView>(R.id.tvCurLevel).text = it.head
                    mHeaderView.findViewById<TextView>(R.id.tvNextLevel).text = it.tail

                    // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is each label's
                    // natural text width before any layout pass.
                    mHeaderView.findViewById<TextView>(R.id.tvCurLevel).measure(0, 0)
                    mHeaderView.findViewById<TextView>(R.id.tvNextLevel).measure(0, 0)
                    val maxWidth = kotlin.math.max(mHeaderView.findViewById<TextView>(R.id.tvCurLevel).measuredWidth,
                            mHeaderView.findViewById<TextView>(R.id.tvNextLevel).measuredWidth)

                    // The narrower label is widened to match the wider one, so both level labels
                    // end up the same width. For example, 80px and 120px both become 120px.
                    if (mHeaderView.findViewById<TextView>(R.id.tvCurLevel).measuredWidth > mHeaderView.findViewById<TextView>(R.id.tvNextLevel).measuredWidth) {
                        (mHeaderView.findViewById<TextView>(R.id.tvNextLevel).layoutParams as ConstraintLayout.LayoutParams).width = maxWidth
                    } else {
                        (mHeaderView.findViewById<TextView>(R.id.tvCurLevel).layoutParams as ConstraintLayout.LayoutParams).width = maxWidth
                    }

                    (mHeaderView.findViewById<View>(R.id.vLeft).layoutParams as ConstraintLayout.LayoutParams).leftMargin = maxWidth - DensityUtil.dpToPx(5.6f)
                    (mHeaderView.findViewById<View>(R.id.vRight).layoutParams as ConstraintLayout.LayoutParams).rightMargin = maxWidth - DensityUtil.dpToPx(5.6f)

                    // At or past total_process, all weight goes to the left view, so the whole bar
                    // reads as filled and the next-level label is greyed out.
                    if (it.user_process >= it.total_process) {
                        //已满级
                        (mHeaderView.findViewById<View>(R.id.vLeft).layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 1f
                        (mHeaderView.findViewById<View>(R.id.vRight).layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 0f

                        mHeaderView.findViewById<TextView>(R.id.tvNextLevel).setTextColor(ContextCompat.getColor(this@MyMissionActivity, R.color.color_cdcdcd))
                        mHeaderView.findViewById<TextView>(R.id.tvNextLevel).setBackgroundResource(R.mipmap.bg_trapezoid_black_right)

                        mHeaderView.findViewById<TextView>(R.id.tvLevelUp).text = getString(R.string.reward_mission_master_reached)
                    } else {
                        //未满级
                        (mHeaderView.findViewById<View>(R.id.vLeft).layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = (it.user_process - it.start_process).toFloat()
                        (mHeaderView.findViewById<View>(R.id.vRight).layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = (it.total_process - it.user_process).toFloat()

                        // The remaining amount (total_process minus user_process, such as 40 in
                        // the example above) and the next level's name fill the format string.
                        mHeaderView.findViewById<TextView>(R.id.tvLevelUp).text =
                                String.format(getString(R.string.reward_mission_level_up_condition), it.total_process - it.user_process, it.name)
                    }
                    mHeaderView.findViewById<TextView>(R.id.tvProgress).text = "${it.user_process}"
                }
                // Runs even when talent is null, and shows the total task count from paging.
                mHeaderView.findViewById<TextView>(R.id.tvFinish).text = String.format(getString(R.string.today_mission_finish_text), data.paging?.user_task_num)
            }

            // Inside this branch paging cannot be null, because its status matched 5. A next_time
            // of 0 hides the whole section; otherwise the empty block and the countdown are shown.
            5 -> {
                if (data.paging!!.next_time == 0) {
                    mHeaderView.findViewById<ConstraintLayout>(R.id.clMissionReward).visibility = View.GONE
                } else {
                    mHeaderView.findViewById<ConstraintLayout>(R.id.clMissionReward).visibility = View.VISIBLE
                    mHeaderView.findViewById<TextView>(R.id.tvRewardNum).visibility = View.GONE
                    mHeaderView.findViewById<SwipeCardView>(R.id.swipeCard).visibility = View.GONE
                    mHeaderView.findViewById<ConstraintLayout>(R.id.clFinish).visibility = View.GONE
                    mHeaderView.findViewById<TextView>(R.id.tvRewardLabel).text = getString(R.string.reward_mission_text)
                    mHeaderView.findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.VISIBLE
                    mHeaderView.findViewById<CountDownView>(R.id.vCountDown).setTime(data.paging!!.next_time)
                    // When the countdown ends, only a toast is shown; nothing in this file reloads
                    // the data at that point.
                    mHeaderView.findViewById<CountDownView>(R.id.vCountDown).setListener(object : CountDownView.DownToTimeListener {
                        override fun onFinish() {
                            ToastUtils.showToast(this@MyMissionActivity, getString(R.string.reward_mission_refresh_tips))
                        }
                    })
                }
            }

            else -> {
                mHeaderView.findViewById<ConstraintLayout>(R.id.clMissionReward).visibility = View.GONE
            }
        }

        //奖池规则
        mHeaderView.findViewById<ImageView>(R.id.tvRule).setOnClickListener {
            data.paging?.rule?.let {
                showRuleDialog(it)
            }
        }
    }

    /**
     * Only the reward section is hidden; the mission list and the pull-to-refresh state are left
     * alone.
     */
    override fun onGetRewardMissionFailed(errMsg: String) {
        ToastUtils.showToast(this@MyMissionActivity, errMsg)
        mHeaderView.findViewById<ConstraintLayout>(R.id.clMissionReward).visibility = View.GONE
    }

    /**
     * The refresh animation ends as a success even when the list is null; in that case the adapter
     * keeps its old data.
     */
    override fun onGetMissionListSuccess(list: List<MissionBean>?) {
        this.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        //本地数据处理成适配器类型
        if (list != null) {
            // Flattens the groups into one adapter list. Each group with items adds a type-1 title
            // row and then its items, each stamped with the group's mission_type. For example,
            // groups A (2 items), B (none) and C (1 item) give A-title, a1, a2, C-title, c1.
            val list1 = mutableListOf<MissionItemBean>()
            for (missionBean in list) {
                if (!missionBean.list.isNullOrEmpty()) {
                    val item = MissionItemBean()
                    item.title = missionBean.mission_type_name
                    item.type = 1
                    item.mission_type = missionBean.mission_type
                    list1.add(item)
                    for (missionItemBean in missionBean.list!!) {
                        missionItemBean.mission_type = missionBean.mission_type
                    }
                    list1.addAll(missionBean.list!!)
                }
            }
            mAdapter.setNewData(list1)
            return
        }
    }

    override fun onGetMissionListFailed(errMsg: String) {
        this.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        ToastUtils.showToast(this@MyMissionActivity, errMsg)
    }

    /**
     * A null bean only hides the loading indicator. For reward cards, position indexes the card
     * adapter's data directly. For regular missions it is an adapter position that counts the
     * header.
     */
    override fun onGetAwardsSuccess(position: Int, bean: AwardBean?, isRewardMission: Boolean) {
        hideLoading()
        bean?.let {
            if (isRewardMission) {
                //奖池卡片领取成功
                showAwardsDialog(it)
                // Status 4 marks a card as claimed, and the label is replaced with the finished
                // text. The card's event must be non-null, or the !! throws.
                mRewardMissionAdapter.getData()[position].status = 4
                mRewardMissionAdapter.getData()[position].event!!.event_name = getString(R.string.mission_status_finished)
                mRewardMissionAdapter.notifyItemChanged(position)
                //所有卡片都已领取时，重新请求刷新
                if (mRewardMissionAdapter.getData().all { nit -> nit.status == 4 }) {
                    mPresenter.getRewardMission()
                }
            } else {
                //普通任务领取成功
                showAwardsDialog(it)
                // The header occupies adapter position 0, so data index position - 1 is updated
                // while notifyItemChanged uses the adapter position. The first mission row, at
                // position 1, maps to data[0].
                mAdapter.data[position - 1].status = 4
                mAdapter.notifyItemChanged(position)
            }

            //领取积分奖励
            if (it.score > 0) {
                var integral = SPUtils.getString("Social_Integral", "0").toInt()
                integral += bean.score
                SPUtils.put("Social_Integral", integral.toString())
                //更新积分显示
                mHeaderView.findViewById<TextView>(R.id.tvPoints).text = String.format("%,d", integral)
                ApiManager.getEventBus().post(ScoreChangeEvent())
            }
        }
    }

    //奖池卡片：领取奖励
    override fun onReceive(item: RewardMissionBean, position: Int) {
        // The true flag is carried through getAwards back to onGetAwardsSuccess, which uses it to
        // pick which adapter to update.
        showLoading()
        mPresenter.getAwards(item.user_mission_id, position, true)
    }

    //奖池卡片：去完成，回来时刷新任务
    override fun onGo(item: RewardMissionBean, position: Int) {
        // The flag is set before launching, so onResume reloads the data after the deep-linked
        // screen closes.
        isNeedRefresh = true
        DeepLinkActivity.launch(this, item.app_link)
    }

    //普通任务：领取奖励
    override fun onReceive(item: MissionItemBean, position: Int) {
        showLoading()
        // The false flag routes the result to the regular-mission branch, where the header offset
        // is applied.
        mPresenter.getAwards(item.user_mission_id, position, false)
    }

    //普通任务：去完成，回来时刷新任务
    override fun onGo(item: MissionItemBean, position: Int) {
        isNeedRefresh = true
        DeepLinkActivity.launch(this, item.app_link)
    }

    /**
     * Only the loading indicator and a toast; the item's status is not touched, so the user can
     * tap claim again.
     */
    override fun onGetAwardsFailed(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this@MyMissionActivity, errMsg)
    }

    /**
     * 显示奖池规则弹窗
     */
    private fun showRuleDialog(str: String) {
        // Splits the rule text on "\n" and inflates one row per piece, so "a\nb" gives two rows
        // and an empty piece gives an empty row. The dialog is 80% of the screen width, such as
        // 864px on a 1080px screen.
        if (TextUtils.isEmpty(str)) return
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_reward_mission_rule, null, false)
        for (text in str.split("\n")) {
            val child = LayoutInflater.from(this).inflate(R.layout.item_reward_mission_rule, null, false)
            child.findViewById<TextView>(R.id.tvRule).text = text
            view.findViewById<LinearLayout>(R.id.llContent).addView(child)
        }
        val dialog = VPUnityDialog.Builder(this)
                .customView(view)
                .hasLayout(true)
                .width(((DensityUtil.getScreenWidth()).toDouble() * 0.8).toInt())
                .show()
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * 显示勋章解锁弹窗
     */
    private fun showMedalDialog(noticeBean: RewardMissionData.TalentNoticeBean) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_medal_wear, null, false)
        val ivMedal = view.findViewById<ImageView>(R.id.ivMedal)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val tvDesc = view.findViewById<TextView>(R.id.tvDesc)
        val tvKnow = view.findViewById<TextView>(R.id.tvKnow)
        //加载勋章图片
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(noticeBean.img)).error(R.mipmap.default_vp_logo).into(ivMedal)
        tvName.text = noticeBean.name
        tvDesc.text = String.format(getString(R.string.reward_mission_unlock_medal), noticeBean.name)
        val dialog = VPUnityDialog.Builder(this)
                .customView(view)
                .width(((DensityUtil.getScreenWidth()).toDouble() * 0.8).toInt())
                .hasLayout(true)
                .show()
        tvKnow.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * 显示奖励弹窗
     */
    private fun showAwardsDialog(bean: AwardBean) {
        // Counts how many of gold, score and exp are positive, and that count picks the dialog.
        // More than one gives the multi-award dialog with only the positive rows shown, exactly
        // one gives a score or single-award dialog, and zero shows nothing. For example, gold 10
        // and exp 5 give a count of 2.
        var count = 0
        if (bean.gold > 0) count++
        if (bean.score > 0) count++
        if (bean.exp > 0) count++

        if (count > 1) {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_multi_award, null, false)
            val dialog = VPUnityDialog.Builder(this)
                    .customView(view)
                    .width(((DensityUtil.getScreenWidth()).toDouble() * 0.8).toInt())
                    .hasLayout(true)
                    .show()
            val ivClose = view.findViewById<ImageView>(R.id.ivClose)
            val tvGoldAward = view.findViewById<TextView>(R.id.tvGoldAward)
            val tvGoldUnit = view.findViewById<TextView>(R.id.tvGoldUnit)
            val tvScoreAward = view.findViewById<TextView>(R.id.tvScoreAward)
            val tvScoreUnit = view.findViewById<TextView>(R.id.tvScoreUnit)
            val tvExpAward = view.findViewById<TextView>(R.id.tvExpAward)
            val tvExpUnit = view.findViewById<TextView>(R.id.tvExpUnit)
            val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)

            ivClose.setOnClickListener {
                dialog.dismiss()
            }
            tvConfirm.setOnClickListener {
                dialog.dismiss()
            }

            if (bean.gold > 0) {
                tvGoldAward.text = "+${bean.gold}"
                tvGoldAward.visibility = View.VISIBLE
                tvGoldUnit.visibility = View.VISIBLE
            }
            if (bean.score > 0) {
                tvScoreAward.text = "+${bean.score}"
                tvScoreAward.visibility = View.VISIBLE
                tvScoreUnit.visibility = View.VISIBLE
            }
            if (bean.exp > 0) {
                tvExpAward.text = "+${bean.exp}"
                tvExpAward.visibility = View.VISIBLE
                tvExpUnit.visibility = View.VISIBLE
            }
        } else if (count == 1) {
            // The count is 1, so if score is positive it is the only reward, and the score dialog
            // with its join shortcut is used.
            if (bean.score > 0) {
                //普通积分领取成功弹窗
                val view = LayoutInflater.from(this).inflate(R.layout.dialog_score_award, null, false)
                val dialog = VPUnityDialog.Builder(this)
                        .customView(view)
                        .width(((DensityUtil.getScreenWidth()).toDouble() * 0.8).toInt())
                        .hasLayout(true)
                        .show()
                val ivClose = view.findViewById<ImageView>(R.id.ivClose)
                val tvAwardContent = view.findViewById<TextView>(R.id.tvAwardContent)
                val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
                val tvJoin = view.findViewById<TextView>(R.id.tvJoin)

                ivClose.setOnClickListener {
                    dialog.dismiss()
                }
                tvAwardContent.text = String.format(getString(R.string.award_dialog_content), bean.score)
                tvConfirm.setOnClickListener {
                    dialog.dismiss()
                }
                // Runs the same navigation as the header's join button, logs the click with a page
                // property, and then closes the dialog.
                tvJoin.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        AnalyticsTracker.trackWithValueAndProperties("App_Personal_Checkin_Join_Lottery_Click", null, hashMapOf("Page_Location_Name" to "任务中心"))
                        MainActivity.startToMainActivity(this@MyMissionActivity, "user")
                        ApiManager.getEventBus().post(MineToActiveEvent())
                        dialog.dismiss()
                    }
                })
            } else {
                //普通领取成功弹窗
                val view = LayoutInflater.from(this).inflate(R.layout.dialog_single_award, null, false)
                val dialog = VPUnityDialog.Builder(this)
                        .customView(view)
                        .width(((DensityUtil.getScreenWidth()).toDouble() * 0.8).toInt())
                        .hasLayout(true)
                        .show()
                val ivClose = view.findViewById<ImageView>(R.id.ivClose)
                val ivReward = view.findViewById<ImageView>(R.id.ivReward)
                val tvAwardContent = view.findViewById<TextView>(R.id.tvAwardContent)
                val tvAwardTips = view.findViewById<TextView>(R.id.tvAwardTips)
                val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)

                ivClose.setOnClickListener {
                    dialog.dismiss()
                }
                tvConfirm.setOnClickListener {
                    dialog.dismiss()
                }

                // The count is 1 and score is not positive, so exactly one of gold or exp applies;
                // only the gold case keeps the tips text.
                if (bean.gold > 0) {
                    ivReward.setImageResource(R.mipmap.img_gold_award)
                    tvAwardContent.text = String.format(getString(R.string.gold_award_content), bean.gold)
                    tvAwardTips.setText(R.string.mission_gold_reward_tips)
                } else if (bean.exp > 0) {
                    ivReward.setImageResource(R.mipmap.img_exp_award)
                    tvAwardContent.text = String.format(getString(R.string.exp_award_content), bean.exp)
                    tvAwardTips.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so later resumes without a new "go" tap do not
        // repeat the requests.
        if (isNeedRefresh) {
            isNeedRefresh = false
            refreshData()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the header's countdown view whenever the activity leaves the foreground.
        mHeaderView?.findViewById<CountDownView>(R.id.vCountDown)?.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CODE_REWARD_MISSION reloads only the reward pool, whatever the result code or returned
        // data.
        when (requestCode) {
            //奖池任务回调
            CODE_REWARD_MISSION -> {
                mPresenter.getRewardMission()
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // A plain intent with no extras, since the screen fetches all of its data itself.
            val intent = Intent(context, MyMissionActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Request code matched in onActivityResult to reload the reward pool.
         */
        const val CODE_REWARD_MISSION = 1000
    }
}
