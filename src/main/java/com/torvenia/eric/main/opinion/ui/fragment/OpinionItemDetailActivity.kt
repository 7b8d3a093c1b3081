/*
 * Shows one opinion item's detail screen and lets the viewer follow its expert, pay for it and
 * rate it. Data flows from OpinionItemDetailPresenter back into the IView overrides:
 * onItemDetailLoaded stores detailBean and renders it through setItemDetailData, then asks for the
 * existing rating and the coupon list, which come back through their own callbacks. Rating tags,
 * rating detail and coupons are cached in fields that the later dialogs read, so a dialog shows
 * whatever has arrived by the time it opens. Buying runs from the pay button to dialogToPayItem,
 * then buyOpinion, then onBuyOpinionSuccess, which reloads everything. Leaving by the system back
 * key or the toolbar back button may first show a once-per-item rating prompt.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.AppConstants
import com.torvenia.eric.common.jsbridge.BridgeWebView
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.listener.NoDoubleClickListener
import com.torvenia.eric.main.opinion.adapter.OpinionItemDetailAdapter
import com.torvenia.eric.main.opinion.adapter.OpinionPraiseStarAdapter
import com.torvenia.eric.main.opinion.base.OpinionBase
import com.torvenia.eric.main.opinion.base.OpinionPaySuccessEventHolder
import com.torvenia.eric.main.opinion.bean.OpinionCouponBean
import com.torvenia.eric.main.opinion.bean.OpinionItemDetailBean
import com.torvenia.eric.main.opinion.bean.OpinionItemPayBean
import com.torvenia.eric.main.opinion.bean.OpinionPraiseDetailBean
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarBean
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarTagBean
import com.torvenia.eric.main.opinion.bean.OpinionStarPraisePostBean
import com.torvenia.eric.main.opinion.presenter.OpinionItemDetailPresenter
import com.torvenia.eric.main.opinion.ui.activity.CreateOpinionActivity
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity
import com.torvenia.eric.main.web.VH5Activity
import com.torvenia.eric.main.widget.scrollview.ElasticScrollView
import com.torvenia.eric.utils.DateFormatter
import com.torvenia.eric.utils.DialogBetUtils
import com.torvenia.eric.utils.DialogOpinionUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_opinion_item_detail.*
import org.greenrobot.eventbus.Subscribe

/**
 * Each network result comes back through one of the IView overrides below; the ones that follow a
 * DialogUtils.showLoading call start by hiding the loading view.
 */
class OpinionItemDetailActivity : BaseActivity(), OpinionItemDetailPresenter.IView {

    /**
     * Assigned first thing in initViews; any presenter call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: OpinionItemDetailPresenter

    /**
     * Parsed from the string extra set by the start helpers; 0 skips the initial detail load, but
     * later calls still pass it unchanged.
     */
    private var itemId: Int = 0
    /**
     * The running sell countdown; both onFinish and onDestroy reset it to null after cancelling
     * it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Filled by onGetStarPraiseTagInfoSuccess; while it is null, no rating dialog opens from any
     * entry point.
     */
    private var starPraiseTagData: OpinionPraiseStarTagBean? = null
    /**
     * The user's existing rating; when it is present with a star count above 0, the star row
     * becomes read-only.
     */
    private var itemPraiseDetailData: OpinionPraiseDetailBean? = null

    private var detailBean: OpinionItemDetailBean? = null
    /**
     * Set once a rating is posted, so prompts stop before a reloaded detail reports has_appraised.
     */
    private var isPraised: Boolean = false

    private var praiseStarAdapter: OpinionPraiseStarAdapter? = null

    /**
     * The first coupon in the list, kept only when it is usable; the pay dialog receives it as the
     * preselected coupon.
     */
    private var couponBestBean: OpinionCouponBean.DataBean? = null

    /**
     * The whole coupon response, which is handed to the pay dialog along with couponBestBean.
     */
    private var couponListBean: OpinionCouponBean? = null

    /**
     * Starts at 1 and is replaced by suggestion.game_type at the end of setItemDetailData, so
     * analytics and the edit button use the loaded type.
     */
    private var gameType: Int = 1

