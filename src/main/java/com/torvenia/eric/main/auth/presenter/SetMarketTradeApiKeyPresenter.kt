/*
 * Reads and saves the user's API key through getGoApi, delivering results on the Android main
 * thread to an optional view. The view reference is nullable and is cleared in destroy. Because
 * every callback goes through mView?., a response that arrives after destroy reaches no view. Each
 * subscription is registered with addSubscription from BasePresenter.
 */
package com.torvenia.eric.main.auth.presenter

import com.torvenia.eric.main.auth.bean.SaveApiKeyBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.ApiKeyBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

class SetMarketTradeApiKeyPresenter(private var mView: ISetTradeUrlView?) : BasePresenter() {

    interface ISetTradeUrlView {
        fun getApiKeySuccess(apiKeyBean: ApiKeyBean)
        fun getApiKeyFail(errMsg: String)
        fun onTokenSaveSuccess(bean: SaveApiKeyBean)
        fun onTokenSaveFail(errMsg: String?)
    }

    fun getUserApiKey() {
        val subscription = ApiManager.getGoApi().getUserApiKey()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<ApiKeyBean>>() {
                    override fun onSuccess(vpModelResponse: Response<ApiKeyBean>, code: Int) {
                        // body()!! throws when the body is missing, and the whole body is passed
                        // on, not a nested data field.
                        mView?.getApiKeySuccess(vpModelResponse.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.getApiKeyFail(errBundle.errMsg)
                    }

                })
        addSubscription(subscription)
    }

    fun saveApiKey(token: String) {
        // Unlike the other presenters here, the map holds non-null values, and the only entry is
        // the key under "apikey".
        val parameters = HashMap<String, String>()
        parameters["apikey"] = token
        val subscription = ApiManager.getGoApi().sendSteamApiKey(parameters)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<SaveApiKeyBean>>() {
                    override fun onSuccess(response: Response<SaveApiKeyBean>, code: Int) {
                        mView?.onTokenSaveSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onTokenSaveFail(errBundle.errMsg)
                    }

                })
        addSubscription(subscription)
    }

    /**
     * The base destroy runs first, and then the view is dropped so no later callback can reach it.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }
}
