/*
 * Presenter for a news-video feed that makes network calls through ApiManager.getVp2Api() and
 * reports the results to an IView. Each method builds its request, runs it on RxJava's io
 * scheduler and delivers its callbacks on the Android main thread. It then passes the returned
 * subscription to addSubscription from BasePresenter. The two list loaders fetch LIMIT items per
 * request, send the gameTypes given at construction, and stamp each item with the response's group
 * and page info before handing the list over. Medal and dislike-option lookups forward their data
 * or error message to the view, while the share, like, report, dislike and block uploads ignore
 * both outcomes.
 */
package com.torvenia.eric.main.news.presenter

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
 * mView receives every result callback, and gameTypes is sent unchanged with each feed request.
 */
class NewsVideoPresenter(val mView: IView, val gameTypes: String)
    : BasePresenter() {

    /**
     * 加载更多的新闻资讯
     */
    internal fun loadMoreList(persistent_filtered: String, lastId: String?) {
        // Sends mode LOAD_MORE (1) together with lastId. For example, lastId "123" yields a
        // request carrying 10, the caller's filter, gameTypes, 1 and "123".
        val subscription = ApiManager.getVp2Api().requestNewsVideos(LIMIT, persistent_filtered, gameTypes, LOAD_MORE, lastId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, i: Int) {
                        // Starts empty, so a null body or a null list still gives the view an
                        // empty list rather than no callback.
                        var list: ArrayList<RecommendNewsBean>? = ArrayList()

                        t.body()?.let {
                            it.list?.forEach {
                                // Each item gets group_id and page from the response's info block.
                                // These !! operators throw when info or either field is null, but
                                // only if at least one item is present to stamp.
                                it!!.group_id = t.body()?.info?.group_id!!
                                it!!.page = t.body()?.info?.page!!
                                list!!.add(it!!)
                            }
                        }
                        // The view receives only this response's items, because this method does
                        // not merge them with earlier pages.
                        mView.onLoadMoreSuccess(list!!)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        // No error detail is passed on; the view only learns that the request
                        // failed.
                        mView.onLoadMoreFail()
                    }
                })
        // Every request method here ends by handing its subscription to BasePresenter in the same
        // way.
        addSubscription(subscription)


    }

    /**
     * 下拉刷新的新闻资讯
     */
    internal fun refreshList(persistent_filtered: String, refresh: Int = 0) {
        // refresh goes in the slot where loadMoreList sends LOAD_MORE, and lastId is null. The
        // default 0 equals LOAD_INIT, and callers may pass LOAD_REFRESH (2) instead.
        val subscription = ApiManager.getVp2Api().requestNewsVideos(LIMIT, persistent_filtered, gameTypes, refresh, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, i: Int) {
                        var list: ArrayList<RecommendNewsBean>? = ArrayList()
                        t.body()?.let {
                            it.list?.forEach {
                                it!!.group_id = t.body()?.info?.group_id!!
                                it!!.page = t.body()?.info?.page!!
                                list!!.add(it!!)
                            }
                        }
                        // The count equals the list size. For example, it is 10 when a full LIMIT
                        // page came back and 0 when the body or its list was null.
                        mView.onRefreshListSuccess(list!!, list!!.size)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRefreshListFail()
                    }

                })
        addSubscription(subscription)
    }

    /**
     * 获取勋章信息
     */
    internal fun getMedalsInfo(ids: String) {
        var subscriber = ApiManager.getVp2Api().getMedalsInfo(ids)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }

                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, i: Int) {
                        // Unlike the feed calls, this asserts the body is non-null, so a response
                        // without a body throws before the view is called. data itself may be
                        // null, which IView accepts.
                        mView.onGetMedalsInfoSuccess(t.body()!!.data)
                    }
                })

        addSubscription(subscriber)

    }
    /**
     * 上报分享状态
     */
    internal fun uploadShareState(id: String, module: String, shareChannel: String) {
        // Form fields for the share upload; all three values are strings.
        var params = HashMap<String, String>()
        params.put("id", id)
        params.put("module", module)
        params.put("share_channel", shareChannel)

        var subscriber = ApiManager.getVp2Api().uploadShare(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    // Both callbacks are empty, so the view is never told whether the share upload
                    // succeeded.
                    override fun onFail(errBundle: ErrorBundle) {

                    }

                    override fun onSuccess(t: Response<VPModel>, i: Int) {

                    }
                })

        addSubscription(subscriber)
    }

    /**
     * 上报评论点赞的结果
     */
    internal fun doCommentLike(rowId: String, commentId: String, model: Int, approveType: Int) {
        // The values mix String and Int, which is why the map is typed HashMap<String, Any>.
        var params = HashMap<String, Any>()
        params.put("rowid", rowId)
        params.put("comment_id", commentId)
        params.put("model", model)
        params.put("approveType", approveType)

        // Uses the same doCommentApprove endpoint as doLike; this variant also sends comment_id.
        var subscriber = ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    // The outcome is ignored in both callbacks.
                    override fun onFail(errBundle: ErrorBundle) {

                    }

                    override fun onSuccess(vpModelResponse: Response<VPModel>, i: Int) {

                    }
                })

        addSubscription(subscriber)

    }

    /**
     * 上报点赞的结果
     */
    internal fun doLike(id: String, model: Int, approveType: Int) {
        var params = HashMap<String, Any>()
        params.put("rowid", id)
        params.put("model", model)
        params.put("approve_type", approveType)

        // Same endpoint as doCommentLike, but without comment_id, so only rowid, model and
        // approve_type are sent.
        var subscriber = ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onFail(errBundle: ErrorBundle) {
                    }

                    override fun onSuccess(vpModelResponse: Response<VPModel>, i: Int) {

                    }

                })

        addSubscription(subscriber)
    }

    /**
     * 获取不喜欢按钮下列选项
     */
    internal fun getDislikeOption(position: Int) {
        // position is never sent to the server. The callback captures it and returns it with the
        // options so the view can match them to the entry that asked.
        var subscriber = ApiManager.getVp2Api().requestDislikeOption()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<OptionBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<OptionBean>>, i: Int) {
                        // Uses ?. so a missing body yields a null list instead of an exception.
                        mView.onGetDislikeOptionSuccess(position ,t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetDislikeOptionFail(errBundle.errMsg)
                    }

                })

        addSubscription(subscriber)
    }

    /**
     * 提交不喜欢选项
     */
    internal fun commitDislikeOption(type: String, id: String, dislikeType: Int, content: String? = null) {
        var params = HashMap<String, Any>()
        params.put("type", type)
        params.put("id", id)
        params.put("dislike_type", dislikeType)
        // content is added only when non-null, so the default leaves the key out entirely; an
        // empty string is still sent.
        content?.let {
            params.put("content", content)
        }

        var subscriber = ApiManager.getVp2Api().postDislikeOption(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    // Neither success nor failure reaches the view.
                    override fun onFail(errBundle: ErrorBundle) {

                    }

                    override fun onSuccess(t: Response<VPModel>, i: Int) {

                    }

                })

        addSubscription(subscriber)

    }

    /**
     * 提交举报
     */
    internal fun commitReport(rowId: String, model: Int, reportType: Int) {
        var params = HashMap<String, Any>()
        params.put("rowid", rowId)
        params.put("model", model)
        params.put("report_type", reportType)

        // The report goes to doCommentReport with rowid, model and report_type, and no outcome
        // reaches the view.
        var subscriber = ApiManager.getVp2Api().doCommentReport(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onFail(errBundle: ErrorBundle) {
                    }

                    override fun onSuccess(t: Response<VPModel>, i: Int) {
                    }
                })
        addSubscription(subscriber)
    }

    /**
     * 屏蔽用户
     */
    internal fun blockUser(userId: String, itemType: String, id: String) {
        var params = HashMap<String, Any>()
        params.put("user_id", userId)
        // This method always sends type 1; only the user, item kind and id vary between calls.
        params.put("type", 1)
        params.put("item", itemType)
        params.put("id", id)

        var subscription = ApiManager.getVp2Api().postBlockUser(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onFail(errBundle: ErrorBundle) {
                    }

                    override fun onSuccess(t: Response<VPModel>, i: Int) {
                    }
                })
        addSubscription(subscription)
    }
    companion object {
        /**
         * Mode values for the feed request. loadMoreList always sends LOAD_MORE, while refreshList
         * sends whatever its refresh argument holds.
         */
        const val LOAD_INIT = 0
        const val LOAD_MORE = 1
        const val LOAD_REFRESH = 2
        /**
         * 每页新闻资讯的数量
         */
        private const val LIMIT = 10
    }

    /**
     * Callbacks the presenter invokes, all on the main thread. The share, like, report,
     * dislike-submit and block calls have no entry here.
     */
    interface IView {
        fun onLoadMoreSuccess(list: List<RecommendNewsBean>)
        fun onLoadMoreFail()
        /**
         * refreshList passes list.size as refreshSize.
         */
        fun onRefreshListSuccess(list: List<RecommendNewsBean>, refreshSize: Int)
        fun onRefreshListFail()
        fun onGetMedalsInfoSuccess(list: List<MedalBean>?)
        fun onGetMedalsInfoFail(errMsg: String)
        fun onGetDislikeOptionSuccess(position: Int, list: List<OptionBean>?)
        fun onGetDislikeOptionFail(errMsg: String)
    }
}
