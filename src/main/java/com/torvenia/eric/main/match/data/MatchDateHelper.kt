package com.torvenia.eric.main.match.data

import com.torvenia.eric.main.match.bean.MatchScheduleTimeBean

/**
 * Day lists of the schedule date bars (see MatchRevisionDateHelper).
 */
object MatchDateHelper {

    /** Today and the next six days, today first. */
    @JvmStatic
    fun getScheduleDateList(): ArrayList<MatchScheduleTimeBean> = MatchRevisionDateHelper.getMatchTimeTodayToSeven()

    /** Today and the six days before, today first. */
    @JvmStatic
    fun getResultDateList(): ArrayList<MatchScheduleTimeBean> = MatchRevisionDateHelper.getMatchTimePastToToday()

    /** Same days as getResultDateList, for the "recent" tab. */
    @JvmStatic
    fun getRecentDateList(): ArrayList<MatchScheduleTimeBean> = MatchRevisionDateHelper.getMatchTimePastToToday()
}
