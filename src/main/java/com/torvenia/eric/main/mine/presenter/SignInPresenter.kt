/*
 * Sends three separate network requests through App.getVP2Api(): one for the current sign-in
 * status, one for the sign-in action and one for rank data. Each request follows the same path. It
 * is subscribed on Schedulers.io(), observed on the Android main thread and registered through
 * addSubscribe. Its result then goes to a matching success or failure callback on the IView given
 * to the constructor. Apart from mView the methods keep no state, so they can be called in any
 * order.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.auth.bean.SignInRankBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.SignInBean
import com.torvenia.eric.main.mine.bean.SignStatusBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.network.newProtocol.VP2Api
import com.torvenia.eric.rxmethod.ApiError
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

/**
 * 页面请求区域
 */
class SignInPresenter(val mView: IView) : BasePresenter() {

    /**
     * Loads the current sign-in status. The request runs on the Schedulers.io() scheduler and results come
     * back on the main thread, so IView callbacks may update views directly.
     */
    internal fun getSignStatus() {
        val vp2Api: VP2Api = App.getVP2Api()
        val observable = vp2Api.signStatus
        addSubscribe(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<BaseDataBean<SignStatusBean>>>() {
                            // The !! requires a response body. The data field inside BaseDataBean
                            // is passed on as is and may be null, which the nullable IView
                            // parameter accepts.
                            override fun onSuccess(t: Response<BaseDataBean<SignStatusBean>>, responseCode: Int) {
                                t.body()!!.let {
                                    mView.onGetSignStatusSuccess(it.data)
                                }
                            }

                            // Only the readable errMsg of the ApiError reaches the view, and its
                            // error code is dropped.
                            override fun onFail(errBundle: ApiError) {
                                mView.onGetSignStatusFailed(errBundle.errMsg)
                            }
                        })
        )
    }

    /**
     * Runs the sign-in action on the same io/main-thread path as getSignStatus and takes the
     * SignInBean out of its BaseDataBean wrapper for onSignInSuccess.
     */
    internal fun signIn() {
        addSubscribe(App.getVP2Api().signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<SignInBean>>>() {

                    override fun onSuccess(t: Response<BaseDataBean<SignInBean>>, responseCode: Int) {
                        t.body()!!.let {
                            mView.onSignInSuccess(it.data)
                        }
                    }


                    override fun onFail(errBundle: ApiError) {
                        mView.onSignInFailed(errBundle.errMsg)
                    }
                }))

    }

    /**
     * Requests rank data through checkRank. Unlike the other two calls, this response is not
     * wrapped in BaseDataBean, so the whole SignInRankBean body goes to the view.
     */
    internal fun loadMonthRankData() {
        val vp2Api: VP2Api = App.getVP2Api()
        val observable = vp2Api.checkRank
        //网络请求
        addSubscribe(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<SignInRankBean>>() {
                            override fun onSuccess(response: Response<SignInRankBean>, responseCode: Int) {
                                // body() is forwarded without a null check, so onRankLoaded must
                                // handle a null bean.
                                mView.onRankLoaded(response.body())
                            }
                            override fun onFail(errBundle: ApiError) {
                                mView.onRankFailed(errBundle.errMsg)
                            }
                        }))
    }

    /**
     * Each request has exactly one success callback and one failure callback, and all of them are
     * called on the main thread.
     */
    interface IView {
        fun onRankLoaded(rankBean: SignInRankBean?)

        fun onSignInSuccess(bean: SignInBean?)

        fun onGetSignStatusSuccess(bean: SignStatusBean?)

        fun onGetSignStatusFailed(errMsg: String)

        fun onSignInFailed(errMsg: String)

        fun onRankFailed(errMsg: String)
    }
}