    /**
     * Cancelling here keeps the countdown from writing to views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_opinion_item_detail
    }

    /**
     * The presenter must exist before any load call, and rating tags are requested even when no
     * item id was given.
     */
    override fun initViews() {
        mPresenter = OpinionItemDetailPresenter(this, this)
        setPresenter(mPresenter)
        initToolBar()
        // The extra is a String because both start helpers store id.toString(); for example, "42"
        // becomes 42.
        itemId = Integer.parseInt(intent.getStringExtra("arg_param_item_id"))
        if (itemId != 0) {
            mPresenter.loadDetail(itemId)
        }
        //获取评价标签的数据
        mPresenter.loadPraiseTags()
        ApiManager.getInstance().registerListener(AppConstants.InfoSource.INFO)
        // Bouncing past the top of the scroll view opens the rating prompt, which checks
        // eligibility itself, so repeated bounces do nothing once the item is rated.
        contentNSV.setElasticScrollViewListener(object : ElasticScrollView.ElasticScrollViewListener {
            override fun upBounce() {
                showPraiseDialog()
            }
        })
        ptr_frame.setEnabled(false)
    }

    /**
     * Opens the rating dialog only when the item is selling, has been bought, was not posted by
     * the stored push_opinion_expert_id, is not yet rated by the server flag or isPraised, and
     * rating tags have loaded.
     */
    private fun showPraiseDialog() {
        if (detailBean != null) {
            val suggestion = detailBean!!.data.suggestion
            if (suggestion.statusX.equals("sell", ignoreCase = true) && detailBean!!.data.isHas_bought()
                    && detailBean!!.data.expert.id != SPUtils.getInt("push_opinion_expert_id", 0)) {


                if (!detailBean!!.data.isHas_appraised() && !isPraised) {
                    if (starPraiseTagData != null) {
                        // The last argument is the initial star count: the existing rating's star,
                        // or 0 when no rating info has loaded.
                        DialogUtils.showOpinionAppraiseDialog(this@OpinionItemDetailActivity, starPraiseTagData!!, itemPraiseDetailData,
                                object : OpinionItemDetailListener {
                                    override fun onCommitPraise(paramsBean: OpinionStarPraisePostBean) {
                                        mPresenter.postStarPraise(itemId.toString(), paramsBean)
                                    }

                                    // Closing without committing clears the highlighted stars
                                    // through the shared starArr.
                                    override fun onClickCloseBtn() {
                                        reloadStarWhenCloseDialog()
                                    }
                                }, (if (itemPraiseDetailData == null) 0 else itemPraiseDetailData!!.data.star))
                    }
                }

            }
        }
    }

    /**
     * A null entity or null data changes nothing, so the fl_loading overlay stays visible; it is
     * hidden only after a successful render.
     */
    override fun onItemDetailLoaded(entity: OpinionItemDetailBean?) {
        hideLoading()
        if (entity != null && entity.data != null) {
            detailBean = entity

            // This runs before the analytics block, so gameType already holds the loaded
            // suggestion.game_type when Game_type is read.
            setItemDetailData(entity)

            fl_loading.visibility = View.GONE

            // The existing rating is fetched only for appraised items; its callback rebuilds the
            // star row in read-only form.
            if (entity.data.isHas_appraised) {
                mPresenter.loadPraiseInfo(itemId.toString())
            }

            val properties = HashMap<String, String>()
            properties["Game_type"] = GameTypeUtils.getGameTitle(gameType)
            properties["Tip_ID"] = itemId.toString()
            properties["Expert_ID"] = entity.data.expert.id.toString()
            AnalyticsTracker.trackWithValueAndProperties("App_TDXQ_GMQ_YMLL", "", properties)

            // Coupons are requested only when the item allows them, which leaves couponBestBean
            // and couponListBean null otherwise.
            if (entity.data.isCan_use_coupon) {
                mPresenter.loadCoupons(itemId)
            }
        }
    }

    /**
     * Every failure shows the message and is tracked; one specific error code also opens
     * VH5Activity.
     */
    override fun onBuyOpinionFailed(errMsg: String, errCode: String) {
        hideLoading()
        ToastUtils.showToast(this@OpinionItemDetailActivity, errMsg)
        Logger.d("TAG", "onBuyOpinionFailed.errMsg : $errMsg")
        if (errCode == "151201001") {
            VH5Activity.start(this@OpinionItemDetailActivity)
        }

        val properties = HashMap<String, String>()
        properties["Game_type"] = GameTypeUtils.getGameTitle(gameType)
        properties["Tip_ID"] = itemId.toString()
        // When detailBean or any link in the chain is null, the safe call gives null and
        // toString() turns it into the text "null".
        properties["Expert_ID"] = detailBean?.data?.expert?.id.toString()
        AnalyticsTracker.trackWithValueAndProperties("App_TDXQ_YEBZ_YMLL", "", properties)
    }

    override fun onItemDetailFailed(errMsg: String) {
        hideLoading()
    }

