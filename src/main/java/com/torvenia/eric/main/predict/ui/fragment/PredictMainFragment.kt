/*
 * Builds a screen with four pager pages: one BetMainItemFragment and three BetFixedListFragments.
 * It also sets up a more menu with three entries and a red point, banner and navigation rows, and
 * a new-user guide. PredictMainPresenter loads everything on lazy init and pushes results back
 * through the IView callbacks, which this class hands on to the pages it holds. Tab taps go
 * through the presenter, which moves the pager with selectTab. References to the pages are kept in
 * step with the fragments the pager actually shows, so that later results reach live pages.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.bean.BetMoreMenuBean
import com.torvenia.eric.main.predict.bean.PredictGames
import com.torvenia.eric.main.predict.bean.PredictModule
import com.torvenia.eric.main.predict.bean.PredictNoviceGuideDetailBean
import com.torvenia.eric.main.predict.presenter.PredictMainPresenter
import com.torvenia.eric.main.widget.popupwindow.BetMoreMenuPopupWindow
import com.torvenia.eric.utils.NoviceGuideUtils
import com.torvenia.eric.utils.sp.SPUtils

/**
 * Prediction tab of the main screen: banners and navigation icons on top, then four list tabs
 * (matches, fixed odds, real-time esports, real-time sports), a more menu (play rules, notices
 * with a red point for unread ones, bet settings) and the new-user guide.
 */
class PredictMainFragment : BaseFragment(), PredictMainPresenter.IView {

    /**
     * Created with the fragment itself, so the presenter exists before any view is set up.
     */
    private val presenter = PredictMainPresenter(this)

    var betMoreMenuPopWindow: BetMoreMenuPopupWindow? = null

    // newest notice id from the server, -1 when unknown
    var maxNoticeId: Int = -1

    /**
     * True only when a known notice id is newer than the one stored in preferences; it decides
     * whether the red point is shown.
     */
    var isNoticeRed: Boolean = false

    /**
     * The order is rules, notice, settings; a new entry's position depends on where it is added in
     * initViews.
     */
    val menuList = ArrayList<BetMoreMenuBean>()

    private val fragments = ArrayList<Fragment>()
    private var mainItemFragment: BetMainItemFragment? = null
    /**
     * Entry i belongs to pager position i + 1, because position 0 is the main item page.
     */
    private val fixedFragments = ArrayList<BetFixedListFragment>()

    fun getPresenter(): PredictMainPresenter = presenter

    override fun getContentViewId(): Int {
        return R.layout.fragment_predict_main
    }

    override fun initViews() {
        setPresenter(presenter)
        // Cleared first so a repeated initViews does not add the three entries twice.
        menuList.clear()
        menuList.add(BetMoreMenuBean(getString(R.string.predict_more_menu_rules)))
        menuList.add(BetMoreMenuBean(getString(R.string.predict_more_menu_notice)))
        menuList.add(BetMoreMenuBean(getString(R.string.predict_more_menu_settings)))
        val more = rootView.findViewById<ImageView>(R.id.moreMenuIv)
        more.setOnClickListener(MoreMenuClickListener(more, 500L, this))
        val sportsTab = rootView.findViewById<TextView>(R.id.tvTabSports)
        // The sports tab gets its own listener; the other three tabs are wired in initPager.
        sportsTab.setOnClickListener(TextTabClickListener(sportsTab, 500L, this))
        initPager()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        presenter.loadAll()
    }

    /**
     * The list order matches the pager positions 0 to 3, which updateTabs and the tab listeners
     * depend on.
     */
    private fun tabs(): List<TextView> = listOf(
            rootView.findViewById(R.id.tvTabMatch),
            rootView.findViewById(R.id.tvTabFixed),
            rootView.findViewById(R.id.tvTabRealtime),
            rootView.findViewById(R.id.tvTabSports))

