/*
 * Shows the user's tradable item inventory in a three-column grid with pull-to-refresh, paged
 * loading, price sorting, keyword search and multi-selection capped at 100 items. The presenter
 * fetches data and reports back through onLoadedList, onLoadMoreList, onFail and the offer-wait
 * callbacks, and the fragment only updates views and the adapter. Selection lives in each item's
 * is_select flag, so counts and the selected set are recomputed by filtering the adapter data
 * whenever they are needed. The exchange button first asks the presenter about pending offers,
 * then either shows a dialog or opens the exchange screen with the selected items. initViews must
 * run before anything touches mPresenter, because every call site uses !!.
 */
package com.torvenia.eric.main.inventory.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.SteamItemLoadMoreView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.adapter.InventoryItemSteamAdapter
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.inventory.bean.OfferWaitDo
import com.torvenia.eric.main.inventory.event.SteamOfferChangeEvent
import com.torvenia.eric.main.inventory.event.VPStockSteamChangeEvent
import com.torvenia.eric.main.inventory.event.StringPairHolder
import com.torvenia.eric.main.inventory.event.VPStockSteamSettingEvent
import com.torvenia.eric.main.inventory.presenter.ICsgoView
import com.torvenia.eric.main.inventory.presenter.InventorySteamCsgoPresenter
import com.torvenia.eric.main.inventory.ui.activity.InventoryExchangeActivity
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamDataSearchActivity
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamWebActivity
import com.torvenia.eric.main.inventory.utils.ExchangeRouter
import com.torvenia.eric.main.menu.LiveChatH5Activity
import com.torvenia.eric.main.mine.ui.activity.SteamTradeUrlActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.utils.token.H5URLUtils
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_inventory_steam_item.*
import org.greenrobot.eventbus.Subscribe

