package com.torvenia.eric.main.widget.floorview

/**
 * Taps in a replied-comments list: a reply inside a comment, the comment itself, or its like
 * button. position is the comment's row.
 */
interface OnCommentClickListener {
    fun onReplayClick(mainCommentId: String, subCommentId: String, name: String, avatarUrl: String, comment: String, position: Int)
    fun onCommentClick(mainCommentId: String, name: String, avatarUrl: String, comment: String, position: Int)
    fun onApproveClick(commentId: String, type: Int)
}
