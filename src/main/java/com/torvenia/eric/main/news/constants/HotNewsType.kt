/*
 * Holds two sets of hot-news type ids: string keys for the post, video, gallery, article-list,
 * banner and hot-video kinds, and integer TYPE_ codes from 1 to 9. Nothing here maps one set to
 * the other.
 */
package com.torvenia.eric.main.news.constants

class HotNewsType {
    companion object {
        const val NFC_POST = "nfc_post"
        const val NFC_VIDEOS = "nfc_videos"
        const val NFC_GALLERY = "nfc_gallery"
        const val ARTICLES_LIST = "articles_list"
        const val FC_VIDEOS = "fc_videos"
        const val FC_BANNER = "fc_banner"
        const val HOT_VIDEO = "hot_video"
        const val UGC_POST = "tie"


        const val TYPE_ARTICLES = 1
        const val TYPE_BANNER = 2 //轮播图
        const val TYPE_BIG_NEWS = 3 //大图新闻
        const val TYPE_GALLERY = 4 //图片
        const val TYPE_HOT_VIDEO = 5 //热门视频
        const val TYPE_NEWS = 6 //资讯
        const val TYPE_UGC_POST = 7 //ugc帖子
        const val TYPE_VIDEO = 8
        const val TYPE_VIDEO_FC = 9
    }
}
