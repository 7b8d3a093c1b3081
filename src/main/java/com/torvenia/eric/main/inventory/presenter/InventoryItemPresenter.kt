/*
 * Requests one page of the item inventory for the game given at construction and passes the list
 * to the view on the main thread. The current page number is the only state: refresh asks for page
 * 1, and loadMore asks for the page after the last one that loaded.
 */
package com.torvenia.eric.main.inventory.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.Inventorys
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.rxmethod.ModelSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.TreeMap

/**
 * Loads the user's VP item inventory of one game, page by page.
 */
class InventoryItemPresenter(private val appId: String, private var mView: IView?) : BasePresenter() {

    interface IView {
        fun onLoadedItems(items: List<Inventorys.BodyEntity.ListEntity>, isFirstPage: Boolean, canLoadMore: Boolean)

        fun onLoadItemsFail(errMsg: String, isFirstPage: Boolean)
    }

    private val limit = 30
    /**
     * Pages count from 1, and this value changes only when a reply arrives, so after a failed
     * loadMore the next call asks for the same page again.
     */
    private var page = 1

    fun refresh() {
        load(1)
    }

    fun loadMore() {
        load(page + 1)
    }

    private fun load(target: Int) {
        val map = TreeMap<String, String>()
        map["appid"] = appId
        map["page"] = target.toString()
        map["limit"] = limit.toString()
        addSubscription(ApiManager.getYiiApi().getInventoryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ModelSubscriber<Inventorys>() {
                    override fun onSuccess(t: Inventorys) {
                        page = target
                        val list = t.body?.list ?: ArrayList()
                        // A full page of 30 items allows loading more, while 12 items, for
                        // example, ends paging; isFirstPage tells the view to replace its list.
                        mView?.onLoadedItems(list, target == 1, list.size >= limit)
                    }

                    override fun onFailure(error: ApiError) {
                        mView?.onLoadItemsFail(error.message ?: "", target == 1)
                    }
                }))
    }

    override fun destroy() {
        mView = null
        super.destroy()
    }
}
