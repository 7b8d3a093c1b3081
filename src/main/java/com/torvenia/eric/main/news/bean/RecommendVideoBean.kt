/*
 * Plain holder of one video page: reply, like and share counts as Int, the video address and
 * cover, source fields and the author. Because it is Serializable, Java serialization can write it
 * whole, which also requires user_info's type to be serializable.
 */
package com.torvenia.eric.main.news.bean

import com.torvenia.eric.common.entity.UserBean
import java.io.Serializable

/**
 * A video page of the vertical video list, built from a feed item (BeanCovertUtils).
 */
class RecommendVideoBean : Serializable {
    var id: String = ""
    var last_id: String? = null
    var type: String = ""
    var title: String = ""
    var game_type: Int = 0
    var reply: Int = 0
    var approve: Int = 0
    var approve_status: Int = 0
    var share: Int = 0
    var share_description: String = ""
    var post_time: String? = null
    var vod_url: String = ""
    var vod_img: String? = null
    var vod_source: Int = 0
    var vod_source_id: String? = null
    var user_id: String? = null
    var user_info: UserBean? = null
}
