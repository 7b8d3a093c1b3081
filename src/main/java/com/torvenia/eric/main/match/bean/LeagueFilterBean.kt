/*
 * Plain holder for one league row in the schedule filter; leagueId starts empty and isSelected
 * starts false.
 */
package com.torvenia.eric.main.match.bean

/**
 * A league in the schedule filter: built locally from the loaded schedules (matchNum counts
 * them), isSelected is the user's choice.
 */
class LeagueFilterBean {
    var leagueId: String = ""
    var leagueName: String? = null
    var leagueLogo: String? = null
    var matchNum: Int = 0
    var isSelected: Boolean = false
}
