/*
 * Pages through a character's fun pictures, LIMIT items at a time: fetchFunPictures loads the
 * first page and resets offset, and loadMoreFunPictures requests from offset and then advances it.
 * Both run on the io scheduler, deliver on the Android main thread and report to the IView.
 * canLoadMore is true only when a page came back full, that is with at least 21 items.
 */
package com.torvenia.eric.main.info.ipnews

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.info.bean.FunPictureBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.schedulers.Schedulers
class WikiPicturePresenter(val mView: IView, val characterId: String) : BasePresenter() {

    interface IView {
        fun onFetchFunPicturesSuccess(list:List<FunPictureBean>?, canLoadMore:Boolean)
        fun onFetchFunPictureFail(errMsg: String)
        fun onLoadMoreSuccess(list: List<FunPictureBean>?, canLoadMore: Boolean)
        fun onLoadMoreFail(errMsg: String)
    }

    /**
     * Count of pictures received so far; the next loadMoreFunPictures request starts here, and it
     * stays 0 until a page arrives.
     */
    private var offset:Int = 0

    fun fetchFunPictures() {
        addSubscription(ApiManager.getGoApi().requestWikiFunPictures(characterId, 0, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<FunPictureBean>>>() {

                    override fun onSuccess(t: Response<BaseListDataBean<FunPictureBean>>, apiCode: Int) {
                        // A null body or null data counts as 0 items, so offset becomes 0 and
                        // canLoadMore is false.
                        offset = t.body()?.data?.size ?: 0
                        this@WikiPicturePresenter.mView.onFetchFunPicturesSuccess(t.body()?.data, offset >= LIMIT)
                    }

                    override fun onFail(errBundle: ApiError) {
                        this@WikiPicturePresenter.mView.onFetchFunPictureFail(errBundle.errMsg)
                    }
                }))
    }

    fun loadMoreFunPictures() {
        addSubscription(ApiManager.getGoApi().requestWikiFunPictures(characterId, offset, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<FunPictureBean>>>() {

                    override fun onSuccess(t: Response<BaseListDataBean<FunPictureBean>>, apiCode: Int) {

                        // The full-page check uses this response's size, and offset grows after
                        // the view is notified; for example, pages of 21 and then 10 items give
                        // offset 31 and canLoadMore false.
                        this@WikiPicturePresenter.mView.onLoadMoreSuccess(t.body()?.data, (t.body()?.data?.size ?: 0) >= LIMIT)
                        offset += t.body()?.data?.size ?: 0
                    }

                    override fun onFail(errBundle: ApiError) {
                        this@WikiPicturePresenter.mView.onLoadMoreFail(errBundle.errMsg)
                    }
                }))
    }

    companion object {
         private const val LIMIT = 21
    }
}
