/*
 * Drives a landing screen bound to one game type, which is fixed at construction and used for
 * every request and cache key. Section info can be read at once from `CacheUtils`, or fetched from
 * the network. A successful fetch is written back to the cache, so the next cache read returns the
 * latest data. Follow and unfollow requests send the caller's action code and echo it back to the
 * view.
 */
package com.torvenia.eric.main.info.ipnews

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.info.bean.SectionInfoBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import com.torvenia.eric.utils.cache.CacheUtils
import retrofit2.Response
import java.util.HashMap

class IpLandingPresenter(val mView: IView, val gameType: Int) : BasePresenter() {
    interface IView {
        fun onLoadSectionInfoSuccess(bean: SectionInfoBean)
        fun onLoadSectionInfoFail(errMsg: String)

        fun onFollowActionSuccess(action: Int)
        fun onFollowActionFail(errMsg: String)
    }

    /**
     * Reads synchronously with no network call. The result is null when `CacheUtils` has nothing
     * for this `gameType`, so callers can show it before `loadSectionInfo` answers.
     */
    internal fun loadSectionInfoCache(): SectionInfoBean? {
        return CacheUtils.getIpSectionCache(gameType)
    }

    internal fun loadSectionInfo() {
        addSubscription(ApiManager.getVp2Api().requestSectionInfo(gameType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<SectionInfoBean>>>() {
                    override fun onSuccess(t: Response<BaseDataBean<SectionInfoBean>>, code: Int) {
                        val bean = t.body()
                        // If the body or its data is null, neither the success nor the fail
                        // callback fires, and the view keeps what it already shows.
                        if (bean != null) {
                            val data = bean.data
                            if (data != null) {
                                // The cache is written before the view is notified, so a cache
                                // read made from inside the callback already sees this data.
                                CacheUtils.saveIpSectionCache(data, gameType)
                                mView.onLoadSectionInfoSuccess(data)
                            }
                        }
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onLoadSectionInfoFail(errBundle.errMsg)
                    }
                })
        )
    }

    internal fun doFollowAction(action: Int) {
        val map = HashMap<String, Any>()
        map["game_type"] = gameType
        // `action` is sent unchanged; the meaning of each value is left to the server and the
        // caller.
        map["action"] = action

        addSubscription(ApiManager.getVp2Api().postSectionFavorite(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(t: Response<VPModel>, code: Int) {
                        // The view gets back the action it asked for, so it can set the follow
                        // state without another request.
                        mView.onFollowActionSuccess(action)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        mView.onFollowActionFail(errBundle.errMsg)
                    }
                })
        )
    }

}
