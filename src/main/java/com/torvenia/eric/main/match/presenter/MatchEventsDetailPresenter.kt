/*
 * Fetches the detail of the one league whose id was given at construction and passes it to an
 * IView. The observable from ApiManager.getGoApi().getLeagueDetail runs on an io scheduler, is
 * observed on the Android main thread and is registered through addSubscription. On success the
 * response data goes to onGetLeagueDetailSuccess. On failure the ApiError message goes to
 * onGetLeagueDetailFail.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.revision.LeagueDetailEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response

class MatchEventsDetailPresenter(val mView: IView, private val leagueId: String) : BasePresenter() {
    /**
     * 获取赛事详情
     */
    internal fun getLeagueDetail() {
        val obs = ApiManager.getGoApi().getLeagueDetail(leagueId)
        addSubscription(obs
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {
                    override fun onSuccess(call: Any, code: Int) {
                        onResponse(call as Response<BaseDataBean<LeagueDetailEntity>>, code);
                    }

                    fun onResponse(response: Response<BaseDataBean<LeagueDetailEntity>>, code: Int) {
                        // data is asserted non-null with !!, so a response without a body or data
                        // throws NullPointerException here instead of calling either view method.
                        mView.onGetLeagueDetailSuccess(response.body()?.data!!);
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetLeagueDetailFail(errBundle.errMsg)
                    }

                })
        );
    }

    interface IView {
        fun onGetLeagueDetailSuccess(entity: LeagueDetailEntity)

        fun onGetLeagueDetailFail(errMsg: String)
    }
}
