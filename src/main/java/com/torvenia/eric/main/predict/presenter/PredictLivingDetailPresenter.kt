/*
 * Loads the live detail of one match by gamingId and hands it to IView, with isReload telling the
 * view whether it replaces the detail shown. A response without data becomes onDetailFail with an
 * empty message. After detach, no callback reaches the view.
 */
package com.torvenia.eric.main.predict.presenter

import android.content.Context
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.predict.bean.PredictLivingDetailEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Loads the match of the live detail screen (gamingId).
 */
class PredictLivingDetailPresenter(private var mView: IView?, private val gamingId: String) : BasePresenter() {

    /**
     * The first load goes through reloadData with isReload false.
     */
    fun loadData(context: Context) {
        reloadData(false)
    }

    /** Loads the match again; isReload tells the view it replaces what is shown. */
    fun reloadData(isReload: Boolean) {
        // Each call adds a new subscription and nothing deduplicates them, so two quick reloads
        // each reach onDetailLoaded in the order their responses arrive.
        addSubscription(ApiManager.getVp2Api().getPredictLivingDetail(gamingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<PredictLivingDetailEntity>>() {
                    override fun onSuccess(response: Response<PredictLivingDetailEntity>, code: Int) {
                        val body = response.body()
                        if (body?.data != null) mView?.onDetailLoaded(body, isReload) else mView?.onDetailFail("")
                    }

                    override fun onFail(error: ApiError) {
                        mView?.onDetailFail(error.errMsg)
                    }
                }))
    }

    /**
     * Nulling mView makes every pending callback skip the view through mView?.
     */
    override fun detach() {
        super.detach()
        mView = null
    }

    interface IView {
        fun onDetailLoaded(entity: PredictLivingDetailEntity, isReload: Boolean)
        fun onDetailFail(errMsg: String)
    }
}
