/*
 * Two independent switches share the same subscription endpoints. Turning one on calls doFavourite
 * and turning it off calls cancelFavourite, each with a subscription key and a module in a params
 * map; only the push-type call adds join_ids. Reads use their own endpoints and parse into a
 * MatchSendTypeBean list or an IsOpenSendBean flag. Every request runs on the io scheduler and
 * reports once, on the main thread, to its IView callback. Write calls go through request, which
 * ignores the reply body.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.IsOpenSendBean
import com.torvenia.eric.main.match.bean.MatchSendTypeBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Match push settings: which push types are on (news/subscribe with the push-type module and the
 * chosen join ids) and the "no push in the evening" switch.
 */
class MatchSendSettingPresenter(val mView: IView) : BasePresenter() {

    interface IView {
        fun onGetMatchSendTypeSuccess(list: MutableList<MatchSendTypeBean>)
        fun onGetMatchSendTypeFail(msg: String)
        fun onUpSendSuccess()
        fun onUpSendSFail(msg: String)
        fun onDownSendSuccess()
        fun onDownSendFail(msg: String)
        fun onGetEveningMatchSendTypeSuccess(data: Boolean)
        fun onGetEveningMatchSendTypeFail(msg: String)
        fun onUpEveningNoSendSuccess()
        fun onUpEveningNoSendFail(msg: String)
        fun onDownEveningNoSendSuccess()
        fun onDownEveningNoSendFail(msg: String)
    }

    companion object {
        /** Subscription key and module of the match push types. */
        const val MATCH_SEND_ID = "match"
        /**
         * The module values are Strings, so the params maps here carry "20" and "21" as text;
         * MatchFollowSettingPresenter puts an Int module in its map.
         */
        const val MATCH_SEND_MODULE = "20"
        /** Subscription key and module of the evening do-not-disturb switch. */
        const val EVENING_NO_SEND_ID = "evening"
        const val EVENING_NO_SEND_MODULE = "21"
    }

    /** The push types the user has switched on. */
    fun getMatchSendType() {
        addSubscription(ApiManager.getVp2Api().getMatchSendType(MATCH_SEND_MODULE, "50", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<MatchSendTypeBean>>>() {
                    override fun onSuccess(response: Response<BaseListDataBean<MatchSendTypeBean>>, code: Int) {
                        // A missing body or list arrives as an empty list, the same as having no
                        // push types.
                        mView.onGetMatchSendTypeSuccess(response.body()?.data?.toMutableList() ?: mutableListOf())
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetMatchSendTypeFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * @param joinIds the chosen push types, comma separated
     */
    fun upSend(joinIds: String) {
        // Example: joinIds "bp_start,first_blood" is sent as join_ids, together with module "20",
        // under the key "match".
        val params = HashMap<String, Any>()
        params["module"] = MATCH_SEND_MODULE
        params["join_ids"] = joinIds
        request(ApiManager.getVp2Api().doFavourite(MATCH_SEND_ID, params),
                { mView.onUpSendSuccess() }, { mView.onUpSendSFail(it) })
    }

    /**
     * Sends only the module, with no join_ids.
     */
    fun downSend() {
        val params = HashMap<String, Any>()
        params["module"] = MATCH_SEND_MODULE
        request(ApiManager.getVp2Api().cancelFavourite(MATCH_SEND_ID, params),
                { mView.onDownSendSuccess() }, { mView.onDownSendFail(it) })
    }

    fun getEveningMatchSendType() {
        addSubscription(ApiManager.getVp2Api().getEveningMatchSend(EVENING_NO_SEND_ID, EVENING_NO_SEND_MODULE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<IsOpenSendBean>>() {
                    override fun onSuccess(response: Response<IsOpenSendBean>, code: Int) {
                        // A missing body or null data reads as false, the same as the switch being
                        // off.
                        mView.onGetEveningMatchSendTypeSuccess(response.body()?.data ?: false)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetEveningMatchSendTypeFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Turning this switch on subscribes the "evening" key, and that is what enables the no-push
     * period.
     */
    fun upEveningNoSend() {
        val params = HashMap<String, Any>()
        params["module"] = EVENING_NO_SEND_MODULE
        request(ApiManager.getVp2Api().doFavourite(EVENING_NO_SEND_ID, params),
                { mView.onUpEveningNoSendSuccess() }, { mView.onUpEveningNoSendFail(it) })
    }

    fun downEveningNoSend() {
        val params = HashMap<String, Any>()
        params["module"] = EVENING_NO_SEND_MODULE
        request(ApiManager.getVp2Api().cancelFavourite(EVENING_NO_SEND_ID, params),
                { mView.onDownEveningNoSendSuccess() }, { mView.onDownEveningNoSendFail(it) })
    }

    /**
     * Forwards only success or errMsg to the lambdas; the VPModel body is never read.
     */
    private fun request(call: Observable<Response<VPModel>>, success: () -> Unit, fail: (String) -> Unit) {
        addSubscription(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        success()
                    }

                    override fun onFail(errBundle: ApiError) {
                        fail(errBundle.errMsg)
                    }
                }))
    }
}
