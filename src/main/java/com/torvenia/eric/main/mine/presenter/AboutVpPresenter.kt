/*
 * Runs a three-step account cancellation through the Vp2 API: requestVerificationCode asks for a
 * code, validateCode exchanges type and code for a tmp_code, and cancelAccountConfirm sends that
 * tmp_code to finish. Each method builds a form map, subscribes on the IO scheduler, observes on
 * the Android main thread, and hands the subscription to BasePresenter through addSubscription.
 * Outcomes go only to the matching IView success or fail callback, and the presenter keeps no
 * state of its own beyond the view.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.UserAccountDestoryEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AboutVpPresenter(val mView: IView): BasePresenter() {

    internal fun requestVerificationCode(type: String) {
        val map = hashMapOf<String, String>()
        map["type"] = type
        addSubscription(ApiManager.getVp2Api().postCancelCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    // The subscriber is typed Any, so the result is cast; generics are erased at
                    // runtime, so the cast checks only that the object is a Response.
                    override fun onSuccess(o: Any, i: Int) {
                        handleResponse(o as Response<VPModel>, i)
                    }

                    private fun handleResponse(response: Response<VPModel>, i: Int) {
                        // The response body is not read, so any call that reaches onSuccess is
                        // reported to the view as a sent code.
                        mView.onRequestCodeSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onRequestCodeFail(errBundle.errMsg)
                    }
                }))
    }

    internal fun validateCode(type: String, code: String) {
        val map = hashMapOf<String, String>()
        map["type"] = type
        map["code"] = code
        addSubscription(ApiManager.getVp2Api().validateCancelCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(o: Any, i: Int) {
                        handleResponse(o as Response<UserAccountDestoryEntity>, i)

                    }
                    private fun handleResponse(t: Response<UserAccountDestoryEntity>, i: Int) {
                        // The !! throws a NullPointerException when the body is null, so a success
                        // with an empty body never reaches onValidateSuccess.
                        val body = t.body()!!
                        val tmpCode = body.tmp_code
                        // This tmp_code is the value that cancelAccountConfirm expects as its code
                        // argument.
                        mView.onValidateSuccess(tmpCode)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onValidateFail(errBundle.errMsg)
                    }
                }))
    }

    internal fun cancelAccountConfirm(code: String) {
        // Unlike the other two requests, this map is typed String to Any, though only a String is
        // put into it.
        val map = hashMapOf<String, Any>()
        map["tmp_code"] = code
        addSubscription(ApiManager.getVp2Api().postCancelAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(o: Any, i: Int) {
                        handleResponse(o as Response<VPModel>, i)
                    }
                    private fun handleResponse(t: Response<VPModel>, i: Int) {
                        mView.onCancelSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onCancelFail(errBundle.errMsg)
                    }
                }))
    }



    interface IView{
        fun onRequestCodeSuccess()
        fun onRequestCodeFail(errMsg: String)
        fun onValidateSuccess(code: String)
        fun onValidateFail(errMsg: String)
        fun onCancelSuccess()
        fun onCancelFail(errMsg: String)
    }
}
