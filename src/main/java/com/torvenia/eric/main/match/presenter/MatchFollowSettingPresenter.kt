/*
 * Every call runs its request on the io scheduler and reports back on the Android main thread
 * through exactly one IView callback. loadFollowList parses a typed team list. The three team
 * actions share request, which ignores the reply body: it maps any Api2Subscriber success to the
 * success lambda and any failure to its errMsg. Each subscription is handed to
 * BasePresenter.addSubscription.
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
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Followed teams: the list, unfollowing a team and switching its push off or on. tagId is the
 * team's subscription tag, module the subscription module (19 = teams).
 */
class MatchFollowSettingPresenter(val mView: IView) : BasePresenter() {

    interface IView {
        fun onFollowListLoadSuccess(followList: MutableList<UserTeamFollowBean>)
        fun onFollowListLoadFail()
        fun onDoUnFollowSuccess()
        fun onDoUnFollowFail(msg: String)
        fun onCloseTeamSendSuccess()
        fun onCloseTeamSendFail(msg: String)
        fun onOpenTeamSendSuccess()
        fun onOpenTeamSendFail(msg: String)
    }

    fun loadFollowList() {
        addSubscription(ApiManager.getShResouceApi().getUserTeamFollowList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<UserTeamFollowBean>>>() {
                    override fun onSuccess(response: Response<BaseListDataBean<UserTeamFollowBean>>, code: Int) {
                        // A missing body or data list reaches the view as an empty list rather
                        // than a failure, so the view cannot tell an empty reply from an absent
                        // one.
                        mView.onFollowListLoadSuccess(response.body()?.data?.toMutableList() ?: mutableListOf())
                    }

                    override fun onFail(errBundle: ApiError) {
                        // No message is passed here, unlike the other failure callbacks.
                        mView.onFollowListLoadFail()
                    }
                }))
    }

    /**
     * The module number goes in the one-entry map that moduleParams builds; tagId is passed
     * separately.
     */
    fun doUnFollow(tagId: String, module: Int) {
        request(ApiManager.getVp2Api().doUnFollowTeam(tagId, moduleParams(module)),
                { mView.onDoUnFollowSuccess() }, { mView.onDoUnFollowFail(it) })
    }

    fun closeTeamSend(tagId: String, module: Int) {
        request(ApiManager.getVp2Api().doCloseSend(tagId, moduleParams(module)),
                { mView.onCloseTeamSendSuccess() }, { mView.onCloseTeamSendFail(it) })
    }

    /** Push back on: the team is subscribed again (news/subscribe), the call doCloseSend undoes. */
    fun openTeamSend(tagId: String, module: Int) {
        request(ApiManager.getVp2Api().doFavourite(tagId, moduleParams(module)),
                { mView.onOpenTeamSendSuccess() }, { mView.onOpenTeamSendFail(it) })
    }

    /**
     * Builds a new map on every call, so no two requests share parameters. For example, module 19
     * gives {module=19}, with the value kept as an Int.
     */
    private fun moduleParams(module: Int): Map<String, Any> {
        val params = HashMap<String, Any>()
        params["module"] = module
        return params
    }

    /**
     * The VPModel body is never read: success means only that Api2Subscriber routed the reply to
     * onSuccess.
     */
    private fun request(call: Observable<Response<VPModel>>, success: () -> Unit, fail: (String) -> Unit) {
        addSubscription(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        success()
                    }

                    override fun onFail(errBundle: ApiError) {
                        // The view receives errBundle.errMsg unchanged.
                        fail(errBundle.errMsg)
                    }
                }))
    }
}
