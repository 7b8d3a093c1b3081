/*
 * Unlike CsgoScheduleInfoBean, this also carries game_type, as a String; every field may be null.
 */
package com.torvenia.eric.main.news.bean

/**
 * The schedule a news report belongs to (schedule-info); game_type is the game's URL name.
 */
class ScheduleInfoBean {
    var schedule_id: String? = null
    var game_type: String? = null
    var match_list: List<MatchBean>? = null
}
