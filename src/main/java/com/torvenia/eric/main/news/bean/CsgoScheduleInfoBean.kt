/*
 * Holds the schedule id and its matches; both may be null.
 */
package com.torvenia.eric.main.news.bean

/**
 * Overview of a CS:GO schedule (postgame/csgo/overview): its matches.
 */
class CsgoScheduleInfoBean {
    var schedule_id: String? = null
    var match_list: List<MatchBean>? = null
}
