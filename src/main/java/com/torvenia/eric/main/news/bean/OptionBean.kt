/*
 * Plain holder: id and type identify the choice, and name is the text ReportAdapter shows.
 */
package com.torvenia.eric.main.news.bean

/**
 * One choice of the "not interested" / report option lists (news/feed/dislike, news/feed/report).
 */
class OptionBean {
    var id: String = ""
    var type: Int = 0
    var name: String = ""
    var content: String = ""
}
