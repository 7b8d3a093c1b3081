/*
 * Drives a user's content list screen: it fetches that user's posts in pages of ten, looks up
 * medal details, and sends share, post-like and comment-like reports to the server. Each request
 * runs on an IO thread, delivers its result on the main thread, and is registered through
 * addSubscription from BasePresenter. List results flow back through IView. refreshList should run
 * before loadMoreList, because the shared offset field only points at the next page once a refresh
 * has set it. Share and like calls ignore both success and failure.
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
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * mView receives every list and medal callback; userId is put into a string template before being
 * sent as the request's user parameter.
 */
class UserPostsPresenter(val mView : IView, val userId : String) : BasePresenter() {

    companion object {
        /**
         * Page size sent with every content request, for both refresh and load-more.
         */
        private const val LIMIT = 10
    }

    /**
     * Kept per instance, so each presenter pages its own list;
     * refreshList sets it and loadMoreList advances it.
     */
    private var offset = 0

    /**
     * Callbacks the screen implements; each one runs on the Android main thread because every
     * request observes on AndroidSchedulers.mainThread().
     */
    interface IView {
        fun onRefreshListFail()
        fun onLoadMoreFail()
        fun onRefreshListSuccess(list: List<RecommendNewsBean>, total : Int, canLoadMore: Boolean)
        fun onLoadMoreSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean)
        fun onGetMedalsInfoSuccess(list: List<MedalBean>?)
        fun onGetMedalsInfoFail(errMsg : String)
    }

    /**
     * Always requests from position 0, discarding whatever paging state earlier load-more calls
     * built up.
     */
    internal fun refreshList() {
        addSubscription(ApiManager.getVp2Api()
                .requestUserContent("$userId", LIMIT, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        val contentList = ArrayList<RecommendNewsBean>()
                        val contents = t.body()
                        // A null body or null list yields an empty contentList, which still
                        // reaches onRefreshListSuccess. Each item is stamped with the group_id and
                        // page from the response's info block before being kept.
                        contents?.list?.run {
                            forEach {
                                it.group_id = t.body()?.info?.group_id!!
                                it.page = t.body()?.info?.page!!
                                contentList.add(it)
                            }
                        }

                        // For example, a first page of 10 items sets offset to 10, so the next
                        // loadMoreList asks for items starting at 10.
                        offset = contentList.size
                        val totalCount = t.body()?.paging?.total ?: 0
                        // has_more is read as a numeric flag: any nonzero value enables load-more,
                        // and a missing paging block counts as 0, meaning no further pages. The
                        // total above likewise falls back to 0.
                        val hasMoreData = (t.body()?.paging?.has_more ?: 0) != 0
                        mView.onRefreshListSuccess(contentList, totalCount, hasMoreData)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRefreshListFail()
                    }
                }))
    }

    /**
     * Asks for the next LIMIT items starting at offset and hands only the new page to
     * onLoadMoreSuccess, leaving the merge to the view.
     */
    internal fun loadMoreList() {
        addSubscription(ApiManager.getVp2Api()
                .requestUserContent("$userId", LIMIT, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        val contentList = ArrayList<RecommendNewsBean>()

                        val contents = t.body()
                        contents?.list?.run {
                            forEach {
                                it.group_id = t.body()?.info?.group_id!!
                                it.page = t.body()?.info?.page!!
                                contentList.add(it)
                            }
                        }

                        // Adds rather than replaces: with offset 10 and a page of 7 items, offset
                        // becomes 17. An empty page leaves it unchanged.
                        offset += contentList.size
                        val hasMoreData = (t.body()?.paging?.has_more ?: 0) != 0
                        mView.onLoadMoreSuccess(contentList, hasMoreData)
                    }

                    override fun onFail(errBundle : ErrorBundle) {
                        mView.onLoadMoreFail()
                    }
                }))
    }

    /**
     * ids is passed unchanged to the medal endpoint. On success the body's data list goes straight
     * to the view and may be null, as the callback signature allows.
     */
    internal fun getMedalsInfo(ids : String) {
        addSubscription(
                ApiManager.getVp2Api()
                        .getMedalsInfo(ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {
                            override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, code: Int) {
                                mView.onGetMedalsInfoSuccess(t.body()!!.getData())
                            }

                            override fun onFail(errBundle : ErrorBundle) {
                                // Only the error message text from ErrorBundle reaches the view.
                                mView.onGetMedalsInfoFail(errBundle.errMsg)
                            }
                        }))
    }

    /**
     * Reports that item id in module was shared through shareChannel. The view gets no callback on
     * either outcome.
     */
    internal fun uploadShareState(id : String, module : String, shareChannel : String) {
        val params = HashMap<String, String>()
        params.put("id", id)
        params.put("module", module)
        params.put("share_channel", shareChannel)
        addSubscription(
                ApiManager.getVp2Api()
                        .uploadShare(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                            override fun onSuccess(t: Response<VPModel>, code: Int) {
                            }

                            override fun onFail(errBundle : ErrorBundle) {
                            }
                        }))
    }

    /**
     * 评论点赞
     */
    internal fun doCommentLike(rowId: String, commentId: String, model: Int, approveType: Int) {
        // Sends a like for one comment of row rowId through doCommentApprove, ignoring both
        // outcomes as the share report does.
        val params = HashMap<String, Any>()
        params["rowid"] = rowId
        params["comment_id"] = commentId
        params["model"] = model
        params["approveType"] = approveType

        addSubscription(
                ApiManager.getVp2Api()
                        .doCommentApprove(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                            override fun onSuccess(vpModelResponse: Response<VPModel>, code: Int) {
                            }

                            override fun onFail(errBundle : ErrorBundle) {
                            }
                        }))
    }

    /**
     * 帖子点赞
     */
    internal fun doLike(id: String, model: Int, approveType: Int) {
        // Uses the same doCommentApprove endpoint as doCommentLike but sends no comment_id.
        // Results are again ignored.
        val params = HashMap<String, Any>()
        params["rowid"] = id
        params["model"] = model
        params["approve_type"] = approveType

        addSubscription(
                ApiManager.getVp2Api()
                        .doCommentApprove(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                            override fun onSuccess(t: Response<VPModel>, code: Int) {
                            }

                            override fun onFail(errBundle : ErrorBundle) {
                            }
                        }))
    }
}
