/*
 * Drives a mobile-binding screen: it loads area info, requests a verification code for a number,
 * then submits the number and code to bind them. Each request is subscribed on the io scheduler
 * and observed on the main thread. It is registered through addSubscription from BasePresenter and
 * reports back only through IView callbacks. A confirmed bind writes the area code, a masked
 * number and an active flag to SPUtils before notifying the view.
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
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BindMobilePresenter(val mView: IView) : BasePresenter() {
    /**
     * Each request has one success and one failure callback, always invoked on the main thread.
     */
    interface IView {
        fun onGetAreaInfoFail()
        fun onGetAreaInfoSuccess(bean: AreaInfoBean)
        fun onSendCodeSuccess(codeLength: Int)
        fun onSendCodeFail(errMsg: String)
        fun onBindSuccess()
        fun onBindFail(errMsg: String)
    }

    internal fun getAreaInfo() {
        addSubscription(ApiManager.getVp2Api().queryAreaInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BaseDataBean<AreaInfoBean>>>() {
            override fun onSuccess(response: Response<BaseDataBean<AreaInfoBean>>, i: Int) {
                mView.onGetAreaInfoSuccess(response.body()!!.data)
            }

            override fun onFail(apiError: ApiError) {
                mView.onGetAreaInfoFail()
            }
        }))
    }

    internal fun sendMobileCode(account: String, telCode: String) {
        val params: MutableMap<String, String> = HashMap()
        params["account"] = account
        params["tel_code"] = telCode
        // The type field is always "new" for code requests made here.
        params["type"] = "new"
        addSubscription(ApiManager.getVp2Api().requestMobileCodeForBinding(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<LoginV2Token>>() {
            override fun onSuccess(v2TokenResponse: Response<LoginV2Token>, i: Int) {
                // An HTTP success alone is not enough: is_done() must be true. Otherwise the view
                // gets the generic verification-code failure text instead of a server message. On
                // success, code_length goes to the view as an Int.
                if (v2TokenResponse.body()!!.data.is_done()) {
                    mView.onSendCodeSuccess(v2TokenResponse.body()!!.data.code_length)
                } else {
                    mView.onSendCodeFail(AppApplication.getAppContext().getString(R.string.launch_v2_mobile_vercode_fail_toast))
                }
            }

            override fun onFail(apiError: ApiError) {
                // Network and API errors pass the ApiError message through unchanged.
                mView.onSendCodeFail(apiError.errMsg)
            }
        }))
    }

    internal fun bindMobile(mobile: String, code: String, telCode: String) {
        val params: MutableMap<String, String> = HashMap()
        params["account"] = mobile
        params["new_code"] = code
        params["tel_code"] = telCode
        addSubscription(ApiManager.getVp2Api().bindOrResetMobile(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<LoginV2Token>>() {
            override fun onSuccess(v2CodeResponse: Response<LoginV2Token>, i: Int) {
                // Returning early here means nothing is persisted unless the server reports the
                // bind as done.
                if (!v2CodeResponse.body()!!.data.is_done()) {
                    mView.onBindFail(AppApplication.getAppContext().getString(R.string.launch_v2_mobile_vercode_fail_toast))
                    return
                }
                // The preferences are written before onBindSuccess, so the view's callback already
                // sees the new values. The number is stored in masked form from
                // StringUtils.formatPhoneMask, not as typed.
                SPUtils.put("tel_code", telCode)
                SPUtils.put("mobile", StringUtils.formatPhoneMask(mobile))
                SPUtils.put("mobile_active", "yes")
                mView.onBindSuccess()
            }

            override fun onFail(apiError: ApiError) {
                // The failure text comes straight from ApiError, unlike the is_done() failure
                // above, which uses a local string.
                mView.onBindFail(apiError.errMsg)
            }
        }))
    }

}
