/*
 * Pages through an expert ranking of wins with limit 10 and an offset of pageSize times currPage,
 * running each request on an IO thread and reporting on the main thread. currPage is state shared
 * by both loaders: the initial load sets it to 0 or 1, and each successful load-more adds one when
 * a full page comes back. Errors go to separate init and load-more callbacks carrying the ApiError
 * message.
 */
package com.torvenia.eric.main.opinion.presenter

import android.annotation.SuppressLint
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionsRankingWonBean
import com.torvenia.eric.main.opinion.impl.IOpinionsRankWonView
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response

@SuppressLint("ParcelCreator")
class OpinionsRankWonPresenter(view: IOpinionsRankWonView?) : BasePresenter() {
    private var mView: IOpinionsRankWonView? = view
    private val pageSize: Int = 10
    private var currPage = 0

    fun loadInitPage(gameType: Int) {
        val map = HashMap<String, String>()
        map.put("limit", "10")
        map.put("offset", "0")
        map.put("game_type", gameType.toString())

        addSubscription(ApiManager.getVp2Api()
                .getExpertsRankingWon(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsRankingWonBean>>() {

                    // Because of observeOn this runs on the main thread, as does the load-more
                    // success handler, so currPage is changed only there.
                    override fun onSuccess(response: Response<OpinionsRankingWonBean>, requestCode: Int) {
                        val body = response.body()
                        currPage = 0
                        if (body!!.data!!.size >= pageSize) {
                            currPage++
                        }
                        // The view gets this page's body as received; the presenter keeps no list
                        // of earlier rows.
                        mView!!.onInitPageLoaded(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitPageError(errBundle.errMsg)
                    }
                }))
    }

    fun loadMoreData(gameType: Int) {
        val map = HashMap<String, String>()
        map.put("limit", "10")
        // currPage is read when the request is built, not when it returns. With currPage at 3 this
        // asks for offset 30, and a second call made before that response arrives would send 30 as
        // well.
        map.put("offset", (pageSize * currPage).toString())
        map.put("game_type", gameType.toString())

        addSubscription(ApiManager.getVp2Api()
                .getExpertsRankingWon(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsRankingWonBean>>() {

                    override fun onSuccess(response: Response<OpinionsRankingWonBean>, requestCode: Int) {
                        val body = response.body()
                        // currPage is reset on each initial page load, and incremented only when at
                        // least pageSize rows arrive.
                        if (body!!.data!!.size >= pageSize) {
                            currPage++
                        }
                        // The body is asserted non-null again; a missing body throws before the
                        // view is called.
                        mView!!.onLoadMoreDataSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onLoadMoreDataFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * The base class cleanup runs before the view reference is cleared.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }
}
