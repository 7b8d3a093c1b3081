/*
 * Loads the combined news feed for the games in gameTypes, one page at a time. refreshList fetches
 * the first page and loadMore fetches the page after lastId. Both go through load, which runs the
 * request on the IO scheduler and answers on the main thread. Every returned item is stamped with
 * the page's group_id and page from the response info, then the list goes to the view.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseInfoListBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The news feed of all the chosen games (gameTypes, comma separated).
 */
class NewsAllPresenter(val mView: IView, val gameTypes: String) : BasePresenter() {

    interface IView {
        fun onRefreshListSuccess(list: MutableList<RecommendNewsBean>)
        fun onRefreshListFail()
        fun onLoadMoreSuccess(list: MutableList<RecommendNewsBean>)
        fun onLoadMoreFail()
    }

    companion object {
        private const val LIMIT = 10
        private const val LOAD_MORE = 1
        private const val LOAD_REFRESH = 2
        // where the list is shown, sent as "position"
        private const val POSITION_ALL = 0
    }

    /**
     * Sends LOAD_REFRESH with no lastId, so the request is not tied to any earlier item.
     */
    fun refreshList(persistentFiltered: String) {
        load(persistentFiltered, LOAD_REFRESH, null, true)
    }

    fun loadMore(persistentFiltered: String, lastId: String?) {
        load(persistentFiltered, LOAD_MORE, lastId, false)
    }

    /**
     * refresh is the mode code sent to the server, and first picks which pair of view callbacks
     * gets the outcome. The two public callers keep them in step: LOAD_REFRESH goes with true and
     * LOAD_MORE with false.
     */
    private fun load(persistentFiltered: String, refresh: Int, lastId: String?, first: Boolean) {
        addSubscription(ApiManager.getVp2Api().requestAllNews(LIMIT, persistentFiltered, gameTypes, refresh, POSITION_ALL, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseInfoListBean<RecommendNewsBean>>>() {
                    override fun onSuccess(t: Response<BaseInfoListBean<RecommendNewsBean>>, code: Int) {
                        val list = arrayListOf<RecommendNewsBean>()
                        // A missing body or list gives an empty list, which is still reported as a
                        // success. Every item gets the same group_id and page from info, and these
                        // fall back to an empty string and 0 when info or the field is absent.
                        t.body()?.list?.forEach {
                            it.group_id = t.body()?.info?.group_id ?: ""
                            it.page = t.body()?.info?.page ?: 0
                            list.add(it)
                        }
                        if (first) mView.onRefreshListSuccess(list) else mView.onLoadMoreSuccess(list)
                    }

                    override fun onFail(errBundle: ErrorBundle) {
                        if (first) mView.onRefreshListFail() else mView.onLoadMoreFail()
                    }
                }))
    }
}
