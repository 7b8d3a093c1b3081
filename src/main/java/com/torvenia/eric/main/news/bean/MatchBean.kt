/*
 * Holds one match's path and nullable title; match_id starts empty.
 */
package com.torvenia.eric.main.news.bean

/**
 * One match of a schedule, as a tab of the news detail data page; match_id is its path
 * ("/matches/<id>/<part>").
 */
class MatchBean {
    var match_id: String = ""
    var title: String? = null
}