    private fun initPager() {
        fragments.clear()
        fixedFragments.clear()
        val main = BetMainItemFragment.newInstance()
        mainItemFragment = main
        fragments.add(main)
        // These take positions 1, 2 and 3: fixed, real-time, and real-time sports.
        listOf(BetFixedListFragment.newInstance("fixed", ""),
                BetFixedListFragment.newInstance("realtime", ""),
                BetFixedListFragment.newInstance("realtime", "sports")).forEach {
            fixedFragments.add(it)
            fragments.add(it)
        }
        val pager = rootView.findViewById<ViewPager>(R.id.vpPredict)
        // All four pages stay alive, so results pushed into them are never lost to page
        // destruction.
        pager.offscreenPageLimit = fragments.size
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            // After the fragment is recreated, the pager returns restored fragments instead of
            // those from getItem. The lists and mainItemFragment are updated here so later results
            // reach the fragments on screen.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = super.instantiateItem(container, position) as Fragment
                fragments[position] = item
                // A list page at position 2, for example, replaces fixedFragments[1].
                if (item is BetMainItemFragment) mainItemFragment = item
                else if (item is BetFixedListFragment) fixedFragments[position - 1] = item
                return item
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTabs(position)
            }
        })
        // The first three tabs only report the tap to the presenter, which decides whether to call
        // selectTab; the sports tab (index 3) keeps its own listener.
        tabs().forEachIndexed { index, tab ->
            if (index < 3) tab.setOnClickListener { presenter.onTabSelected(index) }
        }
        // The pager starts at page 0 without firing onPageSelected, so the first tab is coloured
        // here.
        updateTabs(0)
    }

    private fun updateTabs(position: Int) {
        val context = context ?: return
        tabs().forEachIndexed { index, tab ->
            tab.setTextColor(ContextCompat.getColor(context, if (index == position) R.color.color_3c3c3c else R.color.color_a0a0a0))
        }
    }

    override fun selectTab(index: Int) {
        // Indexes outside 0 to 3 from the presenter are ignored.
        if (index < 0 || index >= fragments.size) return
        rootView.findViewById<ViewPager>(R.id.vpPredict).currentItem = index
    }

    override fun onModuleLoaded(module: PredictModule.DataBean) {
        if (!isAdded) return
        val banner = rootView.findViewById<RecyclerView>(R.id.rvBanner)
        banner.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val bannerAdapter = BannerAdapter(R.layout.item_predict_banner)
        banner.adapter = bannerAdapter
        bannerAdapter.setNewData(module.banner ?: emptyList())
        // A null or empty banner list hides the row; the navigation row below follows the same
        // rule.
        banner.visibility = if (module.banner.isNullOrEmpty()) View.GONE else View.VISIBLE

        val navigation = rootView.findViewById<RecyclerView>(R.id.rvNavigation)
        navigation.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val navigationAdapter = NavigationAdapter(R.layout.item_predict_navigation)
        navigation.adapter = navigationAdapter
        navigationAdapter.setNewData(module.navigation ?: emptyList())
        navigation.visibility = if (module.navigation.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Applet data goes to the main item page only when it is present and that page exists.
        module.applet?.let { mainItemFragment?.setUtilsView(it) }
    }

    override fun onGamesLoaded(games: List<PredictGames.Data>) {
        if (!isAdded) return
        mainItemFragment?.setUtilsSelect(games)
        // The same game list goes to every page, so all four stay in step.
        fixedFragments.forEach { it.setUtilsSelect(games) }
    }

    override fun onNoticeHighlightLoaded(maxNoticeId: Int) {
        this.maxNoticeId = maxNoticeId
        // For example, if the stored id is 12 and the server reports 15, the red point shows,
        // while 12 or lower hides it. An id of -1 never shows it, and a missing stored value
        // counts as 0.
        isNoticeRed = maxNoticeId != -1 && maxNoticeId > SPUtils.getInt("vp_bet_notice_red_point", 0)
        // The state is stored even when detached, and only the red-point view update waits for the
        // fragment to be added.
        if (isAdded) {
            rootView.findViewById<View>(R.id.moreMenuRed).visibility = if (isNoticeRed) View.VISIBLE else View.GONE
        }
    }

    override fun onNoviceGuideLoaded(entity: PredictNoviceGuideDetailBean) {
        // The guide needs a live activity and attached views, so it returns early without either.
        val activity = activity ?: return
        if (!isAdded) return
        val guide = rootView.findViewById<View>(R.id.noviceGuideView)
        val guideMore = rootView.findViewById<View>(R.id.noviceGuideMore)
        // When the server says not to show the guide, only the guide view is hidden and the "more"
        // part is left unchanged.
        if (!entity.data.isShow) {
            guide.visibility = View.GONE
            return
        }
        guide.visibility = View.VISIBLE
        guideMore.visibility = View.VISIBLE
        NoviceGuideUtils.initNoviceGuideView(activity, activity, guideMore, guide, entity, presenter, this)
    }

    /** Dims the screen behind the new-user guide (show) or removes the dimming. */
    fun initDarkModel(show: Boolean) {
        // Does nothing while detached, because rootView is not safe to touch then.
        if (!isAdded) return
        rootView.findViewById<View>(R.id.darkModelView).visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the guide step where the new user receives the gold gift. */
    fun showNoviceGuideGet() {
        if (!isAdded) return
        val get = rootView.findViewById<TextView>(R.id.tvNoviceGuideGet)
        get.visibility = View.VISIBLE
        // A tap hides the button and removes the dimming first, then asks the presenter to claim
        // the coins.
        get.setOnClickListener {
            get.visibility = View.GONE
            initDarkModel(false)
            presenter.receiveNoviceGuidePCoins()
        }
    }
}
