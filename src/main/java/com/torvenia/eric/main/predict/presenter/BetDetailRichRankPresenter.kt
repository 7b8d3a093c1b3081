/*
 * Loads the rich ranking for a prediction id, either the overall list or a single-item list, and
 * forwards the result to a BetDetailRichRankCallback. Both requests run on the io scheduler,
 * deliver on the main thread and are registered through addSubscription. The overall list uses
 * Api2Subscriber. The single list uses ApiNoLoginSubscriber and treats a 403 code as an empty
 * ranking rather than an error.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.predict.callback.BetDetailRichRankCallback
import com.torvenia.eric.main.predict.bean.BetDetailRichRank
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.network.newProtocol.ApiNoLoginSubscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.Logger
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
/**
 *  @description: 富豪榜的网络请求操作
 */

class BetDetailRichRankPresenter(private var mView: BetDetailRichRankCallback?) : BasePresenter(){

    //根据竞猜id获取富豪总榜单
    fun getPredictionRankTotal(id: String) {
        // A success sends the non-null body to showRichRank. A failure sends only the message to
        // showRichRankError.
        addSubscription(App.getVP2Api().getPredictionRankTotal(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BetDetailRichRank>>(){
                override fun onSuccess(response: Response<BetDetailRichRank>, i: Int) {
                    mView!!.showRichRank(response!!.body()!!)
                }

                override fun onFail(errBundle: ApiError) {
                    mView!!.showRichRankError(errBundle.errMsg)
                }
            })
        )
    }

    //根据竞猜id获取富豪单项榜单，返回403时展示空榜单
    fun getPredictionRankSingle(id: String) {
        addSubscription(App.getVP2Api().getPredictionRankSingle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiNoLoginSubscriber<Response<BetDetailRichRank>>(){
                    override fun onSuccess(response: Response<BetDetailRichRank>, i: Int) {
                        mView!!.showRichRank(response!!.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        Logger.d("TAG","getPredictionRankSingle.errBundle : " + errBundle.errMsg)
                        // The code is compared as the string "403". Only that exact value shows
                        // the empty ranking; any other failure, such as "500", goes to
                        // showRichRankError.
                        if(errBundle.code == "403"){
                            mView!!.showRichRankEmpty(errBundle.errMsg)
                        } else {
                            mView!!.showRichRankError(errBundle.errMsg)
                        }
                    }
                })
        )
    }

    /**
     * The callback reference is released only after the base presenter's own destroy has run.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }
}
