/*
 * Runs two independent requests on the Vp2 API, each on the io scheduler, with the answer handled
 * on the main thread through mView. fetchMarketTradeBadgeInfo sends only the appid and hands the
 * whole reply body to the view. doOfferConvert copies the Steam session values one by one into a
 * ConvertOfferParams and only signals success or failure. After destroy clears mView, replies are
 * dropped.
 */
package com.torvenia.eric.main.market.presenter

import android.content.Context
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.ConvertOfferParams
import com.torvenia.eric.main.inventory.bean.InventorysSent
import com.torvenia.eric.main.inventory.bean.MarketTradeBadgeEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

/**
 * Loads the badge counts of the market trade lists for one game and sends the user's pending
 * trades as Steam offers, using the Steam session cookies the user logged in with.
 */
class MarketTradeRevisionPresenter(private val context: Context, private var mView: IMarketTradeRevisionView?) : BasePresenter() {

    fun fetchMarketTradeBadgeInfo(appId: String) {
        // Built fresh per call, so each request carries only the given appid.
        val map = HashMap<String, String>()
        map["appid"] = appId
        addSubscription(ApiManager.getVp2Api()
                .getMarketTradeBadgeInfo(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MarketTradeBadgeEntity>>() {
                    override fun onSuccess(response: Response<MarketTradeBadgeEntity>, code: Int) {
                        val body = response.body()
                        // A null body calls neither callback, so the view hears nothing for that
                        // request, not even a failure.
                        if (body != null) {
                            mView?.onGetMarketTradeInfoSuccess(body)
                        }
                    }

                    override fun onFail(errBundle: ApiError) {
                        // The errMsg may be null; an empty string is passed instead.
                        mView?.onGetMarketTradeInfoFail(errBundle.errMsg ?: "")
                    }
                }))
    }

    /**
     * All values but steamLanguage are non-null Kotlin strings, so a Java caller passing null
     * fails at the call itself; steamLanguage may be null and is passed through unchanged.
     */
    fun doOfferConvert(appId: String, browserId: String, sessionId: String, steamCountry: String,
                       steamLoginSecure: String, steamMachineAuth: String, steamRememberLogin: String,
                       steamLanguage: String?) {
        val params = ConvertOfferParams()
        params.appid = appId
        params.browserid = browserId
        params.sessionid = sessionId
        params.steamCountry = steamCountry
        params.steamLoginSecure = steamLoginSecure
        params.steamMachineAuth = steamMachineAuth
        params.steamRememberLogin = steamRememberLogin
        params.steamLanguage = steamLanguage
        addSubscription(ApiManager.getVp2Api()
                .doOfferConvert(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<InventorysSent>>() {
                    override fun onSuccess(response: Response<InventorysSent>, code: Int) {
                        // The InventorysSent body is not read; reaching onSuccess is all the view
                        // is told.
                        mView?.onOfferSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onOfferFail(errBundle.errMsg ?: "")
                    }
                }))
    }

    /**
     * Drops the view so that callbacks arriving after teardown do nothing.
     */
    override fun destroy() {
        mView = null
        super.destroy()
    }
}
