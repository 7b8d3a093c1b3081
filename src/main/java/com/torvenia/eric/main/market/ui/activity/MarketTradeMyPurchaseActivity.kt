/*
 * Shows a tabbed screen of market pages, where each tab is an H5 web fragment whose address is
 * built from the page type and the selected game value. The launch extras pick the page type, the
 * game and the starting tab. initViews then sets up the toolbar, builds the tabs and fragments,
 * and starts a badge fetch through the presenter. Choosing a game in the navigation widget saves
 * it, posts a refresh event, may remap a sale-record page type, rebuilds the toolbar and tabs, and
 * fetches the badge again. badgeCount is written by the presenter callback and by two event
 * handlers, and it sets the number drawn on the last tab of the sale page.
 */
package com.torvenia.eric.main.market.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.inventory.bean.MarketTradeBadgeEntity
import com.torvenia.eric.main.market.event.ForSaleNumEvent
import com.torvenia.eric.main.market.event.MarketH5WaitSendBadgeEvent
import com.torvenia.eric.main.market.event.MarketNotifyGameTypeRefreshEvent
import com.torvenia.eric.main.market.presenter.IMarketTradeRevisionView
import com.torvenia.eric.main.market.presenter.MarketTradeRevisionPresenter
import com.torvenia.eric.main.market.ui.fragment.MarketItemH5Fragment
import com.torvenia.eric.main.market.ui.wigdets.MarketCommonNavigation
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.activity_market_trade_revision_my_purchase.*
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the view for MarketTradeRevisionPresenter. Of its view callbacks, only the badge
 * success callback does any work; the others have empty bodies.
 */
class MarketTradeMyPurchaseActivity : BaseActivity(), IMarketTradeRevisionView {

    companion object {

        /**
         * Page type values carried in the "item_type" extra. Each one selects a toolbar layout in
         * initToolbar and a tab set in initTab.
         */
        const val TYPE_MY_PURCHASE = 0
        const val TYPE_MY_SALE = 1
        const val TYPE_SALE_RECORD_CSGO = 2
        const val TYPE_SALE_RECORD_DOTA2 = 3

        const val TYPE_MARKET_IO = 4

        const val TYPE_SALE_RECORD_DIB = 5

        /**
         * Keys read only by getH5UrlWithType to choose a page path. The key text itself never
         * appears in a URL.
         */
        const val URL_TYPE_MY_PURCHASE_ING = "url_type_my_purchase"
        const val URL_TYPE_MY_PURCHASE_RECORD = "url_type_my_purchase_record"
        const val URL_TYPE_MY_PURCHASE_PUBLISH = "url_type_my_purchase_publish"

        const val URL_TYPE_MY_PURCHASE_ING_DIB = "url_type_my_purchase_dib"
        const val URL_TYPE_MY_PURCHASE_RECORD_DIB = "url_type_my_purchase_record_dib"

        const val URL_TYPE_SALE_RECORD_CSGO = "url_type_my_sale_record_csgo"
        const val URL_TYPE_SALE_RECORD_DIB = "url_type_my_sale_record_dib"

        const val URL_TYPE_SALE_RECORD_DOTA2_CONSIGNMENT = "url_type_my_sale_record_dota2_consignment"
        const val URL_TYPE_SALE_RECORD_DOTA2_SALE_ONESELF = "url_type_my_sale_record_dota2_sale_oneself"

        const val URL_TYPE_MY_SALE_CONSIGNMENT = "url_type_my_sale_consignment"
        const val URL_TYPE_MY_SALE_SALE_ONESELF = "url_type_my_sale_sale_oneself"
        const val URL_TYPE_MY_SALE_AWAITING_DELIVERY = "url_type_my_sale_awaiting_delivery"

        const val URL_TYPE_MARKET_IO = "url_type_market_io"

        @JvmStatic
        fun startActivity(context: Context, pageType: Int) {
            val intent = Intent(context, MarketTradeMyPurchaseActivity::class.java)
            intent.putExtra("item_type", pageType)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, pageType: Int, appId: String, position: Int) {
            val intent = Intent(context, MarketTradeMyPurchaseActivity::class.java)
            intent.putExtra("item_type", pageType)
            intent.putExtra("arg_item_game_type", appId)
            intent.putExtra("arg_item_h5_position", position)
            context.startActivity(intent)
        }
    }

    /**
     * Reused across rebuilds. initTab clears it before refilling, so its size always matches the
     * tab count of the current build.
     */
    private val fragments by lazy { ArrayList<Fragment>() }

