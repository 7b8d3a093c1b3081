/*
 * Fetches the game category tabs from queryGames and passes them to the IView given to the
 * constructor. The request runs on the IO scheduler and its result is delivered on the Android
 * main thread. The subscription is registered through addSubscription. Success goes to
 * onTabLoadSuccess and failure goes to onTabLoadFail.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

/**
 * 游戏榜单
 */
class NewsRankPresenter(val mView: IView) : BasePresenter() {

    /**
     * 拉取tab数据
     */
    internal fun loadGameTabs() {
        this.addSubscription(ApiManager.getVp2Api().queryGames()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any>() {

                    override fun onSuccess(o: Any, i: Int) {
                        // The result arrives as Any, so it is cast to a Retrofit Response. Only
                        // the Response class is checked at runtime, not its generic arguments.
                        handleResponse(o as Response<BaseListDataBean<GameCategoryBean>>, i)
                    }

                    fun handleResponse(t: Response<BaseListDataBean<GameCategoryBean>>, i: Int) {
                        var bean = t.body()
                        // Retrofit's body() is null when there is no parsed body, such as on a
                        // non-2xx response, so the view may receive null.
                        mView.onTabLoadSuccess(bean?.data)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onTabLoadFail()
                    }
                }))
    }


    interface IView {
        fun onTabLoadFail()

        fun onTabLoadSuccess(list: List<GameCategoryBean>?)
    }
}
