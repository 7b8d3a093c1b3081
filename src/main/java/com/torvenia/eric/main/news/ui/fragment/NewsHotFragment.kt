/*
 * Shows a tab bar of game categories plus two fixed tabs, and swaps the matching child fragments
 * in one container by hiding and showing them. On lazy init the presenter loads the tabs. On
 * success it keeps the selected categories, or a default one if none are selected, and on failure
 * it opens a chooser activity. initNavigatorView rebuilds mFragments and mTitles as parallel
 * lists: one fragment per game first, then the video fragment, with the "all" fragment always
 * last. The click handlers, setCurrentTab, getCurrentTab and exploreGio all index these lists
 * through currentPosition. Login and category-change events rebuild the tabs, and each time the
 * fragment becomes visible it schedules a delayed notification dialog and logs a page view.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.ktextend.lastClickTime
import com.torvenia.eric.common.listener.OnActivityReenterListener
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.info.ui.activity.GameSectionActivity
import com.torvenia.eric.main.news.event.GameCategoryChangeEvent
import com.torvenia.eric.main.news.presenter.NewsHotPresenter
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.main.start.ui.activity.GameChooseActivity
import com.torvenia.eric.main.widget.magicindicator.FragmentContainerHelper
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUserUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.cache.CacheUtils
import org.greenrobot.eventbus.Subscribe

class NewsHotFragment : BaseFragment(), OnActivityReenterListener, NewsHotPresenter.IView {

    /**
     * Created on first access with this fragment as its view, so presenter callbacks arrive at the
     * IView overrides below.
     */
    private val mPresenter by lazy { NewsHotPresenter(this) }
    /**
     * Created once on first use and kept across tab rebuilds; only its adapter is replaced.
     */
    private val commonNavigator by lazy { CommonNavigator(context) }
    private val mFragmentContainerHelper by lazy { FragmentContainerHelper() }

    /**
     * Makes sure the page view from initNavigatorView is tracked only for the first build, not on
     * later rebuilds.
     */
    private var onceFlag = false
    /**
     * Comma-joined types of every game tab, passed to the video and "all" fragments; for types 1
     * and 3 it becomes "1,3".
     */
    private var mGameTypes = ""
    /**
     * Index i of mFragments and mTitles must refer to the same tab; every lookup by
     * currentPosition relies on this.
     */
    private val mGameList = mutableListOf<GameCategoryBean>()
    private val mFragments = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()
    /**
     * Index of the tab currently shown; showFragment reads it to find the fragment to hide, so it
     * must still hold the old index while a switch runs.
     */
    private var currentPosition = 0
    private var mHandler: Handler? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_news_hot
    }


    override fun initViews() {
        addPresenter(mPresenter)
        val ivManage = requireView().findViewById<ImageView>(R.id.ivManage)
        ivManage.setOnClickListener {
            // Ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // The one-second check compares against the time stored on the view itself.
            if (currentTimeMillis - ivManage.lastClickTime > 1000L || ivManage is Checkable) {
                ivManage.lastClickTime = currentTimeMillis
                GameSectionActivity.start(context!!, "news")
            }
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.loadGameTabs()
    }

    //获取赛区信息成功
    override fun onTabLoadSuccess(list: List<GameCategoryBean>) {
        // Keeps only entries with selected == 1, so categories the user has not chosen get no tab.
        mGameList.clear()
        for (gameCategoryBean in list) {
            if (gameCategoryBean.selected == 1) {
                mGameList.add(gameCategoryBean)
            }
        }

        // Guarantees at least one game tab, so the list is never built from only the two fixed
        // tabs.
        if (mGameList.isEmpty()) {
            addDefaultGame()
        }

        initNavigatorView()
    }

    //首次使用无赛区信息
    override fun onNeedChooseGame() {
        // Skipped when tabs already exist, so an earlier successful load is not overwritten by the
        // default.
        if (mGameList.isEmpty()) {
            addDefaultGame()
            initNavigatorView()
        }
    }

    // 添加默认赛区
    private fun addDefaultGame() {
        // The fallback category uses type 1, which then also becomes mGameTypes ("1").
        val defaultGame = GameCategoryBean()
        defaultGame.type = 1
        defaultGame.name = "DOTA2"
        mGameList.add(defaultGame)
    }

    private fun initNavigatorView() {

        // Resets to the first tab; the showFragment call at the end of this method then hides and
        // shows index 0.
        currentPosition = 0
        mGameTypes = ""

        // Old children are removed from the child manager before the lists are cleared, because
        // once the lists are cleared nothing else refers to them while they stay attached to the
        // container.
        if (mFragments.isNotEmpty()) {
            val removeTransaction = childFragmentManager.beginTransaction()
            for (oldFragment in mFragments) {
                if (oldFragment.isAdded) {
                    removeTransaction.remove(oldFragment)
                }
            }
            removeTransaction.commitAllowingStateLoss()
        }
        mFragments.clear()
        mTitles.clear()

        val size = mGameList.size
        for (i in 0 until size) {
            val item = mGameList[i]
            val newFragment =
                    NewsChildFragment.newInstance(item.type, item.name, i)
            mFragments.add(newFragment)
            mTitles.add(item.name)

            // For games of types 1 and 2, the first pass gives "1" and the second gives "1,2".
            if (mGameTypes == "") {
                mGameTypes = item.type.toString()
            } else {
                mGameTypes += "," + item.type
            }
        }

        // The order is fixed: video sits at size - 2 and "all" at size - 1, and the badge
        // placement and analytics labels depend on these positions.
        mFragments.add(NewsVideoFragment.newInstance(mGameTypes))
        mTitles.add(getString(R.string.all_video))

        mFragments.add(NewsAllFragment.newInstance(mGameTypes))
        mTitles.add(getString(R.string.recommend_text))

        val commonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
                val titleHomeView = BadgePagerTitleView(context)
                val itemName = mTitles[position]
                val simplePagerTitleView = FontTransitionPagerTitleView(context)
                // Padding alternates by index: even positions get 13.04dp and odd positions get
                // 7.83dp.
                val padding = if (position % 2 == 0) DensityUtil.dpToPx(13.04f) else DensityUtil.dpToPx(7.83f)
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.setNormalSize(13.91f)
                simplePagerTitleView.setSelectedSize(13.91f)
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(this@NewsHotFragment.context!!, R.color.color_1e1e1e))
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(this@NewsHotFragment.context!!, R.color.color_828282))
                simplePagerTitleView.text = itemName
                simplePagerTitleView.isBold(true)

                // Only the last tab, the "all" fragment, gets the badge view.
                if (position == mTitles.size - 1) {
                    val view = LayoutInflater.from(context).inflate(R.layout.view_new_tag, null)
                    titleHomeView.setBadgeView(view)
                    titleHomeView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, -DensityUtil.dpToPx(13.04f)))
                    titleHomeView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, -DensityUtil.dpToPx(3f)))
                }

                simplePagerTitleView.setOnClickListener {
                    // Tapping the tab that is already shown does nothing.
                    if (position == currentPosition) {
                        return@setOnClickListener
                    }

                    // Both calls run before currentPosition changes, so showFragment hides the
                    // previous tab and shows the new one.
                    mFragmentContainerHelper.handlePageSelected(position, true)
                    showFragment(position)
                    currentPosition = position
                    val params = HashMap<String, String>()
                    params["Secondary_Navigation_Title"] =
                            if (position == mTitles.size - 1) {
                                "全部"
                            } else if (position == mTitles.size - 2) {
                                "视频"
                            } else {
                                mTitles[position]
                            }
                    // Runs after currentPosition is updated, so the new tab is the one tracked.
                    exploreGio()

                    val fragment = mFragments[position]
                    // The "all" fragment is notified that it was selected; the game and video
                    // fragments instead have isScrollStatistics cleared.
                    if (fragment is NewsAllFragment) {
                        fragment.onTabSelected()
                    } else if (fragment is NewsChildFragment) {
                        fragment.isScrollStatistics = false
                    } else if (fragment is NewsVideoFragment) {
                        fragment.isScrollStatistics = false
                    }
                }

                titleHomeView.setInnerPagerTitleView(simplePagerTitleView)
                // The badge stays visible after the tab is selected.
                titleHomeView.setAutoCancelBadge(false)

                return titleHomeView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = DensityUtil.dpToFloatPx(10.43f)
                indicator.underLineHeight = DensityUtil.dpToFloatPx(3.84f)
                indicator.roundRadius = DensityUtil.dpToFloatPx(3.04f)
                indicator.yOffset = DensityUtil.dpToFloatPx(0.87f)
                indicator.setUnderLineColor(ContextCompat.getColor(this@NewsHotFragment.context!!, R.color.transparent))
                indicator.setColors(ContextCompat.getColor(this@NewsHotFragment.context!!, R.color.color_ffa914))
                return indicator
            }
        }

        commonNavigator.adapter = commonNavigatorAdapter
        val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
        indicator.navigator = commonNavigator
        // Binding the helper to the indicator lets handlePageSelected move its line and title
        // highlight.
        mFragmentContainerHelper.attachMagicIndicator(requireView().findViewById(R.id.indicator))
        mFragmentContainerHelper.handlePageSelected(currentPosition, true)
        // On a fresh build, index 0 is not yet added, so it is added to flContainer.
        showFragment(currentPosition)

        if (!onceFlag) {
            exploreGio()
            onceFlag = true
        }
    }

    /**
     * Only position is bounds-checked; currentPosition is assumed to be a valid index into
     * mFragments.
     */
    private fun showFragment(position: Int) {
        if (position >= mFragments.size) {
            return
        }
        // commitAllowingStateLoss still commits if the host state has already been saved, though
        // that change may then be lost on restore.
        val transaction = childFragmentManager.beginTransaction()
        val fragment = mFragments[position]
        val hideFragment = mFragments[currentPosition]
        if (hideFragment.isAdded) {
            transaction.hide(hideFragment)
        }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.flContainer, fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Returns an empty string before tabs are loaded or when the index is out of range.
     */
    fun getCurrentTab(): String {
        return if (mTitles.size == 0 || currentPosition >= mTitles.size) {
            ""
        } else mTitles[currentPosition]

    }

    /**
     * Selects the first tab whose title matches; if the title is absent or already current,
     * nothing changes.
     */
    fun setCurrentTab(title: String) {
        val size = mTitles.size
        for (i in 0 until size) {
            if (title == mTitles[i] && currentPosition != i) {
                mFragmentContainerHelper.handlePageSelected(i, true)
                showFragment(i)
                currentPosition = i
                break
            }
        }
    }

    /**
     * A failed load sends the user to choose games instead of showing empty tabs.
     */
    override fun onTabLoadFail() {
        GameChooseActivity.start(context!!)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // The no-argument Handler binds to the looper of the calling thread.
        if (mHandler == null) {
            mHandler = Handler()
        }

        // Fires after 120000 ms (two minutes) and shows the dialog only if the fragment is still
        // visible at that moment. Each visible pass posts a new callback, and onSupportInvisible
        // cancels them all.
        mHandler?.postDelayed({
            if (isVisible) {
                DialogUtils.showNotificationTipsDialog(context, 1)
            }
        }, 120000L)

        mPresenter.loadAdBanner(context!!)
        DialogUserUtils.showAdPopoverDialog(context!!, "ad_popover_news")

        // Skips tracking before tabs exist, because exploreGio would otherwise index an empty
        // mTitles.
        if (mTitles.size > currentPosition) {
            exploreGio()
        }
    }

    /**
     * The last two positions get fixed labels and the others use their title. With 3 games, size
     * is 5: index 4 → "全部", index 3 → "视频", and indexes 0–2 use the game names.
     */
    private fun exploreGio() {
        val map = HashMap<String, String>()
        map["Secondary_Navigation_Title"] =
                if (currentPosition == mTitles.size - 1) {
                    "全部"
                } else if (currentPosition == mTitles.size - 2) {
                    "视频"
                } else {
                    mTitles[currentPosition]
                }
        AnalyticsTracker.trackWithProperties("App_news_list_pageview", map)
        Log.d("NewsHotFragment", "onSupportVisible(), currentPosition: " + currentPosition
                + ", mTitles.size: " + mTitles.size)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Removes the pending notification dialog so it cannot fire while the fragment is hidden.
        mHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Because it is sticky, a LoginEvent posted before this subscriber registers is still
     * delivered when it registers.
     */
    @Subscribe(sticky = true)
    fun onEventMainThread(event: LoginEvent) {
        if (AppUtils.isLogin()) {
            mPresenter.updateTabAfterLogin()
        }
    }

    @Subscribe
    fun onEventMainThread(event: GameCategoryChangeEvent) {
        // Rebuilds from the cached section list through the success path; a null cache becomes an
        // empty list, which falls back to the default game.
        onTabLoadSuccess(CacheUtils.getNewsSectionCache() ?: ArrayList())
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    /**
     * Only the child currently shown receives the callback, and only if it is added and implements
     * the listener.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (mFragments.size > currentPosition) {
            val fragment = mFragments[currentPosition]
            if (fragment.isAdded && fragment is OnActivityReenterListener) {
                (fragment as OnActivityReenterListener).onActivityReenter(resultCode, data)
            }
        }
    }
}
