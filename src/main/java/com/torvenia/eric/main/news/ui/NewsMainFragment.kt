package com.torvenia.eric.main.news.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.event.UnreadCountEvent
import com.torvenia.eric.common.callback.ActivityReenterListener
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.common.base.AdLocalEvent
import com.torvenia.eric.main.mine.item.MineToNewsRankEvent
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity
import com.torvenia.eric.main.news.ui.activity.SearchOverallActivity
import com.torvenia.eric.main.news.ui.fragment.NewsHotFragment
import com.torvenia.eric.main.news.ui.fragment.NewsRankFragment
import com.torvenia.eric.main.predict.event.BottomRefreshEvent
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator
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
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class NewsMainFragment : BaseFragment(), ActivityReenterListener {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private val commonNavigatorDelegate by lazy { CommonNavigator(context) }
    private var currentPosition = 0

    override fun getContentViewId(): Int {
        return R.layout.fragment_news_main
    }

    override fun initViews() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).let {
            it.setPadding(
                0,
                AppUtils.getStatusBarHeight(context),
                0,
                0
            )
        }

        requireView().findViewById<ImageView>(R.id.ivSearch).let { ivSearch ->
            ivSearch.setOnClickListener {
                // Ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                // The last click time is stored per view. Views that implement Checkable skip the
                // one-second check.
                if (currentTimeMillis - getLastClickTime(ivSearch) > 1000L || ivSearch is Checkable) {
                    setLastClickTime(ivSearch, currentTimeMillis)
                    SearchOverallActivity.start(requireContext())
                    AnalyticsTracker.trackWithProperties(
                        "App_VPXXLSY_XXLSSAN_YSDJ",
                        hashMapOf("Page_Location_Name" to "\u8d44\u8baf")
                    )
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.ivMessage).let { ivMessage ->
            ivMessage.setOnClickListener {
                // Ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                // Same debounce as the search button. The tracking event below is sent even when a
                // login is required and the message center is not opened.
                if (currentTimeMillis - getLastClickTime(ivMessage) > 1000L || ivMessage is Checkable) {
                    setLastClickTime(ivMessage, currentTimeMillis)
                    val context = requireContext()
                    if (!DialogUtils.isNeedGoLogin(context)) {
                        MessageCenterActivity.start(context)
                    }

                    AnalyticsTracker.trackWithProperties(
                        "App_VPXXLSY_XXLXXAN_YSDJ",
                        hashMapOf("Page_Location_Name" to "\u8d44\u8baf")
                    )
                }
            }
        }
        initFragments()
    }

    private fun initFragments() {
        // Clearing first keeps pages and titles from being added twice if initViews runs again for
        // a recreated view.
        titles.clear()
        fragments.clear()

        fragments.add(NewsHotFragment())
        titles.add(getString(R.string.recommend_to_user))

        fragments.add(NewsRankFragment())
        titles.add(getString(R.string.hot_rank))

        initNavigator()
        initViewPager()
    }

    private fun initNavigator() {
        val adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
                val title = titles[position]
                val badgePagerTitleView = BadgePagerTitleView(context)
                val commonPagerTitleView = FontTransitionPagerTitleView(context)
                commonPagerTitleView.let {
                    // Even positions get 13.04dp of side padding and odd positions get 7.83dp.
                    val horizontalPadding = if (position % 2 == 0) {
                        DensityUtil.dpToPx(13.04f)
                    } else {
                        DensityUtil.dpToPx(7.83f)
                    }

                    it.setPadding(
                        horizontalPadding,
                        0,
                        horizontalPadding,
                        0
                    )
                    it.setNormalSize(15.65f)
                    it.setSelectedSize(20.87f)
                    it.setSelectedColor(ContextCompat.getColor(requireContext(), R.color.color_1e1e1e))
                    it.setNormalColor(ContextCompat.getColor(requireContext(), R.color.color_828282))
                    it.text = title
                    it.gravity = Gravity.BOTTOM
                    it.isBold(true)
                    it.setOnClickListener {
                        requireView().findViewById<ViewPager>(R.id.viewPager).let {
                            it.currentItem = position
                        }
                    }
                }

                badgePagerTitleView.let {
                    it.innerPagerTitleView = commonPagerTitleView
                    it.isAutoCancelBadge = false
                }
                return badgePagerTitleView
            }

            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Both indicator colours are transparent, so the selected tab is shown only by its
                // larger size and darker colour.
                indicator.setUnderLineColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                indicator.setColors(ContextCompat.getColor(requireContext(), R.color.transparent))
                return indicator
            }
        }
        commonNavigatorDelegate.adapter = adapter
        requireView().findViewById<MagicIndicator>(R.id.indicator).setNavigator(commonNavigatorDelegate)
        // Puts the indicator on the stored position before the pager is bound, so a recreated view
        // opens on the last page shown.
        requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(currentPosition)
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = MyPagerAdapter(childFragmentManager, fragments, titles)
            // Keeps every page but the visible one alive offscreen; with the two pages here that
            // is a limit of 1, so neither page is rebuilt when swiping back.
            offscreenPageLimit = fragments.size - 1
        }
        ViewPagerHelper.bind(requireView().findViewById(R.id.indicator), requireView().findViewById(R.id.viewPager))
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Relies on the order set in initFragments: index 0 must be NewsHotFragment and index
            // 1 NewsRankFragment, or these casts throw. The tab chosen on the page being left is
            // copied to the page being entered, so both pages show the same tab.
            override fun onPageSelected(position: Int) {
                commonNavigatorDelegate.onPageSelected(position)
                currentPosition = position
                val featureFragment = fragments[0] as NewsHotFragment
                val rankFragment = fragments[1] as NewsRankFragment
                if (currentPosition == 0) {
                    featureFragment.setCurrentTab(rankFragment.getCurrentTab())
                } else {
                    rankFragment.setCurrentTab(featureFragment.getCurrentTab())
                    // Posted only when the rank page becomes selected; selecting the first page
                    // posts nothing.
                    ApiManager.getEventBus().post(BottomRefreshEvent("news", false))
                }

                AnalyticsTracker.onEvent("app_news_trending_button_click")
            }

        })
        // currentPosition is a field, so it outlives the view and the page is restored here.
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentPosition)
    }

    override fun onResume() {
        super.onResume()

        // The ad popover is shown only while this fragment is visible. The same check applies when
        // an AdLocalEvent arrives.
        if (isSupportVisible()) {
            DialogUserUtils.showAdPopoverDialog(requireContext(), "ad_popover_news")
        }
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // Guards against a position beyond the list. The call is forwarded only to an added page
        // that implements ActivityReenterListener.
        if (fragments.size > currentPosition) {
            val fragment = fragments[currentPosition]
            if (fragment.isAdded) {
                if (fragment is ActivityReenterListener) {
                    (fragment as ActivityReenterListener).onActivityReenter(resultCode, data)
                }
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: UnreadCountEvent) {
        requireView().findViewById<TextView>(R.id.tvMessageDot).apply {
            // A count of zero or less hides the dot.
            visibility = if (event.count > 0) View.VISIBLE else View.GONE
            text = StringUtils.format99Number(event.count)
        }
    }

    @Subscribe
    fun onEventMainThread(event: AdLocalEvent) {
        if (event.local == "ad_popover_news") {
            if (isSupportVisible()) {
                DialogUserUtils.showAdPopoverDialog(requireContext(), "ad_popover_news")
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: MineToNewsRankEvent) {
        (activity as MainActivity).switchTab("news")
        currentPosition = 1
        // The indicator is moved directly as well. If the pager's page changes, setCurrentItem
        // also fires onPageSelected, which syncs the tabs.
        requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(currentPosition)
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentPosition)
    }
}
