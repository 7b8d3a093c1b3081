/*
 * Shows a full-width dialog pinned to the bottom of the screen, where the user enters a stake for
 * one option in either gold (type 0) or diamond (type 1) and confirms it. Balances come from
 * SPUtils and per-currency min/max limits come from mBean. Input arrives from the custom keyboard
 * or the shortcut row into etInput. A TextWatcher there clamps the value, sets
 * keyboardUtil.canPredicting and shows the projected return. The keyboard's confirm callback
 * validates again and passes the stake to PredictingDialogPresenter, whose IView callbacks report
 * the outcome. EventBus pushes update the odds, request fresh limits and may lock the dialog, and
 * the shared flags isDisabled, isLocked, isLimitError and isFromLockedToOpen all feed
 * setDisabledUI, which gates every input.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.auth.payload.AuthEvent
import com.torvenia.eric.main.base.fragment.BaseDialogFragment
import com.torvenia.eric.main.predict.event.BetLiveEntityEvent
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity
import com.torvenia.eric.main.predict.bean.BetDialogBean
import com.torvenia.eric.main.predict.bean.BetFixedListEntity
import com.torvenia.eric.main.predict.bean.PredictGuessLimitEntity
import com.torvenia.eric.main.predict.presenter.PredictingDialogPresenter
import com.torvenia.eric.main.predict.ui.activity.BetShortcutKeySetActivity
import com.torvenia.eric.main.predict.utils.PayBalanceCheckUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.main.widget.popupwindow.PredictDialogPopupWindow
import com.torvenia.eric.utils.DialogBetUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.anima.AnimationUtils
import com.torvenia.eric.utils.numberKerboard.PredictingKeyboardUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.utils.token.VPDiamondTextWatcher

import kotlinx.android.synthetic.main.dialog_predicting_input.*

import org.greenrobot.eventbus.Subscribe

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * mBean supplies the option, prediction and match data, plus its limit-error state. isLiving picks
 * the live tag on the mode label and the analytics event names. belongPageName is sent only with
 * the success analytics event.
 */
class PredictingDialogFragment(private var mBean: BetDialogBean, private var isLiving: Boolean, private var belongPageName: String) : BaseDialogFragment(), PredictingDialogPresenter.IView {
    /**
     * Latest odds taken from a bettable push, or the opening odds when tvTips02 was already
     * selected at open. The accept buttons write this value back into mBean.opinionBean.odds
     * before limits are requested again.
     */
    private var mCurrentOdds: String?=null
    /**
     * Baseline that pushed odds are compared against while tvTips02 is selected. It is reset to
     * mCurrentOdds when tvTips02 is switched on and on every confirm, and to the pushed odds when
     * a locked option reopens.
     */
    private var mCompareOdds: String?=null
    private var mEtChangePopupWindow: PredictDialogPopupWindow? = null
    /**
     * Set when a limit refresh lowered the entered amount. If an odds panel blocked the popup at
     * that moment, setDisabledUI(false) shows it later. showEtValueChangePopupWindow clears it.
     */
    private var mIsEtChanged = false
    /**
     * Timestamp of the newest push accepted so far, seeded from mBean.timestamp. Pushes with a
     * smaller timestamp are ignored.
     */
    private var currentTimestamp: Long = 0
    /**
     * Non-null only while a highlight reset is scheduled on mHandler.
     */
    private var mRunnable: Runnable? = null

    /**
     * Kept so pushData can change the last push in place and replay it through onEventMainThread.
     */
    var mLastPushData:BetLiveEntityEvent?=null

    /**
     * Compared against statusX in pushes. Only PREDICT_STATUS_PLAYING lets the user bet. Paused
     * and stopped also count as the option not being found, which changes the lock message.
     */
    companion object {
        const val PREDICT_STATUS_PAUSED = "paused"
        const val PREDICT_STATUS_SETTLEMENT = "pending_settlement"
        const val PREDICT_STATUS_SETTLED = "settled"
        const val PREDICT_STATUS_PLAYING = "playing"
        const val PREDICT_STATUS_STOPED = "stopped"
        const val PREDICT_STATUS_CANCLED = "canceled"
        /**
         * Used both as the Logger.dd tag and as the fragment tag in show.
         */
        const val TAG = "PredictOddChange"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style is set here, and onStart then shrinks the window to content height
        // at the bottom.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_predicting_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView reads views through synthetic properties, so it must run only after
        // onCreateView has inflated the layout.
        initView()
    }

    /**
     * Posts the delayed odds-highlight reset. stopHandler in onDestroy removes anything still
     * pending.
     */
    var mHandler = Handler()

    private var mPresenter: PredictingDialogPresenter? = null
    private var currentPredictType = 0 // 0 p-coin predict, 1 diamond predict
    private var keyboardUtil: PredictingKeyboardUtil? = null

    private var mKeyAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    private var mKeyEntity: BetCustomShortcutKeyEntity? = null

    /**
     * Stops the hint-up animation from replaying on every keystroke while the input stays
     * non-empty.
     */
    private var isUpAnimation = false
    /**
     * While true, shortcut keys are ignored, the hint shows mBean.limitErrorStr and the input
     * stays disabled. Cleared only by a successful limit request.
     */
    private var isLimitError = false
    /**
     * True while the option cannot be bet on. setDisabledUI then swaps the odds label for a lock
     * icon and message.
     */
    private var isLocked = false
    /**
     * Copies the previous isLocked value on each bettable push, so it is true only for the push
     * that reopens a locked option. setDisabledUI then resets the odds colour and arrow.
     */
    private var isFromLockedToOpen = false
    /**
     * Mirrors the last argument given to setDisabledUI. Click handlers and disabledPredictUI check
     * it.
     */
    private var isDisabled = false
    /**
     * Whether the last push contained this option under a status other than paused or stopped.
     * setDisabledUI uses it to choose between the two lock messages.
     */
    private var isCanFindId = false

    /**
     * The order matters. The keyboard must exist before initVSData, because
     * refreshCurrentPageUIInstance and setDisabledUI use keyboardUtil. The indicator reads the
     * restored currentPredictType. Shortcut keys are requested last, and they arrive through
     * onGetKeysSuccess.
     */
    private fun initView() {
        mPresenter = PredictingDialogPresenter(this)
        this.setPresenter(mPresenter)

        // Restores the tab last chosen in any dialog. It defaults to the gold type 0.
        currentPredictType = SPUtils.getInt("predict_live_tab_position", 0)
        initKeyBoard()
        initIndicator()
        initVSData()
        initPredictInfo()
        initKeyNumberRv()

        mPresenter?.getShortcutKeys()

        // Both accept buttons do the same thing. oddChangeLl1 is hidden first because
        // setDisabledUI(false) re-enables input only when that panel is GONE. The accepted odds
        // are then written into mBean, and limits are requested for them.
        oddChangeTipsBtnTv.setOnClickListener {
            oddChangeLl1.visibility = View.GONE
            setDisabledUI(false)
            mBean.opinionBean.odds = mCurrentOdds
            mPresenter!!.getInplayGuessLimit(mBean)
        }
        oddChangeTipsBtnTv1.setOnClickListener {
            oddChangeLl1.visibility = View.GONE
            setDisabledUI(false)
            mBean.opinionBean.odds = mCurrentOdds
            mPresenter!!.getInplayGuessLimit(mBean)
        }

    }

