/*
 * Loads a match schedule over HTTP, keeps it current from a socket.io push channel, and turns it
 * into one flat list of day header rows and match rows for an IView. refreshList picks the
 * followed or the recent endpoint by itemType. Each successful fetch stores a game_time-sorted
 * copy in mSortedList, seeds mOriginList with it, and sends the sortScheduleData result to the
 * view. connectSocket merges each pushed message into mOriginList: a change in the set of ONGOING
 * ids triggers a full refetch, and otherwise the merged list is sorted again locally. mSiftedIds
 * filters leagues during grouping, getLeagueData counts matches per league from mSortedList, and
 * offSocket disconnects and removes the listeners.
 */
package com.torvenia.eric.main.match.presenter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.common.entity.BaseAllListBean
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.LeagueFilterBean
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.main.match.bean.revision.ScheduleRevisionList
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.Logger
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.Response
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * 赛程数据全量拉取Presenter
 */

class MatchScheduleAllPresenter(val mView: IView, private val ipName: String, private val itemType: String) : BasePresenter() {

    /**
     * Last fetched list in ascending game_time order; null until a fetch succeeds or when the body
     * has no all_list. Socket merges never touch it, so getScheduleListByOrder and getLeagueData
     * always work from the last HTTP result.
     */
    var mSortedList : List<MatchScheduleBean>? = null
    private var mSocket: Socket? = null
    /**
     * Raw text of the last handled socket message, used to skip a message identical to the one
     * before it.
     */
    private var mCurrentSocketData = ""
    /**
     * ONGOING ids seen in the previous socket message. It starts empty, so the first message that
     * reports any ongoing match triggers a refetch.
     */
    private var mOnGoingScheduleIds = ArrayList<String>()//正在进行中的赛程ids
    /**
     * Working list that socket updates are merged into. Each successful fetch resets it, and it is
     * only sorted at render time.
     */
    private var mOriginList = ArrayList<MatchScheduleBean>()//新拉取的socket列表未经过排序的
    /**
     * Keyed by league id. Insertion order follows mSortedList, so leagues appear in the order of
     * their earliest match.
     */
    val mLeagueList = LinkedHashMap<String, LeagueFilterBean>()
    /**
     * An empty list means no filter, and sortScheduleData then keeps every league.
     */
    val mSiftedIds = ArrayList<String>()//已筛选的联赛ids

