/*
 * Pages through the block list from the Vp2 API and lets the user unblock entries. refreshList
 * always requests offset 0 and resets offset to the number of rows received, while loadMoreList
 * requests from the current offset and advances it by the rows received. A page counts as full, so
 * more may follow, when it holds at least LIMIT rows: a refresh returning 10 sets offset 10 with
 * canLoadMore true, then a load returning 4 sets offset 14 with canLoadMore false. All requests
 * run on the IO scheduler and report to IView on the main thread.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListBean
import com.torvenia.eric.common.entity.UserBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BlockListPresenter(val mView: IView) : BasePresenter() {

    companion object {
        /**
         * Page size sent with every list request, and also the threshold for canLoadMore.
         */
        private const val LIMIT = 10
    }

    /**
     * Count of rows received so far, written only in success callbacks on the main thread.
     */
    private var offset = 0

    internal fun refreshList() {
        addSubscription(ApiManager.getVp2Api().requestBlockList(LIMIT,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>(){
                    override fun onSuccess(o: Any, i: Int) {
                        handleResponse(o as Response<BaseListBean<UserBean>>, i)
                    }

                    private fun handleResponse(t: Response<BaseListBean<UserBean>>, i: Int) {
                        // A null body or list counts as zero rows, which gives offset 0 and
                        // canLoadMore false.
                        offset = t.body()?.list?.size?:0
                        mView.onRefreshListSuccess(t.body()?.list, offset>=LIMIT)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onRefreshListFail()
                    }

                }))
    }




    internal fun loadMoreList() {
        addSubscription(ApiManager.getVp2Api().requestBlockList(LIMIT,offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>(){
                    override fun onSuccess(o: Any, i: Int) {
                        handleResponse(o as Response<BaseListBean<UserBean>>, i)
                    }

                    private fun handleResponse(t: Response<BaseListBean<UserBean>>, i: Int) {
                        offset += t.body()?.list?.size?:0
                        // canLoadMore here is judged from this page's size alone, not from the
                        // running offset.
                        mView.onLoadMoreSuccess(t.body()?.list, (t.body()?.list?.size?:0) >= LIMIT)
                    }

                    // Offset is left unchanged, so a retried loadMoreList asks for the same page
                    // again.
                    override fun onFail(errBundle: ApiError) {
                        mView.onLoadMoreFail()
                    }
                }))

    }


    internal fun cancelBlock(userId: String, position: Int) {
        val map = hashMapOf<String, Any>()
        map["user_id"] = userId
        map["type"] = 2
        addSubscription(ApiManager.getVp2Api().postBlockUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(o: Any, i: Int) {
                        handleResponse(o as Response<VPModel>, i)
                    }
                    private fun handleResponse(t: Response<VPModel>, i: Int) {
                        // The position given by the caller is echoed back unchanged. Offset is not
                        // reduced after an unblock, so a later loadMoreList still starts after all
                        // rows received.
                        mView.onCancelBlockSuccess(position)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onCancelBlockFail(errBundle.errMsg)
                    }
                }))
    }


    interface IView{
        fun onCancelBlockSuccess(position: Int)
        fun onCancelBlockFail(errMsg: String)
        fun onRefreshListSuccess(list: List<UserBean>?, canLoadMore: Boolean)
        fun onRefreshListFail()
        fun onLoadMoreSuccess(list: List<UserBean>?, canLoadMore: Boolean)
        fun onLoadMoreFail()
    }
}
