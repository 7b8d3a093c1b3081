/*
 * Builds the rows of a league's schedule list. Match rows and DateData headers both implement
 * MultiItemEntity with fixed types, ITEM_LIST and ITEM_DATE. That lets one List<MultiItemEntity>
 * interleave them, which is the kind of list MatchEventsScheduleFragment hands to its adapter.
 */
package com.torvenia.eric.main.match.bean.revision

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvenia.eric.main.match.adapter.revision.MatchEventsScheduleAdapter

/**
 * One match of a league's schedule; game_time is in seconds. status: "UNSTART", "ONGOING",
 * "FINISHED", "CANCELED".
 */
class LeagueSchedulesEntity : MultiItemEntity {
    var id: String = ""
    var category: String = ""
    var game_time: Long = 0
    var round: Int = 0
    var status: String? = null
    /**
     * The list never flips this flag locally. After a successful follow,
     * MatchEventsScheduleFragment asks the presenter to load the schedules again.
     */
    var followed: Boolean = false
    var left_team: TeamBean? = null
    var right_team: TeamBean? = null

    override fun getItemType(): Int = MatchEventsScheduleAdapter.ITEM_LIST

    class TeamBean {
        var name: String? = null
        var logo: String? = null
        var big_score: Int = 0
        var win: Boolean = false
    }

    /**
     * Date header row inserted locally before the first match of each day.
     */
    class DateData : MultiItemEntity {
        var game_time: Long = 0

        override fun getItemType(): Int = MatchEventsScheduleAdapter.ITEM_DATE
    }
}
