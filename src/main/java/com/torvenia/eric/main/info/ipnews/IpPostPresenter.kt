/*
 * Presenter for a game-scoped post feed that sends each network request through the versioned API,
 * runs it on the RxJava io scheduler and delivers the result on the Android main thread. Paged
 * list loading and the medal and dislike-option lookups report success or failure to the IView
 * callbacks. Share, like, dislike, report and block calls send a parameter map and ignore the
 * reply. Every subscription is passed to addSubscription in BasePresenter, so its lifetime is
 * managed there rather than by the caller.
 */
package com.torvenia.eric.main.info.ipnews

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
import java.util.HashMap

/**
 * mView is the only receiver of results, and gameType is sent with every post-list request, so one
 * presenter instance serves one game's feed.
 */
class IpPostPresenter(val mView: IView, val gameType: String) : BasePresenter() {
    interface IView {

        /**
         * 刷新列表成功
         */
        fun onRefreshListSuccess(list: List<RecommendNewsBean>, refreshSize: Int)

        /**
         * 刷新列表失败
         */
        fun onRefreshListFail()

        /**
         * 加载更多成功
         */
        fun onLoadMoreSuccess(list: List<RecommendNewsBean>)

        /**
         * 加载更多失败
         */
        fun onLoadMoreFail()

        /**
         * 请求勋章信息成功
         */
        fun onGetMedalsInfoSuccess(list: MutableList<MedalBean>?)

        /**
         * 获取勋章信息失败
         */
        fun onGetMedalsInfoFail(errMsg: String)

        /**
         * 获取投诉列表成功
         */
        fun onGetDislikeOptionSuccess(position: Int, list: MutableList<OptionBean>?)

        /**
         * 获取投诉列表失败
         */
        fun onGetDislikeOptionFail(errMsg: String)
    }

    var order = 1

    companion object {
        const val LOAD_INIT = 0  // 初始化加载
        const val LOAD_MORE = 1  // 加载更多
        const val LOAD_REFRESH = 2  // 刷新
        /**
         * Page size passed as the first argument of both refreshList and loadMoreList requests, so
         * each page asks for at most 10 posts.
         */
        private const val LIMIT = 10  // 每次加载条数
    }

