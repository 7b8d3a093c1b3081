/*
 * Fetches the market trade badge info for one game id and hands it to the attached view. The
 * request runs on the io scheduler and delivers on the main thread. destroy clears the view, so
 * results that arrive afterwards are dropped.
 */
package com.torvenia.eric.main.market.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.MarketTradeBadgeEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

class MarketItemDetailsPresenter(private var mView: IView?) : BasePresenter() {


    fun getTradingNum(appId: String) {
        val map = HashMap<String,String>()
        map["appid"] = appId
        addSubscription(ApiManager.getVp2Api()
                .getMarketTradeBadgeInfo(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MarketTradeBadgeEntity>>() {
                    override fun onSuccess(response: Response<MarketTradeBadgeEntity>, requestCode: Int) {
                        mView?.onGetTradingNumSuccess(response.body()!!)
                    }

                    // Failures are ignored; the view has no failure callback.
                    override fun onFail(errBundle: ApiError) {
                    }
                }))
    }



    override fun destroy() {
        mView = null
        super.destroy()
    }

    /**
     * Callback this presenter needs from its view; only the success case is reported.
     */
    interface IView {
        fun onGetTradingNumSuccess(entity: MarketTradeBadgeEntity)
    }
}
