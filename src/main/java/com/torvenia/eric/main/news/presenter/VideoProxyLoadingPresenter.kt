/*
 * Loads one video's detail from the Vp2 API, always with the fixed kind "vod", and passes it to an
 * IView. The call runs on the io scheduler and delivers on the Android main thread. The
 * subscription is handed to addSubscription, so the base presenter holds it.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

class VideoProxyLoadingPresenter(val mView: IView) : BasePresenter() {
    companion object {
        const val LIMIT = 10
    }

    interface IView {
        /**
         * data can be null when the response body or its data field is absent.
         */
        fun onQueryDetailSuccess(data: RecommendNewsBean?)

        fun onQueryDetailFail(errMsg: String)
    }

    internal fun queryDetail(mId: String) {
        addSubscription(ApiManager.getVp2Api().requestVideoDetail(mId, "vod")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<RecommendNewsBean>>>() {

                    override fun onSuccess(t: Response<BaseDataBean<RecommendNewsBean>>, code: Int) {
                        // The ?. call passes null to the view when the body is missing instead of
                        // throwing.
                        mView.onQueryDetailSuccess(t.body()?.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onQueryDetailFail(errBundle.errMsg)
                    }
                }))
    }
}
