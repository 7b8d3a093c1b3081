/*
 * Pages through the followed sports list ten rows at a time for an IView. loadInitPage and
 * refreshPage send the same offset-0 request, report through onInitPageLoaded or onInitPageError,
 * and reset offset to the number of rows received. loadMoreDataList continues from that offset and
 * adds the count it gets back. Each request runs on the RxJava IO scheduler, and its result
 * reaches the view on the Android main thread.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionsSportsFollowedListEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.TreeMap

class OpinionsSportsFollowedListPresenter : BasePresenter {

    /**
     * Private here, so the view is set only through the constructor and cleared only by destroy.
     */
    private var mView: IView? = null

    /**
     * Page size sent with each request and compared with each result's size to decide canLoadMore.
     */
    private var limit = 10
    /**
     * Next start row for loadMoreDataList; set by a first-page success and advanced by each
     * load-more success.
     */
    private var offset = 0

    constructor(mView: IView?) {
        this.mView = mView
    }

    interface IView {
        fun onInitPageLoaded(entity: OpinionsSportsFollowedListEntity, canLoadMore: Boolean)
        fun onInitPageError(errMsg: String)
        fun onLoadMoreSuccess(entity: OpinionsSportsFollowedListEntity, canLoadMore: Boolean)
        fun onLoadMoreFail(errMsg: String)
    }

    override fun destroy() {
        super.destroy()
        mView = null
    }

    fun loadInitPage() {
        // TreeMap keeps the query parameters in key order.
        val params = TreeMap<String, String>()
        params.put("limit", "" + limit)
        params.put("offset", "0")
        addSubscription(ApiManager.getVp2Api()
                .getOpinionsSportsFollowedList(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(o: Any, code: Int) {
                        val response = o as Response<OpinionsSportsFollowedListEntity>
                        handleSuccess(response, code)
                    }

                    fun handleSuccess(response: Response<OpinionsSportsFollowedListEntity>, code: Int) {
                        // Example: 10 rows gives canLoadMore true; 7 rows gives false, meaning the
                        // list ended on this page.
                        mView!!.onInitPageLoaded(response.body()!!, response.body()!!.data.size == limit)
                        // Uses the received count rather than limit, so a short first page of 7
                        // rows makes the next request start at 7.
                        offset = response.body()!!.data.size
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitPageError(errBundle.errMsg)
                    }

                }))
    }

    /**
     * Same request, callbacks and offset reset as loadInitPage, so the view gets no signal telling
     * a refresh from an initial load.
     */
    fun refreshPage() {
        val params = TreeMap<String, String>()
        params.put("limit", "" + limit)
        params.put("offset", "0")
        addSubscription(ApiManager.getVp2Api()
                .getOpinionsSportsFollowedList(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(o: Any, code: Int) {
                        val response = o as Response<OpinionsSportsFollowedListEntity>
                        handleSuccess(response, code)
                    }

                    fun handleSuccess(response: Response<OpinionsSportsFollowedListEntity>, code: Int) {
                        mView!!.onInitPageLoaded(response.body()!!, response.body()!!.data.size == limit)
                        offset = response.body()!!.data.size
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitPageError(errBundle.errMsg)
                    }

                }))
    }

    fun loadMoreDataList() {
        val params = TreeMap<String, String>()
        params.put("limit", "" + limit)
        // Sends the offset left by the last success; if no success has happened yet, it is still
        // 0.
        params.put("offset", offset.toString())
        addSubscription(ApiManager.getVp2Api()
                .getOpinionsSportsFollowedList(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(o: Any, code: Int) {
                        val response = o as Response<OpinionsSportsFollowedListEntity>
                        handleSuccess(response, code)
                    }

                    fun handleSuccess(response: Response<OpinionsSportsFollowedListEntity>, code: Int) {
                        mView!!.onLoadMoreSuccess(response.body()!!, response.body()!!.data.size == limit)
                        // Example: offset 10 plus a full page gives 20; a final page of 4 rows
                        // gives 24 and canLoadMore false.
                        offset += response.body()!!.data.size
                    }

                    override fun onFail(errBundle: ApiError) {
                        // offset is not touched here, so a retry requests the same page again.
                        mView!!.onLoadMoreFail(errBundle.errMsg)
                    }

                }))
    }


}
