/*
 * Holds one reply's text, time, like count, authors, pictures and award, and turns the status and
 * approve_status strings into booleans.
 */
package com.torvenia.eric.main.news.bean

import com.torvenia.eric.common.entity.UgcAwardData

/**
 * A reply under a comment (CommentBean.replies); reply_pid is the id of the comment it answers and
 * reply_user that comment's author.
 */
class Comment {
    var id: String = ""
    var reply_pid: String = ""
    var comment: String = ""
    var create_time: String = ""
    var approve: Int = 0
    // 1 when the reply's author wrote the item
    var is_author: Int = 0
    var user: CommentUserBean? = null
    var reply_user: CommentUserBean? = null
    var comment_img: List<CommentImgBean>? = null
    var ugc_award: UgcAwardData? = null

    // 是否显示: "show" shows the reply, anything else hides it
    var status: String = ""

    val showStatus
        get() = "show" == status

    /**
     * Writes "show" or "no", so showStatus reads back what was set here.
     */
    fun setStatus(b: Boolean) {
        status = if (b) "show" else "no"
    }

    var approve_status: String = "no"

    /**
     * Only "yes" reads as true; setting true or false writes "yes" or "no".
     */
    var approveStatus: Boolean
        get() = approve_status == "yes"
        set(b) {
            approve_status = if (b) "yes" else "no"
        }

    var isReported: Boolean = false
}
