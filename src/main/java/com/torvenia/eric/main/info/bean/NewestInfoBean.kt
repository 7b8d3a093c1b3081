/*
 * A plain data holder; absent fields keep their defaults, 0 for the numbers and null for the text.
 */
package com.torvenia.eric.main.info.bean

/**
 * The game section a news item or post belongs to (news/section/game/content); favorite is 1 when
 * the user follows the section.
 */
class NewestInfoBean {
    var game_type: Int = 0
    var name: String? = null
    var icon: String? = null
    var favorite: Int = 0
}
