/*
 * Runs the change-mobile-number flow: it loads area info, requests a verification SMS for the new
 * number, and submits the change using the codes for both the old and the new number. Each method
 * builds a request, subscribes on the IO scheduler and observes on the Android main thread, so
 * every IView callback runs on the UI thread. Each subscription is passed to addSubscription from
 * BasePresenter. Only a reset that the server reports as done writes the tel code, the masked
 * number and an active flag to SPUtils before the view is notified.
 */
package com.torvenia.eric.main.auth.presenter

import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.auth.bean.AreaInfoBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.LoginV2Token
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.sp.SPUtils
import retrofit2.Response
import java.util.HashMap

/**
 * mView is non-null and is never cleared, so every callback reaches the view it was built with.
 */
class ResetMobilePresenter(val mView: IView) : BasePresenter() {

    internal fun getAreaInfo() {
        val subscription = ApiManager.getVp2Api().queryAreaInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<AreaInfoBean>>>() {
                    override fun onSuccess(response: Response<BaseDataBean<AreaInfoBean>>, code: Int) {
                        // body()!! throws if the response has no body, and the data object is
                        // handed to the view unchanged.
                        mView.onGetAreaInfoSuccess(response.body()!!.data)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetAreaInfoFail()
                    }
                })
        addSubscription(subscription)
    }

    internal fun sendMobileCode(account: String, telCode: String) {
        val parameters = HashMap<String, String?>()
        parameters["account"] = account
        parameters["tel_code"] = telCode
        // "new" marks this as the code for the number being bound, while ValidateMobilePresenter
        // sends "old" to the same endpoint.
        parameters["type"] = "new"

        val subscription = ApiManager.getVp2Api().requestMobileCodeForBinding(parameters)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<LoginV2Token>>() {
                    override fun onSuccess(response: Response<LoginV2Token>, code: Int) {
                        // A successful HTTP call is not enough: when is_done() is false, the view
                        // gets the localized fail toast string instead of a server message, and
                        // code_length is passed only on success.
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

    /**
     * The number is sent under the "account" key, along with both verification codes and the area
     * tel code.
     */
    internal fun resetMobile(mobile: String, oldCode: String, newCode: String, telCode: String) {
        val parameters = HashMap<String, String?>()
        parameters["account"] = mobile
        parameters["old_code"] = oldCode
        parameters["new_code"] = newCode
        parameters["tel_code"] = telCode

        val subscription = ApiManager.getVp2Api().bindOrResetMobile(parameters)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<LoginV2Token>>() {
                    override fun onSuccess(v2CodeResponse: Response<LoginV2Token>, code: Int) {
                        // A response that is not done stops here, so no preference is written and
                        // onResetSuccess is not called.
                        if (!v2CodeResponse.body()!!.data.is_done()) {
                            mView.onResetFail(AppApplication.getAppContext().getString(R.string.launch_v2_mobile_vercode_fail_toast))
                            return
                        }
                        // The preferences are written before onResetSuccess, so the view already
                        // reads the updated values when its callback runs.
                        SPUtils.put("tel_code", telCode)
                        // The number is stored in masked form from formatPhoneMask, not as the raw
                        // digits the user entered.
                        SPUtils.put("mobile", StringUtils.formatPhoneMask(mobile))
                        SPUtils.put("mobile_active", "yes")
                        mView.onResetSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onResetFail(errBundle.errMsg)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * The view contract for the three requests: area info, send code and reset each have a success
     * callback and a failure callback.
     */
    interface IView {
        fun onGetAreaInfoSuccess(bean: AreaInfoBean)
        fun onGetAreaInfoFail()
        fun onResetSuccess()

        fun onSendCodeSuccess(codeLength: Int)
        fun onSendCodeFail(errMsg: String)

        fun onResetFail(errMsg: String)
    }

}
