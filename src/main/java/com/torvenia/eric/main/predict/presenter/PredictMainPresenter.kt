/*
 * Issues the prediction home's requests through one helper that runs each call on the IO
 * scheduler, delivers it on the main thread and ignores every failure, so the view only hears of
 * results. loadAll starts the four loads together, and their callbacks arrive in no fixed order.
 * The guide actions post their change and then reload the guide with loadNoviceGuide, so the view
 * learns the new state from that reload.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.predict.bean.PredictGames
import com.torvenia.eric.main.predict.bean.PredictModule
import com.torvenia.eric.main.predict.bean.PredictNoticeList
import com.torvenia.eric.main.predict.bean.PredictNoviceGuideDetailBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Requests of the prediction home: its modules (banners, navigation, applets), the game
 * categories of the filter, the newest notice id (for the notice red point) and the new-user
 * guide.
 */
class PredictMainPresenter(private var mView: IView?) : BasePresenter() {

    /**
     * The success lambda runs only while mView is set, and it receives the body, which may be
     * null.
     */
    private fun <T> request(observable: Observable<Response<T>>, success: (T?) -> Unit) {
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<T>>() {
                    override fun onSuccess(response: Response<T>, code: Int) {
                        if (mView != null) success(response.body())
                    }

                    override fun onFail(error: ApiError) {
                    }
                }))
    }

    fun loadAll() {
        loadModules()
        loadGames()
        loadNoticeHighlight()
        loadNoviceGuide()
    }

    fun loadModules() {
        request(ApiManager.getVp2Api().getPredictModule()) { body: PredictModule? ->
            body?.data?.let { mView?.onModuleLoaded(it) }
        }
    }

    /**
     * Unlike modules and the guide, a missing body still reaches the view here, as an empty list,
     * so the view always hears of games.
     */
    fun loadGames() {
        request(ApiManager.getVp2Api().getPredictGames()) { body: PredictGames? ->
            mView?.onGamesLoaded(body?.data ?: emptyList())
        }
    }

    fun loadNoticeHighlight() {
        val params = HashMap<String, String>()
        params["type"] = "2"
        params["device"] = "2"
        request(ApiManager.getVp2Api().getPredictNoticeHighlight(params)) { body: PredictNoticeList? ->
            val maxId = body?.data?.mapNotNull { it.id?.toIntOrNull() }?.maxOrNull() ?: -1
            mView?.onNoticeHighlightLoaded(maxId)
        }
    }

    fun loadNoviceGuide() {
        request(ApiManager.getVp2Api().getPredictNoviceGuideDetail()) { body: PredictNoviceGuideDetailBean? ->
            if (body?.data != null) mView?.onNoviceGuideLoaded(body)
        }
    }

    /** Shows tab index of the prediction home. */
    fun onTabSelected(index: Int) {
        // Makes no request and only forwards the index to the view.
        mView?.selectTab(index)
    }

    /** Receives the new-user gold gift, then reloads the guide state. */
    fun receiveNoviceGuidePCoins() {
        // The guide reloads only on success, because request drops failures; after a failed gift,
        // the guide stays as shown.
        request(ApiManager.getVp2Api().getNoviceGuidePCoins()) { _: VPModel? -> loadNoviceGuide() }
    }

    /** Marks the new-user guide as finished, then reloads its state. */
    fun postNoviceGuideComplete() {
        request(ApiManager.getVp2Api().finishNoviceGuide()) { _: VPModel? -> loadNoviceGuide() }
    }

    /** Closes the new-user guide for good. */
    fun postNoviceGuideHide() {
        val params = HashMap<String, Any>()
        params["type"] = "close"
        // Nothing is reloaded after closing, and the view gets no callback for this request.
        request(ApiManager.getVp2Api().hideOrCloseNoviceGuide(params)) { }
    }

    /**
     * After detach, request drops every late response.
     */
    override fun detach() {
        super.detach()
        mView = null
    }

    interface IView {
        fun onModuleLoaded(module: PredictModule.DataBean)
        fun onGamesLoaded(games: List<PredictGames.Data>)
        fun onNoticeHighlightLoaded(maxNoticeId: Int)
        fun onNoviceGuideLoaded(entity: PredictNoviceGuideDetailBean)
        fun selectTab(index: Int)
    }
}
