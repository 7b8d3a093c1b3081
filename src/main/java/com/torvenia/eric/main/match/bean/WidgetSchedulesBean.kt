/*
 * Serializable holder, so it can travel as a broadcast extra. Every nested class implements
 * Serializable too, which serialising the rows and teams inside all_list requires.
 */
package com.torvenia.eric.main.match.bean

import java.io.Serializable

/**
 * Schedules shown by the home-screen match widget; passed to the widget in a broadcast extra.
 * The rows carry the schedule lists' fields a match row shows (game_time in ms, status "UNSTART",
 * "ONGOING", "FINISHED" ...).
 */
class WidgetSchedulesBean : Serializable {
    var all_list: List<Schedule>? = null

    class Schedule : Serializable {
        var game_time: Long = 0
        var status: String? = null
        var left_team: Team? = null
        var right_team: Team? = null
    }

    class Team : Serializable {
        var name: String? = null
        /**
         * Each team keeps only name and big_score, a subset of MatchScheduleBean.TeamBean.
         */
        var big_score: Int = 0
    }
}
