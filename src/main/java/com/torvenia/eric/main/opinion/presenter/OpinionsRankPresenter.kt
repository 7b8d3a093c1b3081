/*
 * Requests ranking data for a game type and mode through the shared API. Each call runs on an IO
 * thread, and its result is delivered to the attached view on the Android main thread.
 * loadInitPage and loadMoreData build identical query maps and differ only in which pair of view
 * callbacks receives the outcome. Both register their subscription through addSubscription, and
 * destroy drops the view reference after the base cleanup runs.
 */
package com.torvenia.eric.main.opinion.presenter

import android.annotation.SuppressLint
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionsRankDataBean
import com.torvenia.eric.main.opinion.impl.IOpinionsRankView
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response

@SuppressLint("ParcelCreator")
class OpinionsRankPresenter(view: IOpinionsRankView?) : BasePresenter() {
    private var mView: IOpinionsRankView? = view
    private val pageSize: Int = 10
    private var currPage = 0

    /**
     * Sends only game_type and mode, so the request carries no paging parameters; mode goes out as
     * the decimal text of the Int.
     */
    fun loadInitPage(gameType: Int, mode: Int) {
        val map = HashMap<String, String>()
        map.put("game_type", gameType.toString())
        map.put("mode", mode.toString())

        addSubscription(ApiManager.getVp2Api()
                .getRankData(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsRankDataBean>>() {

                    override fun onSuccess(response: Response<OpinionsRankDataBean>, requestCode: Int) {
                        // The body is asserted non-null, so a successful response with no body
                        // throws here instead of reaching the view.
                        mView!!.onInitPageLoaded(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitPageError(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Takes mode as a String and passes it through unchanged, building the same map as
     * loadInitPage, so the server receives the same query as the initial load.
     */
    fun loadMoreData(gameType: Int, mode: String) {
        val map = HashMap<String, String>()
        map.put("game_type", gameType.toString())
        map.put("mode", mode.toString())

        addSubscription(ApiManager.getVp2Api()
                .getRankData(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsRankDataBean>>() {

                    override fun onSuccess(response: Response<OpinionsRankDataBean>, requestCode: Int) {
                        mView!!.onLoadMoreDataSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onLoadMoreDataFail(errBundle.errMsg)
                    }
                }))
    }

    override fun destroy() {
        super.destroy()
        mView = null
    }
}