    @SuppressLint("SetTextI18n")
    private fun initVSData() {
        // The close listener is bound before the null check, so the dialog can still be closed
        // when the bean is incomplete.
        rlClose.setOnClickListener {
            dismiss()
        }
        // If any of the three beans is null, the rest is skipped: labels, the tab refresh, the
        // tips toggles and the input watcher are never set up.
        if (mBean.predictionsBean == null || mBean.opinionBean == null || mBean.dataBean == null) {
            return
        }
        tvTeamRates.text = " @" + mBean.opinionBean.odds
        tvTeamNameLeft.text = mBean.dataBean.teams.left.name
        tvTeamNameRight.text = mBean.dataBean.teams.right.name
        if (mBean.predictionsBean.mode == "202") {
            tvTeamRatesOpinion.ellipsize = TextUtils.TruncateAt.valueOf("MIDDLE")
        } else {
            tvTeamRatesOpinion.ellipsize = TextUtils.TruncateAt.valueOf("END")
        }
        // For size_points and handicap the option remark is appended, and middle ellipsis keeps
        // both ends of the longer text visible. This branch runs after the mode check above, so
        // its ellipsize is the one that stays.
        if (listOf("size_points", "handicap").contains(mBean.predictionsBean.mode_type)) {
            tvTeamRatesOpinion.text = mBean.opinionBean.option_name + mBean.opinionBean.option_remark
            tvTeamRatesOpinion.ellipsize = TextUtils.TruncateAt.MIDDLE
        } else {
            tvTeamRatesOpinion.text = mBean.opinionBean.option_name
            tvTeamRatesOpinion.ellipsize = TextUtils.TruncateAt.END
        }
        // Only live dialogs get the tag drawable. On API 19 and below, a non-live dialog clears
        // the button drawable with a transparent one.
        if (isLiving) {
            tvModeName.setButtonDrawable(ContextCompat.getDrawable(context!!, R.mipmap.ic_predict_tag_living))
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                tvModeName.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
            }
        }
        // The current score is added only for live football in modes "105" and "106". For example,
        // mode_name "Total" with score "1:0" gives "Total (1:0) ".
        tvModeName.text = if (isLiving && mBean.dataBean.category == "football" && (mBean.predictionsBean.mode == "105" || mBean.predictionsBean.mode == "106")) {
            mBean.predictionsBean.mode_name + " (" + mBean.predictionsBean.current_match_score + ") "
        } else {
            mBean.predictionsBean.mode_name
        }

        // Copied before the refresh so refreshCurrentPageUIInstance can replace the hint with the
        // limit error and disable input.
        isLimitError = mBean.isLimitError
        refreshCurrentPageUIInstance(currentPredictType)

        // tvTips01 and tvTips02 exclude each other and are persisted. Selecting one clears the
        // other both on screen and in SPUtils. The first tap on tvTips01, whether it selects or
        // deselects, shows the explanation dialog once.
        tvTips01.isSelected = SPUtils.getBoolean("predict_live_rate_accepted_any", false)
        tvTips01.setOnClickListener {
            tvTips01.isSelected = !tvTips01.isSelected
            SPUtils.put("predict_live_rate_accepted_any", tvTips01.isSelected)
            if (tvTips01.isSelected) {
                tvTips02.isSelected = false
                SPUtils.put("predict_live_rate_accepted_use", false)
            }
            if (SPUtils.getBoolean("predict_live_rate_accepted_first", true)) {
                SPUtils.put("predict_live_rate_accepted_first", false)
                DialogBetUtils.showPredictingAcceptDialog(context!!)
            }
        }
        tvTips02.isSelected = SPUtils.getBoolean("predict_live_rate_accepted_use", false)
        // When tvTips02 was persisted as selected, the baseline and the current odds both start at
        // the opening odds. Otherwise they stay null until a push or a toggle sets them.
        if( tvTips02.isSelected){
            mCompareOdds = mBean.opinionBean.odds
            mCurrentOdds  = mBean.opinionBean.odds
            Logger.dd(TAG, "弹出，已勾选最优赔率，初始化比对赔率=$mCompareOdds/当前赔率=$mCurrentOdds")
        }
        tvTips02.setOnClickListener {
            tvTips02.isSelected = !tvTips02.isSelected
            SPUtils.put("predict_live_rate_accepted_use", tvTips02.isSelected)
            if (tvTips02.isSelected) {
                tvTips01.isSelected = false
                SPUtils.put("predict_live_rate_accepted_any", false)

                // mCurrentOdds can still be null here if no push has arrived. A null baseline
                // makes onEventMainThread skip the comparison.
                mCompareOdds = mCurrentOdds
                Logger.dd(TAG, "手动勾选最优赔率，初始化比对赔率=$mCompareOdds/当前赔率=$mCurrentOdds")
            }
        }

