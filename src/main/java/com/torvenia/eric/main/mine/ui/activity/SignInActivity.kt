/*
 * Runs the daily sign-in screen. initViews wires the controls and shows the cached points and
 * reminder switch from SPUtils, attaches the horizontal reward strip, then asks the presenter for
 * the sign-in status and the rank data. The presenter answers through the IView callbacks. The
 * status callback fills the texts and the strip, and installs the sign-in tap handler only when
 * the user has not signed in yet. A successful sign-in updates the cached "Social_Integral" score,
 * posts bus events, re-requests the status and opens a result dialog. The rank callback builds the
 * month and total tabs.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.auth.bean.SignInRankBean
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.market.event.MarketSelectionToggle
import com.torvenia.eric.main.mine.adapter.SignAdapter
import com.torvenia.eric.main.mine.bean.SignInBean
import com.torvenia.eric.main.mine.bean.SignStatusBean
import com.torvenia.eric.main.mine.item.MineToActiveEvent
import com.torvenia.eric.main.mine.item.ScoreChangeEvent
import com.torvenia.eric.main.mine.presenter.SignInPresenter
import com.torvenia.eric.main.mine.ui.fragment.SignInRankFragment
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.utils.token.H5URLUtils
import kotlinx.android.synthetic.main.activity_sign_in.*
import kotlinx.android.synthetic.main.dialog_signed.view.*

class SignInActivity : BaseActivity(), SignInPresenter.IView {

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SignInActivity::class.java))
        }
    }


    // Created lazily with this screen as its view. initViews registers it with setPresenter before
    // any request is made.
    private val mPresenter: SignInPresenter by lazy {
        SignInPresenter(this)
    }

    // The status callback sets continueDays, isChecked and today on this adapter before
    // setNewData, so the strip draws with the new state.
    private val mSignAdapter: SignAdapter by lazy {
        SignAdapter()
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_sign_in
    }

    override fun initViews() {
        // This must run before getSignStatus and loadMonthRankData at the end of this method.
        setPresenter(mPresenter)
        ivBack.setOnClickListener { finish() }
        ivRule.setOnClickListener {
            val url = H5URLUtils.getH5ArticleHost() + "news/rule"
            CommonWebActivity.start(this, url)
        }
        // Shows the cached score string, or "0" if none is cached. onSignInSuccess writes the new
        // total back under the same key.
        tvPoints.text = SPUtils.getString("Social_Integral", "0")
        tvJoinActive.setOnClickListener {
            MainActivity.startToMainActivity(this, "user")
            ApiManager.getEventBus().post(MineToActiveEvent())
        }
        // Each toggle is written to SPUtils at once, so the switch state survives reopening the
        // screen.
        btnSignWarn.setOn(SPUtils.getBoolean("Sign_awoke_witch", false))
        btnSignWarn.setOnSwitchStateChangeListener { isOn ->
            SPUtils.put("Sign_awoke_witch", isOn)
        }
        rvSign.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvSign.adapter = mSignAdapter

        // The two requests report through separate callbacks, so the status area and the rank tabs
        // fill in independently.
        mPresenter.getSignStatus()
        mPresenter.loadMonthRankData()
    }

    override fun onGetSignStatusSuccess(bean: SignStatusBean?) {
        if (bean != null) {

            // A null bean leaves the content's visibility unchanged.
            llSignContent.visibility = View.VISIBLE

            //sign
            llSign.isEnabled = !bean.is_checked
            if (bean.is_checked) {
                SPUtils.put("is_check_in", true)
                tvSignOrNot.text = getString(R.string.signed_text)
                // This count text is appended after the signed label, so tvSignOrNot shows both
                // parts, with the count drawn at 10.4dp.
                var content = String.format(getString(R.string.sign_in_days), bean.check_in_days)
                // Outside production, a count of 1 or less singularizes every "days" in the text.
                // For example, "1 days" becomes "1 day".
                if (!AppApplication.isProduction() && bean.check_in_days <= 1) {
                    content = content.replace("days", "day")
                }

                val spannableString = SpannableString(content)
                spannableString.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(10.4f)), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvSignOrNot.append(spannableString)
                // Both branches require bean.rank to be non-null; the !! throws otherwise.
                if (bean.rank!!.is_first) {
                    tvStatistic.setText(R.string.sign_today_first)
                } else {
                    tvStatistic.text = String.format(getString(R.string.signed_statistic), bean.rank!!.total, bean.rank!!.rank)
                }
            } else {
                SPUtils.put("is_check_in", false)
                tvSignOrNot.text = getString(R.string.sign_text)
                tvStatistic.text = String.format(getString(R.string.sign_statistic), bean.rank!!.total)
                // showLoading here is paired with hideLoading in onSignInSuccess and
                // onSignInFailed.
                llSign.setOnClickListener {
                    showLoading()
                    mPresenter.signIn()
                }
            }

            // A checked state with zero continue_days is shown as a full week. That gives
            // continueDays 7 and today 6, the last slot.
            if (bean.continue_days == 0 && bean.is_checked) {
                mSignAdapter.continueDays = 7
            } else {
                mSignAdapter.continueDays = bean.continue_days
            }
            mSignAdapter.isChecked = bean.is_checked
            // When checked, today is the slot just signed; otherwise it is the next slot to sign.
            // For example, continue_days 3 gives today 2 when checked and 3 when not.
            val today = if (bean.is_checked) (mSignAdapter.continueDays - 1) else mSignAdapter.continueDays
            mSignAdapter.today = today
            mSignAdapter.setNewData(bean.award_period)

            // Each strip item is taken as 87dp wide, so offset is the left edge of today's item.
            // needOffset subtracts half an item from half the screen. On a 360dp screen with today
            // 5: offset 435dp, needOffset 136.5dp, so the scroll is 298.5dp less the offset
            // already scrolled.
            val offset = DensityUtil.dpToPx(87f) * mSignAdapter.today
            val needOffset = DensityUtil.getScreenWidth() / 2 - DensityUtil.dpToPx(43.5f)
            var currentOffset = rvSign.computeHorizontalScrollOffset()
            if (offset > needOffset) {
                // scroll so that today's item ends up in the middle of the screen
                rvSign.postDelayed({
                    rvSign.smoothScrollBy(offset - needOffset - currentOffset, 0)
                }, 100)
            }
        }
    }

    override fun onGetSignStatusFailed(errMsg: String) {
        // Hiding the area keeps stale or empty status content out of view.
        llSignContent.visibility = View.GONE
        ToastUtils.showToast(this, errMsg)
    }

    @Suppress("DEPRECATION")
    override fun onSignInSuccess(bean: SignInBean?) {
        hideLoading()
        if (bean != null) {
            // The signed flag is cached immediately, before the status refresh below returns.
            SPUtils.put("is_check_in", true)
            ApiManager.getEventBus().post(MarketSelectionToggle(true))

            bean.award?.let {
                if (it.score > 0) {
                    // toInt needs the cached value to be a plain integer string; otherwise it
                    // throws NumberFormatException. For example, "120" plus an award of 20 stores
                    // "140".
                    var totalScore = SPUtils.getString("Social_Integral", "0")
                    totalScore = (totalScore.toInt() + it.score).toString()
                    SPUtils.put("Social_Integral", totalScore)
                    tvPoints.text = totalScore
                }
            }
            ApiManager.getEventBus().post(ScoreChangeEvent())
            // Refreshing the status redraws the strip as signed and disables the tap area.
            mPresenter.getSignStatus()
            // A non-null user_talent shows the medal dialog instead of the reward dialog.
            if (bean.user_talent != null) {
                MedalUtils.showSignInMasterDialog(this, bean.user_talent)
            } else {
                val view = LayoutInflater.from(this).inflate(R.layout.dialog_signed, null)
                // tvPC is hidden when the bean reports web_is_checked.
                if (bean.web_is_checked) {
                    view.tvPC.visibility = View.GONE
                } else {
                    view.tvPC.visibility = View.VISIBLE
                }

                bean.award?.let {
                    view.tvBeanValue.text = "+" + it.gold
                    view.tvPointsValue.text = "+" + it.score
                    // The tvActive hint appears only for awards of 80 points or more.
                    view.tvActive.visibility = if (it.score >= 80) View.VISIBLE else View.GONE
                }
                // The dialog is 80% of the screen width. For example, a 1080px screen gives 864px.
                val dialog = VPUnityDialog.Builder(this)
                        .customView(view)
                        .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                        .build()
                dialog.show()
                // Both the close icon and the confirm button just dismiss the dialog.
                view.ivCloseDialog.setOnClickListener { dialog.dismiss() }
                view.tvConfirm.setOnClickListener { dialog.dismiss() }
            }
        }
    }

    override fun onSignInFailed(errMsg: String) {
        // Clears the loading state started by the sign-in tap.
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onRankLoaded(rankBean: SignInRankBean?) {
        // Tabs are built only when data is present; otherwise the pager stays without an adapter.
        rankBean?.data?.let {
            initTabs(it)
        }
    }

    override fun onRankFailed(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    @Suppress("DEPRECATION")
    private fun initTabs(entity: SignInRankBean.DataEntity) {
        val titles = ArrayList<String>()

        val fragments = ArrayList<androidx.fragment.app.Fragment>()

        //是否添加月排行
        if (!entity.monthly.list.isNullOrEmpty()) {
            titles.add(String.format(getString(R.string.sign_v2_rank_tab_months), entity.monthly.month_string))
            fragments.add(SignInRankFragment.newInstance(0, entity))
        }

        //总排行
        titles.add(getString(R.string.sign_v2_rank_tab_total))
        fragments.add(SignInRankFragment.newInstance(1, entity))

        // titles and fragments are filled in the same order, so each tab title matches its page
        // index.
        viewPager.adapter = MyPagerAdapter(supportFragmentManager, fragments, titles)
        // Keeping as many offscreen pages as there are fragments holds every rank page in memory
        // while switching tabs.
        viewPager.offscreenPageLimit = fragments.size

        val commonNavigator = CommonNavigator(this)
        // The navigator reads the same titles list as the pager, so its count and labels line up
        // with the pages.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.minWidth = DensityUtil.dpToPx(105f)
                simplePagerTitleView.gravity = Gravity.CENTER
                simplePagerTitleView.normalColor = ContextCompat.getColor(this@SignInActivity, R.color.color_828282)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(this@SignInActivity, R.color.color_3c3c3c)
                simplePagerTitleView.isBold(true)
                simplePagerTitleView.textSize = 11.6f
                simplePagerTitleView.text = titles[index]
                // Tapping a title changes the page, and the binding below moves the indicator to
                // match.
                simplePagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY keeps the line at the fixed 39dp width under each title, and the
                // underline is transparent.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 1.2))
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 39.0))
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                linePagerIndicator.setUnderLineHeight(UIUtil.dip2px(context, 0.6))
                linePagerIndicator.setUnderLineColor(ContextCompat.getColor(this@SignInActivity, R.color.transparent))
                linePagerIndicator.setColors(ContextCompat.getColor(this@SignInActivity, R.color.color_3c3c3c))
                return linePagerIndicator
            }
        }
        indicator.navigator = commonNavigator
        // The binding forwards pager scroll and selection events to the indicator, so it runs
        // after the navigator is attached.
        ViewPagerHelper.bind(indicator, viewPager)
    }

}
