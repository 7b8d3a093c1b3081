/*
 * Loads a list of teams for a game type and sends a follow request for several teams. Each request
 * runs on an IO thread and reports to the view on the main thread. The two calls use different API
 * clients and share no state, so they can be called in any order. A failed list load tells the
 * view without a message, and a failed follow passes the error message on.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.UserTeamFollowBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class MatchFollowMoreTeamPresenter(val mView: IView): BasePresenter() {
    interface IView{
        fun onFollowFail(msg:String)
        fun onFollowListLoadSuccess(list: List<UserTeamFollowBean>)
        fun onFollowListLoadFail()
        fun onFollowSuccess()
    }

    /**
     * gameType is passed to getTeamList unchanged, with no checks.
     */
    fun loadTeamList(gameType:String){
        addSubscription(ApiManager.getShResouceApi().getTeamList(gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<UserTeamFollowBean>>>() {

                    override fun onSuccess(response: Response<BaseListDataBean<UserTeamFollowBean>>, code: Int) {
                        // A null body throws NullPointerException here; the data is copied into a
                        // new mutable list before it reaches the view.
                        mView.onFollowListLoadSuccess(response.body()!!.data.toMutableList())
                    }

                    // The error message is dropped here, unlike the failure path of doFollow.
                    override fun onFail(errBundle: ApiError) {
                        mView.onFollowListLoadFail()
                    }
                }))
    }

    /**
     * The three arguments are sent as-is under the keys module, ids and replace; nothing is
     * checked before the request.
     */
    fun doFollow(module:Int,ids:String,replace:String){
        val map = HashMap<String, Any>()
        map.put("module",module)
        map.put("ids",ids)
        map.put("replace",replace)
        addSubscription(ApiManager.getVp2Api().doFollowMoreTeam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {

                    // Nothing from the response body is used; the view only learns that the
                    // request succeeded.
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mView.onFollowSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onFollowFail(errBundle.errMsg)
                    }
                }))
    }
}