    /**
     * These fields hold the latest fragments so reloadAllFragment can give them new addresses.
     * Each fragment's tab position depends on the page type; for example, on the sale page with
     * "730" the secondary fragment is the first tab. A layout that does not assign a field leaves
     * that field holding its fragment from an earlier build.
     */
    private var primaryFragment: MarketItemH5Fragment? = null
    private var secondaryFragment: MarketItemH5Fragment? = null
    private var tertiaryFragment: MarketItemH5Fragment? = null

    /**
     * initData overwrites this value, so the default here only matters for reads made before
     * initViews.
     */
    private var currentGameType = SPUtils.getString("preferences_market_game_index", "570")

    /**
     * Index of the tab to show. It is updated on every page selection, so a rebuild after a game
     * change reopens the same index when the new tab set is long enough.
     */
    private var h5Position = 0

    /**
     * Last known count for the sale page badge. Only a changed value triggers a redraw of the tab
     * titles.
     */
    private var badgeCount = 0

    private var mPresenter: MarketTradeRevisionPresenter? = null

    private var pageType = TYPE_MY_PURCHASE

    private var navigatorAdapter: CommonNavigatorAdapter? = null

    override fun getContentViewId() = R.layout.activity_market_trade_revision_my_purchase

    /**
     * The order matters. initData must fill pageType and currentGameType before the toolbar and
     * tabs read them. The presenter is created last, so the first badge fetch uses the resolved
     * game and its result finds navigatorAdapter already set.
     */
    override fun initViews() {
        initData()
        initToolbar()
        initTab()
        initPresenter()
    }

    private fun initPresenter() {
        mPresenter = MarketTradeRevisionPresenter(this, this)
        setPresenter(mPresenter)
        // The result arrives in onGetMarketTradeInfoSuccess, which calls notifyDataSetChanged on
        // navigatorAdapter through a non-null assertion. initTab must therefore have run first.
        mPresenter?.fetchMarketTradeBadgeInfo(currentGameType)
    }

    private fun initData() {
        pageType = intent.getIntExtra("item_type", TYPE_MY_PURCHASE)
        // A missing or empty extra falls back to the saved preference, so an empty value behaves
        // the same as no value.
        currentGameType = intent.getStringExtra("arg_item_game_type") ?: ""
        if (currentGameType.isEmpty()) {
            currentGameType = SPUtils.getString("preferences_market_game_index", "570")
        }
        // Not range-checked here; initTab clamps it against the built tab count.
        h5Position = intent.getIntExtra("arg_item_h5_position", 0)
    }

    override fun setStatusBar() = StatusBarUtil.setColorAndFitsSystem(this, R.color.white)

    private fun initToolbar() {

        // Page types with several tabs show the indicator. Single-page types hide it and show a
        // fixed title instead; for example, TYPE_MARKET_IO shows only the market io title.
        when (pageType) {
            TYPE_MY_PURCHASE -> {
                mMagicIndicator.visibility = View.VISIBLE
                mMarketTitleTv.visibility = View.GONE
            }
            TYPE_MY_SALE -> {
                mMagicIndicator.visibility = View.VISIBLE
                mMarketTitleTv.visibility = View.GONE
            }
            TYPE_SALE_RECORD_CSGO -> {
                mMagicIndicator.visibility = View.GONE
                mMarketTitleTv.visibility = View.VISIBLE
                mMarketTitleTv.text = getString(R.string.market_sale_record)
            }
            TYPE_SALE_RECORD_DOTA2 -> {
                mMagicIndicator.visibility = View.VISIBLE
                mMarketTitleTv.visibility = View.GONE
            }
            TYPE_MARKET_IO -> {
                mMagicIndicator.visibility = View.GONE
                mMarketTitleTv.visibility = View.VISIBLE
                mMarketTitleTv.text = getString(R.string.market_trade_market_io)
            }
            TYPE_SALE_RECORD_DIB -> {
                mMagicIndicator.visibility = View.GONE
                mMarketTitleTv.visibility = View.VISIBLE
                mMarketTitleTv.text = getString(R.string.market_sale_record)
            }
        }
        mNavigation.setCurrentGameType(currentGameType)
        mNavigation.setCurrentPopWindowType(4)
        // initToolbar runs again from inside this callback, so the listener is registered again on
        // every game change.
        mNavigation.setListener(object : MarketCommonNavigation.OnGameTypeChangeListener {
            override fun onGameTypeChanged(gameType: String) {

                Logger.dd("MarketDataLog", gameType)

                currentGameType = gameType
                // Saving the choice makes it the default for later launches that carry no game
                // extra, because initData falls back to this key.
                SPUtils.put("preferences_market_game_index", gameType)
                ApiManager.getEventBus().post(MarketNotifyGameTypeRefreshEvent())

                // Sale record pages switch to the record page of the chosen game
                if (pageType == TYPE_SALE_RECORD_DIB || pageType == TYPE_SALE_RECORD_CSGO || pageType == TYPE_SALE_RECORD_DOTA2) {
                    // "65033" lands on the DIB record page, "570" on the DOTA2 record page, and any
                    // other game on the CSGO record page.
                    pageType = when (gameType) {
                        "65033" -> TYPE_SALE_RECORD_DIB
                        "570" -> TYPE_SALE_RECORD_DOTA2
                        else -> TYPE_SALE_RECORD_CSGO
                    }
                }

                // Rebuilding the tabs, rather than only reloading addresses, lets the tab count
                // change. For example, the sale page drops from three tabs to two after switching
                // to "730".
                initToolbar()
                initTab()
                mPresenter?.fetchMarketTradeBadgeInfo(currentGameType)
            }
        })
    }

