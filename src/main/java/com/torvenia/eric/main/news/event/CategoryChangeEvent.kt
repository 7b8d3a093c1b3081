/*
 * Event carrying a source string that says where a category change came from; `source` accepts any
 * string, and the companion constants name the expected values.
 */
package com.torvenia.eric.main.news.event

class CategoryChangeEvent (val source: String) {
    companion object {
        const val SOURCE_LOGIN = "login"
        const val SOURCE_GAME_SECTION = "gameSection"
        const val SOURCE_IP_SECTION = "ipSection"
        const val SOURCE_NEWS_DETAIL = "newsDetail"
        const val SOURCE_POST_DETAIL = "postDetail"
    }
}
