/*
 * Shows the user's inventory for one game so they can pick items to list on the market. A
 * presenter loads lists by game, keyword, price order or item-type filter. It answers through the
 * IView callbacks, which refill the adapter, update totals and reset the selection counter.
 * Selection lives on each item (is_select/set_select). countSelected rebuilds selectedItems from
 * the adapter each time it runs, and the sell button hands that list to the shelving screen with
 * request code 1. For game "730" the shelving screen opens only after a float-notify request
 * succeeds, and a RESULT_OK return from shelving reloads the inventory.
 */
package com.torvenia.eric.main.market.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.bean.GameTabBean
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.inventory.event.StringPairHolder
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamDataSearchActivity
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamWebActivity
import com.torvenia.eric.main.market.adapter.MarketItemsSellAdapter
import com.torvenia.eric.main.market.event.MarketNotifyGameTypeRefreshEvent
import com.torvenia.eric.main.market.presenter.MarketTradeSellPresenter
import com.torvenia.eric.main.menu.LiveChatH5Activity
import com.torvenia.eric.main.mine.ui.activity.SteamTradeUrlActivity
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.popupwindow.BetGameSortPopupWindow
import com.torvenia.eric.main.widget.popupwindow.ItemFilterSortPopupWindow
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.utils.token.H5URLUtils
import kotlinx.android.synthetic.main.fragment_market_trade_sell.*
import org.greenrobot.eventbus.Subscribe

class MarketTradeSellActivity : BaseActivity(), MarketTradeSellPresenter.IView {
    /**
     * Registered with the base activity in initViews before any request is made, so callbacks can
     * reach this screen.
     */
    private val presenter by lazy { MarketTradeSellPresenter(this, this) }
    private val adapter by lazy { MarketItemsSellAdapter() }
    /**
     * Three columns; its first/last visible positions define which rows "select all" and the
     * select-all icon consider.
     */
    private val layoutManager by lazy { GridLayoutManager(this, 3) }
    /**
     * Overwritten by initBundle; getBetGameType maps "570" to popup type 1 and "730" to type 6.
     */
    private var gameType: String = "570"

    //当前选中的饰品
    private val selectedItems = arrayListOf<InventorysSteam.Data>()
    /**
     * total_num from the last full load, used as the denominator of the "selected/total" label.
     */
    private var itemsCount = 0
    /**
     * Flips between "desc" and "asc" on each price tap, starting at "desc".
     */
    private var sortOrder: String = "desc"

    companion object {
        @JvmStatic
        fun startActivity(context: Context, appId: String) {
            val intent = Intent(context, MarketTradeSellActivity::class.java)
            // The key must match the one initBundle reads, otherwise the launch crashes there.
            intent.putExtra("arg_param_game_type", appId)
            context.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_market_trade_sell
    }

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(presenter)

        // Must run before initToolbar, whose game icon depends on gameType, and before the first
        // request below.
        initBundle()
        initToolbar()
        initRv()

        presenter.getInventoryByAppId(gameType)

    }

    private fun initBundle() {
        // The non-null assertion throws if the activity was started without this extra.
        this.gameType = intent.getStringExtra("arg_param_game_type")!!
    }


