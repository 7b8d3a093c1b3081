/*
 * Fetches a community post list page by page and sends user actions on posts and comments (likes,
 * shares, dislikes, reports, blocks) to the server, reporting results to the screen through IView.
 * Every request follows the same path: it builds a call on the API returned by
 * ApiManager.getVp2Api(), runs it on the io scheduler, delivers the result on the Android main
 * thread, and passes the subscription to addSubscription. refreshList and loadMoreList share
 * mGameTypes and the page size LIMIT, and both copy the response's info group_id and page onto
 * each returned post. Only the list, medal and dislike-option requests call back into the view;
 * the other actions subscribe with empty handlers.
 */
package com.torvenia.eric.main.community.presenter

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
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response
import java.util.HashMap

/**
 * 社区的最热帖子列表presenter
 */
class CommunityHotPresenter(val mView: IView) : BasePresenter() {

    /**
     * Sent as the game-type filter on every post-list request; it starts empty, and a new value
     * takes effect on the next refreshList or loadMoreList call.
     */
    var mGameTypes = ""

    /**
     * Each request that reports back has one success and one failure callback, and all of them are
     * invoked on the main thread because of observeOn.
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
     * Callers pass the load modes as the refresh argument of refreshList; loadMoreList sends the
     * literal 2, which has the same value as LOAD_REFRESH.
     */
    companion object {
        const val LOAD_INIT = 0//刷新列表的加载模式
        const val LOAD_MORE = 1//刷新列表的加载模式
        const val LOAD_REFRESH = 2//刷新列表的加载模式
        /**
         * Passed as the limit for both first-page and next-page requests.
         */
        private const val LIMIT = 10//每次请求API返回的数量
    }

    /**
     * The refresh mode is forwarded unchanged as the server's refresh parameter, and no last id is
     * sent, so the request asks for the top of the list.
     */
    internal fun refreshList(persistent_filtered: String, refresh: Int = LOAD_INIT) {

        val subscription = ApiManager.getVp2Api().requestPostList(
                LIMIT,
                persistent_filtered,
                mGameTypes,
                refresh,
                1,
                22,
                null
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    // A new list is built for each response, so the view receives the posts of
                    // this page only and never a merged list.
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, i: Int) {
                        val list = mutableListOf<RecommendNewsBean>()

                        // Stays 0 when the body or its list is null; for example, a page of 10
                        // posts gives list size 10 and refreshSize 10, and a missing list gives an
                        // empty list and 0.
                        var size = 0
                        t.body()?.list?.apply {
                            forEach {
                                // Assumes that whenever list is present, info and its group_id and
                                // page are present too; the !! operator throws if either is
                                // absent.
                                it.group_id = t.body()?.info?.group_id!!
                                it.page = t.body()?.info?.page!!
                                list.add(it)
                            }

                            size = this.size
                        }

                        // Reached even when the body is null, so the view gets an empty list
                        // rather than onRefreshListFail in that case.
                        mView.onRefreshListSuccess(list, size)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRefreshListFail()
                    }

                })
        addSubscription(subscription)
    }


    /**
     * lastId marks where the next page starts and is passed through as is, null included; the
     * caller supplies it from the list it already has.
     */
    internal fun loadMoreList(persistent_filtered: String, lastId: String?) {

        val subscription = ApiManager.getVp2Api().requestPostList(
                LIMIT,
                persistent_filtered,
                mGameTypes,
                2,
                1,
                22,
                lastId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, i: Int) {
                        val list = mutableListOf<RecommendNewsBean>()

                        // Same tagging as refreshList: each post gets the page's group_id and page
                        // from info, so both must be present whenever list is.
                        t.body()?.list?.apply {
                            forEach {
                                it.group_id = t.body()?.info?.group_id!!
                                it.page = t.body()?.info?.page!!
                                list.add(it)

                            }

                        }


                        // Unlike refresh, no count is reported; the view can use the list size,
                        // which is 0 when the body or list is null.
                        mView.onLoadMoreSuccess(list)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadMoreFail()
                    }

                })
        addSubscription(subscription)
    }

    /**
     * The ids string goes to the server unchanged; any joining of several ids is the caller's job.
     */
    internal fun getMedalsInfo(ids: String) {
        val subscription = ApiManager.getVp2Api().getMedalsInfo(
                ids
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, i: Int) {

                        // Requires a non-null body; data itself may be null, which the view's
                        // nullable parameter allows.
                        mView.onGetMedalsInfoSuccess(t.body()!!.data)

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }

                })
        addSubscription(subscription)
    }

    /**
     * Reports which channel a share went through; the outcome is ignored, so neither success nor
     * failure reaches the view.
     */
    internal fun uploadShareState(id: String, module: String, shareChannel: String) {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = id
        map["module"] = module
        map["share_channel"] = shareChannel
        val subscription = ApiManager.getVp2Api().uploadShare(
                map
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, i: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }

                })
        addSubscription(subscription)
    }

    /**
     * Sends the approval with the comment id under comment_id and the approval type under the
     * approveType key; no result is passed to the view.
     */
    internal fun doCommentLike(rowId: String, commentId: String, model: Int, approveType: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["rowid"] = rowId
        map["comment_id"] = commentId
        map["model"] = model
        map["approveType"] = approveType
        val subscription = ApiManager.getVp2Api().doCommentApprove(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, i: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Uses the same endpoint as doCommentLike but without a comment_id, and with the type under
     * approve_type instead of approveType.
     */
    internal fun doLike(id: String, model: Int, approveType: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["rowid"] = id
        map["model"] = model
        map["approve_type"] = approveType
        val subscription = ApiManager.getVp2Api().doCommentApprove(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, i: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }

    /**
     * position is not sent to the server; it is captured by the callback and handed back with the
     * options so the view knows which item asked.
     */
    internal fun getDislikeOption(position: Int) {
        val subscription = ApiManager.getVp2Api().requestDislikeOption()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<OptionBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<OptionBean>>, i: Int) {
                        //                        对外曝露现在是组中的第几个item和该item的请求接口需要的参数
                        mView.onGetDislikeOptionSuccess(position, t.body()?.data)

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetDislikeOptionFail(errBundle.errMsg)
                    }

                })
        addSubscription(subscription)
    }

    /**
     * The map always holds type, id and dislike_type; the result is dropped on both success and
     * failure.
     */
    internal fun commitDislikeOption(type: String, id: String, dislikeType: Int, content: String? = null) {
        val map: MutableMap<String, Any> = HashMap()
        map["type"] = type
        map["id"] = id
        map["dislike_type"] = dislikeType


        // content is added only when given, so the request has no content key at all rather than a
        // null value.
        if (content != null) {
            map["content"] = content
        }

        val subscription = ApiManager.getVp2Api().postDislikeOption(
                map

        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, i: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Reports a row under a model and a report type; as with the other actions, the view is not
     * told whether it succeeded.
     */
    internal fun commitReport(rowId: String, model: Int, reportType: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["rowid"] = rowId
        map["model"] = model
        map["report_type"] = reportType

        val subscription = ApiManager.getVp2Api().doCommentReport(
                map
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, i: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Posts the user, item kind and item id together with a fixed type, and ignores the response.
     */
    internal fun blockUser(userId: String, itemType: String, id: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["user_id"] = userId
        // Always 1 for this call; callers cannot choose another value.
        map["type"] = 1
        map["item"] = itemType
        map["id"] = id

        val subscription = ApiManager.getVp2Api().postBlockUser(map
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, i: Int) {

                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        addSubscription(subscription)
    }
}
