/*
 * Holds compile-time string keys for the main tabs and the match tabs, plus one integer size, all
 * read through the companion object without creating an instance.
 */
package com.torvenia.eric.common.constant

class TabConstants {
    companion object {
        // main tabs
        const val TAB_MODULE_NEWS = "news"
        const val TAB_MODULE_MATCHES = "matches"
        const val TAB_MODULE_COMMUNITY = "topics"

        // match tabs
        const val MATCH_IP_TAB_ALL = "all"
        const val MATCH_IP_TAB_FOLLOW = "follow"
        const val MATCH_IP_TAB_SCHEDULE = "schedule"
        const val MATCH_IP_TAB_RESULT = "result"
        const val MATCH_IP_TAB_EVENTS = "events"

        const val TAB_ICON_SIZE = 64
    }
}
