/*
 * Plain data holder for one navigation entry and its nested badge.
 */
package com.torvenia.eric.main.match.bean

/**
 * One entry of the match data navigation bar: label (name / name_en), the H5 page it opens and
 * an optional badge (tag type 1 = "NEW", type 2 = count in data).
 */
class MatchNavigatinBean {
    var name: String? = null
    var name_en: String? = null
    var url: String = ""
    var tag: TagBean? = null

    class TagBean {
        /**
         * Defaults to 0, so an entry whose tag omits type matches neither badge kind.
         */
        var type: Int = 0
        var data: Int? = null
    }
}
