/*
 * Fetches a paged list of followed opinions and hands each page to the view through the IView
 * callbacks. Every request runs on the IO scheduler, delivers on the Android main thread, and is
 * registered through addSubscription from BasePresenter. The offset field links the calls:
 * first-page and refresh loads set it to the size of the returned page, and load-more sends it and
 * then adds the size of each further page. If loadMoreDataList runs before any first-page load
 * succeeds, offset is still 0 and the first page comes back through onLoadMoreSuccess.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionsFollowedListEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.TreeMap

class OpinionsFollowedListPresenter(private var mView: IView?) : BasePresenter(){
    /**
     * Number of items received so far, sent as the offset of the next load-more request;
     * first-page loads overwrite it instead of adding to it, so a refresh restarts the count.
     */
    private var offset : Int = 0

    interface IView {
        fun onInitPageLoaded(entity: OpinionsFollowedListEntity)
        fun onInitPageError(errMsg: String)
        fun onLoadMoreSuccess(entity: OpinionsFollowedListEntity)
        fun onLoadMoreFail(errMsg: String)
    }

    /**
     * Drops the view reference after the base cleanup so the presenter no longer holds the view.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }

    /**
     * Requests the first 10 items; on success the view gets the page and offset becomes its item
     * count, e.g. 10 for a full page.
     */
    fun loadInitPage() {
        val queryInfo = TreeMap<String, String>()
        queryInfo["limit"] = "10"
        queryInfo["offset"] = "0"

        addSubscription(App.getVP2Api()
                .getOpinionsFollowedList(queryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsFollowedListEntity>>() {
                    override fun onSuccess(response: Response<OpinionsFollowedListEntity>, code: Int) {
                        val entity = response.body()!!
                        mView!!.onInitPageLoaded(entity)
                        // Taken from the page actually returned, so a short first page of 7 items
                        // makes the next load-more start at offset 7.
                        offset = entity.data.size
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitPageError(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Same request and callbacks as loadInitPage, so a refresh reports through onInitPageLoaded or
     * onInitPageError and resets offset the same way.
     */
    fun refreshPage() {
        val queryInfo = TreeMap<String, String>()
        queryInfo["limit"] = "10"
        queryInfo["offset"] = "0"

        addSubscription(App.getVP2Api()
                .getOpinionsFollowedList(queryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsFollowedListEntity>>() {
                    override fun onSuccess(response: Response<OpinionsFollowedListEntity>, code: Int) {
                        val entity = response.body()!!
                        mView!!.onInitPageLoaded(entity)
                        offset = entity.data.size
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitPageError(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Asks for the next 10 items starting at the stored offset; with offset 10 the query carries
     * offset "10".
     */
    fun loadMoreDataList() {
        val queryInfo = TreeMap<String, String>()
        queryInfo["limit"] = "10"
        queryInfo["offset"] = offset.toString()

        addSubscription(App.getVP2Api()
                .getOpinionsFollowedList(queryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsFollowedListEntity>>() {
                    override fun onSuccess(response: Response<OpinionsFollowedListEntity>,  code: Int) {
                        val entity = response.body()!!
                        mView!!.onLoadMoreSuccess(entity)
                        // Advances by what arrived, so after pages of 10 and then 4 items offset
                        // is 14; onFail leaves offset unchanged, so a retry asks for the same
                        // range.
                        offset += entity.data.size
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onLoadMoreFail(errBundle.errMsg)
                    }
                }))
    }

}
