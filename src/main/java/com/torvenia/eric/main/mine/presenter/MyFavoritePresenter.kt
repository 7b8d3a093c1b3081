/*
 * Loads the user's saved favorites page by page, fetches medal details, and sends share and like
 * events to the server. Each request runs on an IO thread and reports back on the Android main
 * thread through the IView callbacks. Each subscription is registered with addSubscription so the
 * base presenter can track it. Paging depends on the shared offset in the companion object:
 * refreshList must run before loadMoreList, because refreshList resets the offset and loadMoreList
 * only adds to it.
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
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

class MyFavoritePresenter(val mView: IView) : BasePresenter() {
    /**
     * Success and failure callbacks come in pairs. Lists can be null when the response has no body
     * or no list. Each failure callback gets the ErrorBundle message, except the two paging ones,
     * which get no details.
     */
    interface IView {
        fun onRefreshListSuccess(list: List<RecommendNewsBean>?, canLoadMore: Boolean)
        fun onLoadMoreSuccess(list: List<RecommendNewsBean>?, canLoadMore: Boolean)
        fun onRefreshListFail()
        fun onLoadMoreFail()
        fun onGetMedalsInfoSuccess(list: List<MedalBean>?)
        fun onGetMedalsInfoFail(errMsg: String)
    }

    /**
     * Always asks for the first page, with offset 0 and LIMIT items, no matter how far paging has
     * gone.
     */
    internal fun refreshList() {
        addSubscription(ApiManager.getVp2Api().requestMyFavorite(LIMIT, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                    // Sets the offset to the size of the first page instead of adding to it, so a
                    // refresh starts paging again from the beginning. A null body or list counts
                    // as 0 items.
                    offset = t.body()?.list?.size ?: 0
                    // More pages are assumed only when the page came back full. For example, 10
                    // items gives true and 7 gives false.
                    mView.onRefreshListSuccess(t.body()?.list, offset >= LIMIT)
                }

                override fun onFail(errBundle: ErrorBundle) {
                    mView.onRefreshListFail()
                }
            }))
    }

    internal fun loadMoreList() {
        // Asks for the next LIMIT items, starting after everything loaded so far.
        addSubscription(ApiManager.getVp2Api().requestMyFavorite(LIMIT, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                    // For example, with offset 10 and a page of 4 items, offset becomes 14.
                    // canLoadMore is then false, because 4 is less than LIMIT.
                    offset += t.body()?.list?.size ?: 0
                    mView.onLoadMoreSuccess(t.body()?.list, (t.body()?.list?.size ?: 0) >= LIMIT)
                }

                override fun onFail(errBundle: ErrorBundle) {
                    mView.onLoadMoreFail()
                }
            }))
    }

    internal fun getMedalsInfo(ids: String) {
        addSubscription(ApiManager.getVp2Api().getMedalsInfo(ids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, code: Int) {
                    // Sends on only the data list from the body, without the wrapper.
                    mView.onGetMedalsInfoSuccess(t.body()!!.data)
                }

                override fun onFail(errBundle: ErrorBundle) {
                    mView.onGetMedalsInfoFail(errBundle.errMsg)
                }
            }))
    }

    /**
     * Fire and forget: both callbacks are empty, so the view hears nothing about success or
     * failure.
     */
    internal fun uploadShareState(id: String, module: String, shareChannel: String) {
        val map: HashMap<String?, String?> = HashMap<String?, String?>()
        map.put("id", id)
        map.put("module", module)
        map.put("share_channel", shareChannel)
        addSubscription(ApiManager.getVp2Api().uploadShare(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                override fun onSuccess(t: Response<VPModel>, code: Int) {}

                override fun onFail(errBundle: ErrorBundle) {}
            }))
    }

    internal fun doLike(id: String, model: Int, approveType: Int) {
        // Values mix String and Int, so the map holds Any?. The keys are the request field names
        // the API expects.
        val map: HashMap<String?, Any?> = HashMap<String?, Any?>()
        map.put("rowid", id)
        map.put("model", model)
        map.put("approve_type", approveType)
        addSubscription(ApiManager.getVp2Api().doCommentApprove(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                // As with share uploads, the result is ignored and no view callback runs.
                override fun onSuccess(t: Response<VPModel>, code: Int) {}

                override fun onFail(errBundle: ErrorBundle) {}
            }))
    }

    /**
     * offset lives in the companion object, so every MyFavoritePresenter instance reads and writes
     * the same value.
     */
    companion object {
        private const val LIMIT = 10

        // number of favorites loaded so far, used as the paging offset
        private var offset = 0
    }
}
