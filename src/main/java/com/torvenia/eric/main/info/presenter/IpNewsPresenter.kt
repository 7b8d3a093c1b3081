/*
 * Loads a paged news list for one gameType and sends actions on its items (share, like, dislike,
 * report, block) to the Vp2 API, reporting results to an IView. Every request makes its network
 * call on the RxJava io scheduler, delivers results on the Android main thread, and is handed to
 * addSubscription from BasePresenter. refreshList and loadMoreList share LIMIT, gameType and the
 * mutable order field. Both copy the response info's group_id and page onto each item before
 * passing the list on. The share, like, dislike-commit, report and block calls have empty
 * callbacks, so the view hears back only from list, medal and dislike-option requests.
 */
package com.torvenia.eric.main.info.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseInfoListBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response

/**
 * Keeps the view and gameType for its whole life, and every list request sends this gameType.
 */
class IpNewsPresenter(val mView: IView, val gameType: Int) : BasePresenter() {

    /**
     * Callers pass LOAD_INIT or LOAD_REFRESH as refresh to refreshList, while loadMoreList always
     * sends LOAD_MORE. The value goes to the server unchanged as the refresh argument.
     */
    companion object {
        const val LOAD_INIT = 0
        const val LOAD_REFRESH = 1
        const val LOAD_MORE = 2

        /**
         * Page size sent with both list requests.
         */
        private const val LIMIT = 10
    }

    /**
     * Sort order read each time a list request is built, starting at 1. A change affects only the
     * next refreshList or loadMoreList call, not requests already under way.
     */
    var order = 1

    /**
     * Each request kind has its own success and failure callback, and all of them run on the main
     * thread.
     */
    interface IView {
        fun onRefreshListSuccess(list: List<RecommendNewsBean>, refreshSize: Int)
        fun onRefreshListFail()

        fun onLoadMoreSuccess(list: List<RecommendNewsBean>)
        fun onLoadMoreFail()

        fun onGetMedalsInfoSuccess(list: List<MedalBean>?)
        fun onGetMedalsInfoFail(errMsg: String)

        fun onGetDislikeOptionSuccess(position: Int, list: List<OptionBean>?)
        fun onGetDislikeOptionFail(errMsg: String)
    }


