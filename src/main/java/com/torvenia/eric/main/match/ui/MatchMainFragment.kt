/*
 * Hosts the match section as a five-tab pager with a tab strip on top. The DOTA2, CSGO and LOL
 * pages come from MatchIpGameFragment, and the sports and other pages come from
 * MatchIpOtherFragment. initViews builds the toolbar, then the fragment and title lists, then the
 * pager that reads those lists, so that order must hold. The selected tab is saved to preferences
 * on every page change and restored when the pager is set up, and currentPosition mirrors it for
 * the follow-history button. Event-bus events switch toolbar controls, jump to a game tab, show
 * the league ad popover again or refresh the tab titles.
 */
package com.torvenia.eric.main.match.ui

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.event.MatchMainNavEvent
import com.torvenia.eric.common.ktextend.getLastClickTime
import com.torvenia.eric.common.ktextend.setLastClickTime
import com.torvenia.eric.main.auth.payload.SignOutEvent
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.common.event.AdPopoverEvent
import com.torvenia.eric.main.match.event.MatchScheduleSortEvent
import com.torvenia.eric.main.match.event.MatchToolBarVisibleEvent
import com.torvenia.eric.main.match.presenter.MatchMainPresenter
import com.torvenia.eric.main.match.ui.activity.MatchMainChildActivity
import com.torvenia.eric.main.match.ui.fragment.MatchIpGameFragment
import com.torvenia.eric.main.match.ui.fragment.MatchIpOtherFragment
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUserUtils
import com.torvenia.eric.utils.sp.SPUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Child pages drive the toolbar through MatchToolBarVisibleEvent, and other screens select a tab
 * through MatchMainNavEvent.
 */
class MatchMainFragment : BaseFragment() {
    private var navigationAdapter: CommonNavigatorAdapter? = null
    /**
     * Index of the selected pager page, written only by onPageSelected; it starts at 0, which
     * matches the first tab.
     */
    private var currentPosition = 0
    /**
     * fragments and titles are parallel lists: entry i of each describes the same tab, so they
     * must be filled in the same order.
     */
    private val fragments = mutableListOf<Fragment>()

    private val titles = mutableListOf<String>()
    /**
     * Created lazily because the fragment's context is only available once it is attached; first
     * used in initNavigator.
     */
    private val commonNavigator by lazy {
        CommonNavigator(context)
    }

    companion object {
        const val CATEGORY_DOTA = "dota"
        const val CATEGORY_CSGO = "csgo"
        const val CATEGORY_LOL = "lol"
        const val CATEGORY_SPORTS = "sports"
        const val CATEGORY_OTHER = "other"
    }

