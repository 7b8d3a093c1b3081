/*
 * Holds a single flag, is_new, which is false until it is set.
 */
package com.torvenia.eric.main.news.bean

/**
 * Whether the signed-in user counts as a new commenter (mission/new_comment); no caller reads it yet.
 */
class NewCommentUserBean {
    var is_new: Boolean = false
}
