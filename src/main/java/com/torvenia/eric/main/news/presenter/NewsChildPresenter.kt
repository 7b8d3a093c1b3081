/*
 * Drives one game's news feed for gameType. refreshList joins the section header, the top items
 * and the first recommended page into a single zipped request, and loadMore fetches later pages.
 * The other methods post one-off user actions (likes, dislike reasons, reports, shares, blocking
 * and admin recommendation). Each runs on the IO scheduler, delivers on the main thread and is
 * registered through addSubscription of the base presenter. Only the medal, dislike option,
 * refresh, load-more and recommendation calls report to the view; the rest hand their responses to
 * their own subscriber classes or drop them.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseInfoListBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.bean.ModuleInfoBean
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import retrofit2.Response
import rx.Observable

/**
 * Presenter of one game's news feed: the section header (module info), the top items and the
 * recommended list, plus the likes, dislikes, reports and shares made from the feed.
 */
class NewsChildPresenter(val mView: IView, val gameType: Int) : BasePresenter() {

    interface IView {
        /**
         * bean is the section header (null when there is none); refreshSize is the number of
         * recommended items in list, the top items come before them.
         */
        fun onRefreshListSuccess(bean: ModuleInfoBean?, list: MutableList<RecommendNewsBean>, refreshSize: Int)
        fun onRefreshListFail()
        fun onLoadMoreSuccess(list: MutableList<RecommendNewsBean>)
        fun onLoadMoreFail()
        fun onGetMedalsInfoSuccess(list: MutableList<MedalBean>?)
        fun onGetMedalsInfoFail(errMsg: String)
        fun onGetDislikeOptionSuccess(position: Int, list: MutableList<OptionBean>?)
        fun onGetDislikeOptionFail(errMsg: String)
        fun onHomepageRecommendSuccess(position: Int)
        fun onCancelRecommendSuccess(position: Int)
        fun onRecommendOperateFail(errMsg: String)
    }

    companion object {
        /**
         * LOAD_INIT and LOAD_REFRESH are the values refreshList may send as the refresh mode, and
         * loadMore always sends LOAD_MORE.
         */
        const val LOAD_INIT = 0  // 初始化加载
        const val LOAD_MORE = 1  // 加载更多
        const val LOAD_REFRESH = 2  // 刷新
        private const val LIMIT = 10  // 每次加载条数
        // where the list is shown, sent as "position"
        private const val POSITION_NEWS = 1
        // the section modules shown in the feed header
        private const val MODULES = "all"
    }

