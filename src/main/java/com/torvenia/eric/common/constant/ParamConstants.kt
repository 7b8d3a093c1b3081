/*
 * Shared request parameters and type codes: string tags for match states, banner targets,
 * reminders and sort orders, and integer codes for collect modules, comment actions and models,
 * favorites and page positions. Every value is a compile-time constant in the companion object, so
 * callers read ParamConstants.X without an instance. Values repeat across groups
 * (FAVORITE_ACTION_CANCEL and LIKE_ACTION_CANCEL are both 2; TYPE_NEWS, IP_TYPE_NEWS and
 * SECTION_MODULE_NEWS are all "news"), so a value only means something together with the field it
 * is sent in.
 */
package com.torvenia.eric.common.constant

/**
 * Holds no instance members; constructing it yields nothing usable.
 */
class ParamConstants {

    companion object {

        /**
         * 比赛的状态
         */
        const val MATCH_STATUS_WAIT = "wait"
        /**
         * Match status is compared as a plain string, so a status other than wait, end or start
         * matches none of these.
         */
        const val MATCH_STATUS_END = "end"
        const val MATCH_STATUS_START = "start"

        /**
         * 首页Banner 的类型
         * news - >新闻详情
         * vod -> 视屏详情
         * post -> 贴子详情
         *
         */
        const val TYPE_NEWS = "news"
        /**
         * Video banners are tagged "vod", while SHARE_PAGE_NAME_VIDEO uses "video" for the same
         * kind of content.
         */
        const val TYPE_VIDEO = "vod"
        const val TYPE_POST = "post"

        /**
         * 采集模块 1活跃2答题3答题奖励4文章5聊天6专家7feed8图库9游戏10H511比赛12比赛推送13比赛与球队
         */
        const val COLLECT_MODULE_ACTIVE: Int = 1

        /**
         * Collect module codes run from 1 to 23 with each used once, but they are declared out of
         * numeric order (ARTICLES 4 follows FEED 7, NEWS 14 follows NEW_TOPIC 15), so check the
         * full list before adding a new code.
         */
        const val COLLECT_MODULE_ANSWER: Int = 2

        const val COLLECT_MODULE_ANSWER_REWARD: Int = 3

        //聊天
        const val COLLECT_MODULE_CHAT: Int = 5

        const val COLLECT_MODULE_EXPERT: Int = 6

        const val COLLECT_MODULE_FEED: Int = 7
        const val COLLECT_MODULE_ARTICLES: Int = 4
        const val COLLECT_MODULE_GALLERY: Int = 8
        const val COLLECT_MODULE_GAME: Int = 9
        const val COLLECT_MODULE_H5: Int = 10
        const val COLLECT_MODULE_MATCH: Int = 11
        const val COLLECT_MODULE_MATCH_PUSH: Int = 12
        const val COLLECT_MODULE_MATCH_TEAM: Int = 13

        const val COLLECT_MODULE_NEW_TOPIC: Int = 15

        const val COLLECT_MODULE_NEWS: Int = 14

        const val COLLECT_MODULE_POST: Int = 16

        const val COLLECT_MODULE_PUSH_CONFIG: Int = 17

        const val COLLECT_MODULE_ROLL_REWARD: Int = 18

        const val COLLECT_MODULE_SIGN_PUSH: Int = 19

        const val COLLECT_MODULE_TIMEZONE: Int = 20

        const val COLLECT_MODULE_TOPIC: Int = 21

        const val COLLECT_MODULE_USER: Int = 22

        const val COLLECT_MODULE_VIDEO: Int = 23


        /**
         * Ban state is 0 for banned and 1 for lifted.
         */
        const val COMMENT_BANNED: Int = 0

        const val COMMENT_CANCEL_BAN: Int = 1


        const val REMIND_TYPE_MESSAGE: String = "message"

        const val REMIND_TYPE_LOTTERY: String = "lottery"

        const val REMIND_TYPE_UPDATE: String = "update"

        const val REMIND_TYPE_MISSION: String = "mission"

        const val REMIND_TYPE_COUPON: String = "coupon"


        /**
         * Page positions are fixed codes 12, 14, 22 and 32, not a contiguous range.
         */
        const val PAGE_POSITION_COMMUNITY_HOT: Int = 12
        const val PAGE_POSITION_IP_LANDING_COMMUNITY: Int = 14
        const val PAGE_POSITION_NEWS_ALL: Int = 22
        const val PAGE_POSITION_NEWS_IP: Int = 32


        //  添加/取消收藏	1添加2取消
        const val FAVORITE_ACTION_ADD: Int = 1
        //  取消收藏
        const val FAVORITE_ACTION_CANCEL: Int = 2

        //  点赞
        const val LIKE_ACTION_DO: Int = 1


        //  按热度排序
        const val ORDER_TYPE_HOT: Int = 1
        //   按发表日期排序
        const val ORDER_TYPE_TIME: Int = 2

        /**
         * Recommended order adds 3 after hot (1) and time (2).
         */
        const val ORDER_TYPE_RECOMMEND: Int = 3

        //  news<新闻>
        const val IP_TYPE_NEWS: String = "news"


        const val SECTION_MODULE_COMMUNITY: String = "community"


        //按热度排序
        const val COMMENT_SORT_TYPE_HOT: String = "hot"
        //按时间排序
        const val COMMENT_SORT_TYPE_TIME: String = "time"

        // 按发表日期排序：升序
        const val COMMENT_SORT_TIME_ASC: String = "asc"
        //  按发表日期排序：降序
        const val COMMENT_SORT_TIME_DESC: String = "desc"


        /**
         * Post types go 1 text, 2 rich text, 3 video, and POST_VOD_TYPE_YOUTUBE continues the same
         * sequence with 4.
         */
        const val POST_TYPE_TEXT: Int = 1
        //富文本
        const val POST_TYPE_RITCH_TEXT: Int = 2
        //视屏贴
        const val POST_TYPE_VIDEO: Int = 3
        //vod类型 youtube
        const val POST_VOD_TYPE_YOUTUBE: Int = 4

        const val SHARE_PAGE_NAME_NEWS: String = "news"

        const val SHARE_PAGE_NAME_VIDEO: String = "video"


        const val MINE_FANS_FOLLOW = "mine_fans_follow"


        const val SECTION_MODULE_NEWS = "news"

        // post<帖子>
        const val IP_TYPE_POST = "post"

        // events<比赛>
        const val IP_TYPE_EVENTS = "events"

        // h5<H5>
        const val IP_TYPE_H5 = "h5"


        /**
         * Comment action codes run from COMMENT_COPY 2 to COMMENT_SHARE 13, each distinct,
         * including the meme actions 5 to 8.
         */
        const val COMMENT_COPY = 2
        const val COMMENT_DELETE = 3
        const val COMMENT_HIDE = 4
        // 取消点赞
        const val LIKE_ACTION_CANCEL = 2


        const val COMMENT_MEME_ADD = 5            // 添加梗图
        const val COMMENT_MEME_SAVE_TO_GALLERY = 6   // 保存梗图到相册
        const val COMMENT_MEME_SHARE_TO_QQ = 7   // 分享梗图到qq
        const val COMMENT_MEME_SHARE_TO_WECHAT = 8   // 分享梗图到微信
        const val COMMENT_REPORT = 9
        const val COMMENT_REWARD = 10
        const val COMMENT_SET_HOT = 11   // 设置或取消热门
        const val COMMENT_SET_SORT = 12   // 设置默认排序
        const val COMMENT_SHARE = 13   // 评论分享

        // 7 feed<达人动态详情>
        const val COMMENT_MODEL_FEED = 7
        // 8 赛程<比赛详情>
        const val COMMENT_MODEL_MATCH = 8
        // 新闻<新闻详情>
        const val COMMENT_MODEL_NEWS = 1
        // 9 帖子<帖子详情>
        const val COMMENT_MODEL_POST = 9
        // 6 答题<答题列表页>
        const val COMMENT_MODEL_QUIZ = 6
        /**
         * Comment model codes are 1, 2, 5, 6, 7, 8 and 9, declared out of numeric order.
         */
        const val COMMENT_MODEL_TOPIC = 2
        // 5 视频<视频详情>
        const val COMMENT_MODEL_VIDEO = 5


        const val SHARE_PAGE_NAME_POST: String = "post"


        /**
         * Favorite content types 1 to 3 overlap numerically with the FAVORITE_ACTION codes 1 and
         * 2, so type and action must go in separate fields.
         */
        const val FAVORITE_TYPE_NEWS = 1
        const val FAVORITE_TYPE_POST = 2
        const val FAVORITE_TYPE_VIDEO = 3

        /**
         * 分享模块
         */
        const val SHARE_MODULE_ANSWER: String = "1"
        /**
         * Share module codes are strings "1" to "11" numbered in alphabetical order of their
         * names, so they differ from the integer collect codes for the same content (news is "6"
         * here but 14 there).
         */
        const val SHARE_MODULE_ARTICLES: String = "2"
        const val SHARE_MODULE_COMMENT: String = "3"
        const val SHARE_MODULE_FEED: String = "4"
        const val SHARE_MODULE_GALLERY: String = "5"
        const val SHARE_MODULE_NEWS: String = "6"
        const val SHARE_MODULE_NEW_TOPIC: String = "7"
        const val SHARE_MODULE_POST: String = "8"
        const val SHARE_MODULE_TOPIC: String = "9"
        const val SHARE_MODULE_UGC: String = "10"
        const val SHARE_MODULE_VIDEO: String = "11"

        /**
         * 记录模块
         */
        const val RECORD_MODULE_ANSWER: String = "1"
        /**
         * Record module codes are strings "1" to "7", also alphabetical, so news is "4" here
         * versus "6" in the share modules.
         */
        const val RECORD_MODULE_FEED: String = "2"
        const val RECORD_MODULE_GALLERY: String = "3"
        const val RECORD_MODULE_NEWS: String = "4"
        const val RECORD_MODULE_POST: String = "5"
        const val RECORD_MODULE_TOPIC: String = "6"
        const val RECORD_MODULE_VIDEO: String = "7"
    }

}
