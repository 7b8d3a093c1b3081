/*
 * Loads the user's mission data and claims mission rewards from the Go API. Each request runs on
 * an IO thread and reports back to the view on the Android main thread. Each failure sends the
 * ErrorBundle message to the view. The calls share no state and can run in any order.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.AwardBean
import com.torvenia.eric.main.mine.bean.MissionBean
import com.torvenia.eric.main.mine.bean.RewardMissionData
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

class MyMissionPresenter(val mView: IView) : BasePresenter() {
    /**
     * The view gets the claimed reward together with the list position and mission type it passed
     * in, so it can update the right entry.
     */
    interface IView {
        fun onGetRewardMissionSuccess(data: RewardMissionData)
        fun onGetRewardMissionFailed(errMsg: String)
        fun onGetMissionListSuccess(list: List<MissionBean>?)
        fun onGetMissionListFailed(errMsg: String)
        fun onGetAwardsSuccess(position: Int, bean: AwardBean?, isRewardMission: Boolean)
        fun onGetAwardsFailed(errMsg: String)
    }

    internal fun getRewardMission() {
        addSubscription(ApiManager.getGoApi().getRewardMission()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<RewardMissionData>>() {
                override fun onSuccess(response: Response<RewardMissionData>, code: Int) {
                    // The body is passed on as non-null. The view callback takes a non-null
                    // RewardMissionData.
                    mView.onGetRewardMissionSuccess(response.body()!!)
                }

                override fun onFail(errBundle: ErrorBundle) {
                    mView.onGetRewardMissionFailed(errBundle.errMsg)
                }
            }))
    }

    internal fun getMissionList() {
        addSubscription(ApiManager.getGoApi().getMissionList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MissionBean>>>() {
                override fun onSuccess(response: Response<BaseListDataBean<MissionBean>>, code: Int) {
                    // Only the data list is sent on, and it may be null.
                    mView.onGetMissionListSuccess(response.body()!!.data)
                }

                override fun onFail(errBundle: ErrorBundle) {
                    mView.onGetMissionListFailed(errBundle.errMsg)
                }
            }))
    }

    /**
     * 领取任务奖励
     */
    fun getAwards(userMissionId: String, position: Int, isRewardMission: Boolean) {
        // position and isRewardMission are not sent to the server. They are captured here and
        // handed back unchanged in the success callback. They are not passed to onGetAwardsFailed.
        addSubscription(ApiManager.getGoApi().getAwards(userMissionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<AwardBean>>() {
                override fun onSuccess(data: Response<AwardBean>, code: Int) {
                    // The AwardBean body may be null, which the view callback accepts.
                    mView.onGetAwardsSuccess(position, data.body(), isRewardMission)
                }

                override fun onFail(errBundle: ErrorBundle) {
                    mView.onGetAwardsFailed(errBundle.errMsg)
                }
            }))
    }

}
