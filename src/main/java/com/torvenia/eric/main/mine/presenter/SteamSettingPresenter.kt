/*
 * Fetches the user's API key through App.getGoApi() on Schedulers.io() and delivers the result to
 * an IRepliedView on the main thread. The view reference is nullable and is cleared in destroy(),
 * so a response that arrives later is dropped instead of reaching a released view.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.ApiKeyBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

class SteamSettingPresenter(private var mView: IRepliedView?) : BasePresenter() {
    override fun destroy() {
        super.destroy()
        this.mView = null
    }

    fun getUserApiKey() {
        val goApiObservable = App.getGoApi().getUserApiKey()
        addSubscribe(
                goApiObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<ApiKeyBean>>() {

                            override fun onSuccess(vpModelResponse: Response<ApiKeyBean>, responseCode: Int) {

                                // The !! requires a body, and the view receives the whole
                                // ApiKeyBean.
                                this@SteamSettingPresenter.mView?.getApiKeySuccess(vpModelResponse.body()!!)
                            }

                            override fun onFail(errBundle: ApiError) {
                                // Unlike the other presenters here, failures pass both errCode and
                                // errMsg, so the view can react to specific codes.
                                this@SteamSettingPresenter.mView?.getApiKeyFail(errBundle.errCode, errBundle.errMsg)
                            }
                        }))
    }

    interface IRepliedView {
        fun getApiKeySuccess(apiKeyBean: ApiKeyBean)

        fun getApiKeyFail(code: String, errMsg: String)
    }


}
