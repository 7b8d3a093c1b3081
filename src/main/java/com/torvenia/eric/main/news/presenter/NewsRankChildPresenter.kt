/*
 * Loads the hot-news ranking for a single game type and hands it to the view. refreshList fetches
 * the list, stamps each item with the group_id and page from the response's info block, and passes
 * the items plus the response's extra_param as the tips text; a failed request calls
 * onRefreshListFail instead.
 */
package com.torvenia.eric.main.news.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseInfoListDataExtraBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ErrorBundle
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response

class NewsRankChildPresenter(val mView: IView,
                             val gameType: Int) : BasePresenter() {

    interface IView {
        // 刷新成功
        fun onRefreshListSuccess(list: List<RecommendNewsBean>, tips: String?)

        fun onRefreshListFail()
    }

    internal fun refreshList() {
        addSubscription(ApiManager.getGoApi().requestNewsHotList(gameType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Api2Subscriber<Response<BaseInfoListDataExtraBean<RecommendNewsBean, String>>>() {
                override fun onSuccess(t: Response<BaseInfoListDataExtraBean<RecommendNewsBean, String>>, code: Int) {
                    // The list is built even when the body or its data is null, so the view then
                    // receives an empty list rather than a failure.
                    val recommendNewsBeans = ArrayList<RecommendNewsBean>()
                    t.body()?.data?.let {
                        for (bean in it) {
                            // Each item carries the response-wide group_id and page, copied from
                            // info.
                            bean.group_id = t.body()?.info?.group_id!!
                            bean.page = t.body()?.info?.page!!
                            recommendNewsBeans.add(bean)
                        }
                    }
                    mView.onRefreshListSuccess(recommendNewsBeans, t.body()?.extra_param)
                }

                override fun onFail(errBundle: ErrorBundle) {
                    mView.onRefreshListFail()
                }
            }))
    }
}
