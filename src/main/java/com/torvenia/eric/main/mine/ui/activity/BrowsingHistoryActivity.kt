/*
 * Shows a two-tab screen with browsing history and favorites, and gives both fragments the same
 * comma-separated section-type string built from cached sections. initViews reads the starting tab
 * from the intent and then runs initFragments. initFragments fills the parallel fragment and title
 * lists, builds the tab navigator, and binds the ViewPager, in that order. currentPosition is
 * shared state: it starts from the intent extra, follows page selection, and chooses which
 * fragment receives onActivityReenter.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.callback.ActivityReenterListener
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.mine.ui.fragment.BrowsingHistoryFragment
import com.torvenia.eric.main.mine.ui.fragment.MyFavoriteFragment
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.cache.CacheUtils
import kotlinx.android.synthetic.main.activity_browsing_activity.*

class BrowsingHistoryActivity : BaseActivity() {

    // Lazily created on first use in initNavigator; the page listener later drives this same
    // instance.
    private val commonNavigator by lazy { CommonNavigator(this) }

    // Comma-separated types of the selected game sections
    private val mGameTypes by lazy {
        var selectLabStr = ""
        // When there are no cached sections, the loop is skipped and the result is an empty
        // string; the lazy block runs once, so both fragments get the same string.
        val caches = CacheUtils.getAllSectionCache()
        if (caches != null) {
            for (cache in caches) {
                if (cache.selected == 1) {
                    // Production builds keep sections whose lang_type or community_lang_type is 1
                    // or 3, and other builds keep 2 or 3, so 3 passes in both.
                    if (AppApplication.isProduction()) {
                        if (cache.lang_type == 1 || cache.lang_type == 3 || cache.community_lang_type == 1 || cache.community_lang_type == 3) {
                            // The first match is added without a comma and later ones are joined
                            // with one; for example, matching types 4 then 7 gives "4" and then
                            // "4,7".
                            if (selectLabStr == "") {
                                selectLabStr += cache.type
                            } else {
                                selectLabStr = "%s,%s".format(selectLabStr, cache.type)
                            }
                        }
                    } else {
                        if (cache.lang_type == 2 || cache.lang_type == 3 || cache.community_lang_type == 2 || cache.community_lang_type == 3) {
                            if (selectLabStr == "") {
                                selectLabStr += cache.type
                            } else {
                                selectLabStr = "%s,%s".format(selectLabStr, cache.type)
                            }
                        }
                    }
                }
            }
        }
        selectLabStr
    }

    // Index of the visible page, used by onActivityReenter to pick the fragment.
    private var currentPosition = 0
    // Parallel to mTitles: the title at index i labels the fragment at index i, and both lists
    // feed the pager adapter and the navigator count.
    private val mFragments: MutableList<Fragment> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()

    companion object {
        private const val TAG = "BrowsingHistoryActivity"
        @JvmStatic
        fun startActivity(context: Context, position: Int = 0) {
            val intent = Intent(context, BrowsingHistoryActivity::class.java)
            intent.putExtra("arg_param_item_position", position)
            context.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_browsing_activity
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.white)
    }

    override fun initViews() {
        // A missing extra falls back to 0, the history tab.
        currentPosition = intent.getIntExtra("arg_param_item_position", 0)
        ivBack.setOnClickListener { finish() }

        initFragments()
    }

    private fun initFragments() {
        // Clearing first keeps the lists at exactly two entries if this method is called again.
        mFragments.clear()
        mTitles.clear()
        mFragments.add(BrowsingHistoryFragment.newInstance(mGameTypes))
        mTitles.add(getString(R.string.history_title_text))

        mFragments.add(MyFavoriteFragment.newInstance(mGameTypes))
        mTitles.add(getString(R.string.favorite_title_text))

        // The navigator is set up and preselected before the pager is bound.
        initNavigator()
        initViewPager()
    }

    private fun initNavigator() {

        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // The badge view wraps the styled title; auto-cancel is off, so a badge stays when
                // its tab is selected.
                val titleNumView = BadgePagerTitleView(context)
                val titleView = mTitles[index]
                val simplePagerTitleView: FontTransitionPagerTitleView =
                    FontTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(
                    DensityUtil.dpToPx(10.435f),
                    0,
                    DensityUtil.dpToPx(10.435f),
                    0
                )
                simplePagerTitleView.setNormalSize(13.91f)
                simplePagerTitleView.setSelectedSize(15.650f)
                simplePagerTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        this@BrowsingHistoryActivity,
                        R.color.color_1e1e1e
                    )
                )
                simplePagerTitleView.setNormalColor(
                    ContextCompat.getColor(
                        this@BrowsingHistoryActivity,
                        R.color.color_828282
                    )
                )
                simplePagerTitleView.setText(titleView)
                simplePagerTitleView.isBold(true)
                // A tap only moves the pager; the page listener then updates the navigator and
                // currentPosition.
                simplePagerTitleView.setOnClickListener { viewPager.setCurrentItem(index) }
                titleNumView.innerPagerTitleView = simplePagerTitleView
                titleNumView.setAutoCancelBadge(false)
                return titleNumView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                linePagerIndicator.lineHeight = DensityUtil.dpToFloatPx(3.480f)
                linePagerIndicator.underLineHeight = DensityUtil.dpToFloatPx(6.960f)
                linePagerIndicator.xOffset = DensityUtil.dpToFloatPx(2.64f)
                linePagerIndicator.roundRadius = DensityUtil.dpToFloatPx(6.960f)
                // A transparent under-line means only the colored line shows.
                linePagerIndicator.underLineColor =
                    ContextCompat.getColor(this@BrowsingHistoryActivity, R.color.transparent)
                linePagerIndicator.setColors(
                    ContextCompat.getColor(
                        this@BrowsingHistoryActivity,
                        R.color.color_ffa914
                    )
                )
                return linePagerIndicator
            }
        }

        indicator.navigator = commonNavigator
        // Highlights the starting tab in the indicator before the pager exists.
        indicator.onPageSelected(currentPosition)
    }

    private fun initViewPager() {

        viewPager.adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        // With two fragments the limit is 1, so the other tab stays alive while one is shown.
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
                // Keeps the tab highlight in step with swipes and taps, and records the page for
                // onActivityReenter.
                commonNavigator.onPageSelected(position)
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // This runs after the listener is attached, so a non-zero starting page triggers
        // onPageSelected and updates currentPosition and the navigator; a starting page of 0
        // causes no change event.
        viewPager.currentItem = currentPosition
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        // The bounds check skips forwarding when currentPosition is outside the list, for example
        // an extra of 5 with two fragments.
        if (mFragments.size > currentPosition) {
            val fragment = mFragments[currentPosition]
            // Only an attached fragment that implements ActivityReenterListener gets the result
            // code and data; otherwise nothing is forwarded.
            if (fragment.isAdded) {
                if (fragment is ActivityReenterListener) {
                    fragment.onActivityReenter(resultCode, data)
                }
            }
        }
    }
}
