/*
 * Shows, for one game type, a four-column grid of hot masters above a tab pager of ranking pages,
 * with pull-to-refresh. initViews creates the presenter, wires refresh, the grid and a default tab
 * set. onLazyInitView and onRefreshBegin ask the presenter for hot masters, and for itemType 1
 * also for rank tags. The presenter's callbacks switch loading, empty and content views, and a
 * loaded tag list rebuilds the tabs through initRankTab. The fragments list, mWonFragment,
 * mSalesFragment and currentIndex are shared between tab rebuilds and refresh, so refresh always
 * reaches the current set of child pages.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.Constant
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.OpinionsHotMasterAdapter
import com.torvenia.eric.main.opinion.bean.OpinionsHotMasterBean
import com.torvenia.eric.main.opinion.bean.OpinionsRankTagBean
import com.torvenia.eric.main.opinion.presenter.OpinionsHotSignMasterPresenter
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsAllMasterActivity
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.utils.GameTypeUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_opinions.*
import kotlin.math.abs

class OpinionsHomeFragment : BaseFragment(), OpinionsHotSignMasterPresenter.IView, PtrHandler {
    private val fragments: ArrayList<BaseFragment> by lazy { ArrayList<BaseFragment>() }
    /**
     * Read lazily from the arguments set by newInstance. arguments!! throws if the fragment was
     * created without a Bundle, and a missing key gives 1, the type that loads rank tags.
     */
    private val itemType: Int by lazy { arguments!!.getInt("arg_param_game_type", 1) }
    /**
     * 0 means no ranking mode is asked for, so initRankTab opens the first tab unless a page was
     * already selected.
     */
    private val rankType: Int by lazy { arguments!!.getInt("arg_param_rank_type", 0) }
    /**
     * Built on first use, so the adapter keeps the itemType read at that moment.
     */
    private val mHotAdapter: OpinionsHotMasterAdapter by lazy {
        OpinionsHotMasterAdapter(itemType)
    }
    private lateinit var mPresenter: OpinionsHotSignMasterPresenter
    /**
     * Stays null until the app bar reports its first offset, so refresh is blocked until the bar
     * is seen fully expanded.
     */
    private var mCurrentState: Constant.CollapsingToolbarLayoutState? = null
    private var canDoRefresh = false
    private var mWonFragment: OpinionsRankWonFragment? = null
    private var mSalesFragment: OpinionsRankSalesFragment? = null
    /**
     * -1 until the user selects a page; kept across tab rebuilds so a selection survives the tag
     * list arriving.
     */
    private var currentIndex = -1
    /**
     * Kept so a rebuild removes the old listener rather than stacking a second one on the same
     * ViewPager.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    companion object {

        @JvmStatic
        fun newInstance(itemType: Int, rankType: Int): OpinionsHomeFragment {
            return OpinionsHomeFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_param_game_type", itemType)
                    putInt("arg_param_rank_type", rankType)
                }
            }
        }
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        // The pull gesture starts only while the offset listener in initPtr has marked the app bar
        // fully expanded.
        return canDoRefresh
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        // Reissues the same loads as onLazyInitView; their callbacks call refreshComplete to end
        // the gesture.
        mPresenter.loadHotSignMaster(itemType)
        if (itemType == 1) {
            mPresenter.loadRankTag()
        }
        //刷新数据、但是需要Fragment和界面绑定 再去通知他刷新数据
        if (mWonFragment != null) {
            if (mWonFragment!!.isAdded) {
                mWonFragment!!.refreshPage()
            }
        }

        if (mSalesFragment != null) {
            if (mSalesFragment!!.isAdded) {
                mSalesFragment!!.refreshPage()
            }
        }

        // fragments is rebuilt by initRankTab, so this loop reaches whichever OpinionsRankFragment
        // pages the latest tag list created.
        if (fragments.size > 0) {
            for (item in fragments) {
                if (item.isAdded) {
                    if (item is OpinionsRankFragment) {
                        item.refreshPage()
                    }
                }
            }
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Uses mPresenter, which only initViews assigns.
        mPresenter.loadHotSignMaster(itemType)
        if (itemType == 1) {
            mPresenter.loadRankTag()
        }
    }

    override fun initViews() {
        mPresenter = OpinionsHotSignMasterPresenter(this)
        setPresenter(mPresenter)
        initPtr()
        initRv()
        // Builds tabs before any tags arrive: for itemType 1 this is won then sales, and tag tabs
        // are inserted later by onGetRankTagLoaded.
        initRankTab(null)
        // Opens the all-masters screen for this game type and records the click with the game
        // title as a property.
        tv_tab_master_all.setOnClickListener {
            OpinionsSportsAllMasterActivity.startActivity(context, itemType)
            val properties = HashMap<String, String>()
            val gameTitle = GameTypeUtils.getGameTitle(itemType)
            properties["Game_type"] = gameTitle
            AnalyticsTracker.trackWithValueAndProperties("App_PKXQ_ZJBD_YSDJ", "", properties)
        }
    }

    private fun initPtr() {
        ptr_frame.setPtrHandler(this)
        // An offset of 0 means fully expanded. With totalScrollRange 300, an offset of -300 gives
        // abs 300 >= 300, which is COLLAPSED, and -120 is INTERNEDIATE. canDoRefresh only changes
        // when the state changes, becoming true on entering EXPANDED and false on leaving it.
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            if (i == 0) {
                //完全展开时才允许下拉刷新
                if (mCurrentState != Constant.CollapsingToolbarLayoutState.EXPANDED) {
                    canDoRefresh = true
                }
                mCurrentState = Constant.CollapsingToolbarLayoutState.EXPANDED
            } else {
                val abs = abs(i)
                if (abs >= layout.totalScrollRange) {
                    if (mCurrentState != Constant.CollapsingToolbarLayoutState.COLLAPSED) {
                        canDoRefresh = false
                    }
                    mCurrentState = Constant.CollapsingToolbarLayoutState.COLLAPSED
                } else {
                    if (mCurrentState != Constant.CollapsingToolbarLayoutState.INTERNEDIATE) {
                        canDoRefresh = false
                    }
                    mCurrentState = Constant.CollapsingToolbarLayoutState.INTERNEDIATE
                }
            }
        })
    }

    /**
     * Rebuilds the whole tab set from scratch. Every call makes new child fragments and replaces
     * mWonFragment and mSalesFragment, so refresh targets only the latest instances.
     */
    private fun initRankTab(bean: OpinionsRankTagBean?) {
        val tabTitles = ArrayList<String>()
        fragments.clear()
        // Order is won first, one tab per tag, then sales last. For example, tags A and B give
        // [won, A, B, sales].
        if (itemType == 1) {
            tabTitles.add(getString(R.string.opinions_home_tab_rank_won_2))
            mWonFragment = OpinionsRankWonFragment.newInstance(itemType)
            fragments.add(mWonFragment!!)
            if (bean != null) {
                if (bean.data.rank.size > 0) {
                    for (i in 0 until bean.data.rank.size) {
                        val itemRank = bean.data.rank[i]
                        tabTitles.add(itemRank.label)
                        fragments.add(OpinionsRankFragment.newInstance(itemType, itemRank.mode, itemRank.label))
                    }
                }
            }
            //销售排行
            mSalesFragment = OpinionsRankSalesFragment.newInstance(itemType)
            tabTitles.add(getString(R.string.opinions_home_tab_rank_sales))
            fragments.add(mSalesFragment!!)

        } else {
            // Other game types never request tags, so the indicator is shown and the rank loading
            // and empty views are hidden at once.
            indicator_space_line.visibility = View.VISIBLE
            indicator.visibility = View.VISIBLE
            pro_loading_rank.visibility = View.GONE
            tv_empty_rank.visibility = View.GONE
            tabTitles.add(getString(R.string.opinions_home_tab_rank_won_2))
            tabTitles.add(getString(R.string.opinions_home_tab_rank_sales))
            mWonFragment = OpinionsRankWonFragment.newInstance(itemType)
            mSalesFragment = OpinionsRankSalesFragment.newInstance(itemType)
            fragments.add(mWonFragment!!)
            fragments.add(mSalesFragment!!)
        }

        viewPager.adapter = MyPagerAdapter(childFragmentManager, fragments, tabTitles)
        // A limit equal to the page count keeps every page alive beside the current one, so a
        // rebuilt pager does not drop pages as the user swipes.
        viewPager.offscreenPageLimit = fragments.size

        //构建导航器
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val titleView = FontTransitionPagerTitleView(context)
                titleView.setPadding(UIUtil.dip2px(context, 12.0), 0, UIUtil.dip2px(context, 12.0), 0)
                titleView.normalSize = 11.6f
                titleView.selectedSize = 11.6f
                titleView.normalColor = ContextCompat.getColor(context, R.color.color_a0a0a0)
                titleView.selectedColor = ContextCompat.getColor(context, R.color.color_3c3c3c)
                titleView.isBold(true)
                titleView.text = tabTitles[i]
                // Tapping a title moves the pager to that index; ViewPagerHelper.bind below keeps
                // the indicator in step with swipes.
                titleView.setOnClickListener { viewPager.currentItem = i }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                return LinePagerIndicator(context).apply {
                    lineHeight = UIUtil.dip2px(context, 2.3).toFloat()
                    lineWidth = UIUtil.dip2px(context, 21.0).toFloat()
                    mode = 1
                    setUnderLineColor(ContextCompat.getColor(context, R.color.transparent))
                    setColors(ContextCompat.getColor(context, R.color.color_3c3c3c))
                }
            }
        }

        //绑定导航器ViewPager;
        indicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(indicator, viewPager)
        mPageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {
            }

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            }

            // Matches the title text against the won and sales strings to pick the event, so tag
            // tabs fire neither of those events. For itemType 1, every selection also fires a
            // further event.
            override fun onPageSelected(i: Int) {
                currentIndex = i
                val properties = HashMap<String, String>()
                val gameTitle = GameTypeUtils.getGameTitle(itemType)
                properties["Game_type"] = gameTitle
                if (tabTitles.size > i) {
                    val title = tabTitles[i]
                    if (title == getString(R.string.opinions_home_tab_rank_won_2)) {
                        AnalyticsTracker.trackWithValueAndProperties("App_TDSY_PHB_QXL_YSDJ", "", properties)
                    } else if (title == getString(R.string.opinions_home_tab_rank_sales)) {
                        AnalyticsTracker.trackWithValueAndProperties("App_TDSY_PHB_ZXL_YSDJ", "", properties)
                    }
                }
                if (itemType == 1) {
                    AnalyticsTracker.trackWithValueAndProperties("App_TDSY_DA_GLX_YSDJ", "", properties)
                }
            }
        }
        mPageChangeListener = pageChangeListener
        viewPager.addOnPageChangeListener(pageChangeListener)
        //ViewPager事件分发
        ptr_frame.setViewPager(viewPager)
        //默认显示第一个
        if (currentIndex != -1 && currentIndex < fragments.size) {
            viewPager.currentItem = currentIndex
        } else if (itemType == 1 && rankType != 0 && tabTitles.size > 1) {//传递了模式，需要找到相关的模式显示
            if (bean != null) {
                if (bean.data.rank.size > 0) {
                    for (rank in bean.data.rank) {
                        if (rank.mode == rankType) {
                            val indexOf = tabTitles.indexOf(rank.label)
                            if (indexOf < tabTitles.size - 1) {
                                viewPager.currentItem = indexOf
                            }
                        }
                    }
                    // Skips the fallback to page 0 once a non-empty tag list was scanned; a null
                    // bean, as in the first call, falls through to page 0.
                    return
                }
            }
            viewPager.currentItem = 0
        } else {
            viewPager.currentItem = 0
        }
    }


    private fun initRv() {
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = mHotAdapter
    }

    /**
     * Non-empty data hides the whole loading frame, while empty data only swaps the spinner for
     * the empty text. Both paths end the refresh gesture.
     */
    override fun onGetHotSignMasterLoaded(entity: OpinionsHotMasterBean) {
        if (entity.data != null && entity.data!!.isNotEmpty()) {
            rv.visibility = View.VISIBLE
            fl_loading.visibility = View.GONE
            mHotAdapter.setNewData(entity.data!!)
        } else {
            pro_loading.visibility = View.GONE
            tv_empty.visibility = View.VISIBLE
        }
        ptr_frame.refreshComplete()
    }

    override fun onGetHotSignMasterFail(error: String) {
        // A failure shows the same empty state as an empty list and still ends the refresh
        // gesture.
        pro_loading.visibility = View.GONE
        tv_empty.visibility = View.VISIBLE
        ptr_frame.refreshComplete()
    }


    override fun onGetRankTagLoaded(entity: OpinionsRankTagBean) {
        // Tabs are rebuilt only for a non-empty tag list; otherwise the pager built earlier by
        // initRankTab(null) is hidden and the empty text shown.
        if (!entity.data.rank.isNullOrEmpty()) {
            viewPager.visibility = View.VISIBLE
            pro_loading_rank.visibility = View.GONE
            tv_empty_rank.visibility = View.GONE
            indicator_space_line.visibility = View.VISIBLE
            indicator.visibility = View.VISIBLE
            initRankTab(entity)
        } else {
            viewPager.visibility = View.GONE
            pro_loading_rank.visibility = View.GONE
            tv_empty_rank.visibility = View.VISIBLE
        }
    }

    override fun onGetRankTagFail(error: String) {
        // Leaves the pager and its default tabs as they are and only swaps the rank spinner for
        // the empty text.
        pro_loading_rank.visibility = View.GONE
        tv_empty_rank.visibility = View.VISIBLE
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_opinions
    }
}
