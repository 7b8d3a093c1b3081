/*
 * Runs the network calls for a game section screen: it loads the content list of a module, saves a
 * set of games, and follows a game section. Each call is built on the shared
 * `ApiManager.getVp2Api()` client and runs on the io scheduler. Results come back on the Android
 * main thread, so `IView` callbacks can touch the UI directly. Each subscription goes through
 * `addSubscription`, so `BasePresenter` holds it alongside the others.
 */
package com.torvenia.eric.main.info.ipnews

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.SectionContentBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response
import java.util.HashMap

/**
 * Holds no state besides the view; each method builds its request from its arguments alone.
 */
class GameSectionPresenter(val mView: IView) : BasePresenter() {
    interface IView {
        fun onLoadSectionContentSuccess(list: List<SectionContentBean>)
        fun onLoadSectionContentFail()

        fun onFollowActionSuccess(gameType: Int)
        fun onFollowActionFail(errMsg: String)
    }

    /**
     * The module string is passed unchanged as the request argument. On success the view gets the
     * `data` list from the response body. On failure only `onLoadSectionContentFail` is called,
     * and the error bundle's message is not passed on.
     */
    internal fun loadSectionContent(module: String) {
        addSubscription(ApiManager.getVp2Api().requestSectionContent(module)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<SectionContentBean>>>() {
                    override fun onSuccess(t: Response<BaseListDataBean<SectionContentBean>>, code: Int) {
                        mView.onLoadSectionContentSuccess(t.body()!!.data)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadSectionContentFail()
                    }
                })
        )
    }
    //post games
    internal fun saveGames(gameTypes:String) {
        // `gameTypes` goes out as one string value under "game_type". In `doFollowAction` the same
        // key carries a single Int.
        val map = HashMap<String, Any>()
        map["game_type"] = gameTypes

        addSubscription(ApiManager.getVp2Api().postGames(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                    }
                })
        )
    }

    /**
     * "action" is always 1 here, whereas `IpLandingPresenter` sends whatever action its caller
     * gives to the same `postSectionFavorite` endpoint.
     */
    internal fun doFollowAction(gameType: Int) {
        val map = HashMap<String, Any>()
        map["game_type"] = gameType
        map["action"] = 1

        addSubscription(ApiManager.getVp2Api().postSectionFavorite(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        // `gameType` is echoed back so the view can tell which section the follow
                        // applied to.
                        mView.onFollowActionSuccess(gameType)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onFollowActionFail(errBundle.errMsg)
                    }
                })
        )
    }
}