    /**
     * Builds the full page address from ServerUrls.getMobileUrl() plus a path. Most paths append
     * currentGameType as productType, so this must be called after currentGameType is updated. The
     * DIB purchase paths carry no productType, and an unknown key yields an empty string.
     */
    private fun getH5UrlWithType(urlType: String): String {
        return when (urlType) {
            URL_TYPE_MY_PURCHASE_ING -> ServerUrls.getMobileUrl() + "/market/transaction/buying/1?productType=${currentGameType}"
            URL_TYPE_MY_PURCHASE_ING_DIB -> ServerUrls.getMobileUrl() + "/market/transaction/buying/dib/1"

            URL_TYPE_MY_PURCHASE_RECORD -> ServerUrls.getMobileUrl() + "/market/transaction/buying/2?productType=${currentGameType}"
            URL_TYPE_MY_PURCHASE_RECORD_DIB -> ServerUrls.getMobileUrl() + "/market/transaction/buying/dib/2"

            URL_TYPE_MY_PURCHASE_PUBLISH -> ServerUrls.getMobileUrl() + "/market/transaction/requisition?productType=${currentGameType}"

            // The record variants share one path and differ only in the delivery parameter: 2 for
            // the CSGO and DOTA2 self-sale records, 1 for the DIB and DOTA2 consignment records.
            // For example, a DOTA2 consignment record with game "570" gives
            // ".../sale-records?productType=570&delivery=1".
            URL_TYPE_SALE_RECORD_CSGO -> ServerUrls.getMobileUrl() + "/market/transaction/sale-records?productType=${currentGameType}&delivery=2"
            URL_TYPE_SALE_RECORD_DIB -> ServerUrls.getMobileUrl() + "/market/transaction/sale-records?productType=${currentGameType}&delivery=1"

            URL_TYPE_SALE_RECORD_DOTA2_CONSIGNMENT -> ServerUrls.getMobileUrl() + "/market/transaction/sale-records?productType=${currentGameType}&delivery=1"
            URL_TYPE_SALE_RECORD_DOTA2_SALE_ONESELF -> ServerUrls.getMobileUrl() + "/market/transaction/sale-records?productType=${currentGameType}&delivery=2"

            URL_TYPE_MY_SALE_CONSIGNMENT -> ServerUrls.getMobileUrl() + "/market/transaction/sale?productType=${currentGameType}"
            URL_TYPE_MY_SALE_SALE_ONESELF -> ServerUrls.getMobileUrl() + "/market/transaction/selfSale?productType=${currentGameType}"
            URL_TYPE_MY_SALE_AWAITING_DELIVERY -> ServerUrls.getMobileUrl() + "/market/transaction/forSale?productType=${currentGameType}"

            URL_TYPE_MARKET_IO -> ServerUrls.getMobileUrl() + "/market/transaction/statistics?productType=${currentGameType}"

            else -> ""
        }
    }