    companion object {
        // Event name for schedule pushes; offSocket removes the listener by this same key.
        const val SOCKET_MSG_KEY = "msg"
        /**
         * 获取更小的游戏时间
         */
        @SuppressLint("SimpleDateFormat")
        fun getMinGameTime(day : Int): Long {
            // Moves back day days in milliseconds (day = 1 gives 86,400,000 ms), then cuts to
            // local midnight of that date by formatting to yyyy-MM-dd and parsing it back with
            // 00:00:00 in the default time zone.
            var gameTime: Long = System.currentTimeMillis() - day * 24 * 60 * 60 * 1000 //当前时间的day天前
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                var dateString: String = sdf.format(Date(gameTime))
                Logger.d("MatchScheduleAllPresenter", "dateString.minGameTime = " + dateString)
                dateString += " 00:00:00"
                val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = sdf2.parse(dateString)
                Logger.d("MatchScheduleAllPresenter", "dateString2.minGameTime = " + date)
                gameTime = date!!.time
                Logger.d("MatchScheduleAllPresenter", "dateString3.minGameTime = " + gameTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return gameTime
        }

        /**
         * 获取更大的游戏时间
         */
        @SuppressLint("SimpleDateFormat")
        fun getMaxGameTime(day : Int): Long {
            // Mirror of getMinGameTime: moves forward day days and rounds up to 23:59:59
            // (milliseconds zero) of that local date.
            var gameTime: Long = System.currentTimeMillis() + day * 24 * 60 * 60 * 1000 //当前时间的day天以后
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                var dateString: String = sdf.format(Date(gameTime))
                Logger.d("MatchScheduleAllPresenter", "dateString.maxGameTime = " + dateString)
                dateString += " 23:59:59"
                val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = sdf2.parse(dateString)
                Logger.d("MatchScheduleAllPresenter", "dateString2.maxGameTime = " + date)
                gameTime = date!!.time
                Logger.d("MatchScheduleAllPresenter", "dateString3.maxGameTime = " + gameTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return gameTime
        }
    }
    /**
     * Any itemType other than "follow" uses the recent list. The socket handler also calls this
     * when the ongoing set changes.
     */
    fun refreshList(){
        if (itemType == "follow"){
            getScheduleFollowedList()
        }else{
            getScheduleRecentList()
        }
    }

    /**
     * Replaces the league filter and renders again from mSortedList without a network call. An
     * empty ids list clears the filter, and a null mSortedList gives the view an empty list.
     */
    fun getScheduleListByOrder(ids:ArrayList<String>){
        mSiftedIds.clear()
        mSiftedIds.addAll(ids)
        mView.onFetchScheduleSuccess(sortScheduleData(mSortedList))
    }

    /**
     * 赛程全量列表
     */
    private fun getScheduleRecentList(){
        // Requests the window from the start of yesterday to the end of tomorrow, with the upper
        // bound passed before the lower one.
        addSubscription(ApiManager.getGoApi().getScheduleRecentList(ipName,getMaxGameTime(1),getMinGameTime(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>>(){
                    override fun onSuccess(response: Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, errno: Int) {
                        val body = response.body()
                        // A missing body or all_list leaves mSortedList null, which keeps the
                        // previous mOriginList and shows an empty list.
                        mSortedList = body?.data?.all_list?.sortedWith(compareBy<MatchScheduleBean> { it.game_time })
                        if (mSortedList != null){
                            mOriginList.clear()
                            mOriginList.addAll(mSortedList!!)
                        }
                        mView.onFetchScheduleSuccess(sortScheduleData(mSortedList))
                    }
                    override fun onFail(errBundle: ApiError) {
                        mView.onFetchScheduleFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * 赛程关注列表
     */
    private fun getScheduleFollowedList(){
        // Same as the recent fetch, but the upper bound reaches the end of the day six days from
        // now.
        addSubscription(ApiManager.getGoApi().getScheduleFollowedList(ipName,getMaxGameTime(6),getMinGameTime(1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>>(){
                    override fun onSuccess(response: Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, errno: Int) {
                        val body = response.body()
                        mSortedList = body?.data?.all_list?.sortedWith(compareBy<MatchScheduleBean> { it.game_time })
                        if (mSortedList != null){
                            mOriginList.clear()
                            mOriginList.addAll(mSortedList!!)
                        }
                        mView.onFetchScheduleSuccess(sortScheduleData(mSortedList))
                    }
                    override fun onFail(errBundle: ApiError) {
                        mView.onFetchScheduleFail(errBundle.errMsg)
                    }
                }))
    }

    //关注或取消关注赛程
    fun followCurrentSchedule(scheduleId: String){
        val followScheduleMap = HashMap<String, String>()
        followScheduleMap["scheduleId"] = scheduleId
        // Only the scheduleId is sent. No local followed flag changes here, so the view must
        // refresh or update itself on success.
        addSubscription(ApiManager.getGoApi().followCurrentSchedule(followScheduleMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {
                    override fun onSuccess(response: Response<VPModel>, errno: Int) {
                        mView.onFollowScheduleSuccess()
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onFollowScheduleFail(errBundle.errMsg)
                    }
                }))
    }


    private fun bindSocket(socketId: String) {
        // Registers this socket id together with ipName on the server. Both success and failure
        // are ignored.
        addSubscription(ApiManager.getGoApi().bindScheduleSocket(socketId, ipName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Any?>() {
                    override fun onSuccess(response: Any, errno: Int) {
                    }

                    override fun onFail(errBundle: ApiError) {
                    }
                }))
    }

    fun connectSocket() {
        val options = IO.Options()
        // Websocket transport only, reconnect attempts effectively unlimited, 500 ms between
        // attempts, 20 s connection timeout.
        options.transports = arrayOf("websocket")
        options.reconnectionAttempts = Integer.MAX_VALUE
        options.reconnectionDelay = 500
        options.timeout = 20 * 1000L
        try {
            mSocket = IO.socket(ServerUrls.getWebSocketUrl(), options)
        } catch (e: URISyntaxException) {
            // A malformed URL becomes an unchecked exception that escapes to the caller.
            throw RuntimeException(e)
        }

        // Fires on every connect, including reconnects, which may bring a new socket id, so the
        // binding is repeated each time.
        mSocket!!.on(Socket.EVENT_CONNECT, object : Emitter.Listener {
            override fun call(vararg args: Any) {
                if (mSocket!!.id() != null) {
                    bindSocket(mSocket!!.id())
                }
            }
        })
        mSocket!!.on(Socket.EVENT_DISCONNECT, Emitter.Listener { })
        mSocket!!.on(SOCKET_MSG_KEY, object : Emitter.Listener {
            override fun call(vararg args: Any) {
                // Socket callbacks arrive off the main thread; reposting keeps every state change
                // here on the main thread, where the HTTP callbacks also run.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Handler(Looper.getMainLooper()).post { call(*args) }
                    return
                }
                if (args.isEmpty()) return
                // 判断数据是否重复
                if (!TextUtils.isEmpty(mCurrentSocketData)
                        && mCurrentSocketData == args[0].toString()) {
                    return
                }
                mCurrentSocketData = args[0].toString()
                try {
                    val json = args[0].toString()
                    // Parse failures land in the catch below, and the ongoing ids are then left
                    // untouched.
                    val list = ApiManager.getGson().fromJson(json, ScheduleRevisionList::class.java)
                    val ongoingIds = ArrayList<String>()
                    if (list != null
                            && list.data?.all_list?.isNotEmpty() == true) {
                        // Merge example: origin [A,B,C] with push [B',D'] copies B's followed and
                        // live_video into B', removes B and appends both, giving [A,C,B',D']. If
                        // no pushed id matches, nothing is added at all.
                        if (mOriginList.isNotEmpty()){
                            val resultList = ArrayList<MatchScheduleBean>()
                            list.data?.all_list!!.forEach {revisionBean->
                                mOriginList.forEach { originBean->
                                    if (originBean.id == revisionBean.id){
                                        revisionBean.followed = originBean.followed
                                        revisionBean.live_video = originBean.live_video
                                        resultList.add(originBean)
                                    }
                                }
                                //放入上比赛状态的ids
                                if (revisionBean.status == "ONGOING"){
                                    ongoingIds.add(revisionBean.id)
                                }
                            }
                            if (resultList.isNotEmpty()){
                                mOriginList.removeAll(resultList)
                                mOriginList.addAll(list.data?.all_list!!)
                            }
                        }else{
                            mOriginList.addAll(list.data?.all_list!!)
                        }

                        //筛选已关注
                        if (itemType == "follow"){
                            val followList = ArrayList<MatchScheduleBean>()
                            mOriginList.forEach{
                                if (it.followed)followList.add(it)
                            }
                            mOriginList = followList
                        }
                    }

                    //比较id列表是否发生变化,暂时选择正在进行中的赛程
                    if (!compareList(mOnGoingScheduleIds, ongoingIds)) {
                        refreshList()
                    } else {
                        if (mOriginList.isNotEmpty()){
                            //不需要刷新列表的时候对socket进行更新处理(需要再次排序)
                            Handler(Looper.getMainLooper()).post(object : Runnable{
                                override fun run() {
                                    val originList = sortScheduleData(mOriginList.sortedWith(compareBy<MatchScheduleBean> { it.game_time }))
                                    mView.onFetchScheduleSuccess(originList)
                                }
                            })
                        }
                    }
                    //覆盖
                    mOnGoingScheduleIds.clear()
                    mOnGoingScheduleIds.addAll(ongoingIds)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        mSocket!!.connect()
    }

    /**
     * True when the sizes match and every new id is in the old list. For example, [1,2] vs [2,1]
     * is true and [1,2] vs [1,3] is false.
     */
    private fun compareList(oldList: ArrayList<String>, newList: ArrayList<String>): Boolean {
        if (oldList.size != newList.size) {
            return false
        }
        newList.forEach {
            if (!oldList.contains(it)) {
                return false
            }
        }
        return true
    }

    /**
     * mSocket stays assigned after this, and a later connectSocket call replaces it with a new
     * socket.
     */
    fun offSocket() {
        mSocket?.let {
            it.disconnect()
            it.off(Socket.EVENT_CONNECT)//onConnect
            it.off(Socket.EVENT_DISCONNECT)//onDisconnect
            it.off(SOCKET_MSG_KEY)//onHandleMsg
        }
    }

    /**
     * Order of the result: unfinished matches of yesterday and today with no header, then
     * tomorrow's unfinished under a header, then other dates each under their own header in
     * first-seen order, then headers with yesterday's, today's and tomorrow's finished matches.
     */
    private fun sortScheduleData(list: List<MatchScheduleBean>?): List<MatchScheduleBean>{
        if(list == null || list.isEmpty()){
            return ArrayList()
        }
        val resultList = ArrayList<MatchScheduleBean>()
        val todayOngoingList  = ArrayList<MatchScheduleBean>()
        val tomorrowList = ArrayList<MatchScheduleBean>()
        val yesterdayEndedList = ArrayList<MatchScheduleBean>()
        val todayEndedList = ArrayList<MatchScheduleBean>()
        val tomorrowEndedList = ArrayList<MatchScheduleBean>()
        val otherDateList = ArrayList<MatchScheduleBean>()
        val otherDateNameList = ArrayList<String>()
        // Both the day labels and the date comparisons use this one pattern, so only month and day
        // are compared.
        val format = if (AppApplication.isProduction()) "MM月dd日" else "MM-dd"
        val todayName = SimpleDateFormat(format).format(Date())//今天时间显示
        val yesterdayName = SimpleDateFormat(format).format(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L))//昨天时间显示
        val tomorrowName = SimpleDateFormat(format).format(Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L))//明天时间显示
        list.forEach{bean->
            //过滤联赛
            if (mSiftedIds.isEmpty() || mSiftedIds.contains(bean.league_id)){
                // Writes entityPatt and entityType onto the shared bean objects themselves.
                // Resetting the type to 2 here undoes any 3 set by a previous pass.
                val datePatt = SimpleDateFormat(format).format(Date(bean.game_time))
                bean.entityPatt = datePatt
                bean.entityType = 2
                // The first matching branch wins. An unfinished match dated yesterday lands in
                // todayOngoingList, a finished match today in todayEndedList, and a match two days
                // ahead in otherDateList.
                when{
                //今天进行中的比赛 前天后天的比赛进行中没处理
                    bean.status != "FINISHED" && (datePatt == yesterdayName || datePatt == todayName) -> todayOngoingList.add(bean)
                //明天开始的比赛
                    datePatt == tomorrowName && bean.status != "FINISHED" -> tomorrowList.add(bean)
                //结束的明天的比赛
                    datePatt == tomorrowName && bean.status == "FINISHED" -> tomorrowEndedList.add(bean)
                //结束的昨天的比赛
                    datePatt == yesterdayName && bean.status == "FINISHED" -> yesterdayEndedList.add(bean)
                //结束的今天的比赛
                    datePatt == todayName && bean.status == "FINISHED" -> todayEndedList.add(bean)
                //其他赛程(未开始或未结束的 需要进行时间分类)
                    else -> {
                        // Inserts one header row (entityType 0) before the first match of each new
                        // date label.
                        if(!otherDateNameList.contains(datePatt)){
                            otherDateNameList.add(datePatt)
                            val date = MatchScheduleBean()
                            date.entityType = 0
                            date.entityDate = datePatt
                            otherDateList.add(date)
                        }
                        otherDateList.add(bean)
                    }
                }
            }
        }
        // Ongoing matches are placed first without a header row.
        resultList.addAll(todayOngoingList)
        if (tomorrowList.size > 0){
            val date = MatchScheduleBean()
            date.entityType = 0
            date.entityPatt = tomorrowName
            date.entityDate = tomorrowName + " " + if (AppApplication.isProduction()) "明天" else "Tomorrow"
            resultList.add(date)
            resultList.addAll(tomorrowList)
        }
        if (otherDateList.size > 0){
            resultList.addAll(otherDateList)
        }
        if (yesterdayEndedList.size > 0){
            val date = MatchScheduleBean()
            date.entityType = 0
            date.entityPatt = yesterdayName
            date.entityDate = yesterdayName + " " + if (AppApplication.isProduction()) "昨天" else "Yesterday"
            resultList.add(date)
            resultList.addAll(yesterdayEndedList)
        }
        if (todayEndedList.size > 0){
            val date = MatchScheduleBean()
            date.entityType = 0
            date.entityPatt = todayName
            date.entityDate = todayName + " " + if (AppApplication.isProduction()) "今天" else "Today"
            resultList.add(date)
            resultList.addAll(todayEndedList)
        }
        if (tomorrowEndedList.size > 0){
            val date = MatchScheduleBean()
            date.entityType = 0
            date.entityPatt = tomorrowName
            date.entityDate = tomorrowName + " " + if (AppApplication.isProduction()) "明天" else "Tomorrow"
            resultList.add(date)
            resultList.addAll(tomorrowEndedList)
        }

        // Marks a match row as 3 when the row before it is also a match with the same day label
        // and league. For example, two consecutive matches of one league today make the second one
        // 3, and header rows are never changed.
        resultList.forEach{bean->
            val index = resultList.indexOf(bean)
            //判断是否下方有分割线处理
            if (index > 0){
                if (bean.entityPatt == resultList[index-1].entityPatt && bean.league_id == resultList[index-1].league_id && bean.entityType != 0 && resultList[index-1].entityType != 0){
                    bean.entityType = 3
                }
            }
        }
        return resultList
    }

    fun getLeagueData(): LinkedHashMap<String, LeagueFilterBean> {
        // Rebuilt from mSortedList only, so the league filter and socket merges do not affect the
        // counts. A null list returns the previous map unchanged.
        if (mSortedList != null) {
            mLeagueList.clear()
            mSortedList!!.forEach{
                // Entries with an empty league_id are not counted.
                if (!TextUtils.isEmpty(it.league_id)){
                    //相同的联赛信息数值累加
                    if (mLeagueList.isNotEmpty() && mLeagueList.containsKey(it.league_id)) {
                        // Each further match of a known league adds one. For example, three
                        // matches of one league end with matchNum 3.
                        mLeagueList[it.league_id]!!.matchNum++
                    } else {//第一次转换的联赛信息
                        val league = LeagueFilterBean()
                        league.leagueId = it.league_id
                        league.leagueLogo = it.league_logo
                        league.leagueName = it.league_name
                        league.matchNum = 1
                        mLeagueList[it.league_id] = league
                    }
                }
            }
        }
        return mLeagueList
    }

    /**
     * Callbacks arrive on the main thread. onFetchScheduleSuccess receives header and match rows
     * told apart by entityType.
     */
    interface IView {

        fun onFetchScheduleSuccess(list: List<MatchScheduleBean>?)

        fun onFetchScheduleFail(errMsg: String)

        fun onFollowScheduleSuccess()

        fun onFollowScheduleFail(errMsg: String)

    }

    //已选联赛id列表
    fun getSelectedIds(): ArrayList<String> {
        // With no filter set, returns every league id in mLeagueList, which is only filled after
        // getLeagueData has run. Otherwise it returns a copy of mSiftedIds.
        val list = ArrayList<String>()
        if (mSiftedIds.isEmpty()) {
            for (league in mLeagueList.values) {
                list.add(league.leagueId)
            }
        }else{
            list.addAll(mSiftedIds)
        }
        return list
    }

}
