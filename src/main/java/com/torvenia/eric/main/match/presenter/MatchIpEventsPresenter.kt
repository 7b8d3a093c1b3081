/*
 * Loads league lists for one game type. The first load combines the popular list with the first
 * page of all leagues, and later loads fetch further pages of the all-leagues list. OFFSET is
 * shared state holding the next page index. getLeagueList sets it to 1 only when the first page
 * was full. loadMoreLeagueList then requests offset OFFSET * LIMIT and advances OFFSET only after
 * another full page. A page shorter than LIMIT is taken as the end of the list.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.revision.LeagueListEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.Logger
import retrofit2.Response

class MatchIpEventsPresenter(val mView: IView, val gameType: String) : BasePresenter() {
    /**
     * Page size for the all-leagues list; a page holding fewer items is treated as the last one.
     */
    private val LIMIT = 20
    // 下一次加载的页码，请求偏移量为 OFFSET * LIMIT
    private var OFFSET = 0

    internal fun getLeagueList() {
        val popularObservable = ApiManager.getGoApi()
                .getLeaguePopularList(gameType)

        val allObservable = ApiManager.getGoApi()
                .getLeagueAllList(gameType, limit = LIMIT, offset = 0)

        // zip emits only after both requests have emitted. An error from either request goes to
        // the error action, and the view gets onGetLeagueListFail.
        addSubscription(rx.Observable.zip(
                popularObservable, allObservable,
                rx.functions.Func2<Response<BaseDataBean<LeagueListEntity>>, Response<BaseDataBean<LeagueListEntity>>, ArrayList<Response<*>>> { popularData, allData ->
                    val list = arrayListOf<Response<*>>()
                    // Order matters: index 0 is read back as the popular list and index 1 as the
                    // all-leagues list.
                    list.add(popularData)
                    list.add(allData)
                    list
                }
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(rx.functions.Action1<ArrayList<Response<*>>> { list ->
                    val popularBean = list[0].body()!! as BaseDataBean<LeagueListEntity>
                    val allLeagueDataBean = list[1].body()!! as BaseDataBean<LeagueListEntity>

                    val allLeagueList = allLeagueDataBean.data.list!!
                    // Example: 20 items gives hasMore true; 13 items gives false, and OFFSET is
                    // left as it was.
                    val hasMore = allLeagueList.size >= LIMIT

                    mView.onGetLeagueListSuccess(popularBean.data, allLeagueDataBean.data, hasMore)

                    if (hasMore) //还有更多数据，下次从第1页开始加载
                        // With OFFSET at 1, the next loadMoreLeagueList requests offset 20 (1 *
                        // 20).
                        OFFSET = 1
                }, rx.functions.Action1<Throwable> { e ->
                    Logger.e("MatchIpEventsPresenter", "getLeagueList() error:${e.message}")
                    mView.onGetLeagueListFail()
                })
        )
    }


    /**
     * Example: with OFFSET 2 the request is limit 20, offset 40; a full page of 20 moves OFFSET to
     * 3.
     */
    internal fun loadMoreLeagueList() {
        addSubscription(ApiManager.getGoApi()
                .getLeagueAllList(gameType, limit = LIMIT, offset = OFFSET * LIMIT)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<LeagueListEntity>>>() {
                    override fun onSuccess(response: Response<BaseDataBean<LeagueListEntity>>, arg: Int) {
                        val allLeagueList = response.body()?.data?.list!!
                        val hasMore = allLeagueList.size >= LIMIT
                        mView.loadMoreLeagueListSuccess(response.body()?.data!!, hasMore)
                        if (hasMore)
                            // OFFSET stays put after a short page, so calling this again asks for
                            // the same offset.
                            OFFSET++
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.loadMoreLeagueListFail()
                    }
                }))
    }


    interface IView {
        fun onGetLeagueListSuccess(popularEntity: LeagueListEntity,
                                   allEntity: LeagueListEntity,
                                   canLoadMore: Boolean)

        fun loadMoreLeagueListSuccess(entity: LeagueListEntity, canLoadMore: Boolean)

        fun onGetLeagueListFail()

        fun loadMoreLeagueListFail()
    }

}
