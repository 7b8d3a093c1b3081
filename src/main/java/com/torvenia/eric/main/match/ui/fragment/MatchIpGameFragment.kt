/*
 * Hosts five child fragments for one ip name, which are all, schedule, result, events and follow,
 * and switches between them with a tab strip built by CommonNavigator. Each tab click calls
 * showFragment, which hides the child at currentPosition and then shows or adds the new one. After
 * that, currentPosition moves to the new index. currentPosition is shared by the click handler,
 * getCurTabName, getCurTabLeagueNum and the adapter's badge logic. The presenter fetches the
 * follow count into currentFollowNumber, and each refresh rebuilds the title views so the badge on
 * the last tab is drawn again.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.lastClickTime
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.match.bean.revision.ScheduleFollowCount
import com.torvenia.eric.main.match.event.MatchFollowsChangeEvent
import com.torvenia.eric.main.match.event.MatchToolBarVisibleEvent
import com.torvenia.eric.main.match.presenter.MatchIpPresenter
import com.torvenia.eric.main.widget.magicindicator.FragmentContainerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StringUtils
import kotlinx.android.synthetic.main.fragment_match_ip_game.*
import org.greenrobot.eventbus.Subscribe

/**
 * Ip赛事tab
 *
 */
class MatchIpGameFragment : BaseFragment(), MatchIpPresenter.IView {

