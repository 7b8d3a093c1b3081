/*
 * Presenter that runs the medal manage screen's three requests and reports each outcome through
 * IView. Every request runs on the IO scheduler, delivers its callback on the main thread and is
 * registered through BasePresenter's addSubscription. Reading the owned medals and reading the
 * shown ones are independent and can be called in either order. setDisplayMedals sends the whole
 * new choice at once, not a change to the old one.
 */
package com.torvenia.eric.main.mine.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.MedalWallBean
import com.torvenia.eric.main.mine.bean.MedalWallData
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Presenter of the medal manage screen: the owned medals, the ones shown on the profile, and
 * saving a new choice of shown medals.
 */
class MedalManagePresenter(val mView: IView) : BasePresenter() {

    /**
     * Only owned medals can be shown, so the wall is asked without the ones not yet owned.
     */
    internal fun getMedalWallInfo() {
        addSubscription(ApiManager.getVp2Api().getMedalWall(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MedalWallData>>() {
                    override fun onSuccess(data: Response<MedalWallData>, code: Int) {
                        mView.onGetMedalWallInfoSuccess(data.body()!!)
                    }

                    override fun onFail(error: ApiError) {
                        mView.onGetMedalWallInfoFail(error.errMsg)
                    }
                }))
    }

    internal fun getDisplayedMedals() {
        addSubscription(ApiManager.getVp2Api().getDisplayedMedals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MedalWallBean>>>() {
                    override fun onSuccess(data: Response<BaseListDataBean<MedalWallBean>>, code: Int) {
                        // A missing body and a null data list both reach the view as an empty
                        // list, so the view is never passed null.
                        mView.onGetDisplayedMedalsSuccess(data.body()?.data ?: emptyList())
                    }

                    override fun onFail(error: ApiError) {
                        mView.onGetDisplayedMedalsFail(error.errMsg)
                    }
                }))
    }

    /**
     * ids: the medal ids to show, comma separated in display order; "" shows none.
     */
    internal fun setDisplayMedals(ids: String) {
        val params = HashMap<String, Any>()
        // The server takes the ids as one text under user_talent_ids, for example "3,7,12" to show
        // three medals in that order.
        params["user_talent_ids"] = ids
        addSubscription(ApiManager.getVp2Api().setDisplayMedals(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<Any>>() {
                    override fun onSuccess(data: Response<Any>, code: Int) {
                        // The answer holds nothing the screen uses, so the view has to keep its
                        // own copy of the choice it just sent.
                        mView.onSetDisplayMedalsSuccess()
                    }

                    override fun onFail(error: ApiError) {
                        mView.onSetDisplayMedalsFail(error.errMsg)
                    }
                }))
    }

    /**
     * Each request has one success and one failure callback, and both run on the main thread; a
     * failure passes the error text from ApiError.
     */
    interface IView {
        fun onGetMedalWallInfoSuccess(data: MedalWallData)
        fun onGetMedalWallInfoFail(errMsg: String)
        fun onGetDisplayedMedalsSuccess(list: List<MedalWallBean>)
        fun onGetDisplayedMedalsFail(errMsg: String)
        fun onSetDisplayMedalsSuccess()
        fun onSetDisplayMedalsFail(errMsg: String)
    }
}
