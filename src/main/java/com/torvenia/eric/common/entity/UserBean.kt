/*
 * id and nickname default to empty strings rather than null. Avatar, description and talents stay
 * null until they are set.
 */
package com.torvenia.eric.common.entity

import com.torvenia.eric.main.mine.bean.MedalBean

/**
 * Author / user summary sent with posts, comments and the block list.
 */
class UserBean {
    var id: String = ""
    var nickname: String = ""
    var vp_avatar: String? = null
    var author_description: String? = null
    // 0: not followed
    var is_follow: Int = 0
    var user_talent: List<MedalBean>? = null
}
