/*
 * Loads purchase-group order records from the API, fetches one trade order's details, and checks
 * whether an API key is still usable, passing results to the attached view. The constructor's type
 * shapes every list query: types 0 and 4 load up to 200 rows in one request with an event filter,
 * while type 3 sends a record type and its own delivery value and pages through results. PAGE is
 * state shared by the two list calls: initLoaded moves it to 1 after a full page and loadMore
 * advances it, so initLoaded should run first. Each request runs on the io scheduler and delivers
 * on the main thread. destroy drops the view.
 */
package com.torvenia.eric.main.market.presenter

import android.content.Context
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.inventory.bean.MarketOrderHistory
import com.torvenia.eric.main.inventory.bean.MarketTradeDetailOrderEntity
import com.torvenia.eric.main.market.bean.CheckApiKeyEntity
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.sp.SPUtils
import retrofit2.Response
import java.util.TreeMap

class InventoryRevisionSteamHistoryPresenter(mContext: Context, private var mView: IRevisionExchangeHistoryView?, private var type: Int) : BasePresenter() {
    /**
     * Page size. It is also the test for more data: a response of exactly LIMIT rows counts as a
     * full page.
     */
    private var LIMIT = 10
    /**
     * Index of the next page for loadMore; the offset is LIMIT * PAGE, e.g. 10 * 2 = 20.
     */
    private var PAGE = 0

    /**
     * Game id sent as appid, read once at construction from saved preferences.
     */
    private var appid = SPUtils.getString("preferences_market_game_index", "570")
    private var ipAddress = ""

    init {
        //显示全部不用分页
        if (type == 0 || type == 4) {
            // Even at 200, initLoaded still sets PAGE to 1 if exactly 200 rows come back.
            LIMIT = 200
        }
        ipAddress = AppUtils.getIPAddress(mContext)
    }

    /**
     * Status filter sent with every list request: type 3 gives "5", type 4 gives "4", and any
     * other type gives "1".
     */
    val status: String
        get() = when (type) {
            3 -> "5"
            4 -> "4"
            else -> "1"
        }

    override fun destroy() {
        mView = null
        super.destroy()
    }

    /**
     * Requests one trade order by id and gives its body to the view; a failure passes only the
     * error message.
     */
    fun getSteamDetailInfo(orderId: String) {
        val map = TreeMap<String, String>()
        map["order_id"] = orderId
        addSubscription(ApiManager.getVp2Api()
                .getTradeOrderInfo(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MarketTradeDetailOrderEntity>>() {
                    override fun onSuccess(response: Response<MarketTradeDetailOrderEntity>, requestCode: Int) {
                        mView!!.onGetTradeDetailSuccess(response.body()!!)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onGetTradeDetailFail(errBundle.errMsg)
                    }
                }))
    }

    /*
    校验api是否过期
     */
    fun onClickThroughCheckApi(itemId: String, isAccept: Boolean) {
        // itemId and isAccept are not sent. They are handed back with the result, so the view
        // knows which action to continue.
        addSubscription(ApiManager.getGoApi()
                .checkApiKeyIsAvailable()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<CheckApiKeyEntity>>() {
                    override fun onSuccess(response: Response<CheckApiKeyEntity>, requestCode: Int) {
                        mView?.onCheckApiKeySuccess(response.body()!!, itemId, isAccept)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView?.onCheckApiKeyFail(errBundle.errMsg, errBundle.errCode)
                    }
                }))
    }


    /**
     * Loads the first page at offset 0. Only type 3 sends the record type and delivery "0"; every
     * other type sends delivery "2".
     */
    fun initLoaded(recordType: Int) {
        val map = TreeMap<String, String>()
        map["group"] = "purchase"
        if (type == 3) {
            map["type"] = recordType.toString()
        }
        map["status"] = status
        if (type == 3) {
            map["delivery"] = "0"
        } else {
            map["delivery"] = "2"
        }
        // Types 0 and 4 each add their own event filter; other types send none.
        if (type == 0) {
            map["event"] = "purchase_suc"
        } else if (type == 4) {
            map["event"] = "asking_suc"
        }
        map["offset"] = "0"
        map["limit"] = LIMIT.toString()

        //添加请求appid
        map["appid"] = appid

        addSubscription(ApiManager.getVp2Api()
                .getRevisionMarketOrderList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MarketOrderHistory>>() {
                    override fun onSuccess(response: Response<MarketOrderHistory>, requestCode: Int) {
                        // Only type 3 reports that more rows may follow; other types pass false
                        // because they load everything at once. E.g. with LIMIT 10 and 10 rows
                        // returned, type 3 passes true.
                        if (type == 3) {
                            mView!!.onInitLoadedSuccess(response.body()!!, response.body()?.data!!.size == LIMIT)
                        } else {
                            mView!!.onInitLoadedSuccess(response.body()!!, false)
                        }

                        val list = response.body()?.data!!
                        // A full first page points loadMore at offset LIMIT; a shorter one leaves
                        // PAGE unchanged.
                        if (list.size == LIMIT) {
                            PAGE = 1
                        }
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onInitLoadedFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Builds the same filters as initLoaded but starts at offset LIMIT * PAGE, so it depends on
     * PAGE from an earlier successful load.
     */
    fun loadMore(recordType: Int) {
        val map = TreeMap<String, String>()
        map["group"] = "purchase"
        if (type == 3) {
            map["type"] = recordType.toString()
        }
        if (type == 3) {
            map["delivery"] = "0"
        } else {
            map["delivery"] = "2"
        }
        if (type == 0) {
            map["event"] = "purchase_suc"
        } else if (type == 4) {
            map["event"] = "asking_suc"
        }
        map["status"] = status

        //添加请求appid
        map["appid"] = appid

        // With LIMIT 10 and PAGE 1, this asks for rows 10 through 19.
        map["offset"] = (LIMIT * PAGE).toString()
        map["limit"] = LIMIT.toString()

        addSubscription(ApiManager.getVp2Api()
                .getRevisionMarketOrderList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<MarketOrderHistory>>() {
                    override fun onSuccess(response: Response<MarketOrderHistory>, requestCode: Int) {
                        // The flag is true when this page came back full, e.g. 10 of 10 rows.
                        mView!!.onLoadMoreSuccess(response.body()!!, response.body()?.data!!.size == LIMIT)

                        val list = response.body()?.data!!
                        // PAGE moves on only after a full page, so a short page keeps the same
                        // offset for the next call.
                        if (list.size == LIMIT) {
                            PAGE += 1
                        }
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView!!.onLoadMoreFail(errBundle.errMsg)
                    }
                }))
    }
}
