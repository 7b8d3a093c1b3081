/*
 * Loads the ban details for the user id given at construction and submits ban operations for that
 * user. Each request runs on the io scheduler and is observed on the Android main thread. Each one
 * is registered through BasePresenter's addSubscription. Results reach the screen only through
 * IView, which has one success and one fail callback per operation. The fail callbacks receive the
 * ApiError message.
 */
package com.torvenia.eric.main.community.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.community.bean.UserBanDetaiBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BanReasonPresenter(val mView: IView, val userId: String): BasePresenter() {


    internal fun getUserBanDetail() {
        addSubscription(ApiManager.getVp2Api().queryUserBanDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Api2Subscriber<Response<BaseDataBean<UserBanDetaiBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<UserBanDetaiBean>>, messages: Int) {
                        // Both the body and its data are forced non-null, so an empty body or null
                        // data throws a NullPointerException in this callback instead of calling
                        // onGetUserBanDetailFail.
                        mView.onGetUserBanDetailSuccess(t.body()?.data!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetUserBanDetailFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * user_id, type, remark and note are always sent, and label only when it is non-null. For
     * example, label = null gives a four-key map.
     */
    internal fun banUser(type: Int, remark: String, label: Int?, note: String) {

        val param = HashMap<String, Any>().apply {
            put("user_id", userId)
            put("type", type)
            put("remark", remark)
            if (label != null) put("label", label)
            put("note", note)
        }

        addSubscription(ApiManager.getVp2Api().postBanUser(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Api2Subscriber<Response<VPModel>>() {
                    // The VPModel body is never read. Any response delivered as success calls
                    // onBanOperateSuccess.
                    override fun onSuccess(t: Response<VPModel>, messages: Int) {
                        mView.onBanOperateSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onBanOperateFail(errBundle.errMsg)
                    }
                }))
    }


    interface IView {
        fun onGetUserBanDetailSuccess(bean: UserBanDetaiBean)
        fun onGetUserBanDetailFail(errMsg: String)

        fun onBanOperateSuccess()
        fun onBanOperateFail(errMsg: String)
    }
}
