/*
 * Data holder shared by real match rows and by date header rows that are built locally.
 * getItemType returns the mutable entityType, so the list adapter picks a row layout from whatever
 * a presenter last stored there. Beans fresh from a reply default to entityType 2.
 * MatchScheduleRecentPresenter overwrites entityType and dateStr on every bean it emits, and
 * builds header beans that leave all match fields at their defaults.
 */
package com.torvenia.eric.main.match.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One schedule (match) row of the schedule lists, or a date header row built locally
 * (entityType 0 or 1, with entityDate / entityWeek / entityPatt set and no match fields).
 *
 * status / match_status: "UNSTART", "ONGOING", "FINISHED" ...; game_time is in ms.
 */
class MatchScheduleBean : MultiItemEntity {
    var id: String = ""
    var category: String = ""
    var league_id: String = ""
    var league_name: String? = null
    var league_logo: String? = null
    var league_clickable: Boolean = false
    var colour: String? = null
    /**
     * MatchScheduleRecentPresenter reads this as milliseconds through Date(game_time) when it
     * groups rows by day.
     */
    var game_time: Long = 0
    var round: Int = 0
    var view_count: Int = 0
    var status: String? = null
    var match_status: String? = null
    var match_index: Int = 0
    var game_seconds: Long = 0
    var map: String = ""
    var bp_ongoing: Boolean = false
    var live_video: Boolean = false
    var detail_name: String? = null
    var followed: Boolean = false
    /**
     * The teams and logo_list are declared val with null defaults, so Kotlin code cannot reassign
     * them after construction.
     */
    val left_team: TeamBean? = null
    val right_team: TeamBean? = null

    /** Local row kind, see MatchScheduleAdapter.ITEM_*. */
    var entityType: Int = 2
    var entityDate: String? = null
    var entityWeek: String? = null
    var entityPatt: String? = null
    /** Day of a header row, as MatchScheduleTimeBean.dateStr. */
    var dateStr: String? = null

    override fun getItemType(): Int = entityType

    class TeamBean {
        var name: String? = null
        var logo: String? = null
        var score: Int = 0
        var big_score: Int = 0
        var gold_diff: Long = 0
        var win: Boolean = false
        val logo_list: List<String>? = null
    }
}
