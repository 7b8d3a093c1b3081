/*
 * Sends an opinion form to the server in one of two ways, or loads an existing opinion.
 * addPushOpinion posts a VPCreatePOCommitBean under an expert id. editPushOpinion posts the same
 * bean type under an opinion id. loadPoDetail fetches a POEditDetailEntity by opinion id. All
 * three subscribe on io, report on the main thread through POCreatePOPresenterListener and keep no
 * state between calls.
 */
package com.torvenia.eric.main.opinion.presenter

import android.content.Context
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity
import com.torvenia.eric.main.opinion.bean.VPCreatePOCommitBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Publishes a new opinion, commits an edited one, and loads an opinion for editing.
 */
class POCreatePOPresenter(private var mListener: POCreatePOPresenterListener?, private val context: Context) : BasePresenter() {

    interface POCreatePOPresenterListener {
        fun onCommitPOSuccess()
        fun onCommitPOFail(error: String?)
        fun onEditPOCommitSuccess()
        fun onEditPOCommitFail(error: String?)
        fun onGetEditPODetailSuccess(data: POEditDetailEntity?)
        fun onGetEditPODetailFail(error: String?)
    }

    /**
     * The path id here is the expert's, unlike editPushOpinion, which takes the opinion id. The
     * VPModel body is ignored on success, so no id for the new opinion comes back from here.
     */
    fun addPushOpinion(expertId: String, commitBean: VPCreatePOCommitBean) {
        addSubscription(ApiManager.getVp2Api().specialAddPushOpinion(expertId, commitBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mListener?.onCommitPOSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mListener?.onCommitPOFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * This reports only through the onEditPOCommit pair, never the onCommitPO pair. The listener
     * can therefore tell an edit apart from a new post.
     */
    fun editPushOpinion(opinionId: String, commitBean: VPCreatePOCommitBean) {
        addSubscription(ApiManager.getVp2Api().specialEditPushOpinion(opinionId, commitBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mListener?.onEditPOCommitSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mListener?.onEditPOCommitFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * The id is passed through as a string. The body goes to onGetEditPODetailSuccess even when it
     * is null.
     */
    fun loadPoDetail(opinionId: String) {
        addSubscription(ApiManager.getVp2Api().getPODetailInfoV2(opinionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<POEditDetailEntity>>() {
                    override fun onSuccess(response: Response<POEditDetailEntity>, code: Int) {
                        mListener?.onGetEditPODetailSuccess(response.body())
                    }

                    override fun onFail(errBundle: ApiError) {
                        mListener?.onGetEditPODetailFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * super.destroy() runs first, then the listener is cleared. Any callback that still arrives
     * finds null and does nothing.
     */
    override fun destroy() {
        super.destroy()
        mListener = null
    }
}
