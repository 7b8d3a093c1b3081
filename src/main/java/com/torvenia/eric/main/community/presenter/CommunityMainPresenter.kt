/*
 * Fetches the current user's community stay-mission status from the Go API on the io scheduler and
 * hands it to the view on the main thread. Failures are only logged, so IView has no failure
 * callback and the view is left unchanged.
 */
package com.torvenia.eric.main.community.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.community.bean.CommunityMissionStayBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.Logger
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CommunityMainPresenter(val mView: IView): BasePresenter() {

  //获取当前用户在社区的任务
  fun getStayMissionStatus() {
    addSubscription(ApiManager.getGoApi().queryCommunityStayMissionStatus()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Api2Subscriber<Response<BaseDataBean<CommunityMissionStayBean>>>() {
          override fun onSuccess(t: Response<BaseDataBean<CommunityMissionStayBean>>, messages: Int) {
            // Only body() is forced non-null. The data is passed on as it is, which is why the
            // IView parameter is nullable.
            val data  = t.body()!!.data
            mView.onGetStayMissionStatusSuccess(data)
          }

          override fun onFail(errBundle: ApiError) {
            // Failure is written to the log under the "Community" tag together with the error
            // message.
            Logger.d("Community", "getStayMissionStatus() -> onFail() : " + errBundle.errMsg)
          }

        }))
  }


  interface IView {
    fun onGetStayMissionStatusSuccess(bean: CommunityMissionStayBean?)
  }

}
