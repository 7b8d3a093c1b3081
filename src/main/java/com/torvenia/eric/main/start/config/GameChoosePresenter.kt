/*
 * Presenter for a game selection screen. It loads the game categories and saves the chosen game
 * types through the Vp2 API and reports each outcome to an IView. Each request runs on the io
 * scheduler, delivers on the Android main thread and is registered with addSubscription from
 * BasePresenter. Api2Subscriber routes results to onSuccess or onFail, and each maps to one IView
 * callback.
 */
package com.torvenia.eric.main.start.config

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError

import retrofit2.Response

import rx.schedulers.Schedulers
/**
 * mView is held for the presenter's lifetime and receives every callback on the main thread.
 */
class GameChoosePresenter(val mView: IView) : BasePresenter(){
    interface IView {
        fun onLoadGameSuccess(list: List<GameCategoryBean>)
        fun onLoadGameFail(errMsg: String)
        fun onSaveGameSuccess(gameTypes:String)
        fun onSaveGameFail(errMsg: String)
    }

    internal fun loadGames(){
        addSubscription(ApiManager.getVp2Api().queryGames()
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object: Api2Subscriber<Response<BaseListDataBean<GameCategoryBean>>>(){
                override fun onSuccess(t: Response<BaseListDataBean<GameCategoryBean>>, type: Int) {
                    // The body is assumed present, and only its data list reaches the view.
                    val dataBean = t.body()!!
                    mView.onLoadGameSuccess(dataBean.data)
                }


                override fun onFail(errBundle: ApiError) {
                    mView.onLoadGameFail(errBundle.errMsg)
                }

            }))
    }

    internal fun saveGames(gameTypes: String) {
        // gameTypes is sent unchanged as the single game_type field. Its format is left to the
        // caller.
        val map = hashMapOf<String, Any>(
            "game_type" to gameTypes
        )
        addSubscription(ApiManager.getVp2Api().postGames(map)
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                override fun onSuccess(t: Response<VPModel>, type: Int) {
                    // The response content is ignored, and the view gets back the same string that
                    // was posted.
                    mView.onSaveGameSuccess(gameTypes)
                }
                override fun onFail(errBundle: ApiError) {
                    mView.onSaveGameFail(errBundle.errMsg)
                }
            }))
    }

}
