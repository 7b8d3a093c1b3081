package com.torvenia.eric.main.community.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Checkable

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.callback.ActivityReenterListener
import com.torvenia.eric.common.event.UnreadCountEvent
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseImmersionFragment
import com.torvenia.eric.main.common.base.AdLocalEvent
import com.torvenia.eric.main.community.presenter.CommunityMainPresenter
import com.torvenia.eric.main.community.bean.CommunityMissionStayBean
import com.torvenia.eric.main.community.ui.fragment.CommunityHotFragment
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity
import com.torvenia.eric.main.news.ui.activity.SearchOverallActivity
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUserUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.TimeUtils
import com.torvenia.eric.utils.sp.SPUtils

import java.util.Date

import kotlinx.android.synthetic.main.fragment_community_main.*

import org.greenrobot.eventbus.Subscribe

class CommunityMainFragment : BaseImmersionFragment(), ActivityReenterListener, CommunityMainPresenter.IView {

    private val commonNavigator by lazy { CommonNavigator(context) }
    private val mPresenter by lazy { CommunityMainPresenter(this) }
    private var currentPosition = 0
    private val mFragments: MutableList<Fragment> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()

    // 是否需要提醒完成闲逛帖任务
    private var needRemindStayMission = false
    private var stayRewardScore = 0
    private val hideRemindRunnable = Runnable { hidePostReadMissionRemind() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_community_main
    }

