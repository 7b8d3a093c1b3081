/*
 * Holds the event-name strings for feed actions as compile-time constants in a companion object,
 * read as TrackerWhat.WHAT_… without creating an instance.
 */
package com.torvenia.eric.utils.trackerReport.data

/**
 * what类型数据定义
 */
class TrackerWhat {
    companion object {

        /**
         * Every value starts with "vp_feed_", followed by content_ or general_ and then the
         * action.
         */
        const val WHAT_FEED_CONTENT_COMMENT = "vp_feed_content_comment"          //评论
        const val WHAT_FEED_CONTENT_LIKE = "vp_feed_content_like"                //点赞
        const val WHAT_FEED_CONTENT_SHARE = "vp_feed_content_share"              //分享
        const val WHAT_FEED_CONTENT_DISLIKE = "vp_feed_content_dislike"          //踩
        const val WHAT_FEED_GENERAL_EXPOSURE = "vp_feed_general_exposure"        //曝光
        const val WHAT_FEED_GENERAL_CLICK = "vp_feed_general_click"              //点击
        const val WHAT_FEED_GENERAL_BLOCK = "vp_feed_general_block"              //屏蔽
        const val WHAT_FEED_GENERAL_STAY = "vp_feed_general_stay"                //停留时长

    }
}
