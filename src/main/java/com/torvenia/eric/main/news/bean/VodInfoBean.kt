/*
 * Holds nullable strings plus vod_source, which is 0 until set; duration is kept as text.
 */
package com.torvenia.eric.main.news.bean

/**
 * The video of a feed item. vod_source 2 is a YouTube video (vod_source_id is its id), other
 * sources play vod_url directly.
 */
class VodInfoBean {
    var vod_url: String? = null
    var vod_img: String? = null
    var vod_source: Int = 0
    var vod_source_id: String? = null
    var duration: String? = null
}
