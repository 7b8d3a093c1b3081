/*
 * Loads a paged list of hot-sale entries for a given type and sale type, and reports each result
 * to an attached view. `loadHotSalesData` fetches the first page at offset 0.
 * `loadMoreHotSalesData` continues from the shared `offset` field, which only the success
 * callbacks update. Both requests run on the IO scheduler and deliver to the main thread.
 * `canLoadMore` is true when a full page of `limit` items comes back. `destroy` drops the view
 * reference, and every callback reaches the view through `mView!!`.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionSportsHotSaleBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response
import java.util.HashMap

class OpinionsSportsHotPresenter(var mView: IView?) : BasePresenter(){
    /**
     * Page size: it is sent as "limit" and compared with the returned item count to decide whether
     * more pages may exist.
     */
    private val limit = 10
    /**
     * Start index for the next load-more request; because failure callbacks leave it unchanged,
     * retrying after a failure asks for the same page again.
     */
    private var offset = 0

    interface IView {
        fun onGetSportsHotLoadSuccess(entity: OpinionSportsHotSaleBean, canLoadMore: Boolean)
        fun onGetSportsHotLoadFail(error: String)

        fun onGetSportsHotLoadMoreSuccess(entity: OpinionSportsHotSaleBean, canLoadMore: Boolean)
        fun onGetSportsHotLoadMoreFail(error: String)
    }

    /**
     * The offset is fixed at "0" here, so this call restarts paging from the top no matter how far
     * load-more has advanced.
     */
    internal fun loadHotSalesData(type: Int, saleType: Int) {
        val params: HashMap<String, String> = HashMap()
        params["limit"] = limit.toString()
        params["offset"] = "0"
        params["type"] = type.toString()
        params["sale_type"] = saleType.toString()

        addSubscription(
                ApiManager.getVp2Api().getOpinionSportsHotSaleList(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<OpinionSportsHotSaleBean>>() {
                            override fun onSuccess(response: Response<OpinionSportsHotSaleBean>, status: Int) {
                                // A full page means more may follow: 10 items gives canLoadMore
                                // true, while 7 items gives false.
                                mView!!.onGetSportsHotLoadSuccess(response.body()!!, response.body()!!.data.size == limit)
                                // the next page starts right after the first one
                                offset = limit
                            }

                            override fun onFail(errBundle: ApiError) {
                                mView!!.onGetSportsHotLoadFail(errBundle.errMsg)
                            }
                        })
        )
    }

    /**
     * This reads `offset` as left by the last successful response; before any success it is 0, so
     * the first page is requested.
     */
    internal fun loadMoreHotSalesData(type: Int, saleType: Int) {
        val params: HashMap<String, String> = HashMap()
        params["limit"] = limit.toString()
        params["offset"] = offset.toString()
        params["type"] = type.toString()
        params["sale_type"] = saleType.toString()

        addSubscription(
                ApiManager.getVp2Api().getOpinionSportsHotSaleList(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Api2Subscriber<Response<OpinionSportsHotSaleBean>>() {
                            override fun onSuccess(response: Response<OpinionSportsHotSaleBean>, status: Int) {
                                mView!!.onGetSportsHotLoadMoreSuccess(response.body()!!, response.body()!!.data.size == limit)
                                // The offset advances by the count actually received: with offset
                                // 10 and 4 items returned, the next request starts at 14.
                                offset += response.body()!!.data.size
                            }

                            override fun onFail(errBundle: ApiError) {
                                mView!!.onGetSportsHotLoadMoreFail(errBundle.errMsg)
                            }
                        })
        )
    }


    /**
     * The parent teardown runs first, then the view reference is cleared so the presenter stops
     * holding the view.
     */
    override fun destroy() {
        super.destroy()
        mView = null
    }
}
