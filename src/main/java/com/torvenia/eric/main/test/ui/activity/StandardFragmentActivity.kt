/*
 * Shows two news fragments in a swipeable ViewPager, with a tab strip from CommonNavigator above
 * it. initViews wires the back button, then fills parallel fragment and title lists that both the
 * navigator adapter and the pager adapter read by index. The navigator is built before the pager.
 * ViewPagerHelper then links the indicator to the pager, and an extra page listener copies each
 * selected page into the navigator and into currentPosition.
 */
package com.torvenia.eric.main.test.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.news.ui.fragment.NewsHotFragment
import com.torvenia.eric.main.news.ui.fragment.NewsRankFragment
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.utils.DensityUtil

/**
 * Description: 标准的fragment akvtivity来加载 使用common navigation 来实现各个fragment 的切换
 */
class StandardFragmentActivity : BaseActivity() {

    /**
     * Parallel lists: the title at index i labels the fragment at index i, so both must keep the
     * same length and order.
     */
    private val mFragments = ArrayList<Fragment>()
    private val mTitles = ArrayList<String>()

    /**
     * Index of the selected page, starting at 0. It sets the first selection of both the navigator
     * and the pager and is updated on every page change.
     */
    private var currentPosition = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_standard_fragment
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        initNavigatorView()
    }

    /**
     * 加载所有的fragment
     */
    private fun initNavigatorView() {
        // Clearing first stops the lists from doubling if this runs again, because the tab count
        // and page count come from their sizes.
        mFragments.clear()
        mTitles.clear()
        mFragments.add(NewsHotFragment())
        mTitles.add(getString(R.string.recommend_to_user))
        mFragments.add(NewsRankFragment())
        mTitles.add(getString(R.string.hot_rank))

        // Both lists must be filled before these calls, since the navigator adapter reads mTitles
        // and the pager adapter reads mFragments.
        this.initNavigator()
        this.initViewPager()

    }

    //common navigator
    private val commonNavigator by lazy { CommonNavigator(this) }
    private fun initNavigator() {
        val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val title = mTitles[index]
                val simplePagerTitleView = FontTransitionPagerTitleView(context)

                // Even-indexed tabs get wider side padding: tab 0 gets 13.04dp and tab 1 gets
                // 7.83dp, each converted to pixels.
                val padding = if (index % 2 == 0) {
                    DensityUtil.dpToPx(13.04f)
                } else {
                    DensityUtil.dpToPx(7.83f)
                }
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.setNormalSize(15.65f)
                simplePagerTitleView.setSelectedSize(20.87f)
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(this@StandardFragmentActivity, R.color.color_1e1e1e))
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(this@StandardFragmentActivity, R.color.color_828282))
                simplePagerTitleView.text = title
                simplePagerTitleView.gravity = Gravity.BOTTOM
                simplePagerTitleView.isBold(true)
                // Tapping a tab only moves the ViewPager; the page-change listener then updates
                // the navigator and currentPosition.
                simplePagerTitleView.setOnClickListener {
                    val viewPager = findViewById<ViewPager>(R.id.viewPager)
                    viewPager.currentItem = index
                }
                // The font-transition title is wrapped in a badge container, with automatic badge
                // cancelling turned off.
                badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
                badgePagerTitleView.isAutoCancelBadge = false
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The underline and line colours are both transparent, so no line shows; a
                // selected tab is marked only by its title's size and colour change.
                indicator.underLineColor = ContextCompat.getColor(this@StandardFragmentActivity,R.color.transparent)
                indicator.setColors(ContextCompat.getColor(this@StandardFragmentActivity,R.color.transparent))
                return indicator
            }
        }
        commonNavigator.adapter = commonNavigatorAdapter
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        indicator.navigator = commonNavigator
        // Marks the starting tab, which is 0 on a fresh launch.
        findViewById<MagicIndicator>(R.id.indicator).onPageSelected(currentPosition)
    }

    //初始化viewpager
    private fun initViewPager() {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        // Keeps every other page loaded: with two fragments the limit is 1, so the neighbouring
        // page is never destroyed while swiping.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = mFragments.size - 1
        // Forwards the pager's scroll and selection events to the indicator so the tab strip
        // follows swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.indicator), findViewById<ViewPager>(R.id.viewPager))

        val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The navigator is told directly as well as through the helper binding, and the
            // position is saved for later restores.
            override fun onPageSelected(position: Int) {
                commonNavigator.onPageSelected(position)
                currentPosition = position
            }

        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(pageChangeListener)
        // Sets the pager to the saved page so it matches the tab selected in initNavigator.
        findViewById<ViewPager>(R.id.viewPager).currentItem = currentPosition
    }

    companion object {
        /**
         * Starts the activity with no extras, so it always opens on the first page.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, StandardFragmentActivity::class.java)
            context.startActivity(intent)
        }
    }


}
