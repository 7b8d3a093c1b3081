/*
 * Loads a list of sports masters filtered by a type and pages through it for an IView.
 * loadSportsMasterData always asks for the first page at offset 0 and then sets offset.
 * loadSportsMoreMasterData asks for the page at that offset and advances it by the number of rows
 * returned. Both run the request on the RxJava IO scheduler and report on the Android main thread.
 * The only state they share is offset, so calling load-more before any first-page success starts
 * from 0.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionSportsAllMasterBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

class OpinionsSportsAllMasterPresenter : BasePresenter {

    /**
     * Page size sent as "limit" and also the test for canLoadMore: a page of exactly 20 rows means
     * another page may exist.
     */
    private val limit = 20
    /**
     * Start row of the next load-more request; it changes only on a successful response, never on
     * a failure.
     */
    private var offset = 0
    var mView: IView? = null
    constructor(mView: IView?) {
        this.mView = mView
    }

    /**
     * Because of observeOn, these callbacks are delivered on the main thread; first-page and
     * load-more results use separate methods so the view can tell a reset from an append.
     */
    interface IView {
        fun onGetAllSportsMasterLoadSuccess(entity: OpinionSportsAllMasterBean,canLoadMore:Boolean)
        fun onGetAllSportsMasterLoadFail(error: String)

        fun onGetAllSportsMasterLoadMoreSuccess(entity: OpinionSportsAllMasterBean,canLoadMore:Boolean)
        fun onGetAllSportsMasterLoadMoreFail(error: String)
    }

    /**
     * Lets BasePresenter run its own teardown first, then drops the view reference.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }

    /**
     * Sends offset "0" whatever offset holds, so each call restarts paging from the top.
     */
    internal fun loadSportsMasterData(type: Int) {
        var map = HashMap<String, String>()
        map.put("limit", limit.toString())
        map.put("offset", "0")
        map.put("type", type.toString())
        addSubscription(ApiManager.getVp2Api().getAllSportsMasterList(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Any>() {
            override fun onSuccess(o: Any, code: Int) {
                // The subscriber is typed Any, so the payload is cast back to the Retrofit
                // Response of the bean before use.
                val response= o as Response<OpinionSportsAllMasterBean>
                handleSuccess(response, code)
            }


            fun handleSuccess(response: Response<OpinionSportsAllMasterBean>, code: Int) {
                // Example: a page of 20 rows gives canLoadMore true, while a page of 13 gives
                // false.
                mView!!.onGetAllSportsMasterLoadSuccess(response.body()!!,response.body()!!.data.size== limit)
                // the next page starts right after the first full page
                offset = limit
            }


            override fun onFail(errBundle: ApiError) {
                mView!!.onGetAllSportsMasterLoadFail(errBundle.errMsg)
            }

        }))
    }

    /**
     * Requests the page at the current offset; after a failure offset is unchanged, so calling
     * again asks for the same page.
     */
    internal fun loadSportsMoreMasterData(type: Int) {
        var map = HashMap<String, String>()
        map.put("limit", limit.toString())
        map.put("offset", offset.toString())
        map.put("type", type.toString())
        addSubscription(ApiManager.getVp2Api().getAllSportsMasterList(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Any>() {
            override fun onSuccess(o: Any, code: Int) {
                val response= o as Response<OpinionSportsAllMasterBean>
                handleSuccess(response, code)
            }


            fun handleSuccess(response: Response<OpinionSportsAllMasterBean>, code: Int) {
                mView!!.onGetAllSportsMasterLoadMoreSuccess(response.body()!!,response.body()!!.data.size== limit)
                // Advances by the rows actually returned: with offset 20 and a full page, the next
                // request starts at 40.
                offset += response.body()!!.data.size
            }


            override fun onFail(errBundle: ApiError) {
                mView!!.onGetAllSportsMasterLoadMoreFail(errBundle.errMsg)
            }

        }))
    }


}
