/*
 * Describes one comment that also serves as a row in a multi-type list adapter. The private
 * itemType chooses how the row renders, and the companion constants name the row kinds, such as
 * titles, separators and empty pages. The string flags status and approve_status are read as
 * booleans through read-only getters and set through boolean setters.
 */
package com.torvenia.eric.main.news.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvenia.eric.common.entity.UgcAwardData
import com.torvenia.eric.common.entity.UserBean

class CommentBean : MultiItemEntity {


    companion object {
        /**
         * 热评标题
         */
        const val TYPE_HOT_TITLE = 1
        const val TYPE_COMMENT_WONDER = 2
        /**
         * 普通評論
         */
        const val TYPE_COMMENT = 3
        /**
         * 分割线
         */
        const val TYPE_SEPARATE = 4
        /**
         * 普通評論标题
         */
        const val TYPE_NORMAL_TITLE = 5
        /**
         * 空页面
         */
        const val TYPE_EMPTY = 6
        /**
         * 标题
         */
        const val TYPE_TITLE = 7
        const val TYPE_COMMENT_LAST_WONDER = 8
        const val TYPE_COMMENT_LAST = 9

    }


    /**
     * Returns the private itemType, so rows never passed to setItemType render as TYPE_COMMENT.
     */
    override fun getItemType(): Int {
        return itemType
    }

    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    //ID
    var id: String = ""
    var rowid: String = ""
    var type: String = ""
    var comment: String = ""
    var create_time: String = ""


    var update_time: String = ""

    var game_type: Int = 0

    private var itemType: Int = TYPE_COMMENT

    var isHot: Boolean = false


    // 是否显示
    var status: String = ""

    /**
     * True only for the exact string "show", so any other value, including the empty default,
     * reads as hidden.
     */
    val showStatus
        get() = "show" == status

    /**
     * Writes "show" or "no", so a value set here reads back the same through showStatus.
     */
    fun setStatus(b: Boolean) {
        if (b) {
            status = "show"
        } else {
            status = "no"
        }
    }

    var approve_status: String = "no"

    /**
     * Only "yes" counts as approved, so the default "no" gives false.
     */
    val approveStatus
        get() = approve_status == "yes"

    fun setApprove_status(b: Boolean) {
        approve_status = if (b) {
            "yes"
        } else {
            "no"
        }
    }


    var topic_id: String = ""
    var topic_title: String = ""

    var reply: Int = 0

    var approve: Int = 0

    var share: Int = 0

    var replies_num: Int = 0

    var has_award: Int = 0

    var score: Int = 0

    var is_award: Int = 0

    var is_quality: Int = 0

    var is_author: Int = 0

    var weight: Int = 0


    var content: String = ""
    var content_detail: String = ""

    var image: List<String> = ArrayList()

    var userInfo:UserBean? = null


    var replies: List<Comment>? = null
    var comment_img: List<CommentImgBean>? = null

    var user: CommentUserBean? = null

    var create_user_id: String = ""

    var time: String = ""

    var award: String = ""

    var comment_total: Int = 0

    var floor_display: String = ""

    var ugc_award: UgcAwardData? = null

}
