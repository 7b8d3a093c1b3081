/*
 * Fetches one user's follow list page by page from the API and hands each page to the view, and
 * can send an unfollow request. refreshList always asks for page 1 and sets page to 2 on success,
 * while loadMoreList asks for the current page and moves it on only on success. Each request runs
 * on the IO scheduler, delivers its result on the Android main thread, and is registered through
 * addSubscription.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.FansBean
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response
import java.util.HashMap

/**
 * @ClassName:UserFollowPresenter
 * @Description:获取用户的关注用户/粉丝
 */
class UserFollowPresenter(val mView: UserFollowPresenter.IView, val userId: String, val type: String) : BasePresenter() {
    /**
     * The next page loadMoreList requests. It starts at 1, so a load-more before any refresh
     * fetches page 1.
     */
    private var page = 1

    companion object {
        /**
         * This is both the page size requested and the threshold for canLoadMore. A reply of 20
         * items reports more pages, and 13 items reports none.
         */
        private const val PAGE_SIZE = 20
    }

    interface IView {
        fun onRefreshListSuccess(list: MutableList<FansBean>?, canLoadMore: Boolean)
        fun onRefreshListFail()
        fun onLoadMoreSuccess(list: MutableList<FansBean>?, canLoadMore: Boolean)
        fun onLoadMoreFail()
    }

    internal fun refreshList() {
        addSubscription(ApiManager.getVp2Api()
                .getFollowList(userId, 1, PAGE_SIZE, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : com.torvenia.eric.network.newProtocol.Api2Subscriber<Response<BaseListBean<FansBean>>>() {
                    override fun onSuccess(t: Response<BaseListBean<FansBean>>, code: Int) {
                        // Page 1 has just been loaded, so the next load-more must ask for page 2.
                        page = 2
                        val list = t.body()?.list
                        // A null body or list counts as 0 items, so canLoadMore is false, and the
                        // list handed to the view may be null.
                        val size = t.body()?.list?.size ?: 0
                        mView.onRefreshListSuccess(list, size >= PAGE_SIZE)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onRefreshListFail()
                    }

                }))
    }

    internal fun loadMoreList() {
        addSubscription(ApiManager.getVp2Api()
                .getFollowList(userId, page, PAGE_SIZE, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : com.torvenia.eric.network.newProtocol.Api2Subscriber<Response<BaseListBean<FansBean>>>() {
                    override fun onSuccess(t: Response<BaseListBean<FansBean>>, code: Int) {
                        // The page advances only here, so after a failure the next loadMoreList
                        // asks for the same page again.
                        page++
                        val list = t.body()?.list
                        val size = t.body()?.list?.size ?: 0
                        mView.onLoadMoreSuccess(list, size >= PAGE_SIZE)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadMoreFail()
                    }

                }))
    }

    /**
     * 取消关注用户
     */
    internal fun cancelFollowing(uid: String){
        // This is the request body for doFollow, and action "cancel" asks the server to unfollow
        // uid.
        val map = HashMap<String, String?>()
        map["follow_user_id"] = uid
        map["action"] = "cancel"
        addSubscription(ApiManager.getVp2Api().doFollow(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object: com.torvenia.eric.network.newProtocol.Api2Subscriber<Response<VPModel>>(){
                    // 结果不做处理
                    override fun onSuccess(vpModelResponse: Response<VPModel>, code: Int) {
                    }
                    // The view is not notified of the outcome, whether the request succeeds or
                    // fails.
                    override fun onFail(errBundle: ErrorBundle) {
                    }
                }))
    }
}
