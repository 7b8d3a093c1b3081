/*
 * Defines the source-location strings for tracking as compile-time constants in a companion
 * object, grouped into news, post, detail-page and history sections. Each value is either a
 * complete name or a prefix ending in an underscore that needs a suffix before use.
 */
package com.torvenia.eric.utils.trackerReport.data

/**
 * where 类型字符串定义
 */
class TrackerWhere {
    companion object {
        //资讯部分
        const val WHERE_LAND_NEWS = "land_news_"                                //最新资讯根据跳转的频道变
        const val WHERE_NEWS_VOD = "news_vod"                                   //资讯视频
        const val WHERE_NEWS_TAB = "news_tab_"                                  //根据跳转的频道变
        const val WHERE_NEWS_TOP = "news_top"                                   //资讯置顶
        const val WHERE_NEWS_HOT = "hotlist_"                                   //根据热榜不同变，重要页
        const val WHERE_NEWS_ALL = "news_all"                                   //全部（暂时和topic对应）资讯详情
        const val WHERE_NEWS_FOLLOW = "news_follow"                             //资讯关注
        const val WHERE_SEARCH_ALL = "search_all"                               //全部搜索
        //帖子
        const val WHERE_LAND_POST = "land_post_"                                //Feeds
        const val WHERE_POST_HOT = "post_hot"                                   //最新
        const val WHERE_HOME_POST = "home_post"                                 //主页分享
        const val WHERE_HOME_LIKE = "home_like"                                 //主页点赞
        const val WHERE_HOME_COMMENT = "home_comment"                           //主页评论
        //详细页面，视频帖子资讯
        const val WHERE_DETAIL_NEWS = "detail_news"                             //资讯详情
        const val WHERE_DETAIL_POST = "detail_post"                             //帖子详情
        const val WHERE_DETAIL_VOD = "detail_vod"                               //视频详情
        //历史
        const val WHERE_HIST_LIST = "hist_list"                                 //历史列表点击
        const val WHERE_HIST_COLLECTION = "hist_collection"                     //历史收藏
    }
}
