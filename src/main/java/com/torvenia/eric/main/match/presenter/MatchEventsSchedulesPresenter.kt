/*
 * Loads one league's schedules on an IO thread and hands the result to the view on the main
 * thread, or hands it the error message on failure. On success, parseMultiData turns the schedule
 * list into a flat list that mixes date header entries with the matches and picks a scroll target.
 * It stores that target in scrollPosition, and the success callback reads it straight away.
 * followCurrentSchedule sends one schedule id and tells the view whether the request worked.
 */
package com.torvenia.eric.main.match.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseListDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.bean.revision.LeagueSchedulesEntity
import com.torvenia.eric.main.match.bean.revision.LeagueSchedulesEntity.DateData
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class MatchEventsSchedulesPresenter(val mView: IView, private val leagueId: String) : BasePresenter() {

    /**
     * Written only by parseMultiData during a successful load and read right after in the same
     * callback; it starts at 0 until the first load finishes.
     */
    private var scrollPosition: Int = 0

    interface IView {
        fun onGetLeagueSchedulesFail(errMsg: String)
        fun onGetLeagueSchedulesSuccess(entities: List<MultiItemEntity>, needLocalPosition: Int)
        fun onFollowScheduleSuccess(category:String)
        fun onFollowScheduleFail(errMsg: String)
    }


    fun getLeagueSchedules() {
        getLeagueSchedules(false)
    }

    /**
     * When isFollow is true the view gets -1 in place of the scroll target, but parseMultiData
     * still computes and stores the target.
     */
    fun getLeagueSchedules(isFollow: Boolean) {
        addSubscription(ApiManager.getGoApi().getLeagueSchedules(leagueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseListDataBean<LeagueSchedulesEntity>>>() {
                    override fun onSuccess(response: Response<BaseListDataBean<LeagueSchedulesEntity>>, code: Int) {
                        // A null body or null data throws NullPointerException here, before the
                        // view is called.
                        val listData = parseMultiData(response.body()?.data!!)
                        mView.onGetLeagueSchedulesSuccess(listData, if (!isFollow) scrollPosition else -1)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onGetLeagueSchedulesFail(errBundle.errMsg)
                    }
                }))
    }

    /**
     * Only scheduleId goes in the request; category is not sent and is only passed back to the
     * view on success.
     */
    fun followCurrentSchedule(scheduleId: String,category: String) {
        val paramMap = HashMap<String, String>()
        paramMap.put("scheduleId",scheduleId)
        addSubscription(ApiManager.getGoApi().followCurrentSchedule(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<VPModel>>() {

                    override fun onSuccess(response: Response<VPModel>, code: Int) {
                        mView.onFollowScheduleSuccess(category)
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onFollowScheduleFail(errBundle.errMsg)
                    }
                }))
    }

    private fun parseMultiData(scheduleList: List<LeagueSchedulesEntity>): List<MultiItemEntity> {

        // insert a date header before the first match of each day
        val result = ArrayList<MultiItemEntity>()
        val listSize = scheduleList.size
        for (i in 0 until listSize) {
            // game_time is read as seconds and multiplied by 1000 to get milliseconds; days are
            // compared as yyyy.MM.dd strings in the device's default time zone.
            val format = SimpleDateFormat("yyyy.MM.dd").format(Date(scheduleList[i].game_time * 1000))
            val str: String
            // The first match always gets a header, and an empty list gives an empty result with
            // no headers.
            if (i == 0) {
                val dateData = DateData()
                dateData.game_time = scheduleList[0].game_time
                result.add(dateData)
            } else {
                str = SimpleDateFormat("yyyy.MM.dd").format(Date(scheduleList[i - 1].game_time * 1000))
                // A header goes in only when the day differs from the previous match, so if days
                // are out of order one day can get several headers.
                if (format != str) {
                    val dateData = DateData()
                    dateData.game_time = scheduleList[i].game_time
                    result.add(dateData)
                }
            }
            result.add(scheduleList[i])
        }

        val today = SimpleDateFormat("yyyy.MM.dd").format(Date(System.currentTimeMillis()))
        // Gives today's 23:59:59 in local time as epoch milliseconds, used to find the first match
        // after today.
        val taodayEnd = SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(today + " 23:59:59").time

        // scroll to a live or upcoming match today, else to the first match after today,
        // else to the first finished match today, else to the last item
        var currentDay = -1
        var recentToday = -1

        var recentTime = -1
        // The scan runs over result, headers included, so each index found is a position in the
        // list the view receives.
        for (i in 0 until result.size) {
            if (result[i] is LeagueSchedulesEntity) {
                val item = result[i] as LeagueSchedulesEntity
                val format = SimpleDateFormat("yyyy.MM.dd").format(Date(item.game_time * 1000))
                if (format==today&&( item.status.equals("ONGOING",true) ||item.status.equals("UNSTART",true))) {
                    currentDay = i
                    break
                }
                // Only the first finished match today is kept, because of the recentToday == -1
                // check.
                if (format==today&&item.status.equals("FINISHED",true) && recentToday==-1) {
                    recentToday = i
                }

                // A match after today ends the scan, so only matches earlier in the list can set
                // currentDay or recentToday.
                if (item.game_time * 1000 > taodayEnd) {
                    recentTime = i
                    break
                }
            }
        }

        // The target moves back one item; for [header 0, today's UNSTART match 1], currentDay 1
        // becomes 0, which is the header.
        if (currentDay != -1) {
            currentDay = if (currentDay > 0) currentDay - 1 else currentDay
        } else if (recentTime != -1) {
            recentTime = if (recentTime > 0) recentTime - 1 else recentTime
        }else if (recentToday != -1) {
            recentToday = if (recentToday > 0) recentToday - 1 else recentToday
        }else {
            // If nothing matched, the target is the last index, which is -1 when the list is
            // empty.
            recentToday = result.size - 1
        }

        val targetPosition = if (currentDay != -1) currentDay else if (recentTime != -1) recentTime else recentToday
        scrollPosition = targetPosition

        return result
    }

}
