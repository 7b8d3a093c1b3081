/*
 * fetchSchedule chooses an endpoint by tabName, sorts the reply and rebuilds the league index from
 * it, then emits rows. setLeagueIds re-runs only the row building, on the stored list. Three
 * fields hold the state. mScheduleList holds the last fetched and sorted matches. mLeagues holds
 * the leagues counted from them. mSelectedIds holds the active filter, and a new fetch trims it to
 * leagues still present. buildRows changes the fetched beans themselves, setting their entityType
 * and dateStr, and adds new header beans between them.
 */
package com.torvenia.eric.main.match.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.entity.BaseAllListBean
import com.torvenia.eric.common.entity.BaseDataBean
import com.torvenia.eric.common.entity.VPModel
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.match.adapter.MatchScheduleAdapter
import com.torvenia.eric.main.match.bean.LeagueFilterBean
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Schedules of one game for a range of days ("schedule": unstarted matches, oldest first; "result"
 * and other tabs: finished matches, newest first), each day led by a date row whose dateStr is
 * the "MM-dd" of the date bar. The league filter applies to the fetched list without a new
 * request.
 */
class MatchScheduleRecentPresenter(val mView: IView, private val ipName: String, private val tabName: String) : BasePresenter() {

    interface IView {
        fun onFetchScheduleSuccess(list: List<MatchScheduleBean>?)
        fun onFetchScheduleFail(errMsg: String)
        fun onFollowScheduleSuccess()
        fun onFollowScheduleFail(errMsg: String)
    }

    /**
     * Replaced as a whole on each successful fetch. It stays empty until the first fetch, so
     * calling setLeagueIds before then emits an empty list.
     */
    private var mScheduleList: List<MatchScheduleBean> = emptyList()
    /**
     * A LinkedHashMap keeps insertion order; a plain HashMap would scramble the filter's league
     * order.
     */
    private val mLeagues = LinkedHashMap<String, LeagueFilterBean>()
    private val mSelectedIds = ArrayList<String>()

    fun fetchSchedule(maxGameTime: Long, minGameTime: Long) {
        val api = ApiManager.getGoApi()
        // "follow" and "all" each have their own endpoint, as does "schedule". Any other tab name
        // goes to the finished-schedule call.
        val call: Observable<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>> = when (tabName) {
            "schedule" -> api.getUnStartSchedule(ipName, maxGameTime, minGameTime)
            "follow" -> api.getScheduleFollowedList(ipName, maxGameTime, minGameTime)
            "all" -> api.getScheduleRecentList(ipName, maxGameTime, minGameTime)
            else -> api.getFinishedSchedule(ipName, maxGameTime, minGameTime)
        }
        addSubscription(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>>() {
                    override fun onSuccess(response: Response<BaseDataBean<BaseAllListBean<MatchScheduleBean>>>, errno: Int) {
                        // A missing body, data or all_list gives an empty list. It still goes
                        // through sorting and buildLeagues, which clears the previous leagues and
                        // empties the selection.
                        val list = response.body()?.data?.all_list ?: emptyList()
                        mScheduleList = if (tabName == "schedule") {
                            // Example: game_times 300, 100, 200 become 100, 200, 300 for
                            // "schedule" and 300, 200, 100 for every other tab. Both sorts are
                            // stable, so equal times keep their reply order.
                            list.sortedBy { it.game_time }
                        } else {
                            list.sortedByDescending { it.game_time }
                        }
                        // Must run before buildRows, so the selection has already lost the ids of
                        // leagues absent from this reply.
                        buildLeagues()
                        mView.onFetchScheduleSuccess(buildRows())
                    }

                    override fun onFail(errBundle: ApiError) {
                        mView.onFetchScheduleFail(errBundle.errMsg)
                    }
                }))
    }

    /** Follows or unfollows a schedule (the server toggles it). */
    fun follow(scheduleId: String) {
        val params = HashMap<String, String>()
        // Only the id is sent. onFollowScheduleSuccess carries no follow state, and no stored row
        // is changed here.
        params["scheduleId"] = scheduleId
        addSubscription(ApiManager.getGoApi().followCurrentSchedule(params)
                .subscribeOn(Schedulers.io())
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

    /** Leagues of the fetched schedules with their match counts, in first-seen order. */
    fun getAllLeagues(): LinkedHashMap<String, LeagueFilterBean> = mLeagues

    /**
     * Ids with no matching league are skipped, so the result can be shorter than
     * getSelectedLeagueIds.
     */
    fun getSelectedLeagues(): List<LeagueFilterBean> = mSelectedIds.mapNotNull { mLeagues[it] }

    /**
     * Returns a copy, so the caller can edit it without changing the filter.
     */
    fun getSelectedLeagueIds(): ArrayList<String> = ArrayList(mSelectedIds)

    /** An empty list shows every league. */
    fun setLeagueIds(ids: ArrayList<String>) {
        mSelectedIds.clear()
        // Ids are stored unchecked. An unknown id matches no row, so a selection made only of
        // unknown ids hides every match, unlike an empty selection.
        mSelectedIds.addAll(ids)
        // Re-emits through onFetchScheduleSuccess without a request, so the view handles a filter
        // change exactly like a fresh fetch.
        mView.onFetchScheduleSuccess(buildRows())
    }

    private fun buildLeagues() {
        mLeagues.clear()
        for (bean in mScheduleList) {
            // Matches with an empty league_id never appear in the league list, but they still
            // appear as rows while the selection is empty.
            if (bean.league_id.isEmpty()) continue
            val league = mLeagues[bean.league_id]
            if (league != null) {
                league.matchNum++
            } else {
                val newLeague = LeagueFilterBean()
                newLeague.leagueId = bean.league_id
                newLeague.leagueName = bean.league_name
                newLeague.leagueLogo = bean.league_logo
                newLeague.matchNum = 1
                mLeagues[bean.league_id] = newLeague
            }
        }
        // ids of leagues that are no longer in the list are dropped
        mSelectedIds.retainAll(mLeagues.keys)
    }

    private fun buildRows(): List<MatchScheduleBean> {
        val dayFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
        // Weekday names follow the build, not the device language: Chinese in production, English
        // otherwise.
        val locale = if (AppApplication.isProduction()) Locale.CHINESE else Locale.ENGLISH
        val rows = ArrayList<MatchScheduleBean>()
        var lastDay: String? = null
        for (bean in mScheduleList) {
            // The filter runs before grouping, so a day whose matches are all filtered out gets no
            // header.
            if (mSelectedIds.isNotEmpty() && !mSelectedIds.contains(bean.league_id)) continue
            val day = dayFormat.format(Date(bean.game_time))
            // A header is added whenever the day changes, which relies on the sort keeping each
            // day's matches together. For example, days 05-01, 05-01, 04-30 give two headers, one
            // before the first row and one before the third.
            if (day != lastDay) {
                val header = MatchScheduleBean()
                header.entityType = MatchScheduleAdapter.ITEM_DATE_RECENT
                header.dateStr = day
                header.entityDate = day
                header.entityWeek = String.format(locale, "%ta", Date(bean.game_time))
                rows.add(header)
                lastDay = day
            }
            // Set again on every pass, because setLeagueIds emits the same bean objects each time.
            bean.entityType = MatchScheduleAdapter.ITEM_NORMAL
            bean.dateStr = day
            rows.add(bean)
        }
        return rows
    }
}