        // Watchers run in the order they were added, so VPDiamondTextWatcher sees each change
        // before the clamping watcher below.
        etInput.addTextChangedListener(VPDiamondTextWatcher(etInput))
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            override fun afterTextChanged(s: Editable) {
                val txtValue = etInput.text.toString()
                if (!TextUtils.isEmpty(txtValue)) {
                    if (currentPredictType == 0) {
                        // Bounds and balance are parsed from strings, so a non-numeric value
                        // throws NumberFormatException. Inside the range and within the balance,
                        // betting is allowed. Above the balance or max, the text is clamped to the
                        // smaller of the two. Example: min 100, max 5000, gold 3000, input 4000
                        // becomes "3000", and canPredicting is true because 3000 >= 100. The
                        // setText call fires this watcher again, and the second pass falls into
                        // the first branch.
                        if (txtValue.toDouble() in mBean.opinionBean.min_p.toDouble()..mBean.opinionBean.max_p.toDouble() && txtValue.toDouble() <= SPUtils.getString("gold").toDouble()) {
                            keyboardUtil?.canPredicting = true
                        } else if (txtValue.toDouble() > SPUtils.getString("gold").toDouble() || txtValue.toDouble() > mBean.opinionBean.max_p.toDouble()) {
                            // If the balance exceeds max, the text is clamped to max. Example:
                            // gold 10000, max 5000, input 6000 becomes "5000".
                            if (SPUtils.getString("gold").toDouble() > mBean.opinionBean.max_p.toDouble()) {
                                etInput.setText(mBean.opinionBean.max_p)
                                keyboardUtil?.canPredicting = true
                            } else {
                                etInput.setText(SPUtils.getString("gold"))
                                keyboardUtil?.canPredicting = SPUtils.getString("gold").toDouble() >= mBean.opinionBean.min_p.toDouble()
                            }
                        } else {
                            // Reached when the input is below min, e.g. 50 with min 100. The text
                            // is kept, but confirming is blocked.
                            keyboardUtil?.canPredicting = false
                        }
                        // Recomputes the projected return for the clamped text, or shows zero
                        // while disabled.
                        disabledPredictUI()
                    } else {
                        // Same rules as the gold branch, using min_diamond, max_diamond and the
                        // "diamond" balance.
                        if (txtValue.toDouble() in mBean.opinionBean.min_diamond.toDouble()..mBean.opinionBean.max_diamond.toDouble() && txtValue.toDouble() <= SPUtils.getString("diamond").toDouble()) {
                            keyboardUtil?.canPredicting = true
                        } else if (txtValue.toDouble() > SPUtils.getString("diamond").toDouble() || txtValue.toDouble() > mBean.opinionBean.max_diamond.toDouble()) {
                            if (SPUtils.getString("diamond").toDouble() > mBean.opinionBean.max_diamond.toDouble()) {
                                etInput.setText(mBean.opinionBean.max_diamond)
                                keyboardUtil?.canPredicting = true
                            } else {
                                etInput.setText(SPUtils.getString("diamond"))
                                keyboardUtil?.canPredicting = SPUtils.getString("diamond").toDouble() >= mBean.opinionBean.min_diamond.toDouble()
                            }
                        } else {
                            keyboardUtil?.canPredicting = false
                        }
                        disabledPredictUI()
                    }
                    hintAnimation(true)
                    llInput.isSelected = true
                    // setText puts the caret at the start, so it is moved back to the end after
                    // any clamping.
                    etInput.setSelection(etInput.text.toString().length)
                } else {
                    // Empty input shows a zero return with the suffix for the current type and
                    // lowers the hint again.
                    if (currentPredictType == 0) {
                        tvGoldEarn!!.text = "0 P"
                    } else {
                        tvGoldEarn!!.text = "0"
                    }
                    hintAnimation(false)
                    llInput!!.isSelected = false
                }
            }
        })
    }

    private fun initPredictInfo() {
        // Locks at once when the bean says betting is closed. A later bettable push can reopen it.
        if (!mBean.isCanPredict) {
            setLocked()
        }
        currentTimestamp = mBean.timestamp
    }

    private fun initKeyNumberRv() {
        rvNumbers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Gold keys are shown with a "K" suffix and multiplied by 1000 on tap, so item "5" is
        // labelled "5K" and enters "5000". Diamond keys are entered as they are. Taps are ignored
        // while the UI is disabled or a limit error is active. The entered text then goes through
        // the clamping watcher.
        mKeyAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_predicting_dialog_keys) {
            override fun convert(helper: BaseViewHolder, item: String) {
                if (currentPredictType == 0) {
                    helper.setText(R.id.tvNumber, item + "K")
                } else {
                    helper.setText(R.id.tvNumber, item)
                }
                helper.itemView.setOnClickListener(View.OnClickListener {
                    if (isDisabled) {
                        return@OnClickListener
                    }
                    if (isLimitError) {
                        return@OnClickListener
                    }
                    if (currentPredictType == 0) {
                        // toLong requires the gold key to be a whole number; any other text
                        // throws.
                        etInput.setText((item.toLong() * 1000).toString())
                    } else {
                        etInput.setText(item)
                    }

                })
            }
        }

        rvNumbers.adapter = mKeyAdapter
        // Blocked while disabled. Otherwise the dialog closes before the shortcut key settings
        // screen opens.
        ibnNumbersSetting.setOnClickListener {
            if (isDisabled) {
                return@setOnClickListener
            }
            dismiss()
            BetShortcutKeySetActivity.startActivity(context!!)
        }
    }

    /**
     * Title index 0 is gold and index 1 is diamond, matching currentPredictType.
     */
    private fun initIndicator() {
        val titles = ArrayList<String>()
        titles.add(getString(R.string.bet_title_p))
        titles.add(getString(R.string.vp_diamond_predict))
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val simplePagerTitleView = FontTransitionPagerTitleView(context)
                simplePagerTitleView.setNormalSize(12.8f)
                simplePagerTitleView.setSelectedSize(13f)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(this@PredictingDialogFragment.context!!, R.color.color_3c3c3c)
                simplePagerTitleView.normalColor = ContextCompat.getColor(this@PredictingDialogFragment.context!!, R.color.color_a0a0a0)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.isBold(true)
                // Switching tabs persists the index and clears the input, which runs the empty
                // branch of the watcher. It then rebuilds the limits, balance and shortcut list
                // for the new type and lowers the hint.
                simplePagerTitleView.setOnClickListener {
                    commonNavigator.onPageSelected(index)
                    currentPredictType = index
                    SPUtils.put("predict_live_tab_position", index)
                    etInput.text.clear()
                    refreshCurrentPageUIInstance(index)
                    hintAnimation(false)
                }
                badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = UIUtil.dip2px(context, 1.7).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 21.0).toFloat()
                indicator.mode = 1
                indicator.setUnderLineHeight(0F)
                indicator.setUnderLineColor(ContextCompat.getColor(this@PredictingDialogFragment.context!!, R.color.transparent))
                indicator.setColors(ContextCompat.getColor(this@PredictingDialogFragment.context!!, R.color.color_3c3c3c))
                return indicator
            }
        }
        indicator.setNavigator(commonNavigator)
        // Selects the restored tab visually without running its click listener. The matching UI
        // refresh happens in initVSData.
        commonNavigator.onPageSelected(currentPredictType)
    }

    /**
     * Projected return is input × odds, computed with BigDecimal. Gold is rounded down to a whole
     * number with grouping plus " P", e.g. 1500 × 1.85 gives "2,775 P". Diamond keeps two decimals
     * rounded down, e.g. 12.5 × 1.85 = 23.125 gives "23.12". setDisabledUI sets isDisabled before
     * calling this, so the disabled branch never parses the possibly empty input.
     */
    private fun disabledPredictUI() {
        if (currentPredictType == 0) {
            if (!isDisabled) {
                tvGoldEarn?.text = formatNumberLong(BigDecimal(etInput?.text.toString()).multiply(BigDecimal(mBean.opinionBean.odds)).toPlainString()) + " P"
            } else {
                tvGoldEarn?.text = "0 P"
                keyboardUtil?.canPredicting = false
            }
        } else {
            if (!isDisabled) {
                tvGoldEarn?.text = formatNumberFloat2(BigDecimal(etInput?.text.toString()).multiply(BigDecimal(mBean.opinionBean.odds)).toPlainString())
            } else {
                tvGoldEarn?.text = "0"
                keyboardUtil?.canPredicting = false
            }
        }
    }

    // all value refresh which changed in predict type change when init.
    @SuppressLint("SetTextI18n")
    private fun refreshCurrentPageUIInstance(predictType: Int) {
        // Re-attaches the keyboard with the same flag initKeyBoard passes as true for type 0.
        keyboardUtil?.attachTo(etInput, predictType == 0)
        if (predictType == 0) {//coin predict page info.
            // PayBalanceCheckUtil may dismiss the dialog. The two boolean pairs select the gold or
            // diamond check.
            if (PayBalanceCheckUtil.isBalanceNotEnough(context!!, mBean, true, false)) {
                this@PredictingDialogFragment.dismiss()
            }
            tvGoldEarn!!.text = "0 P"
            ivEarnDiamond!!.visibility = View.GONE
            ivBalanceDiamond!!.visibility = View.GONE
            tvInputTypePCoin!!.visibility = View.VISIBLE
            tvInputTypeDiamond!!.visibility = View.GONE
            tvGoldBalance!!.text =
                    formatNumberLong(SPUtils.getString("gold")) + " P"
            // Produces hints such as "… (100 — 5000) " from the current bean limits.
            tvTopHint!!.text = getString(R.string.bet_real_time_p_edit_text_hint) +
                    " (" + mBean.opinionBean.min_p + " — " + mBean.opinionBean.max_p + ") "
            // Page-view analytics, with the event name chosen by isLiving.
            val propertyMap = HashMap<String, String>()
            propertyMap["Bet_type"] = "P豆"
            if (isLiving) {
                AnalyticsTracker.trackWithProperties("App_SSYC_YCAN_YMLL", propertyMap)
            } else {
                AnalyticsTracker.trackWithProperties("App_SQGD_YCAN_YMLL", propertyMap)
            }
        } else {// diamond predict page info.
            if (PayBalanceCheckUtil.isBalanceNotEnough(context!!, mBean, false, true)) {
                this@PredictingDialogFragment.dismiss()
            }
            tvGoldEarn!!.text = "0"
            ivEarnDiamond!!.visibility = View.VISIBLE
            ivBalanceDiamond!!.visibility = View.VISIBLE
            tvInputTypePCoin!!.visibility = View.GONE
            tvInputTypeDiamond!!.visibility = View.VISIBLE
            tvGoldBalance!!.text =
                    StringUtils.formatNumberFloat2(SPUtils.getString("diamond"))
            tvTopHint!!.text = getString(R.string.bet_real_time_diamond_edit_text_hint) +
                    " (" + mBean.opinionBean.min_diamond.toString() + " — " + mBean.opinionBean.max_diamond.toString() + ") "
            val propertyMap = HashMap<String, String>()
            propertyMap["Bet_type"] = "钻石"
            if (isLiving) {
                AnalyticsTracker.trackWithProperties("App_SSYC_YCAN_YMLL", propertyMap)
            } else {
                AnalyticsTracker.trackWithProperties("App_SQGD_YCAN_YMLL", propertyMap)
            }
        }
        // Runs after the type-specific views. The warning is refreshed first, then a limit error
        // overrides the hint and disables input, and finally the shortcut list is switched to this
        // currency.
        refreshBalanceTipsUI()
        if (isLimitError) {
            tvTopHint!!.text = mBean.limitErrorStr
            setDisabledUI(true)
            Logger.d("predictStatus:", "限额错误、disableUI")
        }
        // Does nothing until onGetKeysSuccess has stored the keys.
        setKeysNumber()
    }

    /**
     * The keyboard draws into keysInput. It is first attached for type 0 and re-attached by
     * refreshCurrentPageUIInstance for the restored type.
     */
    private fun initKeyBoard() {
        keyboardUtil = PredictingKeyboardUtil(context, keysInput)
        /*
         * 把数字键盘和EditText关联
         */
        keyboardUtil?.attachTo(etInput, true)
        // With tvTips02 selected, the baseline is reset to the current odds at each confirm. Later
        // pushes are then judged against the odds the user confirmed.
        keyboardUtil?.setOnConfirmClick {
            if( tvTips02.isSelected){
                mCompareOdds = mCurrentOdds
                Logger.dd(TAG, "手动勾选最优赔率，初始化比对赔率=$mCompareOdds/当前赔率=$mCurrentOdds")
            }
            // Nothing happens unless the watcher or setDisabledUI left canPredicting true. Bounds
            // are checked again because limits can change after the last keystroke.
            if (keyboardUtil?.canPredicting!!) {
                if (currentPredictType == 0) {
                    if (TextUtils.isEmpty(etInput!!.text.toString())) {
                        ToastUtils.showToast(context, getString(R.string.vp_p_please_input_geuss_number_tips))
                        return@setOnConfirmClick
                    } else if (etInput.text.toString().toLong() < mBean.opinionBean.min_p.toLong()) {
                        ToastUtils.showToast(context, getString(R.string.vp_p_please_input_geuss_number_tips))
                        return@setOnConfirmClick
                    } else if (etInput.text.toString().toLong() > mBean.opinionBean.max_p.toLong()) {
                        ToastUtils.showToast(context, getString(R.string.vp_p_please_input_geuss_number_tips_two))
                        return@setOnConfirmClick
                    }

                    // The loading dialog is hidden by onPredictingSuccess or onPredictingFail. The
                    // request sends the option id, the amount, the odds, the score as "left-right"
                    // (e.g. "2-1") and true for gold.
                    showLoadingDialog()
                    mPresenter?.predict(
                        mBean.opinionBean.id,
                        etInput.text.toString(),
                        mBean.opinionBean.odds,
                        mBean.dataBean.teams.left.score + "-" + mBean.dataBean.teams.right.score,
                        true
                    )
                    // 追踪
                    val propertyMap = HashMap<String, String>()
                    propertyMap["Bet_type"] = "P豆"
                    if (isLiving) {
                        AnalyticsTracker.trackWithProperties("App_SSYC_QRYC_YSDJ", propertyMap)
                    } else {
                        AnalyticsTracker.trackWithProperties("App_SQGD_QRYC_YSDJ", propertyMap)
                    }
                } else {
                    if (TextUtils.isEmpty(etInput!!.text.toString())) {
                        ToastUtils.showToast(context, getString(R.string.vp_diamond_please_input_min_tips))
                        return@setOnConfirmClick
                    } else if (etInput.text.toString().toDouble() < mBean.opinionBean.min_diamond.toDouble()) {
                        ToastUtils.showToast(context, getString(R.string.vp_diamond_please_input_min_tips))
                        return@setOnConfirmClick
                    } else if (etInput.text.toString().toDouble() > mBean.opinionBean.max_diamond.toDouble()) {
                        ToastUtils.showToast(context, getString(R.string.vp_diamond_please_input_geuss_number_tips_two))
                        return@setOnConfirmClick
                    }
                    // Same request as gold, but the last argument is false for diamond.
                    showLoadingDialog()
                    mPresenter?.predict(
                        mBean.opinionBean.id,
                        etInput.text.toString(),
                        mBean.opinionBean.odds,
                        mBean.dataBean.teams.left.score + "-" + mBean.dataBean.teams.right.score,
                        false
                    )
                    // 追踪
                    val propertyMap = HashMap<String, String>()
                    propertyMap["Bet_type"] = "钻石"
                    if (isLiving) {
                        AnalyticsTracker.trackWithProperties(
                            "App_SSYC_QRYC_YSDJ",
                            propertyMap
                        )
                    } else {
                        AnalyticsTracker.trackWithProperties(
                            "App_SQGD_QRYC_YSDJ",
                            propertyMap
                        )
                    }
                }
            } else {
                return@setOnConfirmClick
            }
        }
        // Gives etInput focus so the keyboard has a target as soon as the dialog opens.
        etInput!!.requestFocus()
        etInput!!.isFocusable = true
        etInput!!.isFocusableInTouchMode = true
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start. The window is set to full width, content height and bottom gravity,
        // and decor padding is removed so the dialog reaches the screen edges.
        val window = dialog!!.window
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = params
    }

    /**
     * Stores the keys so later tab switches can rebuild the list without another request.
     */
    override fun onGetKeysSuccess(entity: BetCustomShortcutKeyEntity) {
        mKeyEntity = entity

        setKeysNumber()
    }

    /**
     * On failure the shortcut row keeps whatever data it already has, which is none at first.
     */
    override fun onGetKeysFail(errMsg: String) {

    }

    /**
     * On success the dialog closes, shows a toast and sends analytics with the currency, the
     * upper-cased category and belongPageName.
     */
    override fun onPredictingSuccess() {
        hideLoadingDialog()
        this.dismiss()
        ToastUtils.showToast(context, getString(R.string.bet_real_time_successful))
        // 追踪
        val propertyMap = HashMap<String, String>()
        propertyMap["Bet_type"] = if (currentPredictType == 0) "P豆" else "钻石"
        propertyMap["Game_type"] = mBean.dataBean.category.uppercase()
        propertyMap["Belong_page"] = belongPageName
        AnalyticsTracker.trackWithProperties("App_SQGD_YCCG_YMLL", propertyMap)
    }

    /**
     * The loading dialog is always hidden. The three listed codes show no toast, and every other
     * failure shows errMsg.
     */
    override fun onPredictingFail(errCode: String, errMsg: String) {
        hideLoadingDialog()
        // no toast for these error codes
        if (errCode == "141502011" || errCode == "141502013" || errCode == "141502019") {

        } else {
            ToastUtils.showToast(context, errMsg)
        }
    }

    /**
     * Clears the limit error on both beans and copies the four new bounds into mBean.
     * updateEarnAndHandleBalanceTips then re-clamps the input and re-enables the UI.
     */
    override fun onGetInplayGuessSuccess(entity: PredictGuessLimitEntity, betBean: BetDialogBean) {
        Logger.d("predictStatus:", "get limit success")
        betBean.isLimitError = false
        isLimitError = false
        mBean.opinionBean.min_p = entity.data.min_p
        mBean.opinionBean.max_p = entity.data.max_p
        mBean.opinionBean.min_diamond = entity.data.min_diamond
        mBean.opinionBean.max_diamond = entity.data.max_diamond
        updateEarnAndHandleBalanceTips()
    }

    /**
     * One error code uses the server message; any other code uses the loading string. The UI is
     * rebuilt only when the stored message changes, so repeated identical failures do not clear
     * the input again.
     */
    override fun onGetInplayGuessFail(errCode: String, errMsg: String, betBean: BetDialogBean) {
        mBean.isLimitError = true
        isLimitError = true
        if (errCode == "141502050") {
            Logger.d("predictStatus:", "limit error")
            if (mBean.limitErrorStr != errMsg) {
                mBean.limitErrorStr = errMsg
                updateEarnAndHandleBalanceTips()
            }
        } else {
            Logger.d("predictStatus:", "limit error")
            if (mBean.limitErrorStr != getString(R.string.predicting_dialog_limit_get_ing)) {
                mBean.limitErrorStr = getString(R.string.predicting_dialog_limit_get_ing)
                updateEarnAndHandleBalanceTips()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateEarnAndHandleBalanceTips() {
        if (currentPredictType == 0) {
            if (etInput.text != null && etInput.text.length != 0) {
                if (etInput.text.toString().toLong() > mBean.opinionBean.max_p.toLong()) {
                    etInput.setText(mBean.opinionBean.max_p)
                    mIsEtChanged = true
                    if (oddChangeLl.visibility == View.GONE && oddChangeLl1.visibility == View.GONE) {
                        showEtValueChangePopupWindow()
                    }
                }
            }
            tvTopHint.text = getString(R.string.bet_real_time_p_edit_text_hint) +
                    " (${mBean.opinionBean.min_p} — ${mBean.opinionBean.max_p}) "
        } else {
            if (etInput.text != null && etInput.text.length != 0) {
                if (etInput.text.toString().toDouble() > mBean.opinionBean.max_diamond.toDouble()) {
                    etInput.setText(mBean.opinionBean.max_diamond)
                    mIsEtChanged = true
                    if (oddChangeLl.visibility == View.GONE && oddChangeLl1.visibility == View.GONE) {
                        showEtValueChangePopupWindow()
                    }
                }
            }
            tvTopHint.text = getString(R.string.bet_real_time_diamond_edit_text_hint) +
                    " (${mBean.opinionBean.min_diamond} — ${mBean.opinionBean.max_diamond}) "
        }

        if (isLimitError) {
            tvTopHint.text = mBean.limitErrorStr
            // Clearing the text runs the empty branch of the watcher, which zeroes the projected
            // return.
            etInput.setText("")
            setDisabledUI(true)
        } else {
            if (oddChangeLl.visibility == View.GONE && oddChangeLl1.visibility == View.GONE) {
                setDisabledUI(false)
            }
        }

        refreshBalanceTipsUI()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending highlight reset so it cannot touch views after destruction.
        stopHandler()
    }

    @Subscribe
    fun onEventMainThread(event: AuthEvent) {
        // A relogin event closes the dialog.
        Logger.d("predictStatus:", "Receive relogin event")
        dismiss()
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onEventMainThread(event: BetLiveEntityEvent) {
        // Stored before any checks, so even stale pushes can be replayed by pushData.
        mLastPushData = event
        try {
            // Pushes are processed only while the fragment is added and its views exist. Any
            // exception from parsing odds is caught and printed.
            if (isAdded && tvTeamRates != null) {
                // A push with an equal timestamp is still processed. For example, with current
                // 1000, a push at 999 is dropped and one at 1000 goes through.
                if (event.entity.timestamp < currentTimestamp) {
                    return
                } else {
                    currentTimestamp = event.entity.timestamp
                }

                isCanFindId = false
                val dataList = event.entity.data
                // Scans every match, prediction and option for this option id. It unlocks on a
                // playing, enabled match and locks on the first match that is not.
                for (dataBean in dataList) {
                    for (predictionsBeans in dataBean.predictions) {
                        for (optionBean in predictionsBeans.option) {
                            if (optionBean.id == mBean.opinionBean.id) {
                                Logger.d("predictStatus:", "opinion id == " + optionBean.id)
                                // Settled, pending or canceled statuses still set isCanFindId, so
                                // a lock from them shows the "disabled" message rather than the
                                // "no id" one.
                                if (predictionsBeans.statusX != PREDICT_STATUS_PAUSED
                                    && predictionsBeans.statusX != PREDICT_STATUS_STOPED) {
                                    isCanFindId = true
                                }
                                if (!optionBean.isDisabled && predictionsBeans.statusX == PREDICT_STATUS_PLAYING) {
                                    Logger.d("predictStatus:", "can bet" +
                                            "opinionStatus:${predictionsBeans.statusX}" +
                                            "opinionId: ${mBean.opinionBean.id}")
                                    // Captures whether this push reopens a locked option before
                                    // isLocked is cleared.
                                    isFromLockedToOpen = isLocked
                                    isLocked = false
                                    Logger.d("predictStatus:", "open locked")
                                    tvTeamRates.text = " @" + optionBean.odds
                                    mCurrentOdds = optionBean.odds
                                    Logger.d("predictStatus:", "推送后，更新当前赔率=$mCurrentOdds")
                                    mBean.opinionBean.odds = optionBean.odds
                                    // The odds are written into mBean first, so the limit request
                                    // carries the new odds.
                                    mPresenter!!.getInplayGuessLimit(mBean)

                                    // On reopening, showAcceptChangeBtn disables input and
                                    // oddChangeLl1 is shown. The user must then tap
                                    // oddChangeTipsBtnTv1 before betting again.
                                    if( isFromLockedToOpen){
                                        showAcceptChangeBtn()
                                        oddChangeLl1.visibility = View.VISIBLE
                                        if(tvTips02.isSelected){
                                            mCompareOdds = optionBean.odds
                                            Logger.dd(TAG, "不可预测变为可预测，已勾选最优赔率，初始化比对赔率=$mCompareOdds/当前赔率=$mCurrentOdds")
                                        }
                                    }else{
                                        // Colours follow the push's own odds_status, before the
                                        // baseline comparison below may overwrite it.
                                        handleOddsColorChange(optionBean)

                                        // 手动勾选优赔则执行逻辑
                                        if( tvTips02.isSelected){
                                            Logger.dd(TAG, "收到推送，已勾选最优赔率，初始化比对赔率=$mCompareOdds/当前赔率=$mCurrentOdds")
                                            // A push status of 0 skips the comparison. Otherwise
                                            // the status is recomputed against the baseline: with
                                            // baseline 1.80, a push of 1.90 gives 1, 1.70 gives 2
                                            // and 1.80 gives 0. This writes into the pushed bean
                                            // itself.
                                            if (optionBean.odds_status != 0 && mCompareOdds != null) {
                                                if (optionBean.odds.toDouble() > mCompareOdds!!.toDouble()) {
                                                    optionBean.odds_status = 1
                                                } else if (optionBean.odds.toDouble() < mCompareOdds!!.toDouble()) {
                                                    optionBean.odds_status = 2
                                                } else {
                                                    optionBean.odds_status = 0
                                                }
                                                Logger.dd(TAG, "推送后，勾选了最优赔率，比对之后刷新, 当前的赔率状态为" + optionBean.odds_status)
                                                handleOddsChangeBtn(optionBean)
                                            }
                                        }else{
                                            // Without tvTips02, the button logic uses the status
                                            // exactly as pushed.
                                            Logger.dd(TAG, "推送后，未勾选最优赔率，直接刷新，当前的赔率状态为" + optionBean.odds_status)
                                            handleOddsChangeBtn(optionBean)
                                        }
                                    }
                                } else {
                                    Logger.d("predictStatus:",
                                            "no can bet" +
                                            "opinionStatus:${predictionsBeans.statusX}"
                                    )
                                    // Returning here stops the scan at the first non-bettable
                                    // match, so the not-found check below is skipped.
                                    setLocked()
                                    return
                                }
                            }
                        }
                    }
                }
                // No match, or only paused or stopped matches, locks the dialog with the "no id"
                // message.
                if (!isCanFindId) {
                    Logger.d("predictStatus:", "not find id to disable UI")
                    setLocked()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With tvTips02 selected, a rise or no change keeps input enabled and a fall asks the user to
     * accept. Without it, a rise or fall recolours the odds, shows an arrow for 10 s and asks for
     * acceptance unless tvTips01 is selected. The up and down colours swap depending on
     * AppApplication.isProduction.
     */
    private fun handleOddsChangeBtn(optionBean: BetFixedListEntity.DataBean.PredictionsBean.OptionBean) {
        if( tvTips02.isSelected){
            when (optionBean.odds_status) {
                1 -> {
                    Logger.dd(TAG, "勾选了更优push odds == up");
                    setDisabledUI(false)
                }
                2 -> {
                    Logger.dd(TAG, "勾选了更优push odds == down")
                    showAcceptChangeBtn()
                }
                else -> {
                    Logger.dd(TAG, "勾选了更优push odds == normal");
                    setDisabledUI(false)
                }
            }
        }else{
            when (optionBean.odds_status) {
                1 -> {
                    Logger.d("predictStatus:", "push odds == up")
                    tvTeamRates.setTextColor(ContextCompat.getColor(context!!,
                        if (!AppApplication.isProduction()) R.color.color_60b21d else R.color.color_ff513a))
                    oddsTipsIv.visibility = View.VISIBLE
                    oddsTipsIv.setImageResource(if (AppApplication.isProduction()) R.mipmap.bet_fixed_odd_up_cn else R.mipmap.bet_fixed_odd_up)
                    startHandler()
                    if (!tvTips01.isSelected) {
                        showAcceptChangeBtn()
                    }
                }
                2 -> {
                    Logger.d("predictStatus:", "push odds == down")
                    tvTeamRates.setTextColor(ContextCompat.getColor(context!!,
                        if (AppApplication.isProduction()) R.color.color_60b21d else R.color.color_ff513a))
                    oddsTipsIv.visibility = View.VISIBLE
                    oddsTipsIv.setImageResource(if (AppApplication.isProduction()) R.mipmap.bet_fixed_odd_down_cn else R.mipmap.bet_fixed_odd_down)
                    startHandler()
                    if (!tvTips01.isSelected) {
                        showAcceptChangeBtn()
                    }
                }
                else -> Logger.d("predictStatus:", "push odds == normal")
            }
        }

    }

    /**
     * Only the visual part of handleOddsChangeBtn's non-tvTips02 branch. It runs for every
     * bettable push that does not reopen a locked option. Each rise or fall restarts the 10 s
     * reset.
     */
    private fun handleOddsColorChange(optionBean: BetFixedListEntity.DataBean.PredictionsBean.OptionBean){
        if (optionBean.odds_status == 1) {
            tvTeamRates.setTextColor(ContextCompat.getColor(context!!,
                if (!AppApplication.isProduction()) R.color.color_60b21d else R.color.color_ff513a))
            oddsTipsIv.visibility = View.VISIBLE
            oddsTipsIv.setImageResource(if (AppApplication.isProduction()) R.mipmap.bet_fixed_odd_up_cn else R.mipmap.bet_fixed_odd_up)
            startHandler()
        } else if (optionBean.odds_status == 2) {
            tvTeamRates.setTextColor(ContextCompat.getColor(context!!,
                if (AppApplication.isProduction()) R.color.color_60b21d else R.color.color_ff513a))
            oddsTipsIv.visibility = View.VISIBLE
            oddsTipsIv.setImageResource(if (AppApplication.isProduction()) R.mipmap.bet_fixed_odd_down_cn else R.mipmap.bet_fixed_odd_down)
            startHandler()
        } else {
            Logger.d("predictStatus:", "勾选了更优push odds == normal")
        }
    }

    /**
     * The flag must be set before setDisabledUI so the lock panel and lock icon are shown.
     */
    private fun setLocked() {
        Logger.d("predictStatus:", "isLocked = true")
        isLocked = true
        setDisabledUI(true)
    }

    /**
     * The low-balance warning shows only when the balance is below min and input is neither
     * disabled nor under a limit error. For example, gold 50 with min 100 shows it. INVISIBLE
     * keeps its layout space.
     */
    private fun refreshBalanceTipsUI() {
        if (currentPredictType == 0) {
            if (SPUtils.getString("gold").toDouble() < mBean.opinionBean.min_p.toDouble()) {
                if (isDisabled || isLimitError) {
                    tvWarning.visibility = View.INVISIBLE
                } else {
                    tvWarning.visibility = View.VISIBLE
                }
            } else {
                tvWarning.visibility = View.INVISIBLE
            }
        } else {
            if (SPUtils.getString("diamond")
                    .toDouble() < mBean.opinionBean.min_diamond.toDouble()
            ) {
                if (isDisabled || isLimitError) {
                    tvWarning.visibility = View.INVISIBLE
                } else {
                    tvWarning.visibility = View.VISIBLE
                }
            } else {
                tvWarning.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Hides the lock icon, shows the odds with the change text and accept button, and disables
     * input. The button's listener in initView re-enables input.
     */
    private fun showAcceptChangeBtn() {
        oddChangeTipsTv.text = getString(R.string.predicting_dialog_odd_change_tips)
        oddChangeTipsTv.setTextColor(ContextCompat.getColor(context!!, R.color.color_3c3c3c))
        oddDisabledIv.visibility = View.GONE
        tvTeamRates.visibility = View.VISIBLE
        oddChangeLl.visibility = View.VISIBLE
        oddChangeTipsBtnTv.visibility = View.VISIBLE
        tvTopHint.visibility = View.INVISIBLE
        setDisabledUI(true)
    }

    /**
     * isDisabled is updated before the branch, so it reads false even when the enable branch is
     * skipped because oddChangeLl1 is visible. Disabling blocks the tips, cursor and keyboard and
     * zeroes the return; when locked it also shows the lock panel and cancels the highlight reset.
     */
    private fun setDisabledUI(isDisabled: Boolean) {
        this.isDisabled = isDisabled
        if (isDisabled) {
            Logger.d("predictStatus:", "disable UI")
            tvTips01.isEnabled = false
            tvTips02.isEnabled = false
            etInput.isCursorVisible = false
            if (isFromLockedToOpen) {
                tvTeamRates.setTextColor(ContextCompat.getColor(context!!, R.color.color_3c3c3c))
                oddsTipsIv.visibility = View.GONE
            }
            keyboardUtil!!.setmIsOff(true)
            keyboardUtil?.canPredicting = false
            disabledPredictUI()
            if (isLocked) {
                tvTeamRates.visibility = View.GONE
                oddsTipsIv.visibility = View.VISIBLE
                oddsTipsIv.setImageResource(R.mipmap.predict_dialog_lock)
                if (!isCanFindId) {
                    oddChangeTipsTv.text =
                        getString(R.string.predicting_dialog_opinion_status_no_id_disabled)
                } else {
                    oddChangeTipsTv.text = getString(R.string.predicting_dialog_opinion_disabled)
                }
                oddChangeTipsTv.setTextColor(ContextCompat.getColor(context!!, R.color.color_828282))
                oddDisabledIv.visibility = View.VISIBLE
                oddChangeLl.visibility = View.VISIBLE
                oddChangeLl1.visibility = View.GONE
                oddChangeTipsBtnTv.visibility = View.GONE
                tvWarning.visibility = View.INVISIBLE
                stopHandler()
                tvTopHint.visibility = View.INVISIBLE
            }
        } else if (oddChangeLl1.visibility == View.GONE) {
            keyboardUtil!!.setmIsOff(false)
            oddChangeLl.visibility = View.GONE
            oddChangeTipsBtnTv.visibility = View.GONE
            Logger.d("predictStatus:", "able UI")
            tvTips01.isEnabled = true
            tvTips02.isEnabled = true
            etInput.isCursorVisible = true
            tvTopHint.visibility = View.VISIBLE
            if (etInput.text != null && etInput.text.length != 0) {
                // Setting the same text again runs the watchers, which recompute canPredicting and
                // the return now that isDisabled is false.
                etInput.setText(etInput.text.toString())
            }else if(isLimitError){
                etInput.isCursorVisible = false
            }
            // Shows a clamp popup that was deferred while an odds panel was visible.
            if( mIsEtChanged){
                showEtValueChangePopupWindow()
            }
            refreshBalanceTipsUI()
        }
    }

    /**
     * Raising plays only once per non-empty stretch, while lowering always plays and allows the
     * next raise.
     */
    private fun hintAnimation(isUp: Boolean) {
        if (isUp) {
            if (isUpAnimation) {
                return
            }
            AnimationUtils.betTvHintAnimation(tvTopHint)
            isUpAnimation = true
        } else {
            AnimationUtils.betTvShowAnimation(tvTopHint)
            isUpAnimation = false
        }
    }

    /**
     * Builds four options per currency from the fixed keys; any missing option throws at its !!.
     * Only the list for the current type is shown.
     */
    private fun setKeysNumber() {
        if (mKeyEntity != null) {
            val coinList = ArrayList<String>()
            coinList.add(mKeyEntity?.data?.fixed?.gold?.option1!!)
            coinList.add(mKeyEntity?.data?.fixed?.gold?.option2!!)
            coinList.add(mKeyEntity?.data?.fixed?.gold?.option3!!)
            coinList.add(mKeyEntity?.data?.fixed?.gold?.option4!!)
            val diamondList = ArrayList<String>()
            diamondList.add(mKeyEntity?.data?.fixed?.diamond?.option1!!)
            diamondList.add(mKeyEntity?.data?.fixed?.diamond?.option2!!)
            diamondList.add(mKeyEntity?.data?.fixed?.diamond?.option3!!)
            diamondList.add(mKeyEntity?.data?.fixed?.diamond?.option4!!)
            if (currentPredictType == 0) {
                mKeyAdapter?.setNewData(coinList)
            } else {
                mKeyAdapter?.setNewData(diamondList)
            }
        }
    }

    /**
     * Groups thousands, keeps two decimals and rounds down, e.g. "1234.567" gives "1,234.56".
     * Non-numeric input throws.
     */
    fun formatNumberFloat2(num: String): String {
        val df = DecimalFormat(",###,##0.00")
        df.roundingMode = RoundingMode.DOWN
        return df.format(num.toDouble())
    }

    /**
     * Groups thousands and drops the fraction by rounding down, e.g. "1234.9" gives "1,234".
     */
    fun formatNumberLong(num: String): String {
        val df = DecimalFormat("#,###")
        df.roundingMode = RoundingMode.DOWN
        return df.format(num.toDouble())
    }

    /**
     * commitAllowingStateLoss avoids an exception when the host state is already saved, at the
     * cost that the dialog may not be restored.
     */
    fun show(fragmentManager: FragmentManager) {
        var ft = fragmentManager.beginTransaction()
        ft.add(this, TAG)
        ft.commitAllowingStateLoss()
    }

    /**
     * Restores the neutral odds colour and hides the arrow after a highlight.
     */
    inner class MyRunnable : Runnable {
        override fun run() {
            tvTeamRates.setTextColor(ContextCompat.getColor(context!!, R.color.color_3c3c3c))
            oddsTipsIv.visibility = View.GONE
        }
    }

    fun stopHandler() {
        mHandler.removeCallbacks(mRunnable)
        mRunnable = null
    }

    // resets the odds highlight after 10 seconds
    fun startHandler() {
        // Cancelling first makes each new push restart the window. For example, pushes at 0 s and
        // 6 s reset the highlight at 16 s.
        stopHandler()
        if (mRunnable == null) {
            mRunnable = MyRunnable()
            mHandler.postDelayed(mRunnable, 10000L)
        }
    }

    // debug toolbar that simulates pushed data
    private fun test() {
        // The first three buttons replay the last push as stopped, odds up or odds down. canBigBtn
        // forces a limit error, canSmallBtn shows the accept prompt and canBtn replays as playing.
        dialogPredictInputToolbar.visibility = View.VISIBLE
        noBetBtn.setOnClickListener {
            pushData(0, "8889853", "6111")
        }
        bigBtn.setOnClickListener {
            pushData(1, "8889853", "6111")
        }
        smallBtn.setOnClickListener {
            pushData(2, "8889853", "6111")
        }
        canBigBtn.setOnClickListener {
            isLimitError = true
            updateEarnAndHandleBalanceTips()
        }
        canSmallBtn.setOnClickListener {
            showAcceptChangeBtn()
        }
        canBtn.setOnClickListener {
            pushData(5, "8889853", "6111")
        }
    }

    /**
     * Changes mLastPushData in place. The prediction matching id gets a new status, and the option
     * matching selectedId has its odds raised by 0.1 for types 1 and 3 or lowered by 0.1 for types
     * 2 and 4. odds_status is left as it is. The replay keeps the same timestamp, so it passes the
     * stale check.
     */
    private fun pushData(type: Int, id: String, selectedId: String) {
        mLastPushData?.let {
            it.entity?.let {
                it.data?.let { dataList ->
                    for (dataBean in dataList) {
                        for (predictionsBeans in dataBean.predictions) {
                            if (predictionsBeans.id == id) {
                                when (type) {
                                    0 -> predictionsBeans.statusX = PREDICT_STATUS_STOPED
                                    1 -> {
                                        predictionsBeans.statusX = PREDICT_STATUS_PLAYING
                                    }
                                    2 -> {
                                        predictionsBeans.statusX = PREDICT_STATUS_PLAYING
                                    }
                                    3 -> {
                                        predictionsBeans.statusX = PREDICT_STATUS_PLAYING
                                    }
                                    4 -> {
                                        predictionsBeans.statusX = PREDICT_STATUS_PLAYING
                                    }
                                    5 -> {
                                        predictionsBeans.statusX = PREDICT_STATUS_PLAYING
                                    }
                                }
                            }
                            for (optionBean in predictionsBeans.option) {
                                if (optionBean.id == selectedId) {
                                    when (type) {
                                        1 -> optionBean.odds =
                                                (optionBean.odds.toDouble() + 0.1).toString()
                                        2 -> optionBean.odds =
                                                (optionBean.odds.toDouble() - 0.1).toString()
                                        3 -> optionBean.odds =
                                                (optionBean.odds.toDouble() + 0.1).toString()
                                        4 -> optionBean.odds =
                                                (optionBean.odds.toDouble() - 0.1).toString()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Nothing is replayed before the first real push has arrived.
        mLastPushData?.let {
            onEventMainThread(it)
        }
    }

    fun showEtValueChangePopupWindow() {
        // A new popup is created for each call and anchored to llInput. Clearing the flag stops
        // setDisabledUI from showing it again.
        mEtChangePopupWindow = PredictDialogPopupWindow(context!!)
        mEtChangePopupWindow!!.showWithAnchor(llInput)
        mIsEtChanged = false
    }

}
