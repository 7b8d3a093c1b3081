/*
 * Plain holder for a comment's text and its list of hide reasons.
 */
package com.torvenia.eric.main.community.bean

/**
 * What the hide screen needs for a comment (comment/comment_info): the comment text and the
 * reasons a moderator may choose from (the index is sent as the label).
 */
class CommentHideBean {
    var comment: String? = null
    var reason_arr: ArrayList<String>? = null
}