    override fun getContentViewId(): Int = R.layout.fragment_match_main
    override fun initViews() {
        // Pads the root by the status bar height so the toolbar sits below the status bar.
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0)
        setPresenter(matchMainPresenter)
        initToolBar()
        initNavigator()
        initViewPager()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Each time this fragment becomes visible, the banner is reloaded and the league ad
        // popover is offered.
        matchMainPresenter.loadMatchAdBanner()
        DialogUserUtils.showAdPopoverDialog(context!!, "ad_popover_league")
    }

    override fun onResume() {
        super.onResume()
        // onResume also fires while another tab of the host is shown, so the popover is only
        // offered when this fragment is the visible one.
        if (isSupportVisible()) DialogUserUtils.showAdPopoverDialog(context!!, "ad_popover_league")
    }

    private fun initToolBar() {
        val ivFilter = requireView().findViewById<ImageView>(R.id.ivFilter)
        // Ignore a click that follows the previous one within 1000 ms
        ivFilter.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivFilter.getLastClickTime() > 1000L || ivFilter is Checkable) {
                ivFilter.setLastClickTime(currentTimeMillis)
                ApiManager.getEventBus().post(MatchScheduleSortEvent())
            }
        }
        val ivFollowHistory = requireView().findViewById<ImageView>(R.id.ivFollowHistory)
        ivFollowHistory.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivFollowHistory.getLastClickTime() > 1000L || ivFollowHistory is Checkable) {
                ivFollowHistory.setLastClickTime(currentTimeMillis)
                // Maps the selected tab to a game; tabs 3 and 4 (sports, other) fall back to dota,
                // so position 1 opens the child screen with "csgo" and position 4 opens it with
                // "dota".
                val game = when (currentPosition) {
                    0 -> CATEGORY_DOTA
                    1 -> CATEGORY_CSGO
                    2 -> CATEGORY_LOL
                    else -> CATEGORY_DOTA
                }
                MatchMainChildActivity.startActivity(context!!, 2, game)
            }
        }
    }

    /**
     * Lazy so it is built on first use in initViews, once the context is attached; context!!
     * throws if this is first read while detached.
     */
    private val matchMainPresenter: MatchMainPresenter by lazy {
        MatchMainPresenter(context!!)
    }

    private fun initNavigator() {
        fragments.add(MatchIpGameFragment.newInstance(CATEGORY_DOTA)) //DOTA2
        fragments.add(MatchIpGameFragment.newInstance(CATEGORY_CSGO)) //CSGO
        fragments.add(MatchIpGameFragment.newInstance(CATEGORY_LOL)) //LOL
        fragments.add(MatchIpOtherFragment.newInstance(CATEGORY_SPORTS))
        fragments.add(MatchIpOtherFragment.newInstance(CATEGORY_OTHER)) //其他

        titles.add("DOTA2")
        titles.add("CSGO")
        titles.add("LOL")
        titles.add(getString(R.string.sport))
        titles.add(getString(R.string.match_other))
        // Sizes the tab strip to one 52.17 dp cell per tab, so five tabs give about 260.85 dp
        // before dpToPx rounds it; the 22.61 dp height matches the indicator below.
        val layoutParams = RelativeLayout.LayoutParams(DensityUtil.dpToPx(52.17f) * fragments.size, DensityUtil.dpToPx(22.61f))
        requireView().findViewById<MagicIndicator>(R.id.indicator).layoutParams = layoutParams
        navigationAdapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titles, which must stay the same length as fragments.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // Each tab is a clipping title wrapped in a badge container; its text is drawn in
                // color_828282 with white as the clip color.
                val titleView = BadgePagerTitleView(context)
                val simplePagerTitleView = ClipPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = DensityUtil.dpToFloatPx(13.04f)
                simplePagerTitleView.setTextColor(ContextCompat.getColor(this@MatchMainFragment.context!!, R.color.color_828282))
                simplePagerTitleView.clipColor = ContextCompat.getColor(this@MatchMainFragment.context!!, R.color.white)

                // Tapping a title selects its page; the pager then reports the change through
                // ViewPagerHelper and onPageSelected.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(index)
                }

                titleView.innerPagerTitleView = simplePagerTitleView
                return titleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                // The line is as wide and as high as one tab cell, so the rounded highlight covers
                // a whole tab.
                indicator.lineWidth = DensityUtil.dpToFloatPx(52.17f)
                indicator.lineHeight = DensityUtil.dpToFloatPx(22.61f)
                indicator.roundRadius = DensityUtil.dpToFloatPx(2.61f)
                indicator.setColors(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
                return indicator
            }
        }
        // Adjust mode spreads the tabs across the navigator's width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = navigationAdapter
        requireView().findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator
        // Links the pager's scroll and selection to the indicator so the highlight follows swipes.
        ViewPagerHelper.bind(requireView().findViewById(R.id.indicator), requireView().findViewById(R.id.viewPager))
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = MyPagerAdapter(childFragmentManager, fragments, titles)
        // A limit of size - 1 (4 for five tabs) keeps every page alive once created, so switching
        // tabs does not recreate them.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size - 1
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Saves the selection so the same tab is reopened next time.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                SPUtils.put("preferences_match_current_category", position)
            }
        })
        // Runs after the listener is added, so restoring a saved nonzero tab also goes through
        // onPageSelected and updates currentPosition; with no saved value the pager opens tab 0.
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = SPUtils.getInt("preferences_match_current_category", 0)
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onEventMainThread(bean: MatchToolBarVisibleEvent) {
        // schedule, result and all show the filter group and the league count; follow swaps the
        // filter for the follow-history icon; events hides both; any other childType leaves the
        // toolbar unchanged.
        when (bean.childType) {
            "schedule" -> {
                requireView().findViewById<Group>(R.id.groupFilter).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivFollowHistory).visibility = View.GONE
                // A count of zero or below clears the label instead of showing "0".
                if (bean.leagueNum > 0) {
                    requireView().findViewById<TextView>(R.id.tvLeagueNum).text = bean.leagueNum.toString()
                } else {
                    requireView().findViewById<TextView>(R.id.tvLeagueNum).text = ""
                }
            }
            "result" -> {
                requireView().findViewById<Group>(R.id.groupFilter).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivFollowHistory).visibility = View.GONE
                if (bean.leagueNum > 0) {
                    requireView().findViewById<TextView>(R.id.tvLeagueNum).text = bean.leagueNum.toString()
                } else {
                    requireView().findViewById<TextView>(R.id.tvLeagueNum).text = ""
                }
            }
            "all" -> {
                requireView().findViewById<Group>(R.id.groupFilter).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivFollowHistory).visibility = View.GONE
                if (bean.leagueNum > 0) {
                    requireView().findViewById<TextView>(R.id.tvLeagueNum).text = bean.leagueNum.toString()
                } else {
                    requireView().findViewById<TextView>(R.id.tvLeagueNum).text = ""
                }
            }

            "follow" -> {
                // INVISIBLE keeps the filter's space in the layout, unlike GONE.
                requireView().findViewById<Group>(R.id.groupFilter).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ivFollowHistory).visibility = View.VISIBLE
            }
            "events" -> {
                requireView().findViewById<Group>(R.id.groupFilter).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ivFollowHistory).visibility = View.GONE
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: AdPopoverEvent) {
        // Reacts only to the league popover location, and only while this fragment is visible.
        if (event.local == "ad_popover_league" && isSupportVisible()) {
            DialogUserUtils.showAdPopoverDialog(context!!, "ad_popover_league")
        }
    }

    @Subscribe
    fun onEventMainThread(event: MatchMainNavEvent) {
        // Switches tab after a 200 ms delay on the current thread's looper; unknown games go to
        // tab 0, so "lol" selects index 2 and "sports" selects index 0.
        Handler().postDelayed({
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = when (event.game) {
                CATEGORY_DOTA -> {
                    0
                }
                CATEGORY_CSGO -> {
                    1

                }
                CATEGORY_LOL -> {
                    2
                }
                else -> 0
            }
        }, 200)
    }

    @Subscribe
    fun onEventMainThread(event: SignOutEvent) {
        // Asks the navigator to rebuild its title views after sign-out.
        navigationAdapter?.notifyDataSetChanged()
    }
}