    override fun initViews() {
        setDestroyCallback(mPresenter)
        // 沉浸式处理
        clRoot.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0)
        ivSearch.setOnClickListener(SearchClickListener(ivSearch, 1000, this))
        // 设置消息中心点击事件
        ivMessage.setOnClickListener(MessageClickListener(ivMessage, 1000, this))
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initFragments()
        checkStayMissionStatus()
    }

    private fun checkStayMissionStatus() {
        if (AppUtils.isLogin() && TimeUtils.getDateStr(Date()) != SPUtils.getString("post_read_mission_daily_record")) {
            mPresenter.getStayMissionStatus()
        }
    }

    private fun initFragments() {
        mFragments.clear()
        mTitles.clear()
        // 热帖
        mFragments.add(CommunityHotFragment())
        mTitles.add(getString(R.string.hot_post))

        initNavigator()
        initViewPager()
    }


    private fun initNavigator() {
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(
                context: Context?,
                index: Int
            ): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val simplePagerTitleView = FontTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(DensityUtil.dpToPx(10.435f), 0, DensityUtil.dpToPx(10.435f), 0)
                simplePagerTitleView.setNormalSize(13.91f)
                simplePagerTitleView.setSelectedSize(20.87f)
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(this@CommunityMainFragment.context!!, R.color.color_1e1e1e))
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(this@CommunityMainFragment.context!!, R.color.color_828282))
                simplePagerTitleView.text = mTitles[index]
                simplePagerTitleView.gravity = Gravity.BOTTOM
                simplePagerTitleView.isBold(true)
                simplePagerTitleView.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(p0: View?) {
                        viewPager.currentItem = index
                    }
                })
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
                // 不自动取消角标
                badgePagerTitleView.setAutoCancelBadge(false)
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setUnderLineColor(ContextCompat.getColor(this@CommunityMainFragment.context!!, R.color.transparent))
                indicator.setColors(ContextCompat.getColor(this@CommunityMainFragment.context!!, R.color.transparent))
                return indicator
            }
        }
        indicator.navigator = commonNavigator
        indicator.onPageSelected(currentPosition)
    }

    private fun initViewPager() {
        viewPager.adapter = MyPagerAdapter(
            childFragmentManager,
            mFragments,
            mTitles
        )
        viewPager.offscreenPageLimit = mFragments.size - 1
        ViewPagerHelper.bind(indicator, viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                commonNavigator.onPageSelected(position)
                currentPosition = position
                val title = if (position == 0) "版块" else "头条"
                val map = HashMap<String, String>()
                map["Navigation_Title"] = title
                AnalyticsTracker.trackWithProperties("App_VPSQSY_SQDBYJDH_YSDJ", map)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        viewPager.currentItem = currentPosition
    }

    /**
     * 任务状态获取成功
     */
    override fun onGetStayMissionStatusSuccess(bean: CommunityMissionStayBean?) {
        if (bean != null && !bean.finished && bean.award != null && bean.award?.score != 0) {
            needRemindStayMission = true
            stayRewardScore = bean.award!!.score

            if (isSupportVisible) {
                showPostReadMissionRemind()
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (needRemindStayMission) {
            showPostReadMissionRemind()
        }
        DialogUserUtils.showAdPopoverDialog(this.getContext()!!,"ad_popover_community")
    }

    /**
     * 显示帖子浏览完成任务提醒提示
     */
    private fun showPostReadMissionRemind() {
        flRemind.visibility = View.VISIBLE
        tvRemind.text = String.format(getString(R.string.post_read_mission_daily_remind), stayRewardScore)

        val animation = TranslateAnimation(0f, 0f, DensityUtil.dpToFloatPx(55.7f), 0f)
        //设置状态是否保留
        animation.isFillEnabled = true
        animation.fillAfter = true
        //设置持续事件
        animation.duration = 800
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                flRemind.postDelayed(hideRemindRunnable, 3000)
            }

            override fun onAnimationStart(p0: Animation?) {}
        })

        flRemind.startAnimation(animation)

        SPUtils.put("post_read_mission_daily_record", TimeUtils.getDateStr(Date()))
        needRemindStayMission = false
    }

    /**
     * 隐藏帖子浏览完成任务提醒提示
     */
    private fun hidePostReadMissionRemind() {
        val animation = TranslateAnimation(0f, 0f, 0f, DensityUtil.dpToFloatPx(55.7f))
        //设置持续事件
        animation.duration = 800
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                flRemind.visibility = View.GONE
            }

            override fun onAnimationStart(p0: Animation?) {}
        })

        flRemind.startAnimation(animation)
    }

    /**
     * 当前fragment 在fragment回退栈中隐藏或显示的状态变化时调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && mFragments.isNotEmpty() && mFragments[0] is CommunityHotFragment) {
            (mFragments[0] as CommunityHotFragment).onTabSelected()
        }
    }

    @Subscribe
    fun onEventMainThread(event: UnreadCountEvent) {
        tvMessageDot.visibility = if (event.count > 0) View.VISIBLE else View.GONE
        tvMessageDot.text = StringUtils.format99Number(event.count)
    }

    @Subscribe
    fun onEventMainThread(event: AdLocalEvent) {
        if (event.local == "ad_popover_community" && isSupportVisible) {
            DialogUserUtils.showAdPopoverDialog(this.getContext()!!, "ad_popover_community")
        }
    }

    @Subscribe(sticky = true)
    fun onEventMainThread(event: LoginEvent) {
        checkStayMissionStatus()
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (mFragments.size > currentPosition) {
            val fragment = mFragments[currentPosition]
            if (fragment.isAdded && fragment is ActivityReenterListener) {
                fragment.onActivityReenter(resultCode, data)
            }
        }
    }

    override fun onDestroyView() {
        flRemind?.removeCallbacks(hideRemindRunnable)
        super.onDestroyView()
    }

    private class SearchClickListener(
        val target: View,
        val delay: Long,
        val fragment: CommunityMainFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val time = System.currentTimeMillis()
            val click = time - target.getLastClickTime() > delay || target is Checkable
            if (click) {
                target.setLastClickTime(time)
                SearchOverallActivity.start(fragment.context!!)
                val map = HashMap<String, String>()
                map["Page_Location_Name"] = "社区"
                AnalyticsTracker.trackWithProperties("App_VPXXLSY_XXLSSAN_YSDJ", map)
            }
        }
    }

    private class MessageClickListener(
        val target: View,
        val delay: Long,
        val fragment: CommunityMainFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val time = System.currentTimeMillis()
            val click = time - target.getLastClickTime() > delay || target is Checkable
            if (click) {
                target.setLastClickTime(time)
                val needGoLogin = DialogUtils.isNeedGoLogin(fragment.context!!)
                if (!needGoLogin) {
                    MessageCenterActivity.start(fragment.context)
                }
                val map = HashMap<String, String>()
                map["Page_Location_Name"] = "社区"
                AnalyticsTracker.trackWithProperties("App_VPXXLSY_XXLXXAN_YSDJ", map)
            }
        }
    }
}
