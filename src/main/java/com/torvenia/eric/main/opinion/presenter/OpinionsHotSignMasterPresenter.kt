/*
 * Loads two independent pieces of data for a view: a short list of hot masters for a game type and
 * a set of rank tags. Each method builds an Rx request from App.getVP2Api(), runs it on the IO
 * scheduler, delivers on the main thread and registers it with addSubscription, then passes the
 * body or the error message to the matching IView callback. No paging state is kept, so the two
 * loads can be called in any order or repeated.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionsHotMasterBean
import com.torvenia.eric.main.opinion.bean.OpinionsRankTagBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class OpinionsHotSignMasterPresenter(var mView: IView?) : BasePresenter() {

    interface IView {
        fun onGetHotSignMasterLoaded(entity: OpinionsHotMasterBean)
        fun onGetRankTagLoaded(entity: OpinionsRankTagBean)
        fun onGetHotSignMasterFail(error: String)
        fun onGetRankTagFail(error: String)
    }

    /**
     * Fetches the first 4 masters (offset 0) for gameType, sent as its decimal string, e.g. 3
     * becomes "3".
     */
    fun loadHotSignMaster(gameType: Int){
        val queryInfo = HashMap<String, String>()
        queryInfo["limit"] = "4"
        queryInfo["offset"] = "0"
        queryInfo["game_type"] = gameType.toString()


        addSubscription(App.getVP2Api()
                .getHotSignMaster(queryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsHotMasterBean>>() {
                    override fun onSuccess(response: Response<OpinionsHotMasterBean>, code: Int) {
                        val entity = response.body()!!
                        mView!!.onGetHotSignMasterLoaded(entity)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onGetHotSignMasterFail(errBundle.errMsg)
                    }
                }))
    }

    fun loadRankTag(){
        // run lets the chain call getRankTag on the API object directly, and the chain's resulting
        // subscription is what addSubscription receives; this request takes no query parameters.
        addSubscription(App.getVP2Api().run {
            getRankTag()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Api2Subscriber<Response<OpinionsRankTagBean>>(){
                        override fun onFail(errBundle: ApiError) {
                            mView!!.onGetRankTagFail(errBundle.errMsg)
                        }

                        override fun onSuccess(response: Response<OpinionsRankTagBean>, code: Int) {
                            mView!!.onGetRankTagLoaded(response.body()!!)
                        }
                    })
        })
    }

    /**
     * Clears the view reference after the base cleanup; mView is a public var here, so callers can
     * also reassign it.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }
}
