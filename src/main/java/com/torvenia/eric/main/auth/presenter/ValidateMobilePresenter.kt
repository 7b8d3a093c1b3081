/*
 * Verifies the user's current mobile number with an SMS code before it is changed. sendMobileCode
 * asks the shared binding endpoint for a code of type "old", and validateMobile submits the code
 * the user typed. Both methods run on the IO scheduler, report on the Android main thread through
 * IView, and register their subscription with addSubscription. The code does not enforce calling
 * sendMobileCode before validateMobile.
 */
package com.torvenia.eric.main.auth.presenter

import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.LoginV2Token
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

class ValidateMobilePresenter(val mView: IView) : BasePresenter() {

    internal fun sendMobileCode() {
        val parameters = HashMap<String, String?>()
        // No account is sent; only the "old" type separates this request from the new-number
        // request in ResetMobilePresenter.
        parameters["type"] = "old"

        val subscription = ApiManager.getVp2Api().requestMobileCodeForBinding(parameters)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<LoginV2Token>>() {
                    override fun onSuccess(response: Response<LoginV2Token>, code: Int) {
                        // If the server does not mark the request done, the view gets the
                        // localized fail toast string; otherwise it gets code_length so it can
                        // size the code input.
                        if (response.body()!!.data.is_done()) {
                            mView.onSendCodeSuccess(response.body()!!.data.code_length)
                        } else {
                            val failMessage = AppApplication.getAppContext().getString(R.string.launch_v2_mobile_vercode_fail_toast)
                            mView.onSendCodeFail(failMessage)
                        }
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onSendCodeFail(errBundle.errMsg)
                    }
                })
        addSubscription(subscription)
    }

    internal fun validateMobile(smsCode: String) {
        val parameters = HashMap<String, String?>()
        parameters["code"] = smsCode

        val subscription = ApiManager.getVp2Api().validateMobile(parameters)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<LoginV2Token>>() {
                    override fun onSuccess(v2CodeResponse: Response<LoginV2Token>, code: Int) {
                        // The response body is not read here. On success the view receives the
                        // code the user entered, not a value from the server.
                        mView.onValidateSuccess(smsCode)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onValidateFail(errBundle.errMsg)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * onValidateSuccess carries the validated code back to the view as a String.
     */
    interface IView {
        fun onSendCodeSuccess(codeLength: Int)
        fun onSendCodeFail(errMsg: String)

        fun onValidateSuccess(code: String)
        fun onValidateFail(errMsg: String)
    }

}