    private fun initToolbar() {
        ibnBack.setOnClickListener {
            finish()
        }
        //搜索
        clSearch.setOnClickSingleListener {
            InventorySteamDataSearchActivity.startActivity(this, tvSearch.text.toString(), gameType)
        }
        //清除
        ivDelete.setOnClickSingleListener {
            ivDelete.visibility = View.GONE
            tvSearch.text = ""
            rlLoading.visibility = View.VISIBLE
            presenter.getInventoryByKeyword("")
        }

        // Once the tips bar is closed, the persisted flag keeps it hidden on later visits.
        if (SPUtils.getBoolean("preferences_market_sell_tips_showed", false)) {
            clTips.visibility = View.GONE
        }
        //关闭提示栏
        ivTips.setOnClickSingleListener {
            clTips.visibility = View.GONE
            SPUtils.put("preferences_market_sell_tips_showed", true)
        }
        //切换游戏
        ibnFilterGame.setImageResource(GameTypeUtils.getBetGameIcon(getBetGameType()))
        ibnFilterGame.setOnClickListener {
            showSortPopWindow(it)
        }
        //出售
        val filterType = SPUtils.getInt("preferences_market_sell_sort_type", 0)
        //第一次进默认是全部，这个id正好对应0位的数据
        tvFilterItemType.text = if (filterType == 0) {
            getString(R.string.market_trade_sell_filter_type_all)
        } else {
            getString(R.string.market_trade_sell_filter_type_sell)
        }
        var filterStatus = if (filterType == 0) "" else "normal"
        // Set before initViews issues the first getInventoryByAppId, so the first load already
        // carries the saved filter.
        presenter.setSortItemType(filterStatus)
        tvTips.text = if (filterType == 0) {
            getString(R.string.market_trade_sell_tips_02)
        } else {
            getString(R.string.market_trade_sell_tips_01)
        }
        tvFilterItemType.setOnClickSingleListener {
            showItemTypePopWindow(it)
        }

        tvFilterPrice.setOnClickSingleListener {
            // Example: from "desc" a tap sets "asc" with an up arrow; the next tap returns to
            // "desc" with a down arrow.
            if (sortOrder == "desc") {
                sortOrder = "asc"
                tvFilterPrice.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.arrow_sort_up),
                    null
                )
            } else if (sortOrder == "asc") {
                sortOrder = "desc"
                tvFilterPrice.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(this, R.mipmap.arrow_sort_down),
                        null
                )
            }

            // The list is hidden while loading; onLoadedList and onLoadedFail make it visible
            // again.
            rlLoading.visibility = View.VISIBLE
            rvContainer.visibility = View.INVISIBLE
            presenter.getInventoryByPrice(sortOrder)
        }

        //全选
        btnSelect.setOnClickSingleListener {
            // Only rows currently on screen are toggled. If the icon shows all visible selectable
            // items selected, they are deselected; otherwise they are selected.
            if (adapter.data.isNotEmpty()) {
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                val lastItem = layoutManager.findLastVisibleItemPosition()
                Logger.d("TAG", "btn_select.firstItem = $firstItem")
                Logger.d("TAG", "btn_select.lastItem = $lastItem")

                // At 100 or more selected, only the limit toast appears and no item changes.
                if (countSelected() >= 100) {
                    ToastUtils.showToast(this, getString(R.string.inventory_toast_limit_100))
                } else {
                    setItemsSelected(firstItem, lastItem, ivSelectAll.isSelected)
                }
            }

        }

        //确认出售
        btnSell.setOnClickSingleListener {
            // For "730" the float-notify request must finish first; onNotifyCsgoItemsFloat then
            // opens the shelving screen.
            if (gameType == "730") {
                showLoading()
                presenter.notifyCsgoItemsFloat(selectedItems)
            } else {
                val dataBean = InventorysSteam()
                dataBean.setData(selectedItems)
                // Request code 1 is the one onActivityResult checks to trigger a reload.
                MarketItemsShelvesActivity.start(this, dataBean, 1)
            }
        }
    }

    private fun initRv() {

        // A pull refresh ends in onLoadedList or onLoadedFail, which call finishRefresh.
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.getInventory()
            }
        })
        // Further pages are appended by onLoadMoreList, or marked failed by onLoadMoreFail.
        adapter.setOnLoadMoreListener({
            presenter.loadMoreInventory()
        }, rvContainer)

        //空数据
        adapter.emptyView = EmptyUtils.subView(this, R.mipmap.empty_normal, R.string.empty_market_items)

        rvContainer.layoutManager = layoutManager
        rvContainer.adapter = adapter

        // Scrolling changes the visible range, so the select-all icon is recomputed for the new
        // rows.
        rvContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                setAllSelectStatus()
            }
        })

        // Items that are untradable, already listed ("sell") or in "asking" state cannot be
        // toggled.
        adapter.setOnItemClickListener { _, _, position ->

            if (adapter.data[position].tradable != 1) {
                ToastUtils.showToast(this, getString(R.string.inventory_steam_lock_toast))
                return@setOnItemClickListener
            }
            if (adapter.data[position].lock_type == "sell") {
                ToastUtils.showToast(this, getString(R.string.market_trade_sell_toast_sell))
                return@setOnItemClickListener
            }
            if (adapter.data[position].lock_type == "asking") {
                ToastUtils.showToast(this, getString(R.string.market_trade_sell_toast_asking))
                return@setOnItemClickListener
            }


            // The 100 limit applies only when adding; an already selected item can always be
            // deselected here.
            if (!adapter.data[position].is_select() && countSelected() >= 100) {
                ToastUtils.showToast(this, getString(R.string.inventory_toast_limit_100))
                return@setOnItemClickListener
            }

            adapter.data[position].set_select(!adapter.data[position].is_select())
            adapter.notifyDataSetChanged()
            // countSelected also refreshes selectedItems, so the sell button sees this change.
            setItemsSelectedInfo(countSelected(), itemsCount)
        }

        // Opens the item's detail page built from asset_id and the item's appid; returning false
        // leaves the long click unconsumed.
        adapter.setOnItemLongClickListener { _, _, position ->
            CommonWebActivity.start(
                    this,
                    ServerUrls.getMobileUrl() + "/market/gold/detail/" + adapter.data[position].asset_id + "?productType=" + adapter.data[position].item?.appid,
                    false
            )
            false
        }


        // Starts at 0/0, which leaves the sell button disabled until a load arrives.
        setItemsSelectedInfo(0, 0)

    }

    ////获取库存成功回调/////
    override fun onLoadedList(dataBean: InventorysSteam, canLoadMore: Boolean) {
        smartRefresh.finishRefresh(true)
        // Replacing the data resets the label to 0 selected out of total_num.
        adapter.setNewData(dataBean.data)
        itemsCount = dataBean.total_num
        tvItemNumbers.text = "${dataBean.total_num}"
        tvItemPrice.text = dataBean.total_price
        setItemsSelectedInfo(0, itemsCount)

        // Tells the adapter whether another page may be requested or the list has ended.
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }


        rlLoading.visibility = View.GONE
        rvContainer.visibility = View.VISIBLE
    }

    override fun onLoadedFail(errMsg: String, code: String) {
        smartRefresh.finishRefresh(false)
        // The empty view is chosen from the stored account values and the error code before the
        // loading overlay is hidden.
        initEmptyView(code, errMsg)

        rlLoading.visibility = View.GONE
        rvContainer.visibility = View.VISIBLE

    }


    ///////////加载更多回调//////////
    override fun onLoadMoreList(dataBean: InventorysSteam, canLoadMore: Boolean) {
        // The non-null assertion throws if a page arrives without data.
        adapter.addData(dataBean.data!!)
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onLoadMoreFail() {
        adapter.loadMoreFail()
    }

    /**
     * Success of the float-notify step opens the same shelving screen as the branch for other
     * games.
     */
    override fun onNotifyCsgoItemsFloat() {
        hideLoading()
        //跳转上架页
        val dataBean = InventorysSteam()
        dataBean.setData(selectedItems)
        MarketItemsShelvesActivity.start(this, dataBean, 1)

    }


    @Subscribe
    fun onEventMainThread(event: StringPairHolder?) {
        // A keyword from the search screen drives a reload; an empty keyword hides the clear
        // button.
        event?.let {
            tvSearch.text = event.firstName

            rlLoading.visibility = View.VISIBLE

            if (!TextUtils.isEmpty(event.firstName)) {
                ivDelete.visibility = View.VISIBLE
            } else {
                ivDelete.visibility = View.GONE
            }

            presenter.getInventoryByKeyword(event.firstName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the shelving screen (request 1) reloads; other results are
        // left to the base class.
        if (requestCode == 1 &&
                resultCode == Activity.RESULT_OK) {
            rlLoading.visibility = View.VISIBLE
            presenter.getInventory()

        }
    }

    private fun initEmptyView(errorCode: String, errorMsg: String) {
        // When either stored value equals "0", the binding layout is shown instead of an error
        // message.
        if (SPUtils.getString("steam_id") == "0" ||
                SPUtils.getString("steam_trade_token") == "0"
        ) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_vp_stock_no_binding, null)
            adapter.emptyView = emptyView
            val mTvGetSteamIdUrl = emptyView.findViewById<TextView>(R.id.textView236)
            val mTvGetTokenUrl = emptyView.findViewById<TextView>(R.id.textView244)

            // Example: steam_id "123" with token "0" shows only the token link; an empty or "0"
            // steam_id shows both links.
            if (SPUtils.getString("steam_id") != "0" &&
                    SPUtils.getString("steam_id").isNotEmpty()
            ) {
                if (SPUtils.getString("steam_id") != "0" && SPUtils.getString("steam_trade_token") == "0") {
                    mTvGetSteamIdUrl.visibility = View.GONE
                    mTvGetTokenUrl.visibility = View.VISIBLE
                }
            } else {
                mTvGetSteamIdUrl.visibility = View.VISIBLE
                mTvGetTokenUrl.visibility = View.VISIBLE
            }


            mTvGetSteamIdUrl.setOnClickListener {
                InventorySteamWebActivity.starActivity(this, "set_steam_id")
            }

            mTvGetTokenUrl.setOnClickListener {

                // The token link refuses while steam_id is empty or "0" and shows a toast instead.
                if (TextUtils.isEmpty(SPUtils.getString("steam_id", ""))
                        || SPUtils.getString("steam_id", "") == "0"
                ) {
                    ToastUtils.showToast(this, getString(R.string.steam_please_bind_steam_account))
                    return@setOnClickListener
                }
                val steamUrlPath = SPUtils.getString("steam_trade_token", "")
                val intent = Intent(this@MarketTradeSellActivity, SteamTradeUrlActivity::class.java)
                intent.putExtra("steam_url_path", steamUrlPath)
                startActivityForResult(intent, 301)
            }

        } else if (errorCode == "122503003") {
            // For this code the message view is shown, the list is emptied and the counter is
            // reset to 0/0.
            adapter.emptyView = EmptyUtils.subView(this, R.mipmap.empty_normal, errorMsg)
            adapter.setNewData(null)
            setItemsSelectedInfo(0, 0)
        } else if (errorCode == "122503004") {
            // This layout offers a link to the open-inventory agreement page and a link to live
            // chat.
            val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_vp_stock_no_set_open, null)
            adapter.emptyView = emptyView
            val mTvGetOpenGameUrl = emptyView.findViewById<TextView>(R.id.textView236)
            val mTvToLive = emptyView.findViewById<TextView>(R.id.textView244)

            mTvGetOpenGameUrl.setOnClickListener {
                InventorySteamWebActivity.starActivity(this, "bundle_agreement_open_steam_file")
            }

            mTvToLive.setOnClickListener {
                LiveChatH5Activity.start(this, H5URLUtils.formatLiveChatUrl(this))
            }
        } else {
            adapter.emptyView = EmptyUtils.subView(this, R.mipmap.empty_normal, errorMsg)

        }

        //加载中时清空已选中，全选按钮选中也恢复
        if (rlLoading.visibility == View.VISIBLE) {
            adapter.setNewData(null)

            setItemsSelectedInfo(0, 0)
        }
    }


    /**
     * Counts selectable items in the visible range and how many are selected. The icon turns on
     * only when these are equal and non-zero. Example: 6 visible, 4 selectable, 4 selected gives
     * selected; 0 selectable gives not selected.
     */
    private fun setAllSelectStatus() {
        var selectedCount = 0
        var availableCount = 0
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastVisibleItemPosition()
        Logger.d("TAG", "setSelectAllStatus.firstItem = $firstItem")
        Logger.d("TAG", "setSelectAllStatus.lastItem = $lastItem")
        // Both positions at or below 0 covers an empty list (no position), and also returns early
        // when only row 0 is visible, leaving the icon as it was.
        if (firstItem <= 0 && lastItem <= 0) {
            return
        }
        if (firstItem <= lastItem) {
            for (i in firstItem..lastItem) {
                // Visible positions outside the data, such as the load-more footer, are skipped.
                if (i in 0..(adapter.data.size - 1)) {
                    if (adapter.data[i].lock_type != "sell"
                            && adapter.data[i].lock_type != "asking"
                            && adapter.data[i].tradable == 1
                    ) {
                        availableCount++
                        if (adapter.data[i].is_select()) {
                            selectedCount++
                        }
                    }
                }
            }
        }

        ivSelectAll.isSelected = selectedCount == availableCount && selectedCount != 0
    }

    /**
     * Sets each eligible visible item to the opposite of the icon state. countSelected runs per
     * item, so the 100 cap holds. Example: with 98 selected and 9 eligible visible rows, only 2
     * are added.
     */
    private fun setItemsSelected(firstItem: Int, lastItem: Int, selected: Boolean) {

        if (firstItem <= lastItem) {
            for (i in firstItem..lastItem) {
                if (i in 0..(adapter.data.size - 1)) {
                    if (adapter.data[i].tradable == 1
                            && adapter.data[i].lock_type != "sell"
                            && adapter.data[i].lock_type != "asking"
                            && countSelected() < 100
                    ) {
                        adapter.data[i].set_select(!selected)
                    }
                }
            }
        }

        adapter.notifyDataSetChanged()

        setItemsSelectedInfo(countSelected(), itemsCount)

        // The flag defaults to true, so this tip shows on the first bulk selection only.
        if (SPUtils.getBoolean("preferences_inventory_steam_selected_once", true)) {
            SPUtils.put("preferences_inventory_steam_selected_once", false)
            ToastUtils.showToast(this, getString(R.string.inventory_steam_selected_once_tips))
        }
        if (countSelected() >= 100) {
            ToastUtils.showToast(this, getString(R.string.inventory_toast_limit_100))
        }
    }

    /**
     * Scans the whole adapter list and rebuilds selectedItems as a side effect. Callers that need
     * the current selection must call it first.
     */
    private fun countSelected(): Int {
        selectedItems.clear()
        for (item in adapter.data) {
            if (item.is_select()) {
                selectedItems.add(item)
            }
        }
        return selectedItems.size
    }

    /**
     * Formats "selected/total" into the label and enables the sell button only above 0. It also
     * refreshes the select-all icon, so every caller updates both.
     */
    private fun setItemsSelectedInfo(selectedNo: Int, totalNo: Int) {
        tvSelect.text = String.format(getString(R.string.inventory_steam_selected_txt), "$selectedNo/$totalNo")
        if (selectedNo > 0) {
            btnSell.isEnabled = true
            btnSell.setBackgroundResource(R.drawable.bg_radius_1e1e1e)
            btnSell.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            btnSell.isEnabled = false
            btnSell.setBackgroundResource(R.drawable.bg_radius_eeefef)
            btnSell.setTextColor(ContextCompat.getColor(this, R.color.color_d2d2d2))
        }

        setAllSelectStatus()
    }


    //游戏切换
    private fun showSortPopWindow(view: View) {
        // The popup offers two games, types 1 and 6, the same values getBetGameType returns.
        val titleList = arrayListOf<GameTabBean>()
        val gameTabBean = GameTabBean()
        gameTabBean.setGame_type(1)
        gameTabBean.setMenu_id(1)
        gameTabBean.setTitle(GameTypeUtils.getBetGameTitle(this, 1))

        val gameTabBean1 = GameTabBean()
        gameTabBean1.setGame_type(6)
        gameTabBean1.setMenu_id(2)
        gameTabBean1.setTitle(GameTypeUtils.getBetGameTitle(this, 6))

        titleList.add(gameTabBean)
        titleList.add(gameTabBean1)

        BetGameSortPopupWindow(this, titleList, getBetGameType(), object : BetGameSortPopupWindow.OnSortListener {
            override fun onSortClick(sortType: Int) {
                // Any other type leaves gameType unchanged, although the icon below still switches
                // to it.
                when (sortType) {
                    1 -> {
                        gameType = "570"
                    }
                    6 -> {
                        gameType = "730"
                    }
                }
                ibnFilterGame.setImageResource(GameTypeUtils.getBetGameIcon(sortType))
                //保存选择状态
                SPUtils.put("preferences_market_game_index", gameType)
                //重新加载
                rlLoading.visibility = View.VISIBLE
                presenter.getInventoryByAppId(gameType)

                ApiManager.getEventBus().post(MarketNotifyGameTypeRefreshEvent())

            }

        }).showPopupWindow(view)
    }

    //物品类型过滤
    private fun showItemTypePopWindow(view: View) {
        val tabBeans = arrayListOf<GameTabBean>()
        val gameTabBean0 = GameTabBean()
        gameTabBean0.setMenu_id(1)
        gameTabBean0.setTitle(getString(R.string.market_trade_sell_filter_type_all))

        val gameTabBean1 = GameTabBean()
        gameTabBean1.setMenu_id(2)
        gameTabBean1.setTitle(getString(R.string.market_trade_sell_filter_type_sell))

        tabBeans.add(gameTabBean0)
        tabBeans.add(gameTabBean1)


        // The current label is passed so the popup can mark the active choice.
        ItemFilterSortPopupWindow(this, tabBeans, tvFilterItemType.text.toString(), object : ItemFilterSortPopupWindow.OnSortListener {
            override fun onSortClick(sortType: Int) {
                // sortType is used as an index into tabBeans, so 0 is "all" and 1 is sell-only,
                // matching the index persisted for initToolbar.
                tvFilterItemType.text = tabBeans[sortType].title
                //重新加载
                rlLoading.visibility = View.VISIBLE
                //normal出售，全部不传
                var filterStatus = if (sortType == 0) "" else "normal"
                tvTips.text = if (sortType == 0) {
                    getString(R.string.market_trade_sell_tips_02)
                } else {
                    getString(R.string.market_trade_sell_tips_01)
                }
                presenter.getInventoryByType(filterStatus)
                //保存选择状态
                SPUtils.put("preferences_market_sell_sort_type", sortType)
            }
        }).showPopupWindow(view)
    }


    /**
     * Any unexpected gameType falls back to type 1.
     */
    private fun getBetGameType(): Int {
        return when (gameType) {
            "570" -> 1
            "730" -> 6
            else -> 1
        }
    }
}
