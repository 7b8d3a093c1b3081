/*
 * Loads a user's browsing history in pages of news items, fetches medal details and posts share
 * and like events to the server. Each request runs on the RxJava IO scheduler and delivers its
 * result on the Android main thread. Each subscription is handed to addSubscription from
 * BasePresenter. The two list calls share one offset: refreshList resets it to the size of the
 * first page, and loadMoreList reads it and then advances it. loadMoreList therefore continues
 * from wherever the last refresh or load left off.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseInfoListBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response

class BrowsingHistoryPresenter(val mView: IView) : BasePresenter() {

    companion object {
        /**
         * Page size; a page that comes back with this many items signals that more may follow.
         */
        private val LIMIT = 10
        /**
         * Lives in the companion object, so every presenter instance shares it; it counts the
         * items received so far and is the start index of the next page.
         */
        private var offset = 0
    }

    //加载更多
    internal fun loadMoreList() {
        // Asks for LIMIT items starting at the shared offset.
        addSubscription(ApiManager.getVp2Api().requestBrowsingHistory(LIMIT, offset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        // Moves the offset by the number of items received, or by 0 when the body
                        // or list is null; for example, an offset of 10 and a page of 7 items
                        // gives 17.
                        offset += t.body()?.list?.size ?: 0
                        mView.onLoadMoreSuccess(t.body()?.list, t.body()?.list?.size ?: 0 >= LIMIT)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadMoreFail()
                    }
                }))

    }

    //刷新数据
    internal fun refreshList() {
        // Always asks for the first page, ignoring the current offset.
        addSubscription(ApiManager.getVp2Api().requestBrowsingHistory(LIMIT, 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        // Restarts the count at the first page's size; 10 items means a further
                        // page may exist, while 6 means the list has ended.
                        offset = t.body()?.list?.size ?: 0
                        mView.onRefreshListSuccess(t.body()?.list, offset >= LIMIT)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRefreshListFail()
                    }
                }))
    }


    /**
     * 获取用户勋章信息
     */
    internal fun getMedalsInfo(ids: String) {
        // The ids string is passed to the API exactly as the caller gave it.
        addSubscription(ApiManager.getVp2Api().getMedalsInfo(ids)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, code: Int) {
                        mView.onGetMedalsInfoSuccess(t.body()!!.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        // Only the error message text reaches the view.
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }
                })
        )
    }

    /**
     * Callbacks are invoked on the main thread because of observeOn; list arguments may be null.
     */
    interface IView {
        fun onLoadMoreSuccess(list: List<RecommendNewsBean>?, canLoadMore: Boolean)
        fun onLoadMoreFail()
        fun onRefreshListSuccess(list: List<RecommendNewsBean>?, canLoadMore: Boolean)
        fun onRefreshListFail()
        fun onGetMedalsInfoSuccess(list: List<MedalBean>?)
        fun onGetMedalsInfoFail(errMsg: String)
    }

    //上报分享状态
    internal fun uploadShareState(id: String, module: String, shareChannel: String) {
        // Keys are the field names sent to the share endpoint.
        val params = hashMapOf<String, String>()
        params.put("id", id)
        params.put("module", module)
        params.put("share_channel", shareChannel)
        addSubscription(ApiManager.getVp2Api().uploadShare(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    // Both callbacks are empty, so neither success nor failure is reported to the
                    // view.
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        )
    }

    //点赞，评论点赞
    internal fun doLike(id: String, model: Int, approveType: Int) {
        // Values are typed Any because model and approveType are integers while rowid is a string.
        val params = hashMapOf<String, Any>()
        params.put("rowid", id)
        params.put("model", model)
        params.put("approve_type", approveType)
        addSubscription(ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    // As with uploadShareState, the outcome is not passed to the view.
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        )
    }
}
