/*
 * Fetches pages of video items from the Vp2 API and hands the results to an IView, and also posts
 * a detail record for a viewed item whose outcome is ignored. Every request runs on the io
 * scheduler, delivers on the Android main thread, and is registered through addSubscription, so
 * the base presenter holds it. gameTypes and type are fixed at construction and sent with every
 * list request, while callers supply the id, the filter string and the optional lastId cursor.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseListBean
import com.torvenia.eric.common.entity.DetailRecordBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

class VideoPlayYouTubeListPresenter(
        val mView: IView,
        val gameTypes: String,
        val type: String) : BasePresenter() {
    companion object {
        /**
         * Page size sent with every list request; canLoadMore does not compare the page against it
         * and only checks that the page is non-empty.
         */
        const val LIMIT = 10
    }

    interface IView {

        fun onLoadMoreVideoSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean)

        fun onLoadMoreVideoFail(errMsg: String)

        fun onQueryVideoSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean)

        fun onQueryVideoFail(errMsg: String)
    }

    /**
     * Requests the page after lastId; results are reported through onQueryVideoSuccess and
     * failures through onQueryVideoFail.
     */
    internal fun loadMoreVideo(id: String, persistent_filtered: String, lastId: String?) {
        addSubscription(ApiManager.getVp2Api().requestVideoList(id, LIMIT,
                persistent_filtered, gameTypes, type, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListBean<RecommendNewsBean>>>() {

                    override fun onSuccess(t: Response<BaseListBean<RecommendNewsBean>>, code: Int) {
                        // canLoadMore is true for any non-empty page, so 3 items give true and 0
                        // give false; a null response body throws here.
                        mView.onQueryVideoSuccess(t.body()!!.list, t.body()!!.list.isNotEmpty())
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onQueryVideoFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Requests the first page by passing null as the cursor; results are reported through
     * onLoadMoreVideoSuccess and failures through onLoadMoreVideoFail.
     */
    internal fun queryVideo(id: String, persistent_filtered: String) {

        addSubscription(ApiManager.getVp2Api().requestVideoList(id, LIMIT,
                persistent_filtered, gameTypes, type, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListBean<RecommendNewsBean>>>() {

                    override fun onSuccess(t: Response<BaseListBean<RecommendNewsBean>>, code: Int) {
                        mView.onLoadMoreVideoSuccess(t.body()!!.list, t.body()!!.list.isNotEmpty())
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadMoreVideoFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Posts a record with module "3" and the item id; both success and failure are ignored, so the
     * view is never told the outcome.
     */
    internal fun uploadDetailRecord(id: String) {
        val map: MutableMap<String, String> = HashMap()
        map["module"] = "3"
        map["id"] = id
        val sb = object : Api2Subscriber<Response<BaseDataBean<DetailRecordBean>>>() {
            override fun onSuccess(t: Response<BaseDataBean<DetailRecordBean>>, code: Int) {
            }

            override fun onFail(errBundle: ErrorBundle) {
            }
        }
        addSubscription(ApiManager.getVp2Api().detailRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sb))
    }
}