    /**
     * Loads the header, the top items and the first page together. The top items may fail on their
     * own and are then left out; a failing header, or a page that fails or answers unsuccessfully,
     * fails the refresh.
     */
    internal fun refreshList(persistent_filtered: String, refresh: Int = LOAD_INIT) {
        // RecommendMerger is given these two holders while it combines the three results. The
        // success callback reads them back together with the merged list, so they are read only
        // after zip has emitted.
        val moduleInfo = Ref.ObjectRef<ModuleInfoBean?>()
        val totalCount = Ref.IntRef()
        val api = ApiManager.getVp2Api()
        // zip emits once, after all three sources have answered. An error from any source that is
        // not caught here ends the stream in the failure callback. The top-items call maps its
        // error to null, so that failure reaches the merger as a null value and does not fail the
        // zip. A page response that is not successful is rethrown as an HttpException, so a
        // non-2xx page fails the refresh just like a network error.
        val subscription = Observable.zip(
                api.requestModuleInfo(gameType, MODULES),
                api.requestTopNews(gameType).onErrorReturn { null },
                api.requestAllNews(LIMIT, persistent_filtered, gameType.toString(), refresh, POSITION_NEWS, null)
                        .map { if (it.isSuccessful) it else throw HttpException(it) },
                RecommendMerger(moduleInfo, totalCount))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mView.onRefreshListSuccess(moduleInfo.element, list, totalCount.element)
                }, {
                    // Every failure path ends here, including the header error and the
                    // HttpException for a non-2xx page, and the view gets no message.
                    mView.onRefreshListFail()
                })
        addSubscription(subscription)
    }

    /**
     * Always sends LOAD_MORE, and lastId is forwarded exactly as the caller gives it, null
     * included.
     */
    internal fun loadMore(persistent_filtered: String, lastId: String?) {
        val subscription = ApiManager.getVp2Api().requestAllNews(LIMIT, persistent_filtered, gameType.toString(), LOAD_MORE, POSITION_NEWS, lastId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        val list = arrayListOf<RecommendNewsBean>()
                        // Each item takes group_id and page from the response's info before it is
                        // added. A missing body or list gives an empty list, which is still
                        // reported as a success.
                        t.body()?.list?.forEach {
                            it.group_id = t.body()?.info?.group_id!!
                            it.page = t.body()?.info?.page!!
                            list.add(it)
                        }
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
        // ids is passed through unchanged. The view gets the data list, which is null when the
        // body or its data is absent.
        val subscription = ApiManager.getVp2Api().getMedalsInfo(ids)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, code: Int) {
                        mView.onGetMedalsInfoSuccess(t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Likes (isLike 1) or unlikes an item; type is its model code. The result is not shown.
     */
    internal fun likeContent(id: String, type: Int, isLike: Int) {
        // Sends rowid, model and approve_type to doCommentApprove. The response goes to
        // DoLikeSubscriber, so nothing here calls the view.
        val map = HashMap<String, Any>()
        map["rowid"] = id
        map["model"] = type
        map["approve_type"] = isLike
        addSubscription(ApiManager.getVp2Api().doCommentApprove(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(DoLikeSubscriber()))
    }

    /**
     * Uses the same doCommentApprove endpoint as likeContent and adds comment_id for the comment.
     * Its response goes to CommentLikeSubscriber.
     */
    internal fun likeComment(rowId: String, commentId: String, type: Int, isLike: Int) {
        val map = HashMap<String, Any>()
        map["rowid"] = rowId
        map["comment_id"] = commentId
        map["model"] = type
        map["approveType"] = isLike
        addSubscription(ApiManager.getVp2Api().doCommentApprove(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CommentLikeSubscriber()))
    }

    /**
     * position is not sent to the server. It is only carried back with the options, so the view
     * can tell which item they belong to.
     */
    internal fun getDislikeOptions(position: Int) {
        val subscription = ApiManager.getVp2Api().requestDislikeOption()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<OptionBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<OptionBean>>, code: Int) {
                        mView.onGetDislikeOptionSuccess(position, t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetDislikeOptionFail(errBundle.errMsg)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Tells the server the user does not want items like this one; content is the chosen option.
     */
    internal fun sendDislike(type: String, id: String, dislikeType: Int, content: String? = null) {
        // content is added only when it is non-null. A dislike without a chosen option therefore
        // sends just type, id and dislike_type.
        val map = HashMap<String, Any>()
        map["type"] = type
        map["id"] = id
        map["dislike_type"] = dislikeType
        content?.let {
            map["content"] = it
        }
        addSubscription(ApiManager.getVp2Api().postDislikeOption(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(DislikeOptionSubscriber()))
    }

    /**
     * Posts rowid, model and report_type to doCommentReport, and ReportSubscriber takes the
     * response.
     */
    internal fun reportContent(rowId: String, model: Int, reportType: Int) {
        val map = HashMap<String, Any>()
        map["rowid"] = rowId
        map["model"] = model
        map["report_type"] = reportType
        addSubscription(ApiManager.getVp2Api().doCommentReport(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ReportSubscriber()))
    }

    /**
     * All values are strings, so the map is typed HashMap<String, String>. The response goes to
     * ShareStateSubscriber.
     */
    internal fun uploadShareRecord(id: String, module: String, shareChannel: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        map["module"] = module
        map["share_channel"] = shareChannel
        addSubscription(ApiManager.getVp2Api().uploadShare(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ShareStateSubscriber()))
    }

    /**
     * Both callbacks are empty, so the block request is posted and neither its success nor its
     * failure reaches the view.
     */
    internal fun blockAuthor(userId: String, itemType: String, id: String) {
        val map = HashMap<String, Any>()
        map["user_id"] = userId
        map["type"] = itemType
        map["id"] = id
        addSubscription(ApiManager.getVp2Api().postBlockUser(map)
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
     * Admin action on a post: action 1 puts it on the home page, 2 takes it off.
     */
    internal fun recommendToHomepage(id: String, action: Int, position: Int) {
        // Only id and action are sent. position is kept in the closure and handed back to the view
        // with the result.
        val map = HashMap<String, Any>()
        map["id"] = id
        map["action"] = action
        addSubscription(ApiManager.getVp2Api().postRecommend(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        // Any action other than 1 is reported as a cancel. For example, action 2
                        // for position 4 calls onCancelRecommendSuccess(4).
                        if (action == 1) {
                            mView.onHomepageRecommendSuccess(position)
                        } else {
                            mView.onCancelRecommendSuccess(position)
                        }
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        // Both actions share one failure callback, which passes the server's error
                        // message.
                        mView.onRecommendOperateFail(errBundle.errMsg)
                    }
                }))
    }
}
