/*
 * Shows a sports opinion home screen in which a pull-to-refresh frame wraps a collapsing app bar,
 * a ranked master list filled by a presenter, and a two-tab pager of hot-sales child fragments.
 * The football and basketball buttons set the game and sports type, show the loading state and
 * call refreshData. refreshData reloads the rank through the presenter and pushes the game type to
 * both child fragments. The presenter answers through onGetSportsRankMasterLoaded or
 * onGetSportsRankMasterFail, which switch the visible views and end any running pull refresh. A
 * pull refresh is allowed only while the app bar offset listener last reported the bar fully
 * expanded.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.torvenia.eric.R
import com.torvenia.eric.common.constant.Constant
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.OpinionsSportsRankMasterAdapter
import com.torvenia.eric.main.opinion.bean.OpinionSportsMasterBean
import com.torvenia.eric.main.opinion.presenter.OpinionsSportsHomeRankMasterPresenter
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsAllMasterActivity
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsMasterDetailActivity
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_opinions_sports.*
import java.util.ArrayList
import kotlin.math.abs

/**
 * Acts as the presenter's view callback and as the handler the pull-to-refresh frame asks before
 * and when it refreshes.
 */
class OpinionsHomeSportsFragment : BaseFragment(), OpinionsSportsHomeRankMasterPresenter.IView, PtrHandler {
    /**
     * Created in initViews; being lateinit, any call to onLazyInitView or refreshData before
     * initViews throws instead of loading.
     */
    private lateinit var mPresenter: OpinionsSportsHomeRankMasterPresenter

    //wrap ptr preference
    private var mCurrentState: Constant.CollapsingToolbarLayoutState? = null
    /**
     * Starts false, so no pull refresh is possible until the app bar listener first sees offset 0;
     * checkCanDoRefresh returns it as is.
     */
    private var canDoRefresh: Boolean = false

    /**
     * Kept so refreshData can reach the pager's child fragments; both stay null until initRankTab
     * runs, and refreshData then skips them.
     */
    private var mMasterHotSalesFragment: OpinionsSportsHotSalesFragment? = null
    private var mOneFragment: OpinionsSportsHotSalesFragment? = null

    /**
     * 用于标记当前的游戏
     * 1为足球，2为篮球
     * 默认显示的是足球的
     */
    private var currentGameType = 1

    /**
     * 默认显示足球体育类型，默认是足球的
     * 4为足球，5为篮球
     */
    private var currentSportsType = 4 //默认为足球

