/*
 * Supplies the cached news game types string from shared preferences, or an empty string when none
 * is stored.
 */
package com.torvenia.eric.main.news.ui.activity

import com.torvenia.eric.utils.sp.SPUtils

object GameTypesCacheProvider : () -> String {
    override fun invoke(): String {
        return getCachedGameTypes()
    }

    fun getCachedGameTypes(): String {
        return SPUtils.getString("preferences_news_game_types_cache")
            ?: return ""
    }
}