class InventorySteamCsgoFragment : BaseFragment(), ICsgoView, PtrHandler {
    /**
     * Allows a pull only when PtrDefaultHandler finds the content scrolled to its top, so the pull
     * gesture does not fight the grid's own scrolling.
     */
    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    /**
     * Reloads through the presenter, whose reply ends in onLoadedList or onFail; both call
     * ptr.refreshComplete to close the header.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        mPresenter!!.getInventory()
    }

    private val mAdapter: InventoryItemSteamAdapter by lazy { InventoryItemSteamAdapter() }

    /**
     * Holds only "desc" or "asc"; the price filter click swaps it and the value is passed straight
     * to the presenter.
     */
    private var currentSort = "desc"
    private var mPresenter: InventorySteamCsgoPresenter? = null
    /**
     * Holds the most recently created offer-loading dialog so goneOfferLoading can dismiss it.
     */
    private var mOfferLoading: Dialog? = null
    /**
     * Total item count reported by the server, shown as the denominator of "selected/total"; it is
     * set only on a full load, not on paging.
     */
    private var itemsCount: Int = 0
    private var mGridLayoutManager: GridLayoutManager? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_inventory_steam_item
    }

    /**
     * The presenter is created here before initRv and initExchange register listeners that call
     * it.
     */
    override fun initViews() {
        ptr.setPtrHandler(this)
        mPresenter = InventorySteamCsgoPresenter(context!!, this)
        setPresenter(mPresenter)
        initRv()
        initExchange()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first load waits for lazy init. getInventoryByPrice starts the load with the default "desc".
        mPresenter!!.getInventoryByPrice(currentSort)
    }

    private fun initRv() {
        mAdapter.run {
            // Paging is driven by the adapter, which asks the presenter for the next page when the
            // list nears its end.
            setOnLoadMoreListener({
                mPresenter!!.loadMoreInventory()
            }, rv)
            setEmptyView(EmptyUtils.subView(context, R.mipmap.empty_normal, R.string.empty_market_items))
            setLoadMoreView(SteamItemLoadMoreView())
        }

        mGridLayoutManager = GridLayoutManager(context, 3)
        rv.layoutManager = mGridLayoutManager
        rv.adapter = mAdapter

        // Scrolling changes which rows are visible, so the select-all icon is recomputed for the
        // new visible range.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                setSelectAllStatus()
            }
        })

        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.data[position].getTradable() != 1) {
                ToastUtils.showToast(context, getString(R.string.inventory_steam_lock_toast))
                return@setOnItemClickListener
            }
            if (!mAdapter.data[position].is_select()) {
                // At most 100 items can be selected at once
                if (initSelectedItems().getData()!!.size + 1 > 100) {
                    ToastUtils.showToast(context, getString(R.string.inventory_toast_limit_100))
                    return@setOnItemClickListener
                }
            }
            // Toggles the flag on the item object itself, then redraws and recounts the selection
            // from the adapter data.
            mAdapter.data[position].is_select = !mAdapter.data[position].is_select()
            mAdapter.notifyDataSetChanged()
            initSelectedNum(initSelectedItems().getData()!!.size, itemsCount)
        }
        // Starts at "0/0" with the exchange button disabled until data arrives.
        initSelectedNum(0, 0)

    }


    private fun initExchange() {
        btn_exchange.setOnClickListener {
            showOfferLoading()
            mPresenter!!.getOfferWaitDo()
        }
        tv_deposit_notice.visibility = View.GONE
        tv_deposit_notice.setOnClickListener {
            DialogUtils.showOfferFraudDialog(context, getString(R.string.got_it_text), View.OnClickListener { })
        }
        tv_tips.visibility = View.VISIBLE
        // Each tap flips the sort: "desc" becomes "asc" with the up arrow, and "asc" becomes
        // "desc" with the down arrow. The loading overlay is shown before reloading.
        rl_filter_price.setOnClickListener {
            if (currentSort == "desc") {
                currentSort = "asc"
                iv_filter_time.setImageResource(R.mipmap.arrow_sort_up)

            } else if (currentSort == "asc") {
                currentSort = "desc"
                iv_filter_time.setImageResource(R.mipmap.arrow_sort_down)
            }
            // A visible loading overlay also tells initEmptyView to clear the list if this reload
            // fails.
            rl_loading.visibility = View.VISIBLE
            mPresenter!!.getInventoryByPrice(currentSort)
        }
        ll_search.setOnClickListener {
            // 730 is the Steam app id of CS:GO
            InventorySteamDataSearchActivity.startActivity(context!!, tv_search.text.toString(), "730")
        }
        // Clearing the search hides the clear button and reloads with an empty keyword.
        rl_search_delete.setOnClickListener {
            rl_search_delete.visibility = View.GONE
            tv_search.text = ""
            rl_loading.visibility = View.VISIBLE
            mPresenter!!.getInventoryByKeyword("")
        }
        // Reads the theme's borderless ripple drawable for the select title. The TypedArray is
        // recycled right after use, as Android requires.
        val attributes = context!!.obtainStyledAttributes(IntArray(1).apply {
            this@apply[0] = R.attr.selectableItemBackgroundBorderless
        })
        val background = attributes.getDrawable(0)
        tv_select_title.background = background
        attributes.recycle()
        // The select button acts only on the rows currently on screen, not on the whole inventory.
        btn_select.setOnClickListener { _ ->
            if (mAdapter.data.isEmpty()) {
                return@setOnClickListener
            } else {
                // The adapter puts a header at position 0, so subtracting 1 turns adapter
                // positions into indexes in mAdapter.data. For example, visible positions 0..7
                // become data indexes -1..6.
                val firstItem = mGridLayoutManager!!.findFirstVisibleItemPosition() - 1
                val lastItem = mGridLayoutManager!!.findLastVisibleItemPosition() - 1
                Logger.d("TAG", "btn_select.firstItem = $firstItem")
                Logger.d("TAG", "btn_select.lastItem = $lastItem")
                if (initSelectedItems().getData()!!.size >= 100) {
                    ToastUtils.showToast(context, getString(R.string.inventory_toast_limit_100))
                    return@setOnClickListener
                }
                // The current select-all state is passed in, and setItemsSelected writes its
                // inverse: if the visible rows are all selected they are cleared, otherwise they
                // are selected.
                setItemsSelected(firstItem, lastItem, iv_select_all.isSelected)
            }
        }
    }


    /**
     * Sets the select-all icon to reflect whether every tradable item in the visible range is
     * selected.
     */
    private fun setSelectAllStatus() {
        val firstItem = mGridLayoutManager!!.findFirstVisibleItemPosition() - 1
        val lastItem = mGridLayoutManager!!.findLastVisibleItemPosition() - 1
        Logger.d("TAG", "setSelectAllStatus.firstItem = $firstItem")
        Logger.d("TAG", "setSelectAllStatus.lastItem = $lastItem")

        // Skips the update when only the header or the first item is on screen, and leaves the
        // icon unchanged.
        if (firstItem <= 0 && lastItem <= 0) {
            return
        }
        var total = 0
        var selectTotal = 0
        for (position in firstItem..lastItem) {
            // The range can start at -1 because of the header offset, so indexes outside the data
            // are skipped.
            if (position >= 0 && position < mAdapter.data.size) {
                if (mAdapter.data[position].getTradable() == 1) {
                    total += 1
                    if (mAdapter.data[position].is_select()) {
                        selectTotal += 1
                    }
                }
            }
        }

        // If the visible rows hold 4 tradable items and all 4 are selected, the icon is set. With
        // no tradable items, total and selectTotal are both 0 and the icon is cleared.
        iv_select_all.isSelected = selectTotal == total && selectTotal != 0
    }


    /**
     * The cap is checked again before each item, so selection stops at 100. With 98 already
     * selected and 6 unselected tradable rows visible, only the first 2 are selected.
     */
    private fun setItemsSelected(firstItem: Int, lastItem: Int, isSelected: Boolean) {
        for (position in firstItem..lastItem) {
            if (position >= 0 && position < mAdapter.data.size) {
                if (mAdapter.data[position].getTradable() == 1) {
                    if (initSelectedItems().getData()!!.size < 100) {
                        mAdapter.data[position].is_select = !isSelected
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged()
        initSelectedNum(initSelectedItems().getData()!!.size, itemsCount)
        // This stored flag defaults to true, so the tip toast appears only the first time a group
        // selection is made.
        if (SPUtils.getBoolean("preferences_inventory_steam_selected_once", true)) {
            SPUtils.put("preferences_inventory_steam_selected_once", false)
            ToastUtils.showToast(context, getString(R.string.inventory_steam_selected_once_tips))
        }
        if (initSelectedItems().getData()!!.size >= 100) {
            ToastUtils.showToast(context, getString(R.string.inventory_toast_limit_100))
        }
    }

    /**
     * The exchange button is enabled and styled as active only while at least one item is
     * selected. The select-all icon is then synced as well.
     */
    private fun initSelectedNum(num: Int, all: Int) {
        tv_select.text = String.format(getString(R.string.inventory_steam_selected_txt), "$num/$all")
        if (num > 0) {
            btn_exchange.isEnabled = true
            btn_exchange.setBackgroundResource(R.drawable.bg_radius_yellow_gradient)
            btn_exchange.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        } else {
            btn_exchange.isEnabled = false
            btn_exchange.setBackgroundResource(R.drawable.bg_radius_eeefef)
            btn_exchange.setTextColor(ContextCompat.getColor(context!!, R.color.color_d2d2d2))
        }

        setSelectAllStatus()

    }

    /**
     * A full load replaces all data, so earlier selections are dropped and the counter resets to 0
     * of the new total.
     */
    override fun onLoadedList(dataBean: InventorysSteam, canLoadMore: Boolean) {
        ptr.refreshComplete()
        mAdapter.setNewData(dataBean.getData())
        itemsCount = dataBean.getTotal_num()
        initSelectedNum(0, itemsCount)
        // A new header view is inflated on every full load and set at adapter position 0, which is
        // the offset the visible-range code subtracts.
        initHeaderView(dataBean.getTotal_num(), dataBean.getTotal_price())
        rl_loading.visibility = View.GONE
        // canLoadMore decides whether the adapter keeps paging or shows its end-of-list footer.
        if (canLoadMore) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    /**
     * initEmptyView must run while rl_loading is still visible, because it checks that overlay to
     * decide whether to clear the list. The overlay is hidden only afterwards.
     */
    override fun onFail(msg: String, code: String) {
        ptr.refreshComplete()
        initEmptyView(code, msg)
        rl_loading.visibility = View.GONE
        if (isFragmentActive()) {
            ToastUtils.showToast(context, msg)
        }
        Logger.d("InventoryItemSteamFragment", msg)
    }

    /**
     * Appended pages keep the existing selections and itemsCount.
     */
    override fun onLoadMoreList(dataBean: InventorysSteam, canLoadMore: Boolean) {
        mAdapter.addData(dataBean.getData()!!)
        if (canLoadMore) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }


    /**
     * A positive count from the server leads to the router dialog instead of the exchange screen.
     * Otherwise the current selection is passed on.
     */
    override fun onLoadedOfferWait(dataBean: OfferWaitDo) {
        goneOfferLoading()
        if (dataBean.getData() > 0) {
            ExchangeRouter.showDialog(context!!)
        } else {
            InventoryExchangeActivity.startActivity(context!!, initSelectedItems())
        }
    }

    /**
     * On failure the loading dialog is dismissed and the user stays on this screen.
     */
    override fun onLoadedOfferWaitFail(msg: String) {
        goneOfferLoading()

    }

    /**
     * Builds a new container holding only the selected items from the adapter data. It is rebuilt
     * on every call, so each count reflects the current flags.
     */
    private fun initSelectedItems(): InventorysSteam {
        val items = InventorysSteam()
        val filteredList = mAdapter.data.filter { it.is_select() }.toMutableList()
        items.setData(filteredList)
        return items
    }

    private fun initHeaderView(count: Int, price: String) {
        val header = LayoutInflater.from(context).inflate(R.layout.header_inventory_steam, null)
        val tvInfo = header.findViewById<TextView>(R.id.tv_info)
        val ivDiamond = header.findViewById<ImageView>(R.id.iv_diamond)

        val source = String.format(getString(R.string.inventory_steam_header_info), count, price)
        tvInfo.text = source
        ivDiamond.visibility = View.VISIBLE

        mAdapter.setHeaderView(header)
    }

    /**
     * Each of these change events triggers a full reload through the presenter.
     */
    @Subscribe
    fun onEventMainThread(event: SteamOfferChangeEvent?) {
        event?.let {
            mPresenter!!.getInventory()
        }
    }

    @Subscribe
    fun onEventMainThread(event: VPStockSteamChangeEvent?) {
        event?.let {
            mPresenter!!.getInventory()
        }
    }

    @Subscribe
    fun onEventMainThread(event: VPStockSteamSettingEvent?) {
        event?.let {
            mPresenter!!.getInventory()
        }
    }

    /**
     * Carries a search keyword in firstName. A null keyword is sent as an empty string, and the
     * clear button is shown only for a non-empty keyword.
     */
    @Subscribe
    fun onEventMainThread(event: StringPairHolder?) {
        event?.let {
            tv_search.text = event.firstName
            rl_loading.visibility = View.VISIBLE
            mPresenter!!.getInventoryByKeyword(event.firstName ?: "")
            if (!TextUtils.isEmpty(event.firstName)) {
                rl_search_delete.visibility = View.VISIBLE

            } else {
                rl_search_delete.visibility = View.GONE
            }
        }

    }

    /**
     * Picks the empty view: the binding prompt when either stored account value is "0", otherwise
     * a view chosen by the error code.
     */
    private fun initEmptyView(code: String, msg: String) {
        if (SPUtils.getString("steam_id") == "0" || SPUtils.getString("steam_trade_token") == "0") {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_vp_stock_no_binding, null)
            mAdapter.setEmptyView(emptyView)
            val openTv = emptyView.findViewById<TextView>(R.id.textView236)
            val questiontv = emptyView.findViewById<TextView>(R.id.textView244)

            // With no usable account id both actions are shown. With an id but a token of "0",
            // only the question action remains.
            if (SPUtils.getString("steam_id") == "0" || SPUtils.getString("steam_id").isEmpty()) {
                openTv.visibility = View.VISIBLE
                questiontv.visibility = View.VISIBLE
            } else if (SPUtils.getString("steam_id") != "0" && SPUtils.getString("steam_trade_token") == "0") {
                openTv.visibility = View.GONE
                questiontv.visibility = View.VISIBLE
            }

            openTv.setOnClickListener {
                // Opens the web screen with request code 10111.
                InventorySteamWebActivity.starActivity(activity!!, "set_steam_id", 10111)
            }
            questiontv.setOnClickListener {
                // Tapping the question action rechecks the stored id before it opens the trade URL
                // screen with request code 301.
                if (TextUtils.isEmpty(SPUtils.getString("steam_id", "")) || "0" == SPUtils.getString("steam_id", "")) {
                    ToastUtils.showToast(context, getString(R.string.steam_please_bind_steam_account))
                } else {
                    val url = SPUtils.getString("steam_trade_token", "")
                    val intent = Intent(context, SteamTradeUrlActivity::class.java)
                    intent.putExtra("steam_url_path", url)
                    startActivityForResult(intent, 301)
                }
            }

        } else {
            // Each listed code gets its own empty view and handling, and any other code shows the
            // message text on the default empty view.
            when (code) {
                "122503003" -> {
                    mAdapter.setEmptyView(EmptyUtils.subView(context, R.mipmap.empty_normal, msg))
                    // Clears the data and the counter immediately for this code, even if no
                    // loading overlay is visible.
                    mAdapter.setNewData(null)
                    initSelectedNum(0, 0)
                }
                "122503004" -> {
                    val csgoEmptyView = LayoutInflater.from(context).inflate(R.layout.empty_vp_stock_no_set_open, null)
                    mAdapter.setEmptyView(csgoEmptyView)
                    val openTv = csgoEmptyView.findViewById<TextView>(R.id.textView236)
                    val questiontv = csgoEmptyView.findViewById<TextView>(R.id.textView244)

                    openTv.setOnClickListener {
                        InventorySteamWebActivity.starActivity(activity!!, "bundle_agreement_open_steam_file")
                    }
                    questiontv.setOnClickListener {
                        LiveChatH5Activity.start(context, H5URLUtils.formatLiveChatUrl(context))
                    }
                }
                else -> {
                    mAdapter.setEmptyView(EmptyUtils.subView(context, R.mipmap.empty_normal, msg))
                }
            }
        }

        // A failure during a sort or search reload clears the old list, so stale results do not
        // sit under the empty view.
        if (rl_loading.visibility == View.VISIBLE) {
            mAdapter.setNewData(null)
            initSelectedNum(0, 0)
        }
    }

    /**
     * Creates a new dialog on each call that cannot be dismissed by back or outside taps. Only a
     * presenter callback closes it through goneOfferLoading.
     */
    private fun showOfferLoading() {
        mOfferLoading = Dialog(context!!, R.style.BetRealTimeDialog)
        val rootView = View.inflate(context, R.layout.layout_offer_loading, null)
        mOfferLoading?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(rootView)
            show()
        }

    }

    /**
     * Does nothing if no dialog was created or it is already hidden.
     */
    private fun goneOfferLoading() {
        mOfferLoading?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): InventorySteamCsgoFragment = InventorySteamCsgoFragment()
    }


}
