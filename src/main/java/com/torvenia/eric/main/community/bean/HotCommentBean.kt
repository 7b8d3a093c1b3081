/*
 * Holds a hot comment's id, empty by default, and its text.
 */
package com.torvenia.eric.main.community.bean

/**
 * A hot comment of an item, as listed by the hot comment API.
 */
class HotCommentBean {
    var id: String = ""
    var comment: String? = null
}
