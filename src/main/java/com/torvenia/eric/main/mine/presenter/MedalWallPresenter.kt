/*
 * Fetches medal-wall info, displayed medals, medal details and award claims from remote APIs, then
 * reports each result to a view through IView callbacks. Each method builds an Rx request that
 * runs on the io scheduler and is observed on the Android main thread. Api2Subscriber routes each
 * response to onSuccess or onFail, and each of these calls one matching IView method. Every
 * subscription is handed to BasePresenter's addSubscription. The methods are independent and need
 * no fixed call order.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.App
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.AwardBean
import com.torvenia.eric.main.mine.bean.MedalDetailBean
import com.torvenia.eric.main.mine.bean.MedalWallBean
import com.torvenia.eric.main.mine.bean.MedalWallData
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response

/**
 * mView is read only inside the subscriber callbacks, after the response has been moved to the
 * main thread.
 */
class MedalWallPresenter(val mView: IView) : BasePresenter() {

    /**
     * isAll is passed unchanged to getMedalWall. On success the whole MedalWallData body goes to
     * the view, and on failure only the error message does.
     */
    internal fun getMedalWallInfo(isAll: Int) {
        val medalWallSubscription = App.getVP2Api().getMedalWall(isAll)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MedalWallData>>() {

                    override fun onSuccess(response: Response<MedalWallData>, status: Int) {
                        // The body must be non-null here, because !! throws on null before the
                        // view is reached.
                        mView.onGetMedalWallInfoSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetMedalWallInfoFail(errBundle.errMsg)
                    }
                })

        addSubscription(medalWallSubscription)
    }

    internal fun getDisplayedMedals() {
        val getDisplayedMedalsSubscription = App.getVP2Api().getDisplayedMedals()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalWallBean>>>() {

                    override fun onSuccess(response: Response<BaseListDataBean<MedalWallBean>>, status: Int) {
                        // Only the data list inside the BaseListDataBean wrapper is forwarded, not
                        // the wrapper itself.
                        mView.onGetDisplayedMedalsSuccess(response.body()!!.data)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetDisplayedMedalsFail(errBundle.errMsg)
                    }
                })

        addSubscription(getDisplayedMedalsSubscription)
    }

    /**
     * This uses the Go API, while the two methods above use the VP2 API.
     */
    internal fun getMedalDetail(id: String) {
        val getMedalDetailSubscription = App.getGoApi().getMedalDetail(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalDetailBean>>>() {
                    override fun onSuccess(response: Response<BaseListDataBean<MedalDetailBean>>, status: Int) {
                        // The requested id is passed back with the list, so the view receives the
                        // detail list together with the id it was fetched for.
                        mView.onGetMedalDetailMedalsSuccess(response.body()!!.data, id)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetMedalDetailFail(errBundle.errMsg)
                    }
                })

        addSubscription(getMedalDetailSubscription)
    }

    fun getAwards(userMissionId: String) {
        val awardSubscription = App.getGoApi().getAwards(userMissionId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<AwardBean>>() {

                    // The AwardBean body is ignored, and the view is told only that the request
                    // succeeded.
                    override fun onSuccess(data: Response<AwardBean>, status: Int) {
                        mView.onGetAwardsSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetAwardsFailed(errBundle.errMsg)
                    }
                })

        addSubscription(awardSubscription)
    }

    /**
     * Each request has one success and one failure callback, and the failure callbacks receive
     * only the error message text.
     */
    interface IView {
        fun onGetMedalWallInfoSuccess(data: MedalWallData)
        fun onGetMedalWallInfoFail(errMsg: String)
        fun onGetDisplayedMedalsSuccess(list: MutableList<MedalWallBean>)
        fun onGetDisplayedMedalsFail(errMsg: String)
        fun onGetMedalDetailMedalsSuccess(list: MutableList<MedalDetailBean>, id: String)
        fun onGetMedalDetailFail(errMsg: String)
        fun onGetAwardsSuccess()
        fun onGetAwardsFailed(errMsg: String)
    }

}
