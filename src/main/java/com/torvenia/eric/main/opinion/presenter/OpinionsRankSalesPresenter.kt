/*
 * Loads an expert sales ranking in pages of ten using limit and offset parameters, fetched on an
 * IO thread and handed to the view on the main thread. loadInitPage requests offset 0 and resets
 * the page counter. loadMoreData derives its offset from that counter, so a successful initial
 * load is what sets the starting point for paging. The counter advances only when a full page
 * arrives.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionsRankingSalesBean
import com.torvenia.eric.main.opinion.impl.IOpinionsRankSalesView
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response

class OpinionsRankSalesPresenter(view: IOpinionsRankSalesView?) : BasePresenter() {
    private var mView: IOpinionsRankSalesView? = view
    private val pageSize: Int = 10
    private var currPage = 0

    fun loadInitPage(gameType: Int) {
        val map = HashMap<String, String>()
        // The limit is the literal "10" rather than pageSize, so changing pageSize also means
        // changing both limit entries to keep offsets aligned.
        map.put("limit", "10")
        map.put("offset", "0")
        map.put("game_type", gameType.toString())

        addSubscription(ApiManager.getVp2Api()
                .getExpertsRankingSales(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsRankingSalesBean>>() {

                    override fun onSuccess(response: Response<OpinionsRankingSalesBean>, requestCode: Int) {
                        val body = response.body()
                        // Reset first so a reload starts over: a full first page leaves currPage
                        // at 1, and a short one leaves it at 0.
                        currPage = 0
                        if (body!!.data!!.size >= pageSize) {
                            currPage++
                        }

                        mView!!.onInitPageLoaded(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitPageError(errBundle.errMsg)
                    }
                }))
    }

    fun loadMoreData(gameType: Int) {
        val map = HashMap<String, String>()
        map.put("limit", "10")
        // With a full initial page, currPage is 1 and the offset is 10. Another full page moves it
        // to 2, giving offset 20. A page of 7 rows leaves currPage at 2, so the next call asks for
        // offset 20 again.
        map.put("offset", (currPage * pageSize).toString())
        map.put("game_type", gameType.toString())

        addSubscription(ApiManager.getVp2Api()
                .getExpertsRankingSales(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsRankingSalesBean>>() {

                    override fun onSuccess(response: Response<OpinionsRankingSalesBean>, requestCode: Int) {
                        val body = response.body()
                        // A short page does not advance the counter, which is how the end of the
                        // list is reflected in later offsets.
                        if (body!!.data!!.size >= pageSize) {
                            currPage++
                        }

                        mView!!.onLoadMoreDataSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onLoadMoreDataFail(errBundle.errMsg)
                    }
                }))
    }

    override fun destroy() {
        super.destroy()
        mView = null
    }
}
