/*
 * Shows one sports opinion, whose int id comes from the launching intent, and lets the user follow
 * or unfollow its expert and buy it. initView reads the id and asks the presenter to load the
 * detail. The OpinionSportsView overrides receive the results, and setItemDetailData binds the
 * expert header, the first match's handicap list and either the pay panel or the reason panel.
 * Buy, follow and pull-to-refresh results all lead back to loadDetail, so the screen is rebuilt
 * from fresh data. itemId, gameType and the single CountDownTimer in mTimer are shared across
 * these callbacks.
 */
package com.torvenia.eric.main.opinion.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.listener.NoDoubleClickListener
import com.torvenia.eric.main.opinion.adapter.OpinionItemSportsDetailAdapter
import com.torvenia.eric.main.opinion.base.OpinionBase
import com.torvenia.eric.main.opinion.bean.OpinionItemSportsDetailBean
import com.torvenia.eric.main.opinion.presenter.OpinionSportsPresenter
import com.torvenia.eric.main.web.VH5Activity
import com.torvenia.eric.utils.DateFormatter
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_opinion_item_sports_detail.*

class OpinionsSportsItemDetailActivity : BaseActivity(), OpinionSportsPresenter.OpinionSportsView,
    PtrHandler {

    override fun getLayoutId(): Int = R.layout.activity_opinion_item_sports_detail

    /**
     * presenter
     */
    private var mPresenter: OpinionSportsPresenter? = null

    // Zero means the intent carried no id; initView and onRefreshBegin skip loading in that case.
    private var itemId = 0

    // Holds at most one pay countdown. It is cancelled before a new one starts, on refresh, when
    // it finishes and in onDestroy.
    private var mTimer: CountDownTimer? = null

    // Cancelling here keeps onTick and onFinish from touching views after the activity is gone.
    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
        mTimer = null
    }

    // Pull-to-refresh starts only when the content can be pulled down, as decided by the library's
    // default check.
    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    // The old countdown is dropped because the reload rebinds the data, and setItemDetailData
    // starts a new timer if statusX is still 1 and countdown is above zero.
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        if (itemId != 0) {
            mPresenter!!.loadDetail(itemId)
            mTimer?.cancel()
            mTimer = null
        }
    }

    override fun initView() {
        ptr_frame.setPtrHandler(this)
        mPresenter = OpinionSportsPresenter(this, this)
        setPresenter(mPresenter)
        initToolBar()
        // The key must match the one written by both Launcher.start overloads.
        itemId = this.intent.getIntExtra("arg_param_item_id", 0)
        if (itemId != 0) {
            mPresenter!!.loadDetail(itemId)
        }
        textView290.visibility = View.GONE
    }

    // Success and error both clear the loading dialog, the fl_loading overlay and the refresh
    // header. A null bean or null data leaves the previous content on screen.
    override fun showSportsDetail(bean: OpinionItemSportsDetailBean?) {
        hideLoading()
        fl_loading.visibility = View.GONE
        ptr_frame.refreshComplete()
        val data = bean?.data
        data?.run {
            setItemDetailData(this)
        }
    }

    // Only the loading indicators are stopped; the views keep whatever they last showed.
    override fun showError(errMsg: String) {
        hideLoading()
        fl_loading.visibility = View.GONE
        ptr_frame.refreshComplete()
    }

    // After a purchase the detail is reloaded so that show_result and the panels reflect the new
    // state.
    override fun showBuyState(firstOpinionPaySuccess: Boolean) {
        hideLoading()
        ToastUtils.showToast(
            this,
            getString(R.string.dialog_opinion_buy_success)
        )
        mPresenter!!.loadDetail(itemId)
        // This flag is set only by the three-argument Launcher.start.
        if (intent.getBooleanExtra("arg_param_boolean", false)) {
            AnalyticsTracker.onEvent("App_Expert_Detail_Success_Show")
        }
        // The extra first-purchase dialog appears only when the callback reports true.
        if (firstOpinionPaySuccess) {
            showSportsFirstDialog(this)
        }
    }

    override fun showBuyError(errMsg: String, errCode: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
        Logger.d("TAG", "onBuyOpinionFailed.errMsg : $errMsg")
        // Only for this exact error code is VH5Activity opened, after the toast.
        if (errCode == "151201001") {
            VH5Activity.start(this)
        }
    }

    // Follow and unfollow both reload the detail so the star button label and its listener are
    // rebound. The notification tips dialog appears only when the new state is followed.
    override fun showFollowState(is_follow: Boolean) {
        hideLoading()
        mPresenter!!.loadDetail(itemId)
        if (is_follow) {
            DialogUtils.showNotificationTipsDialog(this, 3)
        }
    }

    override fun showFollowError(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    @SuppressLint("SetTextI18n")
    private fun setItemDetailData(data: OpinionItemSportsDetailBean.DataBean) {
        // Every access to data.expert uses !!, so a detail without an expert throws here.
        Glide.with(this)
            .load(data.expert!!.avatar)//头像
            .placeholder(R.mipmap.default_avatar)
            .dontAnimate()
            .into(item_iv_avatar)
        item_tv_name.text = data.expert!!.name//名字
        textView216.text = data.expert!!.fans_num.toString()//粉丝数量
        if (!TextUtils.isEmpty(data.expert!!.abstractX)) {
            textView214.visibility = View.VISIBLE
            textView214.text = data.expert!!.abstractX
        } else {
            textView214.visibility = View.GONE
        }
        // The avatar and the name both open the expert's master page with the same expert id.
        item_iv_avatar.setOnClickListener {
            OpinionsSportsMasterDetailActivity.newInstance(
                this@OpinionsSportsItemDetailActivity,
                data.expert!!.id
            )
        }
        item_tv_name.setOnClickListener {
            OpinionsSportsMasterDetailActivity.newInstance(
                this@OpinionsSportsItemDetailActivity,
                data.expert!!.id
            )
        }

        // The label shows the action opposite to the current state: unstar when already following.
        item_btn_star.text =
            getString(if (data.expert!!.is_follow()) R.string.opinion_btn_unstar else R.string.opinion_btn_star)

        item_btn_star.setOnClickListener {
            if (!DialogUtils.isNeedGoLogin(this)) {
                // isFollow is read from the data bound at the last load. The confirm listener uses
                // it to pick unfollowMaster or followMaster, and NoDoubleClickListener filters
                // repeated taps.
                val isFollow = data.expert!!.is_follow()
                DialogUtils.showFollowOpinionMaster(this, isFollow, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        DialogUtils.showLoading(this@OpinionsSportsItemDetailActivity)
                        if (isFollow) {
                            mPresenter!!.unfollowMaster(data.expert!!.id)
                        } else {
                            mPresenter!!.followMaster(data.expert!!.id)
                        }
                    }
                })
            }
        }

        /**
         * 比赛信息
         */
        data.plan!!.apply {
            // Only match[0] is shown. A null or empty list skips the list, header and footer, but
            // price, sales and the pay/reason panels below are still bound.
            val match = this.match
            if (!match.isNullOrEmpty()) {
                item_tv_match_time.text = match[0]!!.game_time //比赛时间
                item_tv_title.text = match[0]!!.league_name//比赛名称

                val showResult = show_result//showResult 是否显示答案
                val adapter = OpinionItemSportsDetailAdapter(showResult)
                item_rv.layoutManager = LinearLayoutManager(this@OpinionsSportsItemDetailActivity)
                item_rv.adapter = adapter

                // Each handicap item gets the plan's type before setNewData hands the list to the
                // adapter. A null handicap list throws.
                match[0]!!.handicap!!.forEach {
                    it.sports_type = data.plan!!.type
                }
                val headerRecomm =
                    LayoutInflater.from(this@OpinionsSportsItemDetailActivity)
                        .inflate(R.layout.item_opinion_sports_header, null)
                // For plan type 2 the play row and its divider line are hidden in the header.
                if (data.plan!!.type == 2) {
                    headerRecomm.findViewById<LinearLayout>(R.id.ll_play).visibility = View.GONE
                    headerRecomm.findViewById<View>(R.id.v_play_line).visibility = View.GONE
                }


                headerRecomm.findViewById<TextView>(R.id.tv_left_name).text =
                    match[0]!!.left_team_name
                headerRecomm.findViewById<TextView>(R.id.tv_right_name).text =
                    match[0]!!.right_team_name
                // With scores 2 and 1 this sets "2:1". When show_score is false, tv_vs keeps the
                // text from the layout.
                if (match[0]!!.show_score) {
                    headerRecomm.findViewById<TextView>(R.id.tv_vs).text =
                        match[0]!!.left_team_score.toString() + ":" + match[0]!!.right_team_score.toString()
                }

                Glide.with(this@OpinionsSportsItemDetailActivity).load(match[0]!!.left_team_logo)
                    .dontAnimate().into(headerRecomm.findViewById<ImageView>(R.id.iv_left_logo))
                Glide.with(this@OpinionsSportsItemDetailActivity).load(match[0]!!.right_team_logo)
                    .dontAnimate().into(headerRecomm.findViewById<ImageView>(R.id.iv_right_logo))

                // The header and footer are attached before setNewData supplies the rows.
                adapter.setHeaderView(headerRecomm)

                val footer =
                    LayoutInflater.from(this@OpinionsSportsItemDetailActivity).inflate(
                        R.layout.item_opinion_sports_footer,
                        null
                    )
                adapter.setFooterView(footer)

                adapter.setNewData(match[0]!!.handicap)
            }

            // The text is the localized label followed directly by price_text; sales is followed
            // by its label in the same way.
            item_tv_opinion_money.text = "${getString(R.string.opinions_detail_need_pay)}$price_text"
            textView198.text = "$sales${getString(R.string.opinions_detail_already_buy_num)}"

            // show_result picks the panel: true shows the reason text and a result badge, false
            // shows the pay area.
            if (show_result) {
                rl_tab_pay.visibility = View.GONE
                opinion_detail_pay_cl.visibility = View.GONE
                rl_tab_reason.visibility = View.VISIBLE
                tv_reason_des.text = content
                item_tv_title_status.visibility = View.VISIBLE
                // Badge: statusX 3 gives the red text and background, 4 the black ones, and any
                // other value hides the badge.
                if (statusX == 3) {
                    item_tv_title_status.text =
                        getString(R.string.opinion_item_result_status_red)
                    item_tv_title_status.setBackgroundResource(R.drawable.match_oval_timer_red)
                } else if (statusX == 4) {
                    item_tv_title_status.text =
                        getString(R.string.opinion_item_result_status_black)
                    item_tv_title_status.setBackgroundResource(
                        R.drawable.match_oval_timer_black_bet
                    )
                } else {
                    item_tv_title_status.visibility = View.GONE
                }
            } else {
                rl_tab_pay.visibility = View.VISIBLE
                opinion_detail_pay_cl.visibility = View.VISIBLE
                rl_tab_reason.visibility = View.GONE
                item_tv_title_status.visibility = View.GONE
                // Only statusX 1 keeps the pay button enabled. With countdown 0 no timer starts
                // and tv_pay_time keeps its previous text. Other statuses disable the button and
                // show the live text.
                if (statusX == 1) {
                    //倒计时
                    btn_pay.isEnabled = true
                    tv_pay_time_title.visibility = View.VISIBLE
                    btn_pay.setBackgroundResource(R.drawable.bg_yellow_radius_rectangle)
                    if (countdown > 0) {
                        subTimerStart(countdown)
                    }
                } else {
                    //直接到key-value 滚球中
                    btn_pay.isEnabled = false
                    tv_pay_time_title.visibility = View.INVISIBLE
                    tv_pay_time.text =
                        getString(R.string.opinion_item_detail_live)
                    btn_pay.setBackgroundResource(R.drawable.bg_radius_d7d7d7)
                }
            }
        }

        //去支付
        btn_pay.setOnClickListener {
            // Both branches require login first; DialogUtils.isNeedGoLogin returns true when login
            // is still needed.
            if (!DialogUtils.isNeedGoLogin(this)) {
                // The confirmation dialog appears until its checkbox has been ticked once; that
                // stores the flag, and later purchases go straight to buySportsOpinion.
                if (!SPUtils.getBoolean("push_opinion_notice_status", false)) {
                    // The dialog path buys with data.plan.id, while the direct path below buys
                    // with itemId.
                    showCompareDialog(
                        this,
                        data.plan!!.id
                    )
                } else {
                    DialogUtils.showLoading(this)
                    mPresenter!!.buySportsOpinion(itemId)
                }
            }
            // This check sits outside the login check, so the event is counted on every tap when
            // the flag is set.
            if (intent.getBooleanExtra("arg_param_boolean", false)) {
                AnalyticsTracker.onEvent("App_Expert_Detail_Paynow_Click")
            }
        }
        // gameType feeds the toolbar edit action and stays 1 until the first detail is bound.
        gameType = data.plan!!.type
    }

    private var gameType = 1

    // The edit action is wired up but the button is hidden at the end of this method.
    private fun initToolBar() {

        toolbar_right_text_next.text = getString(R.string.opinion_edit)
        toolbar_middle_title.text = getString(R.string.opinion_buy_title)
        toolbar_right_text_next.setOnClickListener {
            VPCreatePushOpinionV2Activity.start(
                this@OpinionsSportsItemDetailActivity,
                gameType, true, itemId.toString(), null
            )
        }
        toolbar_right_text_next.visibility = View.GONE
        toolbar_left_imagebtn_back.setOnClickListener {
            finish()
        }
    }

    // Request 10 reloads only after a login-success result, and request 11 reloads only on result
    // 200.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 10 -> {
                if (resultCode == LaunchActivity.RESULT_LOGIN_SUCCESS) {
                    //付款后刷新
                    mPresenter!!.loadDetail(itemId)
                }
            }
            requestCode == 11 -> {
                if (resultCode == 200) {
                    //刷新
                    mPresenter!!.loadDetail(itemId)
                }
            }
        }
        // Result 100 posts an OpinionBase event for any request code, independent of the branches
        // above.
        if (resultCode == 100) {
            ApiManager.getEventBus().post(OpinionBase())
        }
    }

    // time is in seconds and ticks every second; for example, 90 becomes 90000 ms, so the label
    // counts down from about 1:30. Any running timer is cancelled first so two timers never write
    // the same views.
    fun subTimerStart(time: Int) {
        mTimer?.cancel()
        mTimer = object : CountDownTimer((time * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_pay_time_title.visibility = View.VISIBLE
                tv_pay_time.text = DateFormatter.formatToHourDate(
                    this@OpinionsSportsItemDetailActivity,
                    millisUntilFinished
                )
            }

            // At zero the screen matches the non-status-1 state: pay is disabled, greyed out and
            // labelled live.
            override fun onFinish() {
                tv_pay_time_title.visibility = View.GONE
                tv_pay_time.text =
                    getString(R.string.opinion_item_detail_live)
                btn_pay.isEnabled = false
                btn_pay.setBackgroundResource(R.drawable.bg_radius_d7d7d7)
                mTimer?.cancel()
                mTimer = null
            }
        }.start()
    }

    // Confirm dismisses the dialog, stores the flag only if the checkbox is ticked, then shows
    // loading and buys. Cancel only dismisses, so the dialog appears again on the next tap.
    private fun showCompareDialog(mContext: Context, id: Int) {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_opinion_buy, null)
        val box = view.findViewById<CheckBox>(R.id.box_notice)
        val dialog = Dialog(mContext, R.style.SteamDialog)
        dialog.setContentView(view)
        dialog.show()
        view.findViewById<View>(R.id.compareBtn).setOnClickListener {
            dialog.dismiss()
            if (box.isChecked) {
                SPUtils.put("push_opinion_notice_status", true)
            }
            DialogUtils.showLoading(this)
            mPresenter!!.buySportsOpinion(id)
        }
        view.findViewById<View>(R.id.cancelBtn).setOnClickListener { dialog.dismiss() }
    }

    // Both close controls just dismiss the dialog.
    private fun showSportsFirstDialog(mContext: Context) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_opinion_sports_first, null)
        val dialog = Dialog(mContext, R.style.SteamDialog)
        dialog.setContentView(view)
        dialog.show()
        view.findViewById<View>(R.id.textView50).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.imageView26).setOnClickListener { dialog.dismiss() }
    }

    companion object Launcher {
        fun start(context: Context, id: Int) {
            val intent = Intent(context, OpinionsSportsItemDetailActivity::class.java)
            intent.putExtra("arg_param_item_id", id)
            context.startActivity(intent)
        }

        /**
         * needEvent becomes arg_param_boolean, which enables the paynow-click and success-show
         * analytics events.
         */
        fun start(context: Context, id: Int, needEvent: Boolean) {
            val intent = Intent(context, OpinionsSportsItemDetailActivity::class.java)
            intent.putExtra("arg_param_item_id", id)
            intent.putExtra("arg_param_boolean", needEvent)
            context.startActivity(intent)
        }
    }

}
