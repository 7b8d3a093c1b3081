/*
 * Fetches one unpaged list of up to five ranked sports masters for a given type and hands it to an
 * IView. The request runs on the RxJava IO scheduler, and its result reaches the view on the
 * Android main thread. No paging state is kept, so each call stands alone.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionSportsMasterBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

class OpinionsSportsHomeRankMasterPresenter : BasePresenter {
    /**
     * Public and mutable; destroy sets it to null.
     */
    var mView: IView? = null

    constructor(mView: IView?) {
        this.mView = mView
    }

    interface IView {
        fun onGetSportsRankMasterLoaded(entity: OpinionSportsMasterBean)
        fun onGetSportsRankMasterFail(error: String)
    }

    override fun destroy() {
        super.destroy()
        mView = null
    }

    fun loadRankSignMaster(type: Int) {
        var map = HashMap<String, String>()
        // Fixed size of 5 and no offset, so every call requests the same top slice for the type.
        map.put("limit", "5")
        map.put("type", type.toString())
        addSubscription(ApiManager.getVp2Api().getOpinionSportsMasterList(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Any>() {
            override fun onSuccess(o: Any, code: Int) {
                val response = o as Response<OpinionSportsMasterBean>
                handleSuccess(response, code)
            }


            fun handleSuccess(response: Response<OpinionSportsMasterBean>, code: Int) {
                // Passes the body through unchanged, with no size check and no more-data flag.
                mView!!.onGetSportsRankMasterLoaded(response.body()!!)

            }

            override fun onFail(errBundle: ApiError) {
                mView!!.onGetSportsRankMasterFail(errBundle.errMsg)
            }

        }))
    }


}
