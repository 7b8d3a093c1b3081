/*
 * Pages the signed experts of one game type through getAllSignMaster, using a query map of limit,
 * offset and game_type. refreshData always asks from offset 0 and resets offset to the number of
 * rows received. loadMoreData asks from the current offset and adds the rows it gets. A failed
 * request leaves offset unchanged, so a retry asks for the same page.
 */
package com.torvenia.eric.main.opinion.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.opinion.bean.OpinionsAllSignMasterBean
import com.torvenia.eric.main.opinion.impl.IOpinionsAllSignMasterView
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

/**
 * Pages the signed experts of one game type, pageSize at a time.
 */
class OpinionsAllSignMasterPresenter(private var mView: IOpinionsAllSignMasterView?) : BasePresenter() {
    /**
     * This is sent as the limit of every request, whether refresh or load-more.
     */
    private val pageSize = 10

    /**
     * Start of the next load-more request; only a successful load moves it.
     */
    private var offset = 0

    /**
     * Every value is sent as a string. For example, gameType 2 at offset 20 gives limit "10",
     * offset "20" and game_type "2".
     */
    private fun query(gameType: Int, offset: Int): HashMap<String, String> {
        val queryInfo = HashMap<String, String>()
        queryInfo["limit"] = pageSize.toString()
        queryInfo["offset"] = offset.toString()
        queryInfo["game_type"] = gameType.toString()
        return queryInfo
    }

    fun refreshData(gameType: Int) {
        addSubscription(ApiManager.getVp2Api()
                .getAllSignMaster(query(gameType, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsAllSignMasterBean>>() {
                    override fun onSuccess(response: Response<OpinionsAllSignMasterBean>, code: Int) {
                        val bean = response.body()
                        // If the body or its data is null, offset becomes 0, and the next
                        // load-more starts from the first row again.
                        offset = bean?.data?.size ?: 0
                        mView?.onRefreshSuccess(bean)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onRefreshFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * offset is not tied to gameType. After switching game type, refreshData must run before this,
     * or the request skips rows of the new type.
     */
    fun loadMoreData(gameType: Int) {
        addSubscription(ApiManager.getVp2Api()
                .getAllSignMaster(query(gameType, offset))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<OpinionsAllSignMasterBean>>() {
                    override fun onSuccess(response: Response<OpinionsAllSignMasterBean>, code: Int) {
                        val bean = response.body()
                        // For example, a refresh of 10 rows followed by a load-more of 4 leaves
                        // offset at 14. A null body adds 0, so the next call asks for the same
                        // page.
                        offset += bean?.data?.size ?: 0
                        mView?.onLoadMoreDataSuccess(bean)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onLoadMoreDataFail(errBundle.errMsg)
                    }
                }))
    }

    override fun destroy() {
        super.destroy()
        mView = null
    }
}
