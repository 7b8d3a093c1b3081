/*
 * Builds a new RecommendVideoBean from a RecommendNewsBean by copying each field across. Fields
 * held in the nested game, video and user info objects are lifted to top-level fields of the
 * result, and the source is only read.
 */
package com.torvenia.eric.utils

import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.bean.RecommendVideoBean

class BeanCovertUtils {
    companion object {
        fun convertToNewsVideoBean(
            source: RecommendNewsBean
        ):RecommendVideoBean {
            val recommendVideoBean = RecommendVideoBean()
            recommendVideoBean.id = source.id
            recommendVideoBean.last_id = source.last_id
            recommendVideoBean.type = source.type
            recommendVideoBean.title = source.title
            // When game_info or its game_type is null, game_type falls back to 0. vod_url and
            // vod_source below do the same with "" and 0, while vod_img, vod_source_id and user_id
            // stay null.
            recommendVideoBean.game_type = source.game_info?.game_type?:0
            recommendVideoBean.reply = source.reply
            recommendVideoBean.vod_url = source.vod_info?.vod_url?:""
            recommendVideoBean.vod_img = source.vod_info?.vod_img
            recommendVideoBean.vod_source = source.vod_info?.vod_source?:0
            recommendVideoBean.vod_source_id = source.vod_info?.vod_source_id
            recommendVideoBean.approve = source.approve
            recommendVideoBean.approve_status = source.approve_status
            recommendVideoBean.user_id = source.user_info?.id
            recommendVideoBean.share = source.share
            recommendVideoBean.post_time = source.post_time
            // The user shows up twice: its id in user_id above, and the same user_info reference
            // here.
            recommendVideoBean.user_info = source.user_info
            recommendVideoBean.share_description = source.share_description

            return recommendVideoBean
        }
    }
}
