/*
 * Serializable data holder for one league's detail, so it can be put into a Bundle or Intent
 * extra. id, name and category default to empty strings. The other text and list fields are
 * nullable, and the numbers default to zero.
 */
package com.torvenia.eric.main.match.bean.revision

import java.io.Serializable

/**
 * Detail of one league / event. begin_time / end_time are timestamps as DateUtils
 * .formatMatchEventDate takes them; default_tab names the first tab to open ("detail", "team",
 * "agenda", "schedule").
 */
class LeagueDetailEntity : Serializable {
    var id: String = ""
    var name: String = ""
    var category: String = ""
    var logo: String? = null
    var poster: String? = null
    var star: Int = 0
    var begin_time: Long = 0
    var end_time: Long = 0
    /**
     * A list, so a league can name several locations, or none when it is null.
     */
    var location_list: List<String>? = null
    var bonus_amount: String? = null
    var bonus_unit: String? = null
    var mode_type: String? = null
    var team_num: Int = 0
    var rule: String? = null
    var default_tab: String? = null
}
