/*
 * Sends three kinds of request and passes each result to the view on the main thread.
 * getServiceFee goes to the Vp2 API and reports the fee data, or null on any failure, through
 * onServiceFee. putOnShelves goes to the Vp2 API and changePrices to the Go API, but both share
 * one result handler from submitSubscriber, which splits the reply into success, refusal or
 * failure. The view is held until destroy clears it.
 */
package com.torvenia.eric.main.market.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.market.bean.MarketBatchPriceChangeParams
import com.torvenia.eric.main.market.bean.MarketShelvesItemsBean
import com.torvenia.eric.main.market.bean.MarketShelvesItemsParams
import com.torvenia.eric.main.market.bean.MarketShelvesServicesFeeBean
import com.torvenia.eric.main.market.bean.MarketShelvesTaxParams
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Market listing page: the service fee of the prices entered, listing new items, and changing
 * the prices of items already on sale. Refused items come back in MarketShelvesItemsBean.message.
 */
class MarketItemsShelvesPresenter(private var mView: IView?) : BasePresenter() {

    interface IView {
        fun onServiceFee(fee: MarketShelvesServicesFeeBean?)

        fun onSubmitSuccess()

        fun onSubmitRefused(result: MarketShelvesItemsBean)

        fun onSubmitFail(errMsg: String)
    }

    /**
     * Clears the view before the base class runs its own teardown, so any reply still delivered
     * finds mView null and the ?. calls do nothing.
     */
    override fun destroy() {
        mView = null
        super.destroy()
    }

    fun getServiceFee(params: MarketShelvesTaxParams) {
        addSubscription(ApiManager.getVp2Api().getMarketServiceFee(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<MarketShelvesServicesFeeBean>>>() {
                    override fun onSuccess(data: Response<BaseDataBean<MarketShelvesServicesFeeBean>>, code: Int) {
                        // A missing body or data passes null, the same as a failure, so the view
                        // handles a single null case.
                        mView?.onServiceFee(data.body()?.data)
                    }

                    override fun onFail(error: ApiError) {
                        mView?.onServiceFee(null)
                    }
                }))
    }

    fun putOnShelves(params: MarketShelvesItemsParams) {
        addSubscription(ApiManager.getVp2Api().setSteamItemsShelves(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitSubscriber()))
    }

    fun changePrices(params: MarketBatchPriceChangeParams) {
        addSubscription(ApiManager.getGoApi().batchPriceChange(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitSubscriber()))
    }

    /**
     * A fresh subscriber per call, because an Rx subscriber is unsubscribed once its stream ends
     * and can't serve a second request.
     */
    private fun submitSubscriber() = object : Api2Subscriber<Response<BaseDataBean<MarketShelvesItemsBean>>>() {
        override fun onSuccess(data: Response<BaseDataBean<MarketShelvesItemsBean>>, code: Int) {
            val result = data.body()?.data
            // A refusal needs data with at least one message entry; a null body, null data or
            // empty list all count as success. For example, a message list with one entry calls
            // onSubmitRefused, and an empty list calls onSubmitSuccess.
            if (result != null && !result.message.isNullOrEmpty()) {
                mView?.onSubmitRefused(result)
            } else {
                mView?.onSubmitSuccess()
            }
        }

        override fun onFail(error: ApiError) {
            // A null errMsg becomes an empty string, so the view always gets non-null text.
            mView?.onSubmitFail(error.errMsg ?: "")
        }
    }
}
