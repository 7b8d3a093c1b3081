/*
 * The author and the target are nullable objects from other packages; create_time and comment
 * default to empty strings.
 */
package com.torvenia.eric.main.mine.bean

import com.torvenia.eric.common.entity.UserBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean

/**
 * One comment a user wrote: who wrote it, when, the text, and the post or news it was written on
 * (content; its id is empty when that was deleted).
 */
class UserCommentBean {
    var user_info: UserBean? = null
    var create_time: String = ""
    var comment: String = ""
    var content: RecommendNewsBean? = null
}
