/*
 * Requests the user's detail from the API, caches it through DataManager and reports the result to
 * an attached view. The request runs on the io scheduler, delivers on the Android main thread, and
 * is registered through addSubscription. destroy clears the view, so any later callback is
 * ignored.
 */
package com.torvenia.eric.main.inventory.presenter

import android.content.Context
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseInfoBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.UserDetailBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.DataManager
import com.torvenia.eric.utils.Logger
import retrofit2.Response

class InventoryCoinPresenter(
        private var mView: IView?
) : BasePresenter() {

    interface IView {
        fun onUserDetailLoaded()

        fun onUserDetailLoadFail(errMsg: String)
    }

    /**
     * The view is nulled before base cleanup, and every callback reaches it through a safe call,
     * so results that arrive late are dropped.
     */
    override fun destroy() {
        mView = null
        super.destroy()
    }


    fun loadUserDetailData(context: Context?) {
        addSubscription(ApiManager.getVp2Api().updateUserDetail().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(`object`: Any, code: Int) {
                        // The subscriber is typed Any, so the response is cast here to the
                        // expected nested wrapper.
                        handleUserDetail(`object` as Response<com.torvenia.eric.common.entity.BaseDataBean<BaseInfoBean<UserDetailBean>>>, code)
                    }

                    fun handleUserDetail(response: Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>, code: Int) {
                        Logger.d("TAG", "--------------更新用户详细信息------------")
                        val body = response.body()
                        // If the body, data or info is null, caching is skipped, but the view is
                        // still notified as loaded.
                        if (body != null) {
                            val data = body.data
                            if (data != null) {
                                val info = data.getInfo()
                                if (info != null)
                                    DataManager.saveUserDetailInfo(context, info)
                            }

                        }
                        mView?.onUserDetailLoaded()
                    }

                    // Only the error message is passed on to the view.
                    override fun onFail(errBundle: ApiError) {
                        mView?.onUserDetailLoadFail(errBundle.errMsg)
                    }
                }))
    }
}
