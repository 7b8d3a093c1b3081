/*
 * Fetches the schedule follow count for one ipName, only for logged-in users, and passes the
 * result or the error message to the view.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.revision.ScheduleFollowCount
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.AppUtils
import retrofit2.Response

class MatchIpPresenter(val mView: IView, private val ipName: String) : BasePresenter() {
    fun getScheduleFollowCount() {

        // When not logged in, no request is made and the view receives neither callback.
        if (!AppUtils.isLogin()) return

        // The date window is built from DateRange.rangeStart(6) and DateRange.rangeEnd(1) at the
        // moment of the call.
        addSubscription(ApiManager.getGoApi()
                .getScheduleFollowCount(ipName, DateRange.rangeStart(6), DateRange.rangeEnd(1))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<ScheduleFollowCount>>() {

                    override fun onSuccess(response: Response<ScheduleFollowCount>, arg: Int) {

                        mView.onFollowCountSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        // Only the error message text from ApiError reaches the view.
                        mView.onFollowCountFail(errBundle.errMsg)
                    }

                }))

    }


    interface IView {
        fun onFollowCountSuccess(entity: ScheduleFollowCount)
        fun onFollowCountFail(errMsg:String)
    }

}
