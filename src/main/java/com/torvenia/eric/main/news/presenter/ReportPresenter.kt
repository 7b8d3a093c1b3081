/*
 * Loads the list of report options from requestReportOption and hands it to the IView passed in.
 * The request runs on the IO scheduler, and the callbacks run on the Android main thread. The
 * subscription goes through addSubscription. Unlike the tab loader, a failure also passes the
 * error message to the view.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

/**
 * 选项列表
 */
class ReportPresenter(val mView: IView) : BasePresenter() {

    /**
     * 拉取选项列表
     */
    internal fun getReportOption() {
        this.addSubscription(ApiManager.getVp2Api().requestReportOption()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onFail(errBundle: ApiError) {
                        // Only errMsg from the ApiError reaches the view, so the view can show it.
                        mView.onGetReportOptionFail(errBundle.errMsg)
                    }

                    override fun onSuccess(o: Any, i: Int) {
                        handleResponse(o as Response<BaseListDataBean<OptionBean>>, i)
                    }

                    fun handleResponse(t: Response<BaseListDataBean<OptionBean>>, i: Int) {
                        var bean = t.body()
                        // This can be null when Retrofit has no parsed body, so
                        // onGetReportOptionSuccess must accept a null list as well as an empty
                        // one.
                        mView.onGetReportOptionSuccess(bean?.data)
                    }
                }))
    }

    /**
     * Both callbacks run on the main thread because of observeOn.
     */
    interface IView {
        fun onGetReportOptionFail(errMsg: String)

        fun onGetReportOptionSuccess(list: List<OptionBean>?)
    }


}
