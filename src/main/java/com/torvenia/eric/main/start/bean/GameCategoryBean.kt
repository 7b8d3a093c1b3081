/*
 * Mutable holder behind the game-choice grid. Every field has a default, so a missing value reads
 * as 0, an empty name or a null icon.
 */
package com.torvenia.eric.main.start.bean

/**
 * A game section (news/community category). [selected] is 1 for the user's chosen sections;
 * [lang_type] / [community_lang_type] say in which language versions the section is offered
 * (1 English, 2 Chinese, 3 both).
 */
class GameCategoryBean {
    var type: Int = 0
    var name: String = ""
    var icon: String? = null
    var selected: Int = 0
    var lang_type: Int = 0
    var community_lang_type: Int = 0
}
