/*
 * Starts with page 0 and an empty group_id. event_url stays null when no route is set.
 */
package com.torvenia.eric.common.entity

/**
 * Info block sent beside a feed list: the page and group the items belong to, and an optional
 * route (event_url) a search result should open.
 */
class InfoBean {
    var page: Int = 0
    var group_id: String = ""
    var event_url: String? = null
}
