/*
 * Fetches the teams of the league given at construction on an IO thread. It passes the list to the
 * view on the main thread, or passes the error message on failure. Each call starts a new request
 * through addSubscription.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.revision.LeagueTeamsEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
class MatchEventsTeamsPresenter(val mView: IView,private val leagueId:String): BasePresenter() {

    interface IView {
        fun onGetLeagueTeamsFail(errMsg: String)
        fun onGetLeagueTeamsSuccess(entities: List<LeagueTeamsEntity>)
    }

    fun getLeagueTeams(){
        addSubscription(ApiManager.getGoApi().getLeagueTeams(leagueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<LeagueTeamsEntity>>>() {
                    override fun onSuccess(response: Response<BaseListDataBean<LeagueTeamsEntity>>, code: Int) {
                        // The list goes to the view as the response holds it, and a null body or
                        // null data throws NullPointerException here.
                        mView.onGetLeagueTeamsSuccess(response.body()?.data!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetLeagueTeamsFail(errBundle.errMsg)
                    }
                }))
    }
}
