/*
 * Wraps four backend calls for an inventory screen: requesting an email verification code, binding
 * an email with a code, refreshing the user's detail, and fetching items waiting to be delivered.
 * Each call subscribes on the IO scheduler and observes on the Android main thread, so callbacks
 * into the view run on the UI thread. Every subscription is handed to addSubscription from the
 * base presenter. Results and error messages go to mView, and because destroy sets it to null, the
 * callbacks' null checks skip view updates that arrive after teardown.
 */
package com.torvenia.eric.main.inventory.presenter

import android.content.Context
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseInfoBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.OfferWaitDo
import com.torvenia.eric.main.mine.bean.UserDetailBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.DataManager
import retrofit2.Response
import java.util.TreeMap

class InventoryPresenter(private var context: Context?, private var mView: IInventoryView?) : BasePresenter() {


    /**
     * Sent as the "type" value by getCodeParams when requesting a code.
     */
    private val CODE_TYPE_EMAIL = "text"

    //async send mail code
    fun sentEmailCode(email: String) {

        val subscriber = ApiManager
                .getVp2Api()
                .sentEmailCode(getCodeParams(email), "application/vnd.torvenia.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                   // The response body is not read; any success callback is treated as the code
                   // having been sent.
                   override fun onSuccess(response: Response<VPModel>, i: Int) {
                       if (mView != null) {
                           mView!!.onEmailCodeSent()
                       }

                    }

                    override
                    fun onFail(errBundle: ApiError) {
                        if (mView != null) {
                            mView!!.showError(errBundle.errMsg)
                        }
                    }
                })
        // Registered with the base presenter, like every request in this class.
        addSubscription(subscriber)
    }

    //async bind mail

    fun bindEmail(email: String, code: String) {

        val subscriber = ApiManager
                .getVp2Api()
                .bindEmail(getBindEmailParams(email, code), "application/vnd.torvenia.v3+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                   // Success is reported without inspecting the response body.
                   override fun onSuccess(response: Response<VPModel>, i: Int) {
                       mView?.onEmailBound()
                    }

                    override
                    fun onFail(errBundle: ApiError) {
                        mView?.showError(errBundle.errMsg)
                    }
                })
        addSubscription(subscriber)
    }

    //get latest userDetail

    fun updateUserDetail() {
        val subscriber = ApiManager
                .getVp2Api()
                .updateUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>>() {
                   override fun onSuccess(response: Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>, i: Int) {
                        // A null body, null data or null info all give a null bean and fall to the
                        // else branch; for example, a body whose data holds a null info shows the
                        // authentication-failed string instead of a user detail.
                        val bean = if (response.body()?.data == null) null else response.body()?.data?.info
                        if (bean != null) {
                            //save userDetail locally and update view
                            DataManager.saveUserDetailInfo(context, response.body()!!.data!!.info)
                            mView?.showUserDetail(response.body()!!.data!!.info)
                        } else {
                            if (mView != null) {
                                // Uses context!! here, so this branch needs the context passed to
                                // the constructor to be non-null.
                                mView!!.showError(context!!.getString(R.string.toast_code_authentication_failed))
                            }
                        }

                    }

                    override
                    fun onFail(errBundle: ApiError) {
                        if (mView != null) {
                            mView!!.showError(errBundle.errMsg)

                        }
                    }
                })
        addSubscription(subscriber)
    }

    // 获取待发货物品

    fun getOfferWaitDo() {
        // Request parameters go in a TreeMap, so they are held in key order ("appid" before
        // "genre").
        val data = TreeMap<String, String>()
        data["appid"] = "730"
        data["genre"] = "2"

        val subscriber = ApiManager
                .getVp2Api()
                .getOfferWaitDo(data)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OfferWaitDo>>() {
                   override fun onSuccess(response: Response<OfferWaitDo>, i: Int) {
                       // The parsed body is forwarded straight to the view with no further checks.
                       mView?.showOfferWait(response.body()!!)

                    }

                    override
                    fun onFail(errBundle: ApiError) {
                        // failures are ignored here
                    }
                })
        addSubscription(subscriber)
    }

    /**
     * Builds the parameters for sentEmailCode: the address under "email" and CODE_TYPE_EMAIL under
     * "type".
     */
    private fun getCodeParams(email: String): TreeMap<String, String> {
        val provinceMap = TreeMap<String, String>()
        provinceMap["email"] = email
        provinceMap["type"] = CODE_TYPE_EMAIL
        return provinceMap
    }


    /**
     * Builds the parameters for bindEmail: the address under "email" and the received value under
     * "code".
     */
    private fun getBindEmailParams(email: String, code: String): TreeMap<String, String> {
        val provinceMap = TreeMap<String, String>()
        provinceMap["email"] = email
        provinceMap["code"] = code
        return provinceMap
    }

    /**
     * Clears the view before the base teardown so any callback that arrives later finds mView
     * null.
     */
    override fun destroy() {
        mView = null
        super.destroy()
    }
}
