/*
 * Sends one exchange request and loads pages of exchange history, and reports each outcome to the
 * attached view on the main thread. History paging keeps one cursor, offset, which each successful
 * history reply moves to the end of the records just read. loadMoreHistory continues from it,
 * while loadHistory and loadExchange always start at 0. destroy clears the view, and replies that
 * arrive later reach no screen.
 */
package com.torvenia.eric.main.inventory.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.ConvertParams
import com.torvenia.eric.main.inventory.bean.InventorysExchange
import com.torvenia.eric.main.inventory.bean.InventorysSteamHistory
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.TreeMap

/**
 * Exchanging Steam items for diamonds, and the list of the user's past exchanges (paged, or the
 * one exchange with a given id).
 */
class InventoryExchangePresenter(private var mView: IView?) : BasePresenter() {

    /**
     * Every callback has an empty default, so a screen implements only the ones it uses.
     */
    interface IView {
        fun onExchangeSuccess() {}

        fun onExchangeFail(errMsg: String) {}

        fun onHistoryLoaded(list: List<InventorysSteamHistory.Data>, isFirstPage: Boolean, canLoadMore: Boolean) {}

        fun onHistoryFail(errMsg: String, isFirstPage: Boolean) {}
    }

    private val limit = 20
    /**
     * The offset of the next record to request; it moves only on success, so a failed load more
     * asks for the same records again.
     */
    private var offset = 0

    fun exchange(appId: String, assetIds: List<String>) {
        addSubscription(ApiManager.getVp2Api().doDiamondConvert(ConvertParams(appId, assetIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<InventorysExchange>>() {
                    override fun onSuccess(data: Response<InventorysExchange>, code: Int) {
                        mView?.onExchangeSuccess()
                    }

                    override fun onFail(error: ApiError) {
                        mView?.onExchangeFail(error.errMsg ?: "")
                    }
                }))
    }

    fun loadHistory() {
        loadHistoryPage(0, null)
    }

    fun loadMoreHistory() {
        loadHistoryPage(offset, null)
    }

    fun loadExchange(id: Int) {
        loadHistoryPage(0, id)
    }

    /**
     * from is the record offset to request, and id, when not null, narrows the query to one
     * exchange; both are sent with limit as string parameters.
     */
    private fun loadHistoryPage(from: Int, id: Int?) {
        val map = TreeMap<String, String>()
        map["offset"] = from.toString()
        map["limit"] = limit.toString()
        if (id != null) {
            map["id"] = id.toString()
        }
        addSubscription(ApiManager.getVp2Api().getSteamConvertList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<InventorysSteamHistory>>() {
                    override fun onSuccess(data: Response<InventorysSteamHistory>, code: Int) {
                        val list = data.body()?.data ?: ArrayList()
                        // For example, from 20 with 20 records returned sets offset to 40, and a
                        // short page of 7 records sets it to 27.
                        offset = from + list.size
                        // A full page of 20 records means more may follow, and fewer records end
                        // paging; isFirstPage lets the view replace its list instead of appending
                        // to it.
                        mView?.onHistoryLoaded(list, from == 0, list.size >= limit)
                    }

                    override fun onFail(error: ApiError) {
                        mView?.onHistoryFail(error.errMsg ?: "", from == 0)
                    }
                }))
    }

    override fun destroy() {
        mView = null
        super.destroy()
    }
}