    companion object {
        private const val TAG = "MatchIpGameFragment"
        @JvmStatic
        fun newInstance(ipName: String): MatchIpGameFragment {
            val fragment = MatchIpGameFragment()
            val bundle = Bundle()
            bundle.putString("arg_param_str", ipName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Throws if the fragment was created without arguments, so build it through newInstance; falls
     * back to an empty string when the key is absent.
     */
    private val ipName by lazy { arguments!!.getString("arg_param_str", "") }

    override fun getContentViewId(): Int {
        return R.layout.fragment_match_ip_game
    }

    /**
     * Lazy so the navigator is built on first use, after the fragment has a context, rather than
     * at construction.
     */
    private val commonNavigator by lazy { CommonNavigator(context) }

    /**
     * Built on first use with the same ipName passed to every child fragment.
     */
    private val mPresenter: MatchIpPresenter by lazy { MatchIpPresenter(this, ipName) }

    private val fragmentContainerHelper = FragmentContainerHelper()

    /**
     * fragments and titles are filled in the same order, so one index picks both a page and its
     * title; getCurTabName assumes that order too.
     */
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    private var navigationAdapter: CommonNavigatorAdapter? = null

    /**
     * Index of the visible child; showFragment reads it as the fragment to hide, so it must still
     * hold the old index when showFragment runs.
     */
    private var currentPosition = 0

    /**
     * Follow count from the presenter; the badge on the follow tab shows only while this is above
     * zero.
     */
    private var currentFollowNumber = 0

    /**
     * Each time the fragment becomes visible, it refreshes the follow count and re-announces the
     * current tab and its league count to the toolbar.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        mPresenter.getScheduleFollowCount()
        ApiManager.getEventBus().post(MatchToolBarVisibleEvent(getCurTabName(), getCurTabLeagueNum()))
    }

    /**
     * Maps the tab index to the name sent in MatchToolBarVisibleEvent; index 4 and any unexpected
     * index both map to "follow".
     */
    private fun getCurTabName() = when (currentPosition) {
        0 -> "all"
        1 -> "schedule"
        2 -> "result"
        3 -> "events"
        else -> "follow"
    }

    /**
     * The bounds check returns 0 while fragments is still empty. For the events tab (index 3),
     * neither type matches, so it also returns 0.
     */
    private fun getCurTabLeagueNum(): Int {
        if (fragments.size > currentPosition) {
            val fragment = fragments[currentPosition]
            return when (fragment) {
                is MatchScheduleAllFragment -> {
                    fragment.getSelectedLeagueNum()
                }
                is MatchScheduleRecentFragment -> {
                    fragment.getSelectedLeagueNum()
                }
                else -> 0
            }
        }
        return 0
    }

    override fun initViews() {
        // Attaches the presenter before the navigator is built.
        attachPresenter(mPresenter)
        initNavigator()
    }

    private fun initNavigator() {
        fragments.add(MatchScheduleAllFragment.newInstance(ipName, "all"))
        fragments.add(MatchScheduleRecentFragment.newInstance(ipName, "schedule"))
        fragments.add(MatchScheduleRecentFragment.newInstance(ipName, "result"))
        fragments.add(MatchIpEventsFragment.newInstance(ipName, "赛事板块的赛事列表"))
        fragments.add(MatchScheduleAllFragment.newInstance(ipName, "follow"))
        titles.add(getString(R.string.match_revision_tab_all))
        titles.add(getString(R.string.match_revision_tab_schedule))
        titles.add(getString(R.string.match_revision_tab_result))
        titles.add(getString(R.string.match_revision_tab_events))
        titles.add(getString(R.string.match_revision_tab_follow))

        val adapter = IpGameNavigatorAdapter()
        navigationAdapter = adapter
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = adapter
        indicator.navigator = commonNavigator
        fragmentContainerHelper.attachMagicIndicator(indicator)
        // Marks tab 0 as selected on the indicator, then adds that child; in this first call
        // nothing is added yet, so nothing is hidden.
        fragmentContainerHelper.handlePageSelected(currentPosition, true)
        showFragment(currentPosition)
    }

    private fun showFragment(index: Int) {
        // An out-of-range index is ignored, and no transaction is started.
        if (index >= fragments.size) {
            return
        }
        val fragmentManager = this.childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment = fragments[index]
        val currentFragment = fragments[currentPosition]
        // Before the first add, the current child is not attached, so there is nothing to hide.
        if (currentFragment.isAdded) {
            transaction.hide(currentFragment)
        }

        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // First visit to a tab adds it to flContainer; later visits only show it again, so
            // each child keeps its state while hidden.
            transaction.add(R.id.flContainer, fragment)
        }
        // Commits even if the state was already saved; in that case the change can be lost when
        // the fragment is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onFollowCountFail(errMsg: String) {

    }

    override fun onFollowCountSuccess(entity: ScheduleFollowCount) {
        currentFollowNumber = entity.data
        // Rebuilds every title view so getTitleView re-checks whether the follow badge should
        // appear.
        navigationAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe
    fun onEventMainThread(event: MatchFollowsChangeEvent) {
        // Follow changes for other ip names are ignored.
        if (event.ipName == ipName) {
            mPresenter.getScheduleFollowCount()
        }
    }

    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        // On logout, the count drops to 0, and the rebuild removes the badge.
        if (!AppUtils.isLogin()) {
            currentFollowNumber = 0
            navigationAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds one title view per entry in titles, plus the line indicator; it reads
     * currentFollowNumber and currentPosition each time the navigator asks for views.
     */
    inner class IpGameNavigatorAdapter() : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(
            context: Context,
            index: Int
        ): IPagerTitleView {
            val titleView = ColorTransitionPagerTitleView(context)
            titleView.apply {
                normalColor = ContextCompat.getColor(context, R.color.color_828282)
                selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                isBold(true)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.04f)
                text = titles[index]
            }
            val badgePagerTitleView = BadgePagerTitleView(context)

            // The badge is drawn only on the last (follow) tab, only when the count is positive,
            // and only while that tab is not selected.
            if (index == titles.size - 1) {
                if (currentFollowNumber > 0) {
                    if (currentPosition != titles.size - 1) {
                        val layout = LayoutInflater.from(context).inflate(R.layout.view_oval_count_new, null)
                        badgePagerTitleView.setBadgeView(layout)
                        badgePagerTitleView.setXBadgeRule(
                            BadgeRule(
                                BadgeAnchor.CONTENT_RIGHT,
                                -if (AppApplication.isProduction()) DensityUtil.dpToPx(2f) else DensityUtil.dpToPx(
                                    5f
                                )
                            )
                        )
                        badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 0))

                        // The badge text view is looked up through a different R class than the
                        // rest of this fragment.
                        val textViewNew = layout.findViewById<TextView>(com.torvenia.esports.R.id.tv_new)
                        textViewNew.text = StringUtils.format99Number(currentFollowNumber)
                        badgePagerTitleView.setInnerPagerTitleView(titleView)
                    }
                }
            }

            badgePagerTitleView.isAutoCancelBadge = true

            titleView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Debounces clicks to one per 1000 ms per view. For example, clicks at 0 ms and
                // 600 ms on a non-Checkable view act only once; Checkable views skip the check.
                if (currentTimeMillis - it.lastClickTime > 1000 || it is Checkable) {
                    it.lastClickTime = currentTimeMillis
                    titleView.apply {
                        // Clicking the already selected tab does nothing.
                        if (currentPosition != index) {
                            fragmentContainerHelper.handlePageSelected(index, true)
                            // showFragment runs before currentPosition is updated, so it still
                            // hides the old child.
                            showFragment(index)
                            currentPosition = index
                            // The toolbar event is posted after the update, so it carries the new
                            // tab's name and league count.
                            ApiManager.getEventBus().post(MatchToolBarVisibleEvent(getCurTabName(), getCurTabLeagueNum()))
                            // titles.size - 2 is index 3, the events tab, whose visits send a
                            // page-view event tagged with the ip's display name.
                            if (index == titles.size - 2) {
                                val map = HashMap<String, String>()
                                map["Navigation_Title"] = when (ipName) {
                                    "sports" -> "体育"
                                    "lol" -> "LOL"
                                    "csgo" -> "CSGO"
                                    "dota" -> "DOTA2"
                                    else -> "其他"
                                }
                                map["Secondary_Navigation_Title"] = "赛事"
                                AnalyticsTracker.trackWithProperties("App_schedule_list_pageview", map)
                            }
                            if (index == titles.size - 1) {
                                // Opening the follow tab refreshes the count; the badge stays
                                // hidden while this tab is selected.
                                mPresenter.getScheduleFollowCount()
                            }
                            // Moving to any other tab while the count is positive rebuilds the
                            // titles so the follow badge reappears.
                            if (index != titles.size - 1 && currentFollowNumber > 0) {
                                navigationAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            badgePagerTitleView.setInnerPagerTitleView(titleView)
            return badgePagerTitleView
        }

        /**
         * One shared indicator: a fixed-width rounded line that uses the selected title color and
         * has no underline.
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.apply {
                lineHeight = DensityUtil.dpToFloatPx(3.48f)
                lineWidth = DensityUtil.dpToFloatPx(13.33f)
                mode = LinePagerIndicator.MODE_EXACTLY
                setUnderLineHeight(0f)
                roundRadius = DensityUtil.dpToFloatPx(3.04f)
                setColors(ContextCompat.getColor(context, R.color.color_1e1e1e))
            }
            return indicator
        }
    }


}
