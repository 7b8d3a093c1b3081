/*
 * Holds a number for the game type, plus the game's name and icons, all nullable.
 */
package com.torvenia.eric.main.news.bean

/**
 * The game a feed item belongs to.
 */
class GameInfoBean {
    var game_type: Int = 0
    var name: String? = null
    var icon: String? = null
    var icon_full: String? = null
}
