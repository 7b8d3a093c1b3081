/*
 * Loads the current prediction matches for an id and hands them to an IView. The request runs on
 * the io scheduler, delivers on the main thread and is registered through addSubscription. The
 * callbacks use safe calls on mView, so a result that arrives after destroy has cleared the view
 * is dropped.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.predict.bean.BetDetailMatches
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
/**
 *  @description:  当前竞猜信息
 */
class PredictLivingOrdersPresenter(private var mView: IView?) : BasePresenter() {

    override fun destroy() {
        super.destroy()
        mView = null
    }

    fun getPredictOrders(id: String){
        addSubscription(App.getVP2Api().getPredictionMatches(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BetDetailMatches>>(){
                    override fun onSuccess(response: Response<BetDetailMatches>, i: Int) {
                        // A safe call skips its arguments when the receiver is null, so body()!!
                        // is evaluated only while a view is attached.
                        mView?.onPredictOrdersLoaded(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onPredictOrdersFail(errBundle.errMsg)
                    }

                })
        )
    }

    /**
     * The screen implements this to receive either the loaded matches or a failure message.
     */
    interface IView {
        fun onPredictOrdersLoaded(bean: BetDetailMatches)
        fun onPredictOrdersFail(msg: String)
    }
}
