/*
 * Keeps the current query (game, keyword, state, sort and next page) in fields, so each entry
 * point changes one part and reloads with the rest unchanged. getInventory always starts from
 * offset 0, while loadMoreInventory reads from offset limit * page, and page only moves forward
 * when a page came back full. Both build the query in params and report through IView on the main
 * thread. notifyCsgoItemsFloat is separate and reports the same callback whether it succeeds or
 * fails.
 */
package com.torvenia.eric.main.market.presenter

import android.content.Context
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.market.bean.CsgoItemFloatParams
import com.torvenia.eric.network.newProtocol.Api2ExtrasSubscriber
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.TreeMap

/**
 * Loads the user's Steam inventory of one game for the market sell page, page by page, with
 * keyword, item state ("" all, "normal" tradable) and price sort, and asks the server for the
 * wear values of CS:GO items before they are listed.
 */
class MarketTradeSellPresenter(private val context: Context, private var mView: IView?) : BasePresenter() {
    /**
     * The page size sent as limit; a reply with at least this many items is taken to mean more may
     * follow.
     */
    private val limit = 30
    /**
     * The index of the next page to load; getInventory resets it to 0 and sets it to 1 after a
     * full first page.
     */
    private var page = 0
    /**
     * Defaults to "570" until getInventoryByAppId sets another game.
     */
    private var appId = "570"
    private var keyword = ""
    /**
     * Sent as status and kept between loads, so a value set by setSortItemType is used by the next
     * getInventory.
     */
    private var status = ""
    /**
     * sortBy and order are either both empty or both set, because getInventoryByPrice always sets
     * them together.
     */
    private var sortBy = ""
    private var order = ""

    fun getInventoryByAppId(appId: String) {
        this.appId = appId
        getInventory()
    }

    fun getInventoryByKeyword(word: String?) {
        // A null keyword becomes empty, so the query always carries a keyword entry.
        keyword = word ?: ""
        getInventory()
    }

    /**
     * Sets the item state filter without loading.
     */
    fun setSortItemType(status: String) {
        this.status = status
    }

    fun getInventoryByType(status: String) {
        this.status = status
        getInventory()
    }

    /**
     * @param sort "asc" or "desc" by price; empty for the server's order
     */
    fun getInventoryByPrice(sort: String) {
        // Clearing the sort empties both fields, so a half-set sort is never sent. For example,
        // "desc" gives sortby=price and order=desc, while "" leaves both empty.
        if (sort.isEmpty()) {
            sortBy = ""
            order = ""
        } else {
            sortBy = "price"
            order = sort
        }
        getInventory()
    }

    fun getInventory() {
        // The page is reset before the request so that a later loadMoreInventory can't use an
        // offset from an older query; it stays 0 until this reply arrives.
        page = 0
        addSubscription(ApiManager.getVp2Api().getSteamInventory(params(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2ExtrasSubscriber<Response<InventorysSteam>>() {
                    override fun onSuccess(response: Response<InventorysSteam>, code: Int) {
                        // A null body ends here with no callback, so the view gets neither a list
                        // nor a failure.
                        val body = response.body() ?: return
                        // Full means the page held at least limit items. With a limit of 30, a
                        // reply of 30 items sets page to 1 and reports canLoadMore true; 12 items
                        // leave page at 0 and report false.
                        val full = (body.data?.size ?: 0) >= limit
                        if (full) {
                            page = 1
                        }
                        mView?.onLoadedList(body, full)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onLoadedFail(errBundle.errMsg ?: "", errBundle.errCode ?: "")
                    }

                    // This second onFail carries a VPModel; its message and code are passed on,
                    // each becoming empty when null.
                    override fun onFail(model: VPModel?) {
                        mView?.onLoadedFail(model?.message ?: "", model?.code ?: "")
                    }
                }))
    }

    fun loadMoreInventory() {
        // The offset is limit * page. With a limit of 30 and page 1 the offset is 30, and after
        // another full page, page 2 gives 60.
        addSubscription(ApiManager.getVp2Api().getSteamInventory(params(limit * page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2ExtrasSubscriber<Response<InventorysSteam>>() {
                    override fun onSuccess(response: Response<InventorysSteam>, code: Int) {
                        val body = response.body() ?: return
                        val full = (body.data?.size ?: 0) >= limit
                        // A short page leaves page unchanged and reports canLoadMore false.
                        if (full) {
                            page++
                        }
                        mView?.onLoadMoreList(body, full)
                    }

                    override fun onFail(errBundle: ApiError) {
                        // Both failure paths call onLoadMoreFail with no detail, and page is left
                        // unchanged, so a retry asks for the same offset.
                        mView?.onLoadMoreFail()
                    }

                    override fun onFail(model: VPModel?) {
                        mView?.onLoadMoreFail()
                    }
                }))
    }

    /**
     * The wear values only help the listing page; when the request fails the listing goes on
     * without them.
     */
    fun notifyCsgoItemsFloat(items: List<InventorysSteam.Data>) {
        // Each asset_id is turned to text with toString, whatever its type on
        // InventorysSteam.Data; an empty list still sends a request.
        val assetIds = items.map { it.asset_id.toString() }
        addSubscription(ApiManager.getGoApi().notifyCsgoItemsFloat(CsgoItemFloatParams(assetIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mView?.onNotifyCsgoItemsFloat()
                    }

                    // Both outcomes call the same callback with no result, so the view can't tell
                    // them apart.
                    override fun onFail(errBundle: ApiError) {
                        mView?.onNotifyCsgoItemsFloat()
                    }
                }))
    }

    /**
     * A TreeMap sorts its keys, so the query has the same key order on every call; all seven keys
     * are always put in, even when their values are empty.
     */
    private fun params(offset: Int): TreeMap<String, String> {
        val param = TreeMap<String, String>()
        param["appid"] = appId
        param["sortby"] = sortBy
        param["order"] = order
        param["keyword"] = keyword
        param["status"] = status
        param["offset"] = offset.toString()
        param["limit"] = limit.toString()
        return param
    }

    /**
     * Clears the view; replies that still arrive find mView null.
     */
    override fun destroy() {
        mView = null
        super.destroy()
    }

    /**
     * The first page and later pages report separately, each with canLoadMore taken from the
     * full-page test.
     */
    interface IView {
        fun onLoadedList(dataBean: InventorysSteam, canLoadMore: Boolean)

        fun onLoadedFail(errMsg: String, code: String)

        fun onLoadMoreList(dataBean: InventorysSteam, canLoadMore: Boolean)

        fun onLoadMoreFail()

        fun onNotifyCsgoItemsFloat()
    }
}
