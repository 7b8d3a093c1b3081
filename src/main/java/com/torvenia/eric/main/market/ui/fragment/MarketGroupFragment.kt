/*
 * Shows one item type's market as two pager tabs, each a web page, under a toolbar whose buttons
 * and badge depend on that type. initViews configures the toolbar first, then builds the tabs and
 * their indicator, then creates the presenter and requests badge counts. The presenter reports
 * back through the view callbacks, and only the success callback changes the screen, by showing or
 * hiding the toolbar badge. The selected tab index is saved to SPUtils on every page change and
 * restored when the tabs are built.
 */
package com.torvenia.eric.main.market.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.bean.MarketTradeBadgeEntity
import com.torvenia.eric.main.market.presenter.IMarketTradeRevisionView
import com.torvenia.eric.main.market.presenter.MarketTradeRevisionPresenter
import com.torvenia.eric.main.market.ui.activity.MarketTradeActivity
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.fragment_market_group.*
import kotlin.jvm.JvmStatic

/**
 * Of the IMarketTradeRevisionView callbacks, only onGetMarketTradeInfoSuccess has a body; the
 * others do nothing.
 */
class MarketGroupFragment : BaseFragment(), IMarketTradeRevisionView {

    companion object {
        @JvmStatic
        fun newInstance(itemType: String): MarketGroupFragment {
            val fragment = MarketGroupFragment()
            val args = Bundle()
            args.putString("item_type", itemType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * An empty body means a failed badge fetch leaves the badge as it was.
     */
    override fun onGetMarketTradeInfoFail(errMsg: String) {
    }

    override fun onOfferSuccess() {
    }

    override fun onOfferFail(errMsg: String) {
    }


    /**
     * This is read lazily on first use, so arguments must be set by then or the !! throws. If the
     * key is absent, the value falls back to "570".
     */
    private val itemType by lazy { arguments!!.getString("item_type", "570") }

    /**
     * initTab clears this list before filling it, so building the tabs again does not duplicate
     * pages.
     */
    private val fragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }

    /**
     * The presenter is set up last, so the first badge result arrives after the toolbar views have
     * been configured.
     */
    override fun initViews() {
        initToolbar()
        initTab()
        initPresenter()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
    }

    private fun initPresenter() {

        // This is the first access to mPresenter, which creates it here with context!!, so the
        // fragment must be attached.
        setPresenter(mPresenter)
        mPresenter.fetchMarketTradeBadgeInfo(itemType)
    }

    /**
     * The badge is fetched again each time the fragment becomes visible, so its count refreshes on
     * return.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        mPresenter.fetchMarketTradeBadgeInfo(itemType)
    }

    private fun initToolbar() {

        toolbar_left_back.setOnClickListener { activity!!.finish() }

        // For an item type other than these three, both buttons keep the visibility set in the
        // layout.
        if (itemType == "570") {
            toolbar_right_history.visibility = View.VISIBLE
            toolbar_right_history.setImageResource(R.mipmap.ic_inventory_trade_black)
            toolbar_right_offer.visibility = View.GONE
        } else if (itemType == "730") {
            toolbar_right_history.visibility = View.GONE
            toolbar_right_offer.visibility = View.VISIBLE
        } else if (itemType == "65033") {
            toolbar_right_history.visibility = View.VISIBLE
            toolbar_right_history.setImageResource(R.mipmap.ic_inventory_trade_black)
            toolbar_right_offer.visibility = View.GONE
        }


        // Both buttons open MarketTradeActivity with the saved game index preference, not
        // itemType, and with 0 as the last argument. They do this only when DialogUtils reports
        // that no login is needed.
        toolbar_right_offer.setOnClickListener {
            if (!DialogUtils.isNeedGoLogin(this.context)) {
                MarketTradeActivity.startActivity(context!!, SPUtils.getString("preferences_market_game_index", "570"), 0)
            }

        }

        toolbar_right_history.setOnClickListener {
            if (!DialogUtils.isNeedGoLogin(this.context)) {
                MarketTradeActivity.startActivity(context!!, SPUtils.getString("preferences_market_game_index", "570"), 0)
            }

        }
    }

    /**
     * This is read from preferences when the fragment is constructed and defaults to the first
     * tab. The same key is shared by every item type.
     */
    private var currentTabPosition = SPUtils.getInt("preferences_market_tab_index", 0)
    private fun initTab() {

        // The title order must match the page order below: index 0 is the gold page and index 1 is
        // the diamond page.
        val mDataList = ArrayList<String>()

        mDataList.add(getString(R.string.market_title_type_p_coin_exchange))
        mDataList.add(getString(R.string.market_title_type_diamond_exchange))

        fragments.clear()

        // For example, itemType "730" gives the mobile base URL followed by
        // "/market/gold?productType=730".
        fragments.add(MarketItemH5Fragment.newInstance("${ServerUrls.getMobileUrl()}/market/gold?productType=$itemType"))
        fragments.add(MarketItemH5Fragment.newInstance("${ServerUrls.getMobileUrl()}/market/diamond?productType=$itemType"))


        viewpager.adapter = MyPagerAdapter(childFragmentManager, fragments, mDataList)

        // With only two pages, a limit of 2 keeps both pages alive when switching, so neither web
        // page is destroyed.
        viewpager.offscreenPageLimit = 2

        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = FontTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(0, 0, 0, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_828282)
                simplePagerTitleView.selectedColor =  ContextCompat.getColor(context, R.color.color_1e1e1e)
                simplePagerTitleView.isBold(true)
                simplePagerTitleView.normalSize = 12.8f
                simplePagerTitleView.selectedSize = 15.0f

                simplePagerTitleView.text = mDataList[index]
                // Tapping a title switches the pager page, and the indicator follows through the
                // bind call below.
                simplePagerTitleView.setOnClickListener { viewpager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Sizes are given in dp and converted to pixels for the current screen density.
                indicator.lineHeight = UIUtil.dip2px(context, 3.48).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 13.33).toFloat()
                indicator.mode = 2
                indicator.setUnderLineHeight(0.0f)
                indicator.roundRadius = UIUtil.dip2px(context, 3.04).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.color_1e1e1e))

                return indicator
            }
        }

        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, viewpager)

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The new index is saved so that the next time this fragment is created it reopens on
            // the same tab.
            override fun onPageSelected(position: Int) {
                currentTabPosition = position
                SPUtils.put("preferences_market_tab_index", position)
            }

        })
        // The saved tab is applied after the listener is attached. If this changes the page,
        // onPageSelected runs and writes the same index back.
        viewpager.currentItem = currentTabPosition
    }

    @SuppressLint("SetTextI18n")
    override fun onGetMarketTradeInfoSuccess(entity: MarketTradeBadgeEntity) {
        Logger.json("红点", entity)
        // Only the count field that matches itemType can show the badge, and only when that count
        // is positive; in every other case the badge is hidden. For example, with itemType "730",
        // dota 5 and csgo 3, the first check fails on the type, and the badge shows "3".
        if (entity.data?.dota!! > 0 && itemType == "570") {
            toolbar_right_notice.visibility = View.VISIBLE
            toolbar_right_notice.text = entity.data.dota.toString()
        } else if (entity.data.csgo > 0 && itemType == "730") {
            toolbar_right_notice.visibility = View.VISIBLE
            toolbar_right_notice.text = entity.data.csgo.toString()
        } else if (entity.data.dib > 0 && itemType == "65033") {
            toolbar_right_notice.visibility = View.VISIBLE
            toolbar_right_notice.text = entity.data.dib.toString()
        } else {
            toolbar_right_notice.visibility = View.GONE
        }

    }


    override fun getContentViewId(): Int {
        return R.layout.fragment_market_group
    }

    /**
     * The presenter is created on first access, which happens in initPresenter. It needs an
     * attached context.
     */
    private val mPresenter: MarketTradeRevisionPresenter by lazy { MarketTradeRevisionPresenter(context!!, this) }

}