    /**
     * Filled only by initRankTab, which clears it first so a repeated call does not stack
     * duplicate pages.
     */
    private val fragments: ArrayList<BaseFragment> by lazy { ArrayList<BaseFragment>() }
    private val mSportsRankAdapter by lazy { OpinionsSportsRankMasterAdapter() }

    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        return canDoRefresh
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        refreshData()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Loads the rank for the current game type, which is 1 (football) unless a top button
        // changed it.
        mPresenter.loadRankSignMaster(currentGameType)
    }

    override fun initViews() {
        // The presenter must exist before the other init steps, because the button listeners and
        // the lazy load both call it.
        mPresenter = OpinionsSportsHomeRankMasterPresenter(this)
        setPresenter(mPresenter)

        initPtr()

        initRv()

        //init tabs
        initRankTab()
        // Passes the sports type (4 or 5), not the game type (1 or 2) that the rank and child
        // fragments use.
        tv_tab_master_all.setOnClickListener {
            OpinionsSportsAllMasterActivity.startActivity(context, currentSportsType)
        }

        initTopTabBtnListener()
    }

    /**
     * Both child fragments get the same game type; the isAdded check skips a child that is not
     * attached yet, so it keeps the type it was created with.
     */
    private fun refreshData() {
        mPresenter.loadRankSignMaster(currentGameType)
        //更新两个热销信息
        mMasterHotSalesFragment?.let {
            if (it.isAdded) {
                it.refreshData(currentGameType)
                it.setSportsType(currentGameType)
            }
        }
        mOneFragment?.let {
            if (it.isAdded) {
                it.refreshData(currentGameType)
                it.setSportsType(currentGameType)
            }
        }
    }

    /**
     * Each button restores the other to the plain look and sets the matching pair of types,
     * football to 1 and 4, basketball to 2 and 5, before reloading.
     */
    private fun initTopTabBtnListener(){
        footballBtn.setOnClickListener {
            basketballBtn.background =null
            basketballBtn.setTextColor(ContextCompat.getColor(context!!,R.color.color_3c3c3c))
            footballBtn.background = ContextCompat.getDrawable(context!!,R.drawable.bg_opinion_sports_top_btn)
            footballBtn.setTextColor(ContextCompat.getColor(context!!,R.color.white))
            currentGameType = 1
            currentSportsType = 4

            // Hides the list first; the presenter's reply later calls showRankList or showEmpty to
            // replace the spinner.
            showRankLoading()
            refreshData()
        }
        basketballBtn.setOnClickListener {
            footballBtn.background =null
            footballBtn.setTextColor(ContextCompat.getColor(context!!,R.color.color_3c3c3c))
            basketballBtn.background = ContextCompat.getDrawable(context!!,R.drawable.bg_opinion_sports_top_btn)
            basketballBtn.setTextColor(ContextCompat.getColor(context!!,R.color.white))
            currentGameType = 2
            currentSportsType = 5
            showRankLoading()
            refreshData()
        }
    }

    /**
     * The offset listener maps the app bar position to one of three states, and only the expanded
     * state enables pulling.
     */
    private fun initPtr() {
        ptr_frame.setPtrHandler(this)
        //监听AppBarLayout
        app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                when {
                    // Offset 0 means fully expanded. For example, with a totalScrollRange of 300,
                    // offset -300 gives abs 300 >= 300, which is collapsed, while offset -120
                    // falls to the intermediate branch, and both of those disable refresh.
                    verticalOffset == 0 -> {
                        if (mCurrentState !== Constant.CollapsingToolbarLayoutState.EXPANDED) {
                            canDoRefresh = true
                            //下拉刷新回调
                        }
                        mCurrentState = Constant.CollapsingToolbarLayoutState.EXPANDED
                    }

                    abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                        if (mCurrentState !== Constant.CollapsingToolbarLayoutState.COLLAPSED) {
                            canDoRefresh = false
                            //设置刷新头不可见
                        }
                        mCurrentState = Constant.CollapsingToolbarLayoutState.COLLAPSED
                    }

                    else -> {
                        if (mCurrentState !== Constant.CollapsingToolbarLayoutState.INTERNEDIATE) {
                            canDoRefresh = false
                            //设置刷新头不可见
                        }
                        mCurrentState = Constant.CollapsingToolbarLayoutState.INTERNEDIATE
                    }
                }

            }
        })
    }

    /**
     * Builds the two pager tabs and their indicator; both tabs hold the same fragment class and
     * differ only in the second newInstance argument.
     */
    private fun initRankTab() {
        val tabTextList = ArrayList<String>()
        fragments.clear()

        //显示
        indicator_space_line.visibility = View.VISIBLE
        indicator.visibility = View.VISIBLE
        // Hides the rank loading and empty views and shows the indicator row before the tabs are
        // filled.
        pro_loading_rank.visibility = View.GONE
        tv_empty_rank.visibility = View.GONE

        //init tabs
        tabTextList.add(getString(R.string.opinions_home_tab_sports_master_sell))
        tabTextList.add(getString(R.string.opinions_home_tab_sports_one))

        // Both children are created with the game type current at this moment; later changes reach
        // them only through refreshData.
        val masterHotSalesFragment = OpinionsSportsHotSalesFragment.newInstance(currentGameType, 1)
        mMasterHotSalesFragment = masterHotSalesFragment
        val oneFragment = OpinionsSportsHotSalesFragment.newInstance(currentGameType, 2)
        mOneFragment = oneFragment

        fragments.add(masterHotSalesFragment)
        fragments.add(oneFragment)

        viewPager.adapter = MyPagerAdapter(childFragmentManager, fragments, tabTextList)
        // A limit equal to the page count, 2, keeps both pages alive, so neither is torn down when
        // the other is selected.
        viewPager.offscreenPageLimit = fragments.size

        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTextList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = FontTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 12.0), 0, UIUtil.dip2px(context, 12.0), 0)
                simplePagerTitleView.setNormalSize(11.6f)
                simplePagerTitleView.setSelectedSize(11.6f)

                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_a0a0a0)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_3c3c3c)

                simplePagerTitleView.isBold(true)

                simplePagerTitleView.text = tabTextList[index]
                // Tapping a title jumps the pager to that tab; the bound helper keeps the
                // indicator in step with swipes.
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 2.3).toFloat()
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 21.0).toFloat()
                linePagerIndicator.mode = 1
                linePagerIndicator.setUnderLineColor(ContextCompat.getColor(context, R.color.transparent))

                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_3c3c3c))
                return linePagerIndicator
            }
        }
        indicator.navigator = commonNavigator

        // Ties the indicator's scroll and selection to the pager's page changes.
        ViewPagerHelper.bind(indicator, viewPager)
        val pageChangeListener = object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        }
        viewPager.addOnPageChangeListener(pageChangeListener)

        ptr_frame.setViewPager(viewPager)
        viewPager.currentItem = 0
    }

    /**
     * Sets up the rank list with an inflated header view placed above the adapter's data rows.
     */
    private fun initRv() {
        rvSports.layoutManager = LinearLayoutManager(context)
        rvSports.adapter = mSportsRankAdapter

        val headerView = layoutInflater.inflate(R.layout.fragment_opinion_master_rank_sports, null)
        mSportsRankAdapter.setHeaderView(headerView)

        mSportsRankAdapter.setOnItemClickListener { _, _, position ->
            val masterId = (mSportsRankAdapter.data[position] as OpinionSportsMasterBean.DataBean?)?.id
                    ?: "0"
            // Opens the detail screen with the current game type, so the same master opens under
            // football or basketball depending on the top button.
            OpinionsSportsMasterDetailActivity.newInstance(context!!, masterId.toInt(), currentGameType)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_opinions_sports
    }

    override fun onGetSportsRankMasterLoaded(entity: OpinionSportsMasterBean) {
        // Null and empty data both lead to the empty state; only a non-empty list replaces the
        // adapter data.
        if (!entity.data.isNullOrEmpty()) {
            showRankList()
            mSportsRankAdapter.setNewData(entity.data)//刷新榜单
        } else {
            //空
            showEmpty()
        }
    }

    /**
     * The error text is ignored, and a failure looks the same as an empty result.
     */
    override fun onGetSportsRankMasterFail(error: String) {
        //刷新失败
        showEmpty()
    }

    /**
     * Shows the spinner inside the loading frame while the list is hidden; it does not end the
     * pull refresh.
     */
    private fun showRankLoading() {
        rvSports.visibility = View.GONE
        fl_loading.visibility = View.VISIBLE
        pro_loading.visibility = View.VISIBLE
    }

    /**
     * Ending the pull refresh here and in showEmpty keeps the refresh header from staying open
     * after either reply.
     */
    private fun showRankList() {
        //数据正常
        rvSports.visibility = View.VISIBLE
        fl_loading.visibility = View.GONE

        //停止刷新
        ptr_frame.refreshComplete()
    }

    /**
     * Keeps the loading frame visible as the holder of the empty text, but hides its spinner.
     */
    private fun showEmpty() {
        fl_loading.visibility = View.VISIBLE
        rvSports.visibility = View.GONE
        pro_loading.visibility = View.GONE
        tv_empty.visibility = View.VISIBLE

        ptr_frame.refreshComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(): OpinionsHomeSportsFragment {
            return OpinionsHomeSportsFragment()
        }
    }
}
