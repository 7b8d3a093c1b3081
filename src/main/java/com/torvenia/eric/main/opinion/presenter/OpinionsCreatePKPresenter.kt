/*
 * Fetches the create-handicap tag data for one game type and hands the raw body to the view, or
 * the error message on failure. The request runs on the io scheduler and the result is delivered
 * on the main thread. destroy clears mView after super.destroy(), so later results are dropped by
 * the safe calls.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.CreateHandicapTagsEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Loads the reason blocks (tags) an expert fills in for a new opinion, per game type.
 */
class OpinionsCreatePKPresenter(private var mView: IView?) : BasePresenter() {

    interface IView {
        fun onGetCreateHandicapTagInfoSuccess(entity: CreateHandicapTagsEntity?)
        fun onGetCreateHandicapTagInfoFail(error: String?)
    }

    /**
     * Each call is a fresh request with no cache, so switching game type just means calling this
     * again. The body may reach the view as null.
     */
    fun loadHandicapTags(gameType: Int) {
        addSubscription(ApiManager.getVp2Api().getExpertsCreateHandicapInfo(gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<CreateHandicapTagsEntity>>() {
                    override fun onSuccess(response: Response<CreateHandicapTagsEntity>, code: Int) {
                        mView?.onGetCreateHandicapTagInfoSuccess(response.body())
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onGetCreateHandicapTagInfoFail(errBundle.errMsg)
                    }
                }))
    }

    override fun destroy() {
        super.destroy()
        mView = null
    }
}
