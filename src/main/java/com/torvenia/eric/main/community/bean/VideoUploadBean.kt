/*
 * Holds the video's page link, playable url, thumbnail and length, all null or zero until filled
 * in.
 */
package com.torvenia.eric.main.community.bean

/**
 * The video attached to a post: the page link the user gave (vod_url), the playable url, its
 * thumbnail and length in seconds. Sent as the "video" entry of gluttony/post/create.
 */
class VideoUploadBean {
    var vod_url: String? = null
    var url: String? = null
    var thumb: String? = null
    var time_length: Long = 0L
}
