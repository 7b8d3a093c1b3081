/*
 * A plain data holder with no logic. When absent, game_type and favorite default to 0, and the
 * text fields and tabs to null.
 */
package com.torvenia.eric.main.info.bean

/**
 * The head of a game section's landing page (news/section/info): name, pictures, whether the user
 * follows it (favorite 1) and its tabs.
 */
class SectionInfoBean {
    var game_type: Int = 0
    var name: String? = null
    var icon: String? = null
    var background_image: String? = null
    var desc: String? = null
    var favorite: Int = 0
    var tabs: List<TabBean>? = null
}
