/*
 * Both the section and its text may be null; SectionBean holds the game type number, the name and
 * the icon.
 */
package com.torvenia.eric.main.news.bean

/**
 * A game section in the section manager: the section and the line of text shown under its name.
 */
class SectionCategoryBean {
    var section: SectionBean? = null
    var content: String? = null

    class SectionBean {
        var game_type: Int = 0
        var name: String? = null
        var icon: String? = null
    }
}