    /**
     * Rebuilds the titles, fragments, pager adapter, navigator and page listener from pageType and
     * currentGameType. Titles and fragments are added in the same order, so title i labels
     * fragment i.
     */
    private fun initTab() {
        val titles = ArrayList<String>()
        fragments.clear()
        when (pageType) {
            TYPE_MY_PURCHASE -> {
                titles.add(getString(R.string.market_purchase_ing))
                titles.add(getString(R.string.market_purchase_record))
                titles.add(getString(R.string.market_purchase_publish))

                // For "65033" the first two tabs use the DIB-specific paths. The publish tab uses
                // the same path for every game.
                if (currentGameType == "65033") {
                    primaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_PURCHASE_ING_DIB))
                    secondaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_PURCHASE_RECORD_DIB))
                } else {
                    primaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_PURCHASE_ING))
                    secondaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_PURCHASE_RECORD))
                }

                tertiaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_PURCHASE_PUBLISH))


                fragments.add(primaryFragment!!)
                fragments.add(secondaryFragment!!)
                fragments.add(tertiaryFragment!!)
            }
            TYPE_MY_SALE -> {
                // The game decides the tab set. "730" gives self-sale then awaiting-delivery,
                // "65033" gives consignment alone, and any other value gives self-sale,
                // consignment and awaiting-delivery in that order. The badge is drawn on whichever
                // of these tabs comes last.
                when (currentGameType) {
                    "730" -> {
                        titles.add(getString(R.string.market_my_sale_one_self))
                        titles.add(getString(R.string.market_my_sale_awaiting_delivery))

                        secondaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_SALE_SALE_ONESELF))
                        tertiaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_SALE_AWAITING_DELIVERY))


                        fragments.add(secondaryFragment!!)
                        fragments.add(tertiaryFragment!!)
                    }
                    "65033" -> {
                        titles.add(getString(R.string.market_my_sale_consignment))

                        primaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_SALE_CONSIGNMENT))


                        fragments.add(primaryFragment!!)
                    }
                    else -> {
                        titles.add(getString(R.string.market_my_sale_one_self))
                        titles.add(getString(R.string.market_my_sale_consignment))
                        titles.add(getString(R.string.market_my_sale_awaiting_delivery))

                        secondaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_SALE_SALE_ONESELF))
                        primaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_SALE_CONSIGNMENT))
                        tertiaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MY_SALE_AWAITING_DELIVERY))


                        fragments.add(secondaryFragment!!)
                        fragments.add(primaryFragment!!)
                        fragments.add(tertiaryFragment!!)
                    }
                }
            }
            TYPE_SALE_RECORD_CSGO -> {
                titles.add(getString(R.string.market_sale_record))
                primaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_SALE_RECORD_CSGO))
                fragments.add(primaryFragment!!)
            }
            TYPE_SALE_RECORD_DOTA2 -> {
                titles.add(getString(R.string.market_sale_one_self_record))
                titles.add(getString(R.string.market_sale_consignment_record))

                secondaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_SALE_RECORD_DOTA2_SALE_ONESELF))
                primaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_SALE_RECORD_DOTA2_CONSIGNMENT))

                fragments.add(secondaryFragment!!)
                fragments.add(primaryFragment!!)
            }
            TYPE_MARKET_IO -> {
                titles.add(getString(R.string.market_trade_market_io))
                primaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_MARKET_IO))
                fragments.add(primaryFragment!!)
            }

            TYPE_SALE_RECORD_DIB -> {
                titles.add(getString(R.string.market_sale_record))
                primaryFragment = MarketItemH5Fragment.newInstance(getH5UrlWithType(URL_TYPE_SALE_RECORD_DIB))
                fragments.add(primaryFragment!!)
            }
        }

        // A new adapter is created on each rebuild over the same fragments list that was just
        // refilled.
        viewpager.adapter = MyPagerAdapter(supportFragmentManager, fragments, titles)
        // Keeps up to three pages on each side of the current one alive. That covers every tab of
        // the largest set here (three), so switching tabs does not reload the web pages.
        viewpager.offscreenPageLimit = 3

        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = false
        // The adapter captures this build's titles list, so its count and labels always match the
        // fragments built alongside it.
        navigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val simplePagerTitleView = FontTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(DensityUtil.dpToPx(10.5f), 0, DensityUtil.dpToPx(10.5f), 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_828282)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                simplePagerTitleView.isBold(true)
                simplePagerTitleView.normalSize = 13.91f
                simplePagerTitleView.selectedSize = 13.91f
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setOnClickListener { viewpager.currentItem = index }
                // The badge appears only on the sale page's last tab and only for a positive
                // count. Counts above 99 show as "99+"; for example, 120 shows "99+" and 7 shows
                // "7". Every other tab gets a null badge view, so a redrawn title loses any old
                // badge.
                if (pageType == TYPE_MY_SALE && index == titles.size - 1 && badgeCount > 0) {
                    val badgeView = LayoutInflater.from(context).inflate(R.layout.view_oval_count_new, null)
                    badgeView.findViewById<TextView>(com.torvenia.esports.R.id.tv_new).let { textView ->
                        if (badgeCount > 99) {
                            textView.text = "99+"
                        } else {
                            textView.text = badgeCount.toString()
                        }
                    }
                    badgePagerTitleView.setBadgeView(badgeView)
                    // Anchors the badge to the title content's top-right corner, shifted 5 dp to
                    // the left.
                    badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, -DensityUtil.dpToPx(5f)))
                    badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 0))
                } else {
                    badgePagerTitleView.setBadgeView(null)
                }
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
                // The badge stays when its tab is selected. It changes only when badgeCount
                // changes and the titles are redrawn.
                badgePagerTitleView.isAutoCancelBadge = false
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line height, width and corner radius are given in dp and converted to pixels
                // for the indicator.
                indicator.lineHeight = UIUtil.dip2px(context, 3.48).toFloat()
                indicator.setUnderLineHeight(0f)
                indicator.lineWidth = UIUtil.dip2px(context, 13.3).toFloat()
                indicator.mode = 2
                indicator.roundRadius = UIUtil.dip2px(this@MarketTradeMyPurchaseActivity, 7.0).toFloat()
                return indicator
            }
        }

        commonNavigator.adapter = navigatorAdapter
        mMagicIndicator.navigator = commonNavigator
        // Ties the indicator's scroll position and selection to the pager's page changes.
        ViewPagerHelper.bind(mMagicIndicator, viewpager)

        // A new listener is added on each initTab call. Only onPageSelected does any work,
        // recording the tab index for later rebuilds.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                h5Position = position
            }
        })

        // Clamps a launch-supplied or stale index. For example, if tab 2 was selected on the
        // three-tab sale page, switching to "730" (two tabs) reopens tab 0.
        if (h5Position < fragments.size) {
            viewpager.currentItem = h5Position
        } else {
            viewpager.currentItem = 0
        }
    }

    /**
     * Points the fragments already attached at freshly built addresses instead of recreating them.
     * Fragments not yet added are skipped by the isAdded check. Each address is chosen by field,
     * not by tab position, so it also picks up a new currentGameType.
     */
    private fun reloadAllFragment() {
        when (pageType) {

            TYPE_MY_PURCHASE -> {
                primaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_MY_PURCHASE_ING)) }
                secondaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_MY_PURCHASE_RECORD)) }
                tertiaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_MY_PURCHASE_PUBLISH)) }
            }

            TYPE_MY_SALE -> {
                primaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_MY_SALE_CONSIGNMENT)) }
                secondaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_MY_SALE_SALE_ONESELF)) }
                tertiaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_MY_SALE_AWAITING_DELIVERY)) }
            }
            TYPE_SALE_RECORD_CSGO -> {
                primaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_SALE_RECORD_CSGO)) }
            }
            TYPE_SALE_RECORD_DOTA2 -> {
                primaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_SALE_RECORD_DOTA2_CONSIGNMENT)) }
                secondaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_SALE_RECORD_DOTA2_SALE_ONESELF)) }
            }

            TYPE_MARKET_IO -> {
                primaryFragment?.let { it.takeIf { it.isAdded }?.changeUrl(getH5UrlWithType(URL_TYPE_MARKET_IO)) }
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: MarketH5WaitSendBadgeEvent) {
        if (badgeCount != event.count) {
            badgeCount = event.count
            navigatorAdapter!!.notifyDataSetChanged()
        }
    }

    /** The count the market pages report for the for-sale (awaiting delivery) tab. */
    @Subscribe
    fun onEventMainThread(event: ForSaleNumEvent) {
        // Wraps the number in a MarketH5WaitSendBadgeEvent and passes it to the handler above, so
        // both events share the same change check and redraw.
        onEventMainThread(MarketH5WaitSendBadgeEvent(event.num))
    }

    /**
     * Uses the sell count from the fetched badge info as the new badge value and redraws the
     * titles only if it differs from the current one.
     */
    override fun onGetMarketTradeInfoSuccess(entity: MarketTradeBadgeEntity) {
        Logger.json("红点", entity)
        if (badgeCount != entity.data?.sell!!) {
            badgeCount = entity.data!!.sell
            navigatorAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onGetMarketTradeInfoFail(errMsg: String) {
    }

    override fun onOfferSuccess() {

    }

    override fun onOfferFail(errMsg: String) {

    }

    /**
     * Reloads the current fragments in place through reloadAllFragment, leaving the tab set
     * unchanged.
     */
    private fun switchContentFragment() {
        reloadAllFragment()
    }

}
