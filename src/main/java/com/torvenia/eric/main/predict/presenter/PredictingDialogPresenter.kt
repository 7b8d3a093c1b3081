/*
 * Serves the in-play bet dialog with three independent requests: the user's shortcut amounts, the
 * current limits of the chosen option, and placing the bet. Each request runs on the IO scheduler
 * and reports on the main thread through IView; the limit and bet failures pass on both the error
 * code and the message. This class does not order the requests, so the dialog decides when to
 * check limits and when to place the bet.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity
import com.torvenia.eric.main.predict.bean.BetDialogBean
import com.torvenia.eric.main.predict.bean.PredictGuessLimitEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Requests of the in-play bet dialog: the user's shortcut amounts, the current limits of the
 * option and placing the bet.
 */
class PredictingDialogPresenter(private var mView: IView?) : BasePresenter() {

    fun getShortcutKeys() {
        addSubscription(ApiManager.getVp2Api().getCustomShortcutKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BetCustomShortcutKeyEntity>>() {
                    // A null body reports onGetKeysFail with an empty message rather than success.
                    override fun onSuccess(response: Response<BetCustomShortcutKeyEntity>, code: Int) {
                        val body = response.body()
                        if (body != null) mView?.onGetKeysSuccess(body) else mView?.onGetKeysFail("")
                    }

                    override fun onFail(error: ApiError) {
                        mView?.onGetKeysFail(error.errMsg)
                    }
                }))
    }

    /**
     * Sends the option id with the odds shown, as BetFixedPresenter2.getInPlayGuess does. betBean
     * is passed back unchanged, so the caller knows which option the limits belong to.
     */
    fun getInplayGuessLimit(betBean: BetDialogBean) {
        val ps = HashMap<String, Any>()
        ps["option_id"] = betBean.opinionBean.id
        ps["odds"] = betBean.opinionBean.odds
        addSubscription(ApiManager.getVp2Api().getInplayGuessLimitData(ps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<PredictGuessLimitEntity>>() {
                    override fun onSuccess(response: Response<PredictGuessLimitEntity>, code: Int) {
                        mView?.onGetInplayGuessSuccess(response.body()!!, betBean)
                    }

                    override fun onFail(error: ApiError) {
                        mView?.onGetInplayGuessFail(error.errCode, error.errMsg, betBean)
                    }
                }))
    }

    /**
     * Places the bet: amount on option optionId at the odds shown, with the score as "left-right";
     * isGold picks gold (P) or diamonds as the stake.
     */
    fun predict(optionId: String, amount: String, odds: String, score: String, isGold: Boolean) {
        // Every value is sent as given, and amount and odds are not parsed or checked here.
        // Example: 50 gold on option 9 at 1.85 with score "1-0" sends option_id 9, amount 50, odds
        // 1.85, score "1-0" and currency "gold".
        val ps = HashMap<String, Any>()
        ps["option_id"] = optionId
        ps["amount"] = amount
        ps["odds"] = odds
        ps["score"] = score
        ps["currency"] = if (isGold) "gold" else "diamond"
        addSubscription(ApiManager.getVp2Api().doRealTimeBet(ps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    // Success brings no data to the view, because the VPModel body is not read.
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mView?.onPredictingSuccess()
                    }

                    override fun onFail(error: ApiError) {
                        mView?.onPredictingFail(error.errCode, error.errMsg)
                    }
                }))
    }

    /**
     * After detach, the mView? calls drop every late result.
     */
    override fun detach() {
        super.detach()
        mView = null
    }

    interface IView {
        fun onGetKeysSuccess(entity: BetCustomShortcutKeyEntity)
        fun onGetKeysFail(errMsg: String)
        fun onPredictingSuccess()
        fun onPredictingFail(errCode: String, errMsg: String)
        fun onGetInplayGuessSuccess(entity: PredictGuessLimitEntity, betBean: BetDialogBean)
        fun onGetInplayGuessFail(errCode: String, errMsg: String, betBean: BetDialogBean)
    }
}
