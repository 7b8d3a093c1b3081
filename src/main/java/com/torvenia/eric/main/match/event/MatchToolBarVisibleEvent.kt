/*
 * Event holding a child type string and an integer league number.
 */
package com.torvenia.eric.main.match.event

class MatchToolBarVisibleEvent(val childType: String, val leagueNum: Int)
