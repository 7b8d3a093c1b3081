/*
 * Pages through one user's comments LIMIT at a time and fetches medal details, reporting each
 * result to an IView on the main thread. The running offset is the only state the paging calls
 * share. refreshList resets it from the first page, and loadMoreList reads it and then advances
 * it. refreshList is therefore expected to run first; starting from the initial offset of 0,
 * loadMoreList alone simply fetches the first page.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.common.entity.BaseListBean
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.mine.bean.UserCommentBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

class UserCommentsPresenter(val mView: IView, val userId: String) : BasePresenter() {
    companion object {
        /**
         * Page size for both paging requests. It is also the threshold that decides whether
         * another page may exist.
         */
        private const val LIMIT = 10
    }

    /**
     * offset is kept per instance, so each UserCommentsPresenter pages the comments of its own
     * userId.
     */
    private var offset: Int = 0

    internal fun refreshList() {
        val vp2Api = App.getVP2Api()
        val userComments = vp2Api.requestUserComments(userId, LIMIT, 0
        )
        addSubscribe(
                userComments.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<BaseListBean<UserCommentBean>>>() {
                            override fun onSuccess(t: Response<BaseListBean<UserCommentBean>>, responseCode: Int) {

                                // A missing body or list counts as zero comments and resets offset
                                // to 0. For example, a first page of 10 sets offset to 10 and
                                // reports canLoadMore true, while a first page of 7 sets it to 7
                                // and reports false.
                                offset = t.body()?.list?.size ?: 0
                                // total comes from paging.total, or 0 when the body or paging is
                                // absent.
                                mView.onRefreshListSuccess(t.body()?.list, t.body()?.paging?.total ?: 0, offset >= LIMIT)
                            }
                            // A failed refresh leaves offset unchanged and gives the view no error
                            // text.
                            override fun onFail(errBundle: ApiError) {
                                mView.onRefreshListFail()
                            }
                        })
        )
    }

    /**
     * Requests from this instance's offset and reports through onLoadMoreSuccess.
     */
    internal fun loadMoreList() {
        val vp2Api = App.getVP2Api()
        val userComments = vp2Api.requestUserComments(
                userId, LIMIT, offset
        )
        addSubscribe(
                userComments.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<BaseListBean<UserCommentBean>>>() {
                            override fun onSuccess(t: Response<BaseListBean<UserCommentBean>>, responseCode: Int) {

                                // Adds to the offset rather than replacing it. With offset 10, a
                                // page of 4 makes it 14 and reports canLoadMore false. A null list
                                // adds 0, so the next call asks for the same offset again.
                                offset += t.body()?.list?.size ?: 0

                                // canLoadMore here depends only on this page's size, not on the
                                // running offset.
                                mView.onLoadMoreSuccess(t.body()?.list, (t.body()?.list?.size ?: 0) >= LIMIT)
                            }

                            override fun onFail(errBundle: ApiError) {
                                mView.onLoadMoreFail()
                            }
                        })
        )
    }

    internal fun getMedalsInfo(ids: String) {
        val vp2Api = App.getVP2Api()
        val medalsInfo = vp2Api.getMedalsInfo(ids)
        //网络请求
        addSubscribe(medalsInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalBean>>>() {

                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, responseCode: Int) {
                        // The !! requires a body, and its data list is passed on as is and may be
                        // null.
                        mView.onGetMedalsInfoSuccess(t.body()!!.data)
                    }
                    override fun onFail(errBundle: ApiError) {
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }
                }));
    }

    interface IView {
        fun onGetMedalsInfoFail(errMsg: String)

        fun onGetMedalsInfoSuccess(list: List<MedalBean>?)

        fun onRefreshListSuccess(list: List<UserCommentBean>?, total: Int, canLoadMore: Boolean)

        fun onLoadMoreSuccess(list: List<UserCommentBean>?, canLoadMore: Boolean)

        fun onLoadMoreFail()

        fun onRefreshListFail()
    }

}