    /**
     * The reload updates has_bought and is_show_result, so setItemDetailData hides the pay area
     * and can show the rating row; coupons are reloaded because one may have been spent, and other
     * subscribers are told through the event bus.
     */
    override fun onBuyOpinionSuccess() {
        hideLoading()
        ToastUtils.showToast(this@OpinionItemDetailActivity, getString(R.string.dialog_opinion_buy_success))
        mPresenter.loadDetail(itemId)
        mPresenter.loadCoupons(itemId)
        ApiManager.getEventBus().post(OpinionPaySuccessEventHolder())

        ApiManager.getInstance().registerListener(AppConstants.InfoSource.INFO)
        // The coupon tip stays hidden until the reloaded coupon list shows it again.
        couponTvCl.visibility = View.GONE

        // True only when the activity was opened through the three-argument start helper with
        // needEvent set.
        if (intent.getBooleanExtra("arg_param_boolean", false)) {
            AnalyticsTracker.onEvent("App_Expert_Detail_Success_Show")
        }

        val properties = HashMap<String, String>()
        properties["Game_type"] = GameTypeUtils.getGameTitle(gameType)
        properties["Tip_ID"] = itemId.toString()
        properties["Expert_ID"] = detailBean?.data?.expert?.id.toString()
        AnalyticsTracker.trackWithValueAndProperties("App_TDXQ_ZFCG_YMLL", "", properties)
    }

    /**
     * The reload re-reads isFollowed so the button label flips; only a new follow opens the
     * notification tips dialog.
     */
    override fun onFollowSuccess(isFollowed: Boolean) {
        hideLoading()
        mPresenter.loadDetail(itemId)
        if (isFollowed) {
            DialogUtils.showNotificationTipsDialog(this, 3)
        }
    }

