/*
 * Presenter for a search results screen that pages through recommended news for a keyword, loads
 * medal details, and sends share and like requests. Each request runs on the io scheduler, reports
 * back on the Android main thread, and is registered through addSubscription. searchList and
 * loadMoreList share the keyword and offset fields, so searchList must run first to set the
 * keyword and restart paging, and loadMoreList then continues from the stored offset. The share
 * and like calls ignore both success and failure.
 */
package com.torvenia.eric.main.news.presenter

import android.text.TextUtils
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

/**
 * mView receives every list, medal, routing and failure callback on the main thread.
 */
class SearchOverallPresenter(val mView: IView) : BasePresenter() {
    private var keyword = ""
    /**
     * Number of items already fetched for the current keyword, sent as the offset of the next
     * loadMoreList request.
     */
    private var offset = 0

    interface IView {
        fun onGetListSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean)

        fun onGetMedalsInfoSuccess(list: List<MedalBean>?)

        fun onGetMedalsInfoFail(errMsg: String)

        fun onGetListFail()

        fun onLoadMoreSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean)

        fun onSearchToRouter(eventUrl:String)

        fun onLoadMoreFail()
    }

    //搜索列表
    internal fun searchList(keyword: String? = null) {
        // A null argument keeps the previous keyword, so calling searchList() with no argument
        // refreshes the same query.
        if (null != keyword)
            this.keyword = keyword
        // The first page is always requested at offset 0 with no last id.
        addSubscription(ApiManager.getVp2Api()
                .searchRecommendNews(LIMIT, 0, this.keyword, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        val recommendNewsBeans = ArrayList<RecommendNewsBean>()
                        t.body()?.list?.forEach {
                            // Copies the page-level group_id and page onto each item, and the !!
                            // throws if info or either field is null while the list has items.
                            it.group_id = t.body()?.info?.group_id!!
                            it.page = t.body()?.info?.page!!
                            recommendNewsBeans.add(it)
                        }

                        // canLoadMore is true only for a full page: 10 items gives true, 7 gives
                        // false.
                        mView.onGetListSuccess(recommendNewsBeans, recommendNewsBeans.size >= LIMIT)
                        // Offset is assigned rather than added, so a new search restarts paging,
                        // and a missing body or list sets it to 0.
                        offset = t.body()?.list?.size ?: 0
                        // A non-empty event_url asks the view to route to it after the list has
                        // already been delivered.
                        if(!TextUtils.isEmpty(t.body()?.info?.event_url))mView.onSearchToRouter(t.body()?.info?.event_url!!)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetListFail()
                    }
                }))

    }

    /**
     * Sends the stored keyword and offset together with the caller's lastId.
     */
    internal fun loadMoreList(lastId: String?) {
        addSubscription(ApiManager.getVp2Api()
                .searchRecommendNews(LIMIT, offset, keyword, lastId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        val recommendNewsBeans = ArrayList<RecommendNewsBean>()
                        t.body()?.list?.forEach {
                            it.group_id = t.body()?.info?.group_id!!
                            it.page = t.body()?.info?.page!!
                            recommendNewsBeans.add(it)
                        }

                        mView.onLoadMoreSuccess(recommendNewsBeans, recommendNewsBeans.size >= LIMIT)
                        // Pages of 10 and then 10 move offset from 10 to 20, and a failed load
                        // leaves it unchanged, so a retry requests the same page.
                        offset += t.body()?.list?.size ?: 0
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadMoreFail()
                    }
                }))
    }

    internal fun getMedalsInfo(ids: String) {
        addSubscription(ApiManager.getVp2Api().getMedalsInfo(ids)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Api2Subscriber<Response<BaseListDataBean<MedalBean>>>(){
                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onGetMedalsInfoFail(errBundle.errMsg)
                    }

                    override fun onSuccess(t: Response<BaseListDataBean<MedalBean>>, code: Int) {
                        // body()!! throws if the response has no body, while a null data list is
                        // passed to the view as null.
                        mView.onGetMedalsInfoSuccess(t.body()!!.data)
                    }

                }))
    }

    internal fun uploadShareState(id: String, module: String, shareChannel: String) {
        val params = HashMap<String, String>()
        params["id"] = id
        params["module"] = module
        params["share_channel"] = shareChannel
        // Empty handlers, so the share upload reports nothing to the view.
        val sb = object : Api2Subscriber<Response<VPModel>>() {
            override fun onFail(errBundle: ErrorBundle) {
            }

            override fun onSuccess(t: Response<VPModel>, code: Int) {}
        }
        addSubscription(ApiManager.getVp2Api().uploadShare(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sb))
    }


    //评论 点赞操作
    internal fun doCommentLike(rowId:String,commentId:String , model :Int,approveType:Int){
        // Unlike doLike, this request carries a comment_id besides the row id, and both go to the
        // doCommentApprove endpoint.
        val hashMap = HashMap<String, Any>()
        hashMap["rowid"] = rowId
        hashMap["comment_id"] = commentId
        hashMap["model"] = model
        hashMap["approveType"] = approveType
        val subscription = object :Api2Subscriber<Response<VPModel>>(){
            override fun onSuccess(vpModelResponse: Response<VPModel>, code: Int) {
            }

            override fun onFail(errBundle: ErrorBundle) {
            }

        }
        addSubscription(ApiManager.getVp2Api().doCommentApprove(hashMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription))
    }


    //点赞
    internal fun doLike(id :String , model:Int ,approveType: Int){
        val hashMap = HashMap<String, Any>()
        hashMap["rowid"] = id
        hashMap["model"] = model
        hashMap["approve_type"] = approveType
        val subscription = object : Api2Subscriber<Response<VPModel>>(){
            override fun onSuccess(vpModelResponse: Response<VPModel>, code: Int) {}
            override fun onFail(errBundle: ErrorBundle) {
            }

        }
        addSubscription(ApiManager.getVp2Api().doCommentApprove(hashMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription))
    }


    companion object {
        /**
         * Page size for both search requests and the threshold that decides canLoadMore.
         */
        private const val LIMIT = 10
    }
}
