/*
 * Issues the prediction detail screen's requests through one helper that runs each call on the IO
 * scheduler and delivers it on the main thread, then drops the result once the view is detached.
 * Results go back to IView callbacks, and a missing body becomes the matching failure callback
 * with an empty message wherever the screen has one. notifyStatus is the only shared state: the
 * reminder load and each toggle store the status the server returns, and updateSubscribe reads it
 * to choose between cancelling and opening. Before any load has succeeded, a toggle therefore
 * always opens the reminder.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.DataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionHandicapBriefBean
import com.torvenia.eric.main.predict.bean.BetDetailAd
import com.torvenia.eric.main.predict.bean.BetDetailInfo
import com.torvenia.eric.main.predict.bean.BetDetailMatches
import com.torvenia.eric.main.predict.bean.BetDetailUserBet
import com.torvenia.eric.main.predict.bean.BetNotifyBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.sp.SPUtils
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Requests of the prediction detail screen: the match, the user's bets on it, cancelling bets,
 * the match reminder (subscribe) state, the other predictions of the schedule, the expert brief
 * and the ad.
 */
class BetDetailsPresenter(private var mView: IView?) : BasePresenter() {

    // last known reminder state: 0 off, 1 on, 2 not available
    private var notifyStatus = 0

    /**
     * Registers the call with addSubscription, and both callbacks check mView first, so after
     * detach nulls it a late response reaches neither success nor fail. success receives
     * response.body(), which may be null, and each caller decides what a null body means.
     */
    private fun <T> request(observable: Observable<Response<T>>, success: (T?) -> Unit, fail: (ApiError) -> Unit) {
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<T>>() {
                    override fun onSuccess(response: Response<T>, code: Int) {
                        if (mView != null) success(response.body())
                    }

                    override fun onFail(error: ApiError) {
                        if (mView != null) fail(error)
                    }
                }))
    }

    @JvmOverloads
    fun loadBetDetail(id: String, isSubmit: Boolean = false) {
        request(ApiManager.getVp2Api().getBetDetailInfo(id), { body: BetDetailInfo? ->
            val data = body?.data
            if (data != null) mView?.onBetDetailLoaded(data, isSubmit) else mView?.onBetDetailFail("")
        }, { mView?.onBetDetailFail(it.errMsg) })
    }

    fun loadUserBet(id: String) {
        request(ApiManager.getVp2Api().getUserPredictionInfo(id), { body: BetDetailUserBet? ->
            if (body != null) mView?.onUserBetLoaded(body) else mView?.onUserBetFail("")
        }, { mView?.onUserBetFail(it.errMsg) })
    }

    /** Loads the reminder state of the match for this device. */
    fun loadNoviceGuideStatus(id: String) {
        // The same client type 2 and stored client_id are sent by updateSubscribe. The result goes
        // through onNotify, so notifyStatus matches what the view shows.
        request(ApiManager.getVp2Api().getBetNotifyStatus(id, 2, SPUtils.getString("client_id")),
                { body: DataBean<BetNotifyBean>? -> onNotify(body) },
                { mView?.onSetNotifyFail(it.errMsg) })
    }

    /** Turns the reminder of the match on when it is off, and off when it is on. */
    fun updateSubscribe(id: String) {
        val params = HashMap<String, String>()
        params["match_id"] = id
        params["client_type"] = "2"
        params["client_id"] = SPUtils.getString("client_id")
        // Status 1 means the reminder is on, so it is cancelled; 0, 2 and the initial value all
        // take the open call. Example: a load returns 1, this tap cancels, and the cancel
        // response's status replaces notifyStatus for the next tap.
        val call = if (notifyStatus == 1) ApiManager.getVp2Api().setBetNotifyCancel(params)
        else ApiManager.getVp2Api().setBetNotifyOpen(params)
        request(call, { body: DataBean<BetNotifyBean>? -> onNotify(body) }, { mView?.onSetNotifyFail(it.errMsg) })
    }

    /**
     * A null body or null data leaves notifyStatus unchanged and fires no view callback at all.
     * Otherwise the status is stored before the view is told, so a toggle started from inside
     * setBetNotifyStatus already sees it.
     */
    private fun onNotify(body: DataBean<BetNotifyBean>?) {
        val bean = body?.data ?: return
        notifyStatus = bean.status
        mView?.setBetNotifyStatus(bean)
    }

    /**
     * Failures and null bodies are ignored here and in loadMatches and loadOdds, so the view only
     * hears of success.
     */
    fun loadOpinionHandicapBrief(id: String) {
        request(ApiManager.getVp2Api().getOpinionHandicapBriefInfo(id), { body: OpinionHandicapBriefBean? ->
            if (body != null) mView?.getOpinionHandicapBriefInfoSuccess(body)
        }, { })
    }

    fun loadMatches(scheduleId: String) {
        request(ApiManager.getVp2Api().getPredictionMatches(scheduleId), { body: BetDetailMatches? ->
            if (body != null) mView?.onPredictionMatchesLoaded(body)
        }, { })
    }

    /** Loads the ad shown on the detail of a match of category gameType. */
    fun loadOdds(id: String, gameType: String) {
        // The ad is requested by match id with the fixed position "prediction". gameType is not
        // sent and is only handed back to onPredictAdLoaded.
        request(ApiManager.getVp2Api().getPredictionAd(id, "prediction"), { body: BetDetailAd? ->
            if (body != null) mView?.onPredictAdLoaded(body, gameType)
        }, { })
    }

    /**
     * All three cancel calls share these callbacks, so the view learns only success or failure,
     * not which kind of bet was cancelled.
     */
    private fun cancel(call: Observable<Response<VPModel>>) {
        request(call, { mView?.doCancelSuccess() }, { mView?.doCancelFail(it.errMsg) })
    }

    /**
     * Every cancel and switch call sends its id under the single key "id".
     */
    private fun idParams(id: String): Map<String, String> {
        val params = HashMap<String, String>()
        params["id"] = id
        return params
    }

    /** Cancels an item bet (bet type 0). */
    fun cancelSingleBet(id: String) {
        cancel(ApiManager.getVp2Api().doItemCancel(idParams(id)))
    }

    /** Cancels a diamond bet (bet type 1). */
    fun switchTeamBet(id: String) {
        cancel(ApiManager.getVp2Api().doDiamondCancelTeam(idParams(id)))
    }

    /** Cancels a gold (P) bet (bet type 2). */
    fun cancelDiamondBet(id: String) {
        cancel(ApiManager.getVp2Api().doPCancel(idParams(id)))
    }

    /** Moves the user's bet of betType (0 item, 1 diamond, 2 gold) to the other team. */
    fun switchTeam(id: String, betType: Int) {
        // Any betType other than 0 or 1, including negative values, takes the gold (P) path.
        val call = when (betType) {
            0 -> ApiManager.getVp2Api().doItemSwitchTeam(idParams(id))
            1 -> ApiManager.getVp2Api().doDiamondChangeTeam(idParams(id))
            else -> ApiManager.getVp2Api().doPSwitchTeam(idParams(id))
        }
        request(call, { mView?.doSwitchTeamSuccess() }, { mView?.doSwitchTeamFail(it.errMsg) })
    }

    /**
     * Nulling mView after the base detach turns every pending callback into a no-op, because
     * request checks mView and the lambdas use mView?.
     */
    override fun detach() {
        super.detach()
        mView = null
    }

    interface IView {
        fun onBetDetailLoaded(bodyEntity: BetDetailInfo.DataBean, isSubmit: Boolean)
        fun onBetDetailFail(errorMessage: String)
        fun onUserBetLoaded(bodyEntity: BetDetailUserBet)
        fun onUserBetFail(errorMessage: String)
        fun doCancelSuccess()
        fun doCancelFail(errorMessage: String)
        fun doSwitchTeamSuccess()
        fun doSwitchTeamFail(errorMessage: String)
        fun setBetNotifyStatus(bean: BetNotifyBean)
        fun onSetNotifyFail(errorMessage: String)
        fun onPredictionMatchesLoaded(entity: BetDetailMatches)
        fun getOpinionHandicapBriefInfoSuccess(bean: OpinionHandicapBriefBean)
        fun onPredictAdLoaded(entity: BetDetailAd, gameType: String)
    }
}
