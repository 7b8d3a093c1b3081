/*
 * Shows a live list of fixed-odds betting schedules and keeps it current from three sources: a
 * first REST load, a Socket.IO push stream, and a polling timer that refreshes over REST when the
 * stream goes quiet. Every incoming snapshot passes through parseData, which compares it with
 * currentData and marks each option whose odds rose or fell. Snapshots older than compareTimestamp
 * are dropped, so currentData and compareTimestamp only move forward. Socket callbacks run off the
 * main thread and post to the main looper before touching shared state. Results go to the IView or
 * out through the event bus.
 */
package com.torvenia.eric.main.predict.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.BaseInfoBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.mine.bean.UserDetailBean
import com.torvenia.eric.main.predict.bean.BetDialogBean
import com.torvenia.eric.main.predict.bean.BetFixedListEntity
import com.torvenia.eric.main.predict.bean.BetSocketCount
import com.torvenia.eric.main.predict.bean.BetSocketOrders
import com.torvenia.eric.main.predict.bean.BetSocketType
import com.torvenia.eric.main.predict.bean.PredictGuessLimitEntity
import com.torvenia.eric.main.predict.bean.SocketUtils
import com.torvenia.eric.main.predict.event.BetLiveChangeEvent
import com.torvenia.eric.main.predict.event.BetLiveEntityEvent
import com.torvenia.eric.main.predict.event.BetLiveOrdersEvent
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.DataManager
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.sp.SPUtils
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.apache.commons.lang3.RandomUtils
import org.msgpack.core.MessagePack
import retrofit2.Response
import java.net.URISyntaxException
import java.util.HashMap

/**
 * Requests are filtered by schedule_id when it is non-empty, and by category and type otherwise;
 * type also chooses the polling interval and is attached to every posted event.
 */
class BetFixedPresenter(val mView: IView, val type: String, val category: String, val schedule_id: String) : BasePresenter() {

    private var compareTimestamp: Long = 0
    private var offset = 0
    /**
     * Page size, used only to decide whether more rows may exist.
     */
    val limit = 10
    /**
     * Last accepted snapshot, which parseData uses as the baseline for odds comparison; it stays
     * null until the first successful load.
     */
    private var currentData: BetFixedListEntity? = null