    /**
     * Fetches the first page and passes null as the last-id cursor. The caller's refresh value
     * goes in the slot where loadMoreList always sends 2, and it defaults to 0.
     */
    internal fun refreshList(persistent_filtered: String, refresh: Int = 0) {
        val subscription = ApiManager.getVp2Api().requestPostList(LIMIT, persistent_filtered, gameType, refresh, 3, 32, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, responseCode: Int) {
                        val list = arrayListOf<RecommendNewsBean>()
                        // Each post is stamped with the response-level group_id and page before
                        // being collected. If the server returns 7 posts with info.group_id "g1",
                        // all 7 carry "g1". If the body or list is null, nothing is added.
                        t.body()?.list?.forEach {
                            // The !! makes this throw when info or group_id is missing but the
                            // list is not empty; an empty list never reaches it.
                            it.group_id = t.body()?.info?.group_id!!
                            it.page = t.body()?.info?.page!!
                            list.add(it)
                        }
                        // refreshSize is always the count of posts just received. For example, 7
                        // posts produce onRefreshListSuccess(list, 7), and a null body produces an
                        // empty list with size 0.
                        mView.onRefreshListSuccess(list, list.size)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRefreshListFail()
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Requests the next page using lastId as the cursor, so the caller must pass the id of the
     * last post already shown. Results get the same group_id and page stamping as refreshList.
     */
    internal fun loadMoreList(persistent_filtered: String, lastId: String?) {
        val subscription = ApiManager.getVp2Api().requestPostList(LIMIT, persistent_filtered,
                gameType, 2,
                3, 32, lastId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, responseCode: Int) {
                        val list = arrayListOf<RecommendNewsBean>()
                        t.body()?.list?.forEach {
                            it.group_id = t.body()?.info?.group_id!!
                            it.page = t.body()?.info?.page!!
                            list.add(it)
                        }
                        // Only the new page is delivered; appending it to the existing list is
                        // left to the view.
                        mView.onLoadMoreSuccess(list)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadMoreFail()
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 获取用户头像对应的勋章信息
     */
    internal fun getMedalsInfo(ids: String) {
        // ids is passed through unchanged as a single string; any joining of several ids is up to
        // the caller.
        val subscription = ApiManager.getVp2Api().getMedalsInfo(ids)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, responseCode: Int) {
                        // Uses body()!!, so a successful response with no body throws here instead
                        // of reporting null. The data list inside the body may still be null.
                        mView.onGetMedalsInfoSuccess(t.body()!!.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }
                })
        addSubscription(subscription)
    }


    // 无视乎返回值，无论成功失败都用不着
    internal fun uploadShareState(id: String, module: String, shareChannel: String) {
        // Server keys are snake_case, for example share_channel. The reply is discarded, so the
        // view gets no signal about success or failure.
        val map = HashMap<String, String>()
        map["id"] = id
        map["module"] = module
        map["share_channel"] = shareChannel
        val subscription = ApiManager.getVp2Api().uploadShare(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, responseCode: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }


    // 无视返回值，无论成功失败都用不着
    internal fun doCommentLike(rowId: String, commentId: String, model: Int, approveType: Int) {
        // This sends the key "approveType" in camel case, next to the snake_case "rowid" and
        // "comment_id". Any change to the key names has to match what doCommentApprove's server
        // side expects.
        val map = HashMap<String, Any?>()
        map["rowid"] = rowId
        map["comment_id"] = commentId
        map["model"] = model
        map["approveType"] = approveType
        val subscription = ApiManager.getVp2Api().doCommentApprove(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(vpModelResponse: Response<VPModel>, responseCode: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }

    // 无视返回值，无论成功失败都用不着
    internal fun doLike(id: String, model: Int, approveType: Int) {
        // Uses the same doCommentApprove endpoint as doCommentLike but omits comment_id and sends
        // "approve_type". Whether the target is a post or a comment therefore depends on which
        // keys are present.
        val map = HashMap<String, Any?>()
        map["rowid"] = id
        map["model"] = model
        map["approve_type"] = approveType
        val subscription = ApiManager.getVp2Api().doCommentApprove(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(vpModelResponse: Response<VPModel>, responseCode: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 获取投诉列表
     */
    internal fun getDislikeOption(position: Int) {
        // position is not sent to the server. It is captured by the callback and returned
        // unchanged, so the view can tie the options to the list row that asked for them.
        val subscription = ApiManager.getVp2Api().requestDislikeOption()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<OptionBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<OptionBean>>, responseCode: Int) {
                        // Unlike getMedalsInfo, a missing body gives null data rather than an
                        // exception, so the view must handle null.
                        mView.onGetDislikeOptionSuccess(position, t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetDislikeOptionFail(errBundle.errMsg)
                    }
                })
        addSubscription(subscription)
    }

    // 无视返回值，无论成功失败都用不着
    internal fun commitDislikeOption(type: String, id: String, dislikeType: Int, content: String? = null) {
        val map = HashMap<String, Any?>()
        map["type"] = type
        map["id"] = id
        map["dislike_type"] = dislikeType
        // A null content leaves the key out of the map entirely rather than sending an explicit
        // null value.
        if (content != null) {
            map["content"] = content
        }
        val subscription = ApiManager.getVp2Api().postDislikeOption(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, responseCode: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }

    /**
     * The report goes through doCommentReport with rowid, model and report_type. As with the other
     * write calls, the view is not notified of the outcome.
     */
    internal fun commitReport(rowId: String, model: Int, reportType: Int) {
        val map = HashMap<String, Any?>()
        map["rowid"] = rowId
        map["model"] = model
        map["report_type"] = reportType
        val subscription = ApiManager.getVp2Api().doCommentReport(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, responseCode: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }


    /**
     * type is always sent as 1, while the item kind comes from itemType. The server reply is
     * ignored, so hiding the blocked user's content in the UI is left to the caller.
     */
    internal fun blockUser(userId: String, itemType: String, id: String) {
        val map = HashMap<String, Any?>()
        map["user_id"] = userId
        map["type"] = 1
        map["item"] = itemType
        map["id"] = id
        val subscription = ApiManager.getVp2Api().postBlockUser(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, responseCode: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }
}
