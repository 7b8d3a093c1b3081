/*
 * Callbacks a comment floor view raises on a reply tap, an approve tap or a long press, passing
 * comment ids, author details and the sub-comment position.
 */
package com.torvenia.eric.main.widget.floorview

import com.torvenia.eric.main.news.bean.Comment

interface OnReplayViewClickListener {
    fun onReplayClick(mainCommentId: String, subCommentId: String, name: String, avatarUrl: String, comment: String, subPosition: Int)
    fun onApproveClick(commentId: String, type: Int)
    fun onReplayLongClick(comment: Comment, subPosition: Int)
}
