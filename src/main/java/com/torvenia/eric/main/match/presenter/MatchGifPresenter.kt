/*
 * Fetches the GIF clip list for one match and reports a play or like action on a clip, passing
 * each result to the view it was built with. Both requests run on the IO scheduler, deliver
 * callbacks on the Android main thread, and are registered through addSubscription. The behaviour
 * request hands isView, uid and viewNumber back to the view unchanged, so the view can tell which
 * clip and counter a response belongs to.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.MatchDota2GifBean
import com.torvenia.eric.main.match.bean.MatchGifUserBehaviourBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import java.util.HashMap

class MatchGifPresenter(val mView: IView) : BasePresenter() {

    internal fun getMatchGifList(matchId: String) {
        addSubscription(ApiManager.getShResouceApi()
                .getDota2SingleMatchGifList(matchId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MatchDota2GifBean>>() {
                    override fun onSuccess(response: Response<MatchDota2GifBean>, arg: Int) {
                        // The `!!` throws if the response has no body, so the view only ever
                        // receives a non-null bean here.
                        mView.onGetMatchGifListSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetMatchGifListFail()
                    }

                }))
    }


    /**
     * uid is sent as the "id" parameter. viewNumber is never sent to the server and is only
     * returned through the success callback.
     */
    internal fun doMatchGifBehiviour(uid: String, isView: Boolean, viewNumber: Int) {
        val param: MutableMap<String, String> = HashMap()

        param.put("id", uid)

        // isView true records a play ("clips_play"); false records a like ("clips_like").
        if (isView)
            param.put("type", "clips_play")
        else
            param.put("type", "clips_like")

        addSubscription(ApiManager.getShResouceApi().doGifUserBehaviour(param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MatchGifUserBehaviourBean>>() {
                    override fun onSuccess(response: Response<MatchGifUserBehaviourBean>, arg: Int) {
                        // The original arguments are passed back here, not values taken from the
                        // response.
                        mView.onDoApproveOrIsViewSuccess(response.body()!!, isView, uid, viewNumber)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onDoApproveOrIsViewFail()
                    }

                }))
    }


    interface IView {
        fun onGetMatchGifListSuccess(entity: MatchDota2GifBean)

        fun onDoApproveOrIsViewSuccess(entity: MatchGifUserBehaviourBean, isView: Boolean, uid: String, viewNumber: Int)

        fun onGetMatchGifListFail()

        fun onDoApproveOrIsViewFail()
    }

}