    /**
     * Requests the first page with a null lastId, and refresh defaults to LOAD_INIT. On success
     * the view gets the stamped list with its size as refreshSize, so a missing or empty list
     * gives an empty list and 0. Any failure calls onRefreshListFail with no detail.
     */
    internal fun refreshList(persistent_filtered: String, refresh: Int = LOAD_INIT) {
        addSubscription(ApiManager.getVp2Api().requestIpNewsList(LIMIT, persistent_filtered, gameType,
                refresh, order, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        val list = ArrayList<RecommendNewsBean>()
                        // each item takes the group id and page from the response info
                        t.body()?.list?.forEach {
                            // info is read once per item, so an empty or null list never touches
                            // it. With, say, 3 items and no info.group_id, the first item throws
                            // NullPointerException inside onSuccess, and the view gets no list.
                            it.group_id = t.body()?.info?.group_id ?: throw NullPointerException()
                            it.page = t.body()?.info?.page ?: throw NullPointerException()
                            list.add(it)
                        }

                        mView.onRefreshListSuccess(list, list.size)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRefreshListFail()
                    }
                }))

    }


    /**
     * Requests the page after lastId with refresh fixed to LOAD_MORE, and a null lastId is sent as
     * is. Items are stamped as in refreshList, so a non-empty list with no info group_id or page
     * also throws here.
     */
    internal fun loadMoreList(persistent_filtered: String, lastId: String?) {
        addSubscription(ApiManager.getVp2Api().requestIpNewsList(LIMIT, persistent_filtered, gameType,
                LOAD_MORE, order, lastId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        val list = ArrayList<RecommendNewsBean>()
                        t.body()?.list?.forEach {
                            it.group_id = t.body()?.info?.group_id ?: throw NullPointerException()
                            it.page = t.body()?.info?.page ?: throw NullPointerException()
                            list.add(it)
                        }

                        // An empty page still arrives through onLoadMoreSuccess as an empty list,
                        // not through onLoadMoreFail.
                        mView.onLoadMoreSuccess(list)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadMoreFail()
                    }
                }))

    }

    /**
     * ids is sent as a single string, in whatever format the caller built it.
     */
    internal fun getMedalsInfo(ids: String) {
        addSubscription(ApiManager.getVp2Api().getMedalsInfo(ids)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, code: Int) {
                        // The !! throws NullPointerException when the body is null. The body's
                        // data may itself be null and is passed on unchanged.
                        mView.onGetMedalsInfoSuccess(t.body()!!.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        // Only the errMsg text of the error bundle reaches the view.
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }
                }))
    }


    /**
     * Sends the three values as a string map under the keys id, module and share_channel, and
     * ignores both outcomes.
     */
    internal fun uploadShareState(id: String, module: String, shareChannel: String) {
        val map = HashMap<String, String>()
        map.put("id", id)
        map.put("module", module)
        map.put("share_channel", shareChannel)
        addSubscription(ApiManager.getVp2Api().uploadShare(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                }))
    }

    /**
     * Posts rowid, comment_id, model and approveType to doCommentApprove. doLike uses the same
     * endpoint without comment_id.
     */
    internal fun doCommentLike(rowId: String, commentId: String, model: Int, approveType: Int) {
        val params = HashMap<String, Any>()
        params.put("rowid", rowId)
        params.put("comment_id", commentId)
        params.put("model", model)
        params.put("approveType", approveType)

        addSubscription(ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(vpModelResponse: Response<VPModel>, code: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {

                    }
                }))
    }


    /**
     * Uses the same endpoint as doCommentLike, with no comment_id key and the approval value under
     * approve_type. Neither outcome reaches the view.
     */
    internal fun doLike(id: String, model: Int, approveType: Int) {
        val params = HashMap<String, Any>()
        params.put("rowid", id)
        params.put("model", model)
        params.put("approve_type", approveType)

        addSubscription(ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(vpModelResponse: Response<VPModel>, code: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {

                    }
                }))
    }

    /**
     * position is not sent. The subscriber captures it and hands it back with the options, so the
     * view can match them to the item that asked.
     */
    internal fun getDislikeOption(position: Int) {
        addSubscription(ApiManager.getVp2Api().requestDislikeOption()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<OptionBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<OptionBean>>, code: Int) {
                        // Unlike getMedalsInfo, a null body gives a null list here rather than
                        // throwing.
                        mView.onGetDislikeOptionSuccess(position, t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetDislikeOptionFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * content defaults to null, and in that case the content key is left out of the request rather
     * than sent empty.
     */
    internal fun commitDislikeOption(type: String, id: String, dislikeType: Int, content: String? = null) {
        val params = HashMap<String, Any>()
        params.put("type", type)
        params.put("id", id)
        params.put("dislike_type", dislikeType)
        if (content!=null) {
            params.put("content", content)
        }

        addSubscription(ApiManager.getVp2Api().postDislikeOption(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {

                    }
                }))
    }


    /**
     * Posts rowid, model and report_type to doCommentReport, and both outcomes are ignored.
     */
    internal fun commitReport(rowId: String, model: Int, reportType: Int) {
        val params = HashMap<String, Any>()
        params.put("rowid", rowId)
        params.put("model", model)
        params.put("report_type", reportType)

        addSubscription(ApiManager.getVp2Api().doCommentReport(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {

                    }
                }))
    }


    /**
     * Posts user_id, type, item and id to postBlockUser without notifying the view.
     */
    internal fun blockUser(userId: String, itemType: String, id: String) {
        val params = HashMap<String, Any>()
        params.put("user_id", userId)
        // type is always 1 for this call, and only user_id, item and id vary.
        params.put("type", 1)
        params.put("item", itemType)
        params.put("id", id)

        addSubscription(ApiManager.getVp2Api().postBlockUser(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {

                    }
                }))
    }
}
