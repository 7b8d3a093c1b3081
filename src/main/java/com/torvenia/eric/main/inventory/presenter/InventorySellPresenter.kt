/*
 * Looks up counts for a set of inventory items and submits selected items for sale in one batch
 * request, reporting to an ISellView. Both requests run on the IO scheduler, deliver on the main
 * thread and are registered through addSubscription. The sale uses Api2ExtrasSubscriber, whose two
 * onFail overloads both end in a view error. destroy nulls the view so late callbacks are skipped.
 */
package com.torvenia.eric.main.inventory.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.BatchItemsParams
import com.torvenia.eric.main.inventory.bean.InventorysItemsCount
import com.torvenia.eric.network.newProtocol.Api2ExtrasSubscriber
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.ArrayList
import java.util.TreeMap

class InventorySellPresenter(private var mView: ISellView?) : BasePresenter() {

    //fetch inventory items count

    fun getInventoryItemsCount(itemIds: String) {
        val data = TreeMap<String, String>()
        // itemIds is sent as a single string under "item_id"; it is not split or checked here.
        data["item_id"] = itemIds
        val subscriber = ApiManager.getVp2Api().getInventoryItemsCount(data).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<InventorysItemsCount>>() {
           override fun onSuccess(response: Response<InventorysItemsCount>, i: Int) {
                mView?.showItemsCount(response.body()!!)


            }

            override fun onFail(errBundle: ApiError) {
                mView?.showItemsCountError(errBundle.errMsg)
            }
        })

        addSubscription(subscriber)
    }

    //sell items

    fun batchInventoryItems(pwd: String, itemEntis: List<InventorysItemsCount.Data>) {
        // Each entry's sell object gets the password written into it in place, so the caller's
        // objects are changed, then it is added to the request's data list; an empty list sends a
        // request with an empty data list.
        val entity = BatchItemsParams()
        val sellList = ArrayList<InventorysItemsCount.Sell>()

        for (data in itemEntis) {
            data.sell.password = pwd
            sellList.add(data.sell)
        }
        entity.data = sellList


        val subscriber = ApiManager.getVp2Api().batchInventoryItems(entity).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2ExtrasSubscriber<Response<VPModel>>() {
           override fun onSuccess(response: Response<VPModel>, i: Int) {
                mView?.onSellSuccess()
            }

            override
            fun onFail(errBundle: ApiError) {
                // Only this exact error code is routed to the password error; every other ApiError
                // goes to the general sell error.
                if (errBundle.code == "131700004") {
                    mView?.showPasswordError(errBundle.errMsg)
                } else {
                    mView?.showSellError(errBundle.errMsg)
                }
            }

            // Second failure path, receiving a VPModel; its message is shown as a sell error.
            override fun onFail(model: VPModel?) {
                mView?.showSellError(model!!.message)
            }
        })

        addSubscription(subscriber)
    }


    override fun destroy() {
        mView = null
        super.destroy()
    }
}