    override fun onFollowFailed(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this@OpinionItemDetailActivity, errMsg)
    }

    /**
     * Runs on every detail load and rebuilds the adapters, the star row and the reasons web view
     * each time instead of patching them.
     */
    @SuppressLint("SetTextI18n")
    private fun setItemDetailData(entity: OpinionItemDetailBean?) {

        if (entity != null && entity.data != null) {
            val data = entity.data
            val expert = data.expert
            // The !! throws NullPointerException when the expert is missing; the listeners below
            // capture this non-null expert.
            Glide.with(this@OpinionItemDetailActivity)
                    .load(expert!!.vp_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .dontAnimate()
                    .into(item_iv_avatar)
            item_tv_name.text = expert.name
            textView216.text = expert.fans_num

            // The sold count is joined to a localized suffix, so 12 becomes "12" followed by that
            // suffix.
            textView198.text = entity.data.sell_num.toString() + getString(R.string.opinions_detail_already_buy_num)
            textView210.text = expert.tips


            // With one tag it goes to textView212; with two, the first goes to textView212 and the
            // second to textView211; any other count shows neither.
            if (expert.tags != null && expert.tags.size == 1 && !TextUtils.isEmpty(expert.tags[0])) {
                textView212.visibility = View.VISIBLE
                textView212.text = expert.tags[0]
            }

            if (expert.tags != null && expert.tags.size == 2) {
                if (!TextUtils.isEmpty(expert.tags[0])) {
                    textView212.visibility = View.VISIBLE
                    textView212.text = expert.tags[0]
                }

                if (!TextUtils.isEmpty(expert.tags[1])) {
                    textView211.visibility = View.VISIBLE
                    textView211.text = expert.tags[1]
                }
            }

            // Needs both the tag text and a color; Color.parseColor accepts forms such as #RRGGBB
            // and throws IllegalArgumentException on strings it cannot parse.
            if (!TextUtils.isEmpty(expert.signed_tag) && !TextUtils.isEmpty(expert.color)) {
                textView214.visibility = View.VISIBLE
                textView214.text = expert.signed_tag
                // The cast requires textView214's background in the layout to be a
                // GradientDrawable, otherwise it throws ClassCastException.
                val gradientDrawable = textView214.getBackground() as GradientDrawable

                gradientDrawable.setColor(Color.parseColor(expert.color))
            } else {
                textView214.visibility = View.GONE
            }

            // The avatar opens the master page with data.mode as chart type, while the name opens
            // it with the expert id alone.
            item_iv_avatar.setOnClickListener { OpinionMasterDetailActivity.startWithChartType(this@OpinionItemDetailActivity, expert.id, data.mode, "") }

            item_tv_name.setOnClickListener { OpinionMasterDetailActivity.start(this@OpinionItemDetailActivity, expert.id) }


            // An empty ten-match accuracy rate hides the whole header info block, not just the
            // rate text.
            if (!TextUtils.isEmpty(expert.accuracy_rate_ten)) {
                item_tv_rate_win.text = expert.accuracy_rate_ten
                opinion_header_info_cl.visibility = View.VISIBLE
            } else {
                opinion_header_info_cl.visibility = View.GONE
            }

            // The label reflects the follow state at render time; when expert.isOwe is true the
            // button is hidden altogether.
            item_btn_star.text = getString(if (expert.isFollowed()) R.string.opinion_btn_unstar else R.string.opinion_btn_star)
            if (expert.isOwe) {
                item_btn_star.visibility = View.GONE
            }

            // The follow state is read at click time and fixed for the confirmation dialog, which
            // then calls unfollow or follow; the follow callbacks hide the loading view.
            item_btn_star.setOnClickListener {
                if (!DialogUtils.isNeedGoLogin(this@OpinionItemDetailActivity)) {
                    val followed = expert.isFollowed()
                    DialogUtils.showFollowOpinionMaster(this@OpinionItemDetailActivity, followed, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            DialogUtils.showLoading(this@OpinionItemDetailActivity)
                            if (followed) {
                                mPresenter.unfollowMaster(expert.id)
                            } else {
                                mPresenter.followMaster(expert.id)
                            }
                        }
                    })
                }
            }
            val suggestion = data.suggestion
            item_tv_title.text = suggestion.title


            // True when results are not to be shown, the viewer is not the posting expert and the
            // suggestion has not ended; for example, is_show_result false, another expert and not
            // ended gives true, and the adapter gets false.
            val isHideResult = !data.isIs_show_result && expert.id != SPUtils.getInt("push_opinion_expert_id", 0) && !suggestion.isStatusEnd

            // The third argument tells the adapter whether to reveal the prediction results.
            val itemDetailAdapter = OpinionItemDetailAdapter(this@OpinionItemDetailActivity, suggestion.schedule, !isHideResult)
            item_rv_prediction.layoutManager = LinearLayoutManager(this@OpinionItemDetailActivity)
            item_rv_prediction.adapter = itemDetailAdapter

            item_tv_opinion_time.text = java.lang.String.format(getString(R.string.opinion_item_post_format), suggestion.post_time)
            // For example, price 30 with a currency name gives "30 ", then the name, then the
            // localized need-to-pay suffix.
            item_tv_opinion_money.text = suggestion.price.toString() + " " + suggestion.currency_type_name + getString(R.string.opinions_detail_need_pay)

            // the edit button is only shown to the expert who posted the opinion while it is waiting
            if (suggestion.statusX.equals("wait", ignoreCase = true) && expert.id == SPUtils.getInt("push_opinion_expert_id", 0)) {
                toolbar_right_text_next.visibility = View.VISIBLE
            } else {
                // INVISIBLE still reserves the button's space in the toolbar, unlike the GONE set
                // in initToolBar.
                toolbar_right_text_next.visibility = View.INVISIBLE
            }

            // Same eligibility as showPraiseDialog except for the appraised checks, so rated items
            // still show the row, only disabled.
            if (suggestion.statusX.equals("sell", ignoreCase = true)
                    && data.isHas_bought()
                    && expert.id != SPUtils.getInt("push_opinion_expert_id", 0)) {
                opinion_detail_praise_cl.visibility = View.VISIBLE
                if (data.isHas_appraised()) {
                    this.opinion_detail_praise_cl.setEnabled(false)
                }

                val layoutManager = LinearLayoutManager(this@OpinionItemDetailActivity, LinearLayoutManager.HORIZONTAL, false)
                praise_rv.layoutManager = layoutManager
                // Builds five star beans; with an existing star of 3, indices 0 to 2 are
                // highlighted, 3 and 4 are not, and none are clickable, while a star of 0 leaves
                // the bean defaults.
                starArr.clear()
                for (i in 0..4) {
                    val bean = OpinionPraiseStarBean()
                    if (itemPraiseDetailData != null) {
                        // 只读
                        if (itemPraiseDetailData!!.data.star > 0) {
                            bean.isEnableClick = false
                            bean.isClick = i < itemPraiseDetailData!!.data.star
                        }
                    } else {
                        // 可点击
                        bean.isClick = false
                        bean.isEnableClick = true
                    }

                    starArr.add(bean)
                }

                // Tapping a star opens the rating dialog with the tapped index as the initial
                // star, and only once tags have loaded.
                praiseStarAdapter = OpinionPraiseStarAdapter(object : OpinionPraiseStarAdapter.OnStarClickListener {
                    override fun onStarClick(starIndex: Int) {
                        if (starPraiseTagData != null) {
                            DialogUtils.showOpinionAppraiseDialog(this@OpinionItemDetailActivity, starPraiseTagData!!, itemPraiseDetailData, object : OpinionItemDetailListener {
                                override fun onCommitPraise(paramsBean: OpinionStarPraisePostBean) {
                                    mPresenter.postStarPraise(itemId.toString(), paramsBean)
                                }

                                override fun onClickCloseBtn() {
                                    reloadStarWhenCloseDialog()
                                }


                            }, starIndex)
                        }
                    }
                })
                praise_rv.adapter = praiseStarAdapter

                // starArr is shared with reloadStarWhenCloseDialog and onGetItemPraiseInfoSuccess,
                // which change it in place and rebuild it.
                praiseStarAdapter!!.setNewData(starArr)

            } else {
                opinion_detail_praise_cl.visibility = View.GONE
            }

            // Removing the old views first means each reload replaces the web view instead of
            // stacking another one.
            tv_reason_des_ll.removeAllViews()
            val wb = BridgeWebView(this@OpinionItemDetailActivity)

            wb.settings.setSupportZoom(false)
            wb.settings.builtInZoomControls = false
            val allSuggestionReasons = suggestion.allSuggestionReasons
            // The reasons arrive as an HTML string and are rendered directly as text/html in
            // UTF-8.
            wb.loadDataWithBaseURL("", allSuggestionReasons, "text/html", "UTF-8", "")
            tv_reason_des_ll.addView(wb)

            // 没有结束的
            if (!data.isIs_show_result
                    && expert.id != SPUtils.getInt("push_opinion_expert_id", 0)
                    && !suggestion.isStatusEnd) {
                opinion_detail_pay_cl.visibility = View.VISIBLE
                item_tv_title_status.visibility = View.GONE
                // hint must be non-null here; only a non-empty hint is shown and aligned.
                if (data.hint.isNotEmpty()) {
                    // The listener removes itself on its first pass, so it runs once, after
                    // layout, when lineCount is known; returning false cancels that frame so the
                    // view redraws with the new gravity.
                    opinionTipsTv.viewTreeObserver
                            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                override fun onPreDraw(): Boolean {
                                    opinionTipsTv.viewTreeObserver.removeOnPreDrawListener(this)
                                    Logger.d("TAG", " lineCount : " + opinionTipsTv.lineCount)
                                    if (opinionTipsTv.lineCount <= 1) {
                                        opinionTipsTv.gravity = Gravity.CENTER
                                    } else {
                                        opinionTipsTv.gravity = Gravity.LEFT
                                    }
                                    return false
                                }
                            })
                    // The text is set after the listener is registered, so the next pre-draw sees
                    // the laid-out text.
                    opinionTipsTv.text = data.hint
                    opinionTipsTv.visibility = View.VISIBLE
                } else {
                    opinionTipsTv.visibility = View.GONE
                }


                // Only a selling item enables paying, and the countdown starts only when seconds
                // remain.
                if (suggestion.statusX.equals("sell", ignoreCase = true)) {
                    btn_pay.isEnabled = true
                    btn_pay.setBackgroundResource(R.drawable.bg_yellow_radius_rectangle_opinion_pay)
                    if (data.sell_countdown > 0) {
                        tv_pay_time_title.visibility = View.VISIBLE
                        pay_time_ll.visibility = View.VISIBLE
                        subTimerStart(data.sell_countdown)
                    }
                } else {
                    // Any other open status, such as waiting, greys out the pay button and hides
                    // the countdown.
                    btn_pay.isEnabled = false
                    tv_pay_time_title.visibility = View.GONE
                    pay_time_ll.visibility = View.GONE
                    btn_pay.setBackgroundResource(R.drawable.bg_radius_d7d7d7)
                }
            } else {
                opinion_detail_pay_cl.visibility = View.GONE
                item_tv_title_status.visibility = View.VISIBLE
                // Each result status gets its own badge, and an unrecognised status hides the
                // badge.
                if (suggestion.statusX.equals("win", ignoreCase = true)) {
                    item_tv_title_status.text = getString(R.string.opinion_item_result_status_red)
                    item_tv_title_status.setBackgroundResource(R.drawable.match_oval_timer_red)
                } else if (suggestion.statusX.equals("lose", ignoreCase = true)) {
                    item_tv_title_status.text = getString(R.string.opinion_item_result_status_black)
                    item_tv_title_status.setBackgroundResource(R.drawable.match_oval_timer_black_bet)
                } else if (suggestion.statusX.equals("cancel", ignoreCase = true)) {
                    val sold_statusArray = getResources().getStringArray(R.array.opinion_item_sold_status)
                    // Index 5 requires opinion_item_sold_status to hold at least six entries.
                    item_tv_title_status.text = sold_statusArray[5]
                    item_tv_title_status.setBackgroundResource(R.drawable.match_oval_timer_gray_a0a0a0)
                } else {
                    item_tv_title_status.visibility = View.GONE
                }

                tv_pay_time_title.visibility = View.GONE
                pay_time_ll.visibility = View.GONE
            }

            // data.sell_countdown is the value from this load, not the live timer; 0 at load asks
            // for confirmation first, while 120 goes straight to the pay dialog.
            btn_pay.setOnClickListener {
                if (!DialogUtils.isNeedGoLogin(this@OpinionItemDetailActivity)) {
                    if (suggestion.statusX.equals("sell", ignoreCase = true)) {
                        if (data.sell_countdown == 0) {
                            DialogOpinionUtils.showPayTimeOutConfirmDialog(this@OpinionItemDetailActivity, View.OnClickListener { dialogToPayItem() })
                        } else {
                            dialogToPayItem()
                        }
                    } else {
                        dialogToPayItem()
                    }
                }

                // These analytics run even when the login check stopped the payment.
                if (intent.getBooleanExtra("arg_param_boolean", false)) {
                    AnalyticsTracker.onEvent("App_Expert_Detail_Paynow_Click")
                }

                val properties = HashMap<String, String>()
                properties["Game_type"] = GameTypeUtils.getGameTitle(gameType)
                properties["Tip_ID"] = itemId.toString()
                properties["Expert_ID"] = expert.id.toString()
                AnalyticsTracker.trackWithValueAndProperties("App_TDXQ_GM_YSDJ", "", properties)
            }
            // Set last, so the edit button and later analytics use the loaded game type.
            gameType = suggestion.game_type

            // On KitKat and below, showAnoAndroid44Dialog is shown and at once dismissed twice,
            // after 1 and 3 seconds, and skipped when the activity is finishing.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                contentNSV.postDelayed(object : Runnable {
                    override fun run() {
                        if (!this@OpinionItemDetailActivity.isFinishing) {
                            DialogBetUtils.showAnoAndroid44Dialog(this@OpinionItemDetailActivity).dismiss()
                        }
                    }
                }, 1000)
                contentNSV.postDelayed(object : Runnable {
                    override fun run() {
                        if (!this@OpinionItemDetailActivity.isFinishing) {
                            DialogBetUtils.showAnoAndroid44Dialog(this@OpinionItemDetailActivity).dismiss()
                        }
                    }
                }, 3000)
            }
        }
    }

    /**
     * The property initializer runs at construction, before any lifecycle method, so the list
     * exists before setItemDetailData uses it.
     */
    private var starArr = ArrayList<OpinionPraiseStarBean>()

    /**
     * Clears only the highlight and leaves isEnableClick as built; praiseStarAdapter must be set,
     * which the rating row does under the same eligibility that showPraiseDialog checks.
     */
    private fun reloadStarWhenCloseDialog() {
        if (starArr.size > 0) {
            for (item in starArr) {
                item.isClick = false
            }
        }
        praiseStarAdapter!!.notifyDataSetChanged()
    }

    /**
     * The edit button starts hidden until a detail load decides its visibility, and the toolbar
     * back button takes the same prompt path as the system back key.
     */
    private fun initToolBar() {
        toolbar_right_text_next.text = getString(R.string.opinion_edit)
        toolbar_middle_title.text = getString(R.string.opinion_buy_title)
        // gameType and itemId are read when clicked, so the edit screen gets the loaded values.
        toolbar_right_text_next.setOnClickListener { CreateOpinionActivity.start(this@OpinionItemDetailActivity, gameType, true, itemId.toString()) }
        toolbar_right_text_next.visibility = View.GONE
        toolbar_left_imagebtn_back.setOnClickListener { showPraiseDialogBaseRandom() }
    }

    /**
     * A reload follows request 10 with RESULT_LOGIN_SUCCESS or request 11 with result 200; result
     * 100 posts OpinionBase whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == LaunchActivity.RESULT_LOGIN_SUCCESS) {
            mPresenter.loadDetail(itemId)
        }

        if (requestCode == 11 && resultCode == 200) {
            mPresenter.loadDetail(itemId)

        }

        if (resultCode == 100) {
            ApiManager.getEventBus().post(OpinionBase())
        }
    }

    /**
     * System back goes through the random rating prompt instead of closing directly.
     */
    override fun onBackPressedSupport() {
        showPraiseDialogBaseRandom()

    }

    /**
     * The prompt is chosen at most once per item, through the preference key plus itemId; for item
     * 42 the key ends in "42".
     */
    private fun showPraiseDialogBaseRandom() {
        if (detailBean != null) {
            if (!SPUtils.getBoolean("preferences_opinion_detail_praise_dialog" + itemId, false)) {
                // A number in 0..Int.MAX_VALUE divisible by data.random picks the prompt, so
                // random 1 always prompts and random 3 prompts about one time in three;
                // data.random must be non-zero, since a zero divisor throws ArithmeticException.
                val nextInt = (0..Int.MAX_VALUE).random()
                if (nextInt % detailBean!!.data.random == 0) {
                    showPraiseDialog()
                    val suggestion = detailBean!!.data.suggestion
                    if (suggestion.statusX.equals("sell", ignoreCase = true)
                            && detailBean!!.data.isHas_bought
                            && detailBean!!.data.expert.id != SPUtils.getInt("push_opinion_expert_id", 0)) {
                        if (!detailBean!!.data.isHas_appraised && !isPraised) {
                            ToastUtils.showToast(this@OpinionItemDetailActivity, getString(R.string.opinion_praise_dialog_show_tips))
                        }
                    }
                    // The flag is stored even when showPraiseDialog showed nothing, and the early
                    // return keeps the screen open, so the next back press finishes.
                    SPUtils.put("preferences_opinion_detail_praise_dialog" + itemId, true)
                    return
                }
            }
        }
        this.finish()

    }

    /**
     * A login event reloads the coupon list for the newly signed-in user.
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent?) {
        Log.d("couponLoginSuccess:", "load success")
        mPresenter.loadCoupons(itemId)
    }

    /**
     * Seconds become milliseconds with one-second ticks; 90 gives a 90000 ms timer, and each tick
     * splits the remaining milliseconds into hour, minute and second text.
     */
    fun subTimerStart(time: Int) {
        timer = object : CountDownTimer((time * 1000).toLong(), 1000) {
            override fun onTick(l: Long) {
                pay_time_ll.visibility = View.VISIBLE
                tv_pay_time_hour.text = DateFormatter.formatToHour(l)
                tv_pay_time_minute.text = DateFormatter.formatToMinute(l)
                tv_pay_time_second.text = DateFormatter.formatToSecond(l)
            }

            // When the timer runs out, paying is disabled with the same grey background used for
            // items that are not selling.
            override fun onFinish() {
                pay_time_ll.visibility = View.GONE
                btn_pay.isEnabled = false
                btn_pay.setBackgroundResource(R.drawable.bg_radius_d7d7d7)
                if (timer != null) {
                    timer!!.cancel()
                    timer = null
                }
            }
        }
        timer!!.start()
    }


    /**
     * Opens the pay dialog with the best coupon, the detail and the full coupon list; its pay
     * callback sends the purchase, whose result comes back through onBuyOpinionSuccess or
     * onBuyOpinionFailed.
     */
    private fun dialogToPayItem() {
        DialogOpinionUtils.showOpinionPayDialog(this@OpinionItemDetailActivity, couponBestBean, detailBean,
                object : DialogOpinionUtils.OpinionPayDialogListener {
                    override fun payBtnClick(coupon_id: Int?) {
                        // A null coupon_id leaves the body id null, which sends the purchase
                        // without a coupon.
                        val bodyBean = OpinionItemPayBean()
                        if (coupon_id == null) {
                            bodyBean.id = null
                        } else {
                            bodyBean.id = coupon_id
                        }
                        DialogUtils.showLoading(this@OpinionItemDetailActivity)
                        mPresenter.buyOpinion(itemId, bodyBean)

                        val properties = HashMap<String, String>()
                        properties["Game_type"] = GameTypeUtils.getGameTitle(gameType)
                        properties["Tip_ID"] = itemId.toString()
                        // Any missing link gives null, which becomes the text "null" in the
                        // Expert_ID property.
                        properties["Expert_ID"] = (if (detailBean == null || detailBean!!.data == null || detailBean!!.data.expert == null)
                            null
                        else
                            detailBean!!.data.expert.id).toString()
                        AnalyticsTracker.trackWithValueAndProperties("App_TDXQ_LJZF_YSDJ", "", properties)
                    }
                },
                couponListBean)
    }

    /**
     * Reloading the rating info rebuilds the star row read-only, and isPraised stops further
     * prompts.
     */
    override fun onPostStarPraiseSuccess() {
        ToastUtils.showToast(this@OpinionItemDetailActivity, getString(R.string.opinions_detail_dialog_tips4))
        mPresenter.loadPraiseInfo(itemId.toString())
        isPraised = true
    }

    override fun onPostStarPraiseFail(errMsg: String?) {
        ToastUtils.showToast(this@OpinionItemDetailActivity, errMsg)

    }

    /**
     * Cached for later rating dialogs; a null result keeps them from opening.
     */
    override fun onGetStarPraiseTagInfoSuccess(opinionPraiseStarTagBean: OpinionPraiseStarTagBean?) {
        starPraiseTagData = opinionPraiseStarTagBean
    }

    override fun onGetStarPraiseTagInfoFail(errMsg: String?) {
        ToastUtils.showToast(this@OpinionItemDetailActivity, errMsg)

    }

    /**
     * Rebuilds the star row like setItemDetailData but without the eligibility checks; a null
     * result makes all five stars clickable.
     */
    override fun onGetItemPraiseInfoSuccess(opinionPraiseDetailBean: OpinionPraiseDetailBean?) {
        itemPraiseDetailData = opinionPraiseDetailBean
        val layoutManager = LinearLayoutManager(this@OpinionItemDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        praise_rv.layoutManager = layoutManager
        starArr.clear()
        for (i in 0..4) {
            val bean = OpinionPraiseStarBean()
            if (itemPraiseDetailData != null) {
                // 只读
                if (itemPraiseDetailData!!.data.star > 0) {
                    bean.isEnableClick = false
                    bean.isClick = i < itemPraiseDetailData!!.data.star
                }
            } else {
                // 可点击
                bean.isClick = false
                bean.isEnableClick = true
            }

            starArr.add(bean)
        }


        praiseStarAdapter = OpinionPraiseStarAdapter(object : OpinionPraiseStarAdapter.OnStarClickListener {
            override fun onStarClick(starIndex: Int) {
                if (starPraiseTagData != null) {
                    DialogUtils.showOpinionAppraiseDialog(this@OpinionItemDetailActivity, starPraiseTagData!!, itemPraiseDetailData, object : OpinionItemDetailListener {
                        override fun onCommitPraise(paramsBean: OpinionStarPraisePostBean) {
                            mPresenter.postStarPraise(itemId.toString(), paramsBean)
                        }

                        override fun onClickCloseBtn() {
                            reloadStarWhenCloseDialog()
                        }
                    }, starIndex)

                }
            }
        })
        praise_rv.adapter = praiseStarAdapter

        praiseStarAdapter!!.setNewData(starArr)
    }

    override fun onGetItemPraiseInfoFail(errMsg: String?) {
        ToastUtils.showToast(this@OpinionItemDetailActivity, errMsg)

    }

    /**
     * Only the first coupon is checked; when it is usable, its sub value goes into the tip text,
     * and a null response or null data leaves the views untouched.
     */
    override fun onGetItemCouponListSuccess(opinionCouponBean: OpinionCouponBean?) {
        couponListBean = opinionCouponBean
        if (opinionCouponBean != null && opinionCouponBean.data != null) {
            if (opinionCouponBean.data.size > 0) {
                val couponBean = opinionCouponBean.data[0]
                if (couponBean.isCanUse) {
                    val format = String.format(getString(R.string.opinions_coupon_tips), couponBean.sub)
                    couponTv.text = format
                    couponTvCl.visibility = View.VISIBLE
                    couponBestBean = couponBean
                } else {
                    couponTvCl.visibility = View.GONE
                }
            } else {
                couponTvCl.visibility = View.GONE
            }
        }
    }

    /**
     * Coupon load failures are ignored, leaving the cached coupons and tip as they were.
     */
    override fun onGetItemCouponListFail(errMsg: String?) {
    }

    /**
     * Callbacks from the rating dialog: commit posts the rating through the presenter, and close
     * clears the star highlight.
     */
    interface OpinionItemDetailListener {
        fun onCommitPraise(paramsBean: OpinionStarPraisePostBean)
        fun onClickCloseBtn()
    }

    companion object {

        /**
         * The id is stored as a String, which initViews parses back to an Int.
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, OpinionItemDetailActivity::class.java)
            intent.putExtra("arg_param_item_id", id.toString())
            context.startActivity(intent)
        }

        /**
         * needEvent is stored as arg_param_boolean, which gates the extra pay-click and
         * pay-success analytics events.
         */
        fun start(context: Context, id: Int, needEvent: Boolean) {
            val intent = Intent(context, OpinionItemDetailActivity::class.java)
            intent.putExtra("arg_param_item_id", id.toString())
            intent.putExtra("arg_param_boolean", needEvent)
            context.startActivity(intent)
        }
    }
}
