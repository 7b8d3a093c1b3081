/*
 * Pages through a praise ranking of experts for a game type and reports each page to an
 * IOpinionsRankPraiseView. Requests run on the IO scheduler, return on the main thread and are
 * tracked with addSubscription. currPage is the shared state: loadInitPage resets it, each call
 * bumps it only when a full page of pageSize items arrives, and loadMoreData derives its offset
 * from it. After a short page currPage stays put, so a later loadMoreData requests the same offset
 * again.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionsRankingPraiseBean
import com.torvenia.eric.main.opinion.impl.IOpinionsRankPraiseView
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class OpinionsRankPraisePresenter(private var mView: IOpinionsRankPraiseView?) : BasePresenter() {
    /**
     * Compared against each page's size; the requests send the limit as the literal "10", which
     * matches this value.
     */
    private val pageSize = 10
    /**
     * Count of full pages received so far; the next offset is currPage * pageSize.
     */
    private var currPage = 0

    fun loadInitPage(gameType: Int){
        val queryInfo = HashMap<String, String>()
        queryInfo["limit"] = "10"
        queryInfo["offset"] = "0"
        queryInfo["game_type"] = gameType.toString()

        addSubscription(App.getVP2Api()
                .getExpertsRankingPraise(queryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsRankingPraiseBean>>(){
                    override fun onSuccess(response: Response<OpinionsRankingPraiseBean>, code: Int) {
                        // Reset before counting so a reload starts paging over regardless of
                        // earlier loadMoreData calls.
                        currPage = 0
                        // only a full page means there may be another one to load
                        if(response.body()!!.data?.size!! >= pageSize){
                            currPage++
                        }
                        mView!!.onInitPageLoaded(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitPageError(errBundle.errMsg)
                    }
                }))
    }

    fun loadMoreData(gameType: Int){
        val queryInfo = HashMap<String, String>()
        queryInfo["limit"] = "10"
        // After two full pages currPage is 2, giving offset "20".
        queryInfo["offset"] = (currPage * pageSize).toString()
        queryInfo["game_type"] = gameType.toString()

        addSubscription(App.getVP2Api()
                .getExpertsRankingPraise(queryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsRankingPraiseBean>>(){
                    override fun onSuccess(response: Response<OpinionsRankingPraiseBean>, code: Int) {
                        // A short page, e.g. 6 items, leaves currPage unchanged, so the next
                        // request repeats the same offset.
                        if(response.body()!!.data?.size!! >= pageSize){
                            currPage++
                        }
                        mView!!.onLoadMoreSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onLoadMoreFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Clears the view reference after the base cleanup.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }
}
