/*
 * Drives payment for an H5 game order on behalf of a JS-bridge call, and reports every outcome to
 * an IView together with the CallBackFunction it was given. Loading pay details is a chain of two
 * requests: queryH5GamePayDetail first fetches interval data, and only a successful interval
 * response triggers the detail request. Both results then reach the view together. doH5GamePay is
 * independent and submits the payment. Each request runs on the io scheduler, delivers on the
 * Android main thread, and is registered through addSubscription.
 */
package com.torvenia.eric.main.community.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.common.jsbridge.impl.CallBackFunction
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.predict.bean.SmallGamePayDetailBean
import com.torvenia.eric.main.predict.bean.SmallGamePayIntervalBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

class H5GamePresenter(val mView:IView):BasePresenter(){

    /**
     * Callbacks run on the main thread, and each receives the CallBackFunction passed to the
     * presenter method that started the request.
     */
    interface IView{
        fun onPaySuccess(callBackFunction: CallBackFunction)
        fun queryH5GamePayDetailSuccess(payDetailBean: SmallGamePayDetailBean, intervalBean: SmallGamePayIntervalBean, partner_order_sn: String, callBackFunction: CallBackFunction)
        fun queryH5GamePayDetailFail(errMsg:String,callBackFunction: CallBackFunction)
        fun onPayFail(errCode:String, errMsg:String ,callBackFunction: CallBackFunction)
    }

    /**
     * The result arrives later through queryH5GamePayDetailSuccess or queryH5GamePayDetailFail
     * rather than as a return value.
     */
    fun queryH5GamePayDetail(partner_order_sn: String,callBackFunction: CallBackFunction){

        this.getH5GamePayIntervalTime(partner_order_sn,callBackFunction)

    }

    private fun getH5GamePayIntervalTime(partner_order_sn: String,callBackFunction: CallBackFunction){
        val params = HashMap<String, String>().apply {
            put("partner_order_sn", partner_order_sn)
        }

        // The interval request takes no arguments; the subscriber captures partner_order_sn and
        // callBackFunction and carries them into the second request.
        addSubscription(ApiManager.getGoApi()
            .getH5GamePayIntervalTime()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<SmallGamePayIntervalBean>>() {
                override fun onSuccess(t: Response<SmallGamePayIntervalBean>, i: Int) {

                    // Starting the detail request only here means both beans are available
                    // together; a null body throws at !! and no detail request is made.
                    getH5GamePayDetail(partner_order_sn, t.body()!!,callBackFunction)

                }

                // A failure here ends the chain before the detail request and uses the same view
                // callback as a detail failure.
                override fun onFail(errBundle: ApiError) {
                    mView.queryH5GamePayDetailFail(errBundle.errMsg,callBackFunction)
                }
            }))
    }

    private fun getH5GamePayDetail(partner_order_sn: String, intervalBean: SmallGamePayIntervalBean,callBackFunction: CallBackFunction) {

        val params = HashMap<String, Any>().apply {
            put("partner_order_sn", partner_order_sn)
        }

        addSubscription(ApiManager.getGoApi()
            .queryH5GamePayDetail(params)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<BaseDataBean<SmallGamePayDetailBean>>>() {
                override fun onSuccess(t: Response<BaseDataBean<SmallGamePayDetailBean>>, i: Int) {
                    // A null body or null data field throws at !! instead of reaching the view.
                    mView.queryH5GamePayDetailSuccess(
                        t.body()?.data!!,
                        intervalBean, partner_order_sn,callBackFunction
                    )
                }

                override fun onFail(errBundle: ApiError) {
                    mView.queryH5GamePayDetailFail(errBundle.errMsg,callBackFunction)
                }
            }))
    }

    /**
     * orderId is sent under the partner_order_sn key; the VPModel body is not read, and only
     * success or failure is passed on.
     */
    fun doH5GamePay(orderId:String ,callBackFunction: CallBackFunction) {
        val params = HashMap<String, String>().apply {
            put("partner_order_sn", orderId)
        }

        addSubscription(ApiManager.getGoApi()
            .doH5GamePay(params)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                override fun onSuccess(t: Response<VPModel>, i: Int) {
                    mView.onPaySuccess(callBackFunction)
                }

                override fun onFail(errBundle: ApiError) {
                    // Unlike the detail failures, a pay failure also forwards errCode.
                    mView.onPayFail(errBundle.errCode,errBundle.errMsg,callBackFunction)
                }
            })

        )

    }

}