    /**
     * First load of the list; its snapshot becomes the baseline for later socket and refresh
     * updates.
     */
    fun loadData() {
        val ps = HashMap<String, Any>()
        if (schedule_id != "") {
            ps.put("schedule_id", schedule_id)
        } else {
            ps.put("category", category)
            ps.put("type", type)
        }
        addSubscription(ApiManager.getVp2Api().getBetFixedListData(ps).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BetFixedListEntity>>() {

            override fun onSuccess(response: Response<BetFixedListEntity>, request: Int) {
                // canLoadMore is true only when exactly limit rows came back, so 10 rows gives
                // true and 7 gives false; parseData runs before currentData is replaced, so on the
                // very first load it returns the data unmarked.
                mView.loadSuccess(parseData(response.body()!!).data, response.body()!!.data.size == limit)
                Logger.d("BetFixedPresenter", "size = " + response.body()!!.data.size)
                offset = limit
                currentData = response.body()!!
                // Stored without a staleness check, so an explicit load always resets the baseline
                // timestamp.
                compareTimestamp = response.body()?.timestamp!!
            }

            override fun onFail(errBundle: ApiError) {
                mView.loadFail()
            }

        }))
    }

    //除加载数据外，主要用于超时重新加载
    fun refreshData() {
        // Same query as loadData, but the result is broadcast as a BetLiveEntityEvent instead of
        // going to the view, and failures are ignored.
        val ps = HashMap<String, Any>()
        if (schedule_id != "") {
            ps.put("schedule_id", schedule_id)
        } else {
            ps.put("category", category)
            ps.put("type", type)
        }
        addSubscription(ApiManager.getVp2Api().getBetFixedListData(ps).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BetFixedListEntity>>() {

            override fun onSuccess(response: Response<BetFixedListEntity>, request: Int) {
                // Counts as fresh data so the loop timer does not fire another refresh right away.
                lastSocketMessageTime = System.currentTimeMillis()
                // Equal timestamps are accepted, so a snapshot with the same time as the baseline
                // still replaces it; older ones are discarded.
                if (response.body()?.timestamp!! >= compareTimestamp) {
                    ApiManager.getEventBus().post(BetLiveEntityEvent(parseData(response.body()!!), type))
                    compareTimestamp = response.body()?.timestamp!!
                    currentData = response.body()!!
                }
            }

            override fun onFail(errBundle: ApiError) {
            }
        }))
    }

    /**
     * Loads the header data separately from the list and passes it to the view as-is.
     */
    fun getFixedHeaderData() {
        addSubscription(ApiManager.getVp2Api().loadBetFixedHeaderData().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BetSocketOrders>>() {

            override fun onSuccess(response: Response<BetSocketOrders>, request: Int) {
                mView.onLoadHeaderDataSuccess(response.body()!!)
            }

            override fun onFail(errBundle: ApiError) {
                mView.onLoadHeaderDataFail(errBundle.errMsg)
            }
        }))
    }

    /**
     * Session id from the last socket connect; it is kept so sampled debug reports can name the
     * session.
     */
    private var wsSessionId: String = ""

    /**
     * Registers the current socket id with the server under the same schedule or category/type
     * filter as the REST queries; the response and any failure are ignored.
     */
    private fun bindSocket(socket_id: String) {
        this.wsSessionId = socket_id

        val ps = HashMap<String, Any>()
        ps["ws_session_id"] = socket_id
        ps["is_compress"] = "yes"
        if (schedule_id != "") {
            ps["schedule_id"] = schedule_id
        } else {
            ps.put("category", category)
            ps.put("type", type)
        }

        addSubscription(ApiManager.getVp2Api().bindSocket(ps).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<VPModel>>() {
            override fun onSuccess(response: Response<VPModel>, request: Int) {
            }

            override fun onFail(errBundle: ApiError) {
            }
        }))
    }

    /**
     * Socket.IO client, created on each connectSocket call and released by offSocket.
     */
    private var mSocket: Socket? = null
    /**
     * Opens the push channel, registers the handlers, and starts the polling loop; each connect,
     * including reconnects, rebinds the new socket id.
     */
    fun connectSocket() {
        try {
            val oo = IO.Options()
            // Websocket transport only, with reconnection attempts capped at Integer.MAX_VALUE, a
            // 500 ms retry delay and a 20 s connection timeout.
            oo.transports = arrayOf("websocket")
            oo.reconnectionAttempts = Integer.MAX_VALUE
            oo.reconnectionDelay = 500
            oo.timeout = 20000
            mSocket = IO.socket(ServerUrls.getWebSocketUrl(), oo)
        } catch (e: URISyntaxException) {
            // A malformed socket URL is rethrown unchecked, so it reaches the caller.
            throw RuntimeException(e)
        }

        mSocket!!.on("connect", object : Emitter.Listener {
            override fun call(vararg objects: Any?) {
                // Binding happens only when the client has an id, since the server needs it to
                // target this session.
                if (mSocket!!.id() != null) {
                    bindSocket(mSocket!!.id())
                }
                val prop = HashMap<String, Any>()
                prop["Belong_page"] = "列表页"
                AnalyticsTracker.trackWithProperties("App_fixed_odds_websocket_connect_success", prop)
                Logger.d("BetFixedPresenter", "ioSocket.EVENT_CONNECT.id = " + mSocket!!.id())
            }
        })

        mSocket!!.on("disconnect", Emitter.Listener { })

        // Parses every push message, first as a plain JSON envelope to read its type, then again
        // as the concrete payload for that type.
        mSocket!!.on("msg", object : Emitter.Listener {
            override fun call(vararg objects: Any?) {
                Logger.d("BetFixedPresenter", "ioSocket.PREDICT_SOCKET_MSG Type = $type")
                Logger.d("BetFixedPresenter", "ioSocket.PREDICT_SOCKET_MSG 解析前 : " + objects[0])
                if (objects.isEmpty()) return
                try {
                    //有加密
                    val isEncrypt = objects[0].toString().contains("B64:")
                    // A payload containing "B64:" is treated as Base64 text of MessagePack data;
                    // it is unpacked to a string and passed through SocketUtils.replaceNumberKey
                    // before JSON parsing.
                    val json =
                            if (isEncrypt) {
                                val unpacker = MessagePack.newDefaultUnpacker(Base64.decode(objects[0].toString().replace("B64:", ""), Base64.DEFAULT))
                                val data = unpacker.unpackValue().toString()
                                val result = SocketUtils.replaceNumberKey(data)
                                unpacker.close()
                                Logger.d("BetFixedPresenter", "ioSocket.PREDICT_SOCKET_MSG 解析后 : $result")
                                result
                            } else {
                                objects[0].toString()
                            }


                    val betSocketMsg =
                            if (isEncrypt)
                                // Encoded payloads arrive wrapped, so the inner data field holds
                                // the message; plain payloads parse straight into the target type.
                                ApiManager.getGson().fromJson(json, SocketUtils.SocketB64Type::class.java).data
                            else
                                ApiManager.getGson().fromJson(json, BetSocketType::class.java)

                    // Stops when the envelope, its type, or an empty type string is found: a null
                    // anywhere in the chain makes the elvis return, and an empty string makes
                    // isNullOrEmpty true.
                    if (betSocketMsg?.type?.isNullOrEmpty() ?: return) return
                    when (betSocketMsg?.type) {
                        "schedules" -> {
                            val entity =
                                    if (isEncrypt)
                                        ApiManager.getGson().fromJson(json, SocketUtils.SocketB64Fixed::class.java).data
                                    else
                                        ApiManager.getGson().fromJson(json, BetFixedListEntity::class.java)

                            // Moved to the main thread because compareTimestamp and currentData
                            // are also changed by the REST callbacks there, and parseData posts to
                            // a main-thread handler.
                            Handler(Looper.getMainLooper()).post(object : Runnable {
                                override fun run() {
                                    if (entity?.timestamp!! >= compareTimestamp) {
                                        ApiManager.getEventBus().post(BetLiveEntityEvent(parseData(entity), type))
                                        currentData = entity
                                        compareTimestamp = entity.timestamp!!
                                    }
                                    reportSocketDebugInfo(entity)
                                }
                            })
                            // Only schedule snapshots reset the quiet timer; orders and count
                            // messages do not delay a polling refresh.
                            lastSocketMessageTime = System.currentTimeMillis()
                        }
                        "orders" -> {
                            val orders =
                                    if (isEncrypt)
                                        ApiManager.getGson().fromJson(json, SocketUtils.SocketB64Orders::class.java).data
                                    else
                                        ApiManager.getGson().fromJson(json, BetSocketOrders::class.java)

                            // Orders bypass the timestamp check and odds comparison and are
                            // forwarded as they arrive.
                            Handler(Looper.getMainLooper()).post(object : Runnable {
                                override fun run() {
                                    ApiManager.getEventBus().post(BetLiveOrdersEvent(orders!!, type))
                                }
                            })
                        }
                        "schedules_count" -> {
                            val count =
                                    if (isEncrypt)
                                        ApiManager.getGson().fromJson(json, SocketUtils.SocketB64Count::class.java).data
                                    else
                                        ApiManager.getGson().fromJson(json, BetSocketCount::class.java)

                            Handler(Looper.getMainLooper()).post(object : Runnable {
                                override fun run() {
                                    // The count object is posted as the event itself, with no
                                    // wrapper or type tag.
                                    ApiManager.getEventBus().post(count)
                                }
                            })
                        }
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        // connect() is asynchronous, so binding happens later in the connect handler rather than
        // here.
        mSocket!!.connect()

        val prop = HashMap<String, Any>()
        prop["Belong_page"] = "列表页"
        AnalyticsTracker.trackWithProperties("App_fixed_odds_websocket_connecting", prop)

        lastSocketMessageTime = System.currentTimeMillis()
        // Starts the watchdog one interval after connecting, with the timestamp just reset so the
        // first tick does not refresh immediately.
        loopHandler.postDelayed(loopRunnable, intervalTime.toLong() * 1000)
    }


    /**
     * Tears down the socket and stops polling; it is safe to call when no socket was ever created.
     */
    fun offSocket() {
        if (mSocket != null) {
            mSocket!!.disconnect()

            mSocket!!.off("connect")
            mSocket!!.off("disconnect")
            mSocket!!.off("msg")
        }
        // Without this, loopRunnable would keep reposting itself and refreshing after the screen
        // is gone.
        loopHandler.removeCallbacks(loopRunnable)
    }

    // option id -> odds change direction (1 up, 2 down), cleared 10 seconds after the change
    val currentTimesMap: HashMap<String, String> by lazy {
        HashMap<String, String>()
    }

    /**
     * Marks each option in the new snapshot t with odds_status by matching schedule_id, then
     * prediction id, then option id against currentData. For example, an option that moves from
     * 1.85 to 1.90 gets status 1, currentTimesMap[id] = "1", and a 10 s timer that clears the
     * mark. Unmatched options keep whatever status they arrived with.
     */
    private fun parseData(t: BetFixedListEntity): BetFixedListEntity {
        try {
            // With no baseline there is nothing to compare, so the snapshot is returned unmarked.
            if (currentData == null) return t
            for (i in 0 until t.data.size) {
                for (j in 0 until currentData!!.data.size) {
                    if (t.data[i].schedule_id == currentData!!.data[j].schedule_id) {
                        for (k in 0 until t.data[i].predictions.size) {
                            for (e in 0 until currentData!!.data[j].predictions.size) {
                                if (t.data[i].predictions[k].id == currentData!!.data[j].predictions[e].id) {
                                    for (n in 0 until t.data[i].predictions[k].option.size) {
                                        for (m in 0 until currentData!!.data[j].predictions[e].option.size) {
                                            if (t.data[i].predictions[k].option[n].id == currentData!!.data[j].predictions[e].option[m].id) {
                                                val currentOdds = t.data[i].predictions[k].option[n].odds.toDouble()
                                                val oldOdds = currentData!!.data[j].predictions[e].option[m].odds.toDouble()
                                                // Odds are strings parsed as doubles; a value that
                                                // will not parse throws and aborts the rest of the
                                                // marking, which the catch below absorbs.
                                                if (currentOdds > oldOdds) {
                                                    t.data[i].predictions[k].option[n].odds_status = 1
                                                    val id = t.data[i].predictions[k].option[n].id
                                                    currentTimesMap[id] = (1).toString()
                                                    // Cancelling before rescheduling restarts the 10 s
                                                    // window on each new change, so a mark expires only
                                                    // 10 s after its latest change.
                                                    removeMessage(id)
                                                    sendMessage(id)
                                                } else if (currentOdds < oldOdds) {
                                                    t.data[i].predictions[k].option[n].odds_status = 2
                                                    val id = t.data[i].predictions[k].option[n].id
                                                    currentTimesMap[id] = 2.toString()
                                                    removeMessage(id)
                                                    sendMessage(id)
                                                } else if (currentOdds == oldOdds) {
                                                    // Unchanged odds reset the status in the snapshot,
                                                    // but any entry in currentTimesMap stays until its
                                                    // timer fires.
                                                    t.data[i].predictions[k].option[n].odds_status = 0
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure still returns t, with whatever marks were set before the error.
            e.printStackTrace()
        }
        return t
    }

    /**
     * Created with no explicit looper, so it uses the looper of the thread that builds the
     * presenter; message.what carries the numeric option id.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Clears the up/down mark after its delay and tells listeners to redraw.
            currentTimesMap.remove(msg.what.toString())
            ApiManager.getEventBus().post(BetLiveChangeEvent(type))
        }
    }


    /**
     * Refreshes the stored user details before a bet, then hands the untouched betBean back to the
     * view.
     */
    fun updateUserDetail(context: Context, betBean: BetDialogBean) {
        addSubscription(ApiManager.getVp2Api().updateUserDetail().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>>() {
            override fun onSuccess(response: Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>, request: Int) {
                // Missing info is skipped, but the success callback below still runs.
                if (response.body()?.data?.info != null)
                    DataManager.saveUserDetailInfo(context, response.body()?.data?.info!!)

                mView.onGetUserInfoSuccess(betBean)
            }

            override fun onFail(errBundle: ApiError) {
                mView.onGetUserInfoFail(errBundle.errMsg)
                Logger.d("TAG", "updateUserDetail.errBundle : ${errBundle.errMsg}")
            }
        }))
    }

    /**
     * Asks for the stake limits for one option at the odds the user saw, passing betBean through
     * so the view can continue the same bet.
     */
    fun getInplayGuessLimit(betBean: BetDialogBean) {
        val ps = HashMap<String, Any>()
        ps["option_id"] = betBean.opinionBean.id
        ps["odds"] = betBean.opinionBean.odds
        addSubscription(ApiManager.getVp2Api().getInplayGuessLimitData(ps).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<PredictGuessLimitEntity>>() {
            override fun onSuccess(response: Response<PredictGuessLimitEntity>, request: Int) {
                mView.onGetInplayGuessSuccess(response.body()!!, betBean)
            }

            override fun onFail(errBundle: ApiError) {
                mView.onGetInplayGuessFail(errBundle.errCode, errBundle.errMsg, betBean)
            }
        }))
    }


    /**
     * Time of the last schedule push or successful refresh, read by loopRunnable.
     */
    private var lastSocketMessageTime: Long = 0

    //定时器默认10秒 如果socket超过10秒没有收到新的消息 则执行loop里主动刷新数据
    private var intervalTime = 10
    /**
     * Handler() uses the constructing thread's looper, so the refreshes it triggers start from
     * that thread.
     */
    internal var loopHandler = Handler()
    /**
     * Fires every intervalTime seconds and refreshes only when no data has arrived for
     * intervalTime − 1 seconds; with the default of 10, a tick 9.5 s after the last push refreshes
     * and a tick at 8 s does not. The one-second margin allows for tick jitter.
     */
    private val loopRunnable: Runnable = object : Runnable {
        override fun run() {
            if (System.currentTimeMillis() - lastSocketMessageTime >= (intervalTime - 1) * 1000) {
                refreshData()
            }
            loopHandler.postDelayed(this, intervalTime.toLong() * 1000)
        }
    }

    init {
        // Kotlin runs property initializers and init blocks in source order, so this must stay
        // below the intervalTime declaration or the literal 10 would overwrite the stored setting.
        intervalTime = if (type == "fixed") SPUtils.getInt("preferences_pull_frequency_fixed", 10) else SPUtils.getInt("preferences_pull_frequency_realtime", 10)
    }

    /**
     * Sends receipt timing for roughly one in a thousand schedule pushes that carry debug info.
     */
    private fun reportSocketDebugInfo(t: BetFixedListEntity?) {
        val debug = t?.debug ?: return

        // nextInt's upper bound is exclusive, giving 1..10000; only values up to 10 continue,
        // which is 10 out of 10000.
        val randomInt = RandomUtils.nextInt(1, 10001)
        Logger.d("TAG", "reportSocketDebugInfo.randomInt = $randomInt")
        if (randomInt > 10) {
            return
        }

        val ps = HashMap<String, String>()
        ps["ws_session_id"] = wsSessionId
        ps["received_time"] = java.lang.String.format("%d", System.currentTimeMillis())
        ps["msg_time"] = debug.msg_time
        ps["msg_id"] = debug.msg_id

        addSubscription(ApiManager.getGoApi().reportSocketDebugInfo(ps).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Api2Subscriber<Response<VPModel>>() {
            override fun onSuccess(response: Response<VPModel>, request: Int) {
            }

            override fun onFail(errBundle: ApiError) {
            }
        }))
    }

    private fun sendMessage(id: String) {
        val message = Message()
        // Integer.valueOf requires a numeric option id; a non-numeric id throws here, inside
        // parseData's try block.
        message.what = Integer.valueOf(id)
        // 10000 ms is the lifetime of an odds-change mark.
        handler.sendMessageDelayed(message, 10000)
    }

    private fun removeMessage(id: String) {
        // Removes only pending clear messages for this option; other options' timers are left
        // alone.
        handler.removeMessages(Integer.valueOf(id))
    }

    /**
     * Also closes the socket and stops polling, which would otherwise outlive the presenter.
     */
    override fun destroy() {
        super.destroy()
        offSocket()
    }

    /**
     * Callbacks that receive results from the REST calls; socket updates reach listeners through
     * the event bus instead.
     */
    interface IView {
        fun loadSuccess(list: List<BetFixedListEntity.DataBean>, canLoadMore: Boolean)
        fun loadFail()
        fun onLoadHeaderDataSuccess(betFixedHeaderData: BetSocketOrders)
        fun onLoadHeaderDataFail(errMsg: String)
        fun onGetUserInfoSuccess(betBean: BetDialogBean)
        fun onGetUserInfoFail(errMsg: String)
        fun onGetInplayGuessSuccess(entity: PredictGuessLimitEntity, betBean: BetDialogBean)
        fun onGetInplayGuessFail(errCode: String, errMsg: String, betBean: BetDialogBean)
    }
}
