package com.torvenia.eric.main.news.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the video detail screen needs to start playing before the detail is loaded.
 */
@Parcelize
class VideoParcelBean(
    var id: String = "",
    var vod_url: String = "",
    var vod_img: String? = null,
    var vod_source: Int = 0,
    var vod_source_id: String? = null,
    var type: String = "",
    var title: String = "",
    var approve: Int = 0,
    var approve_status: Int = 0,
    var reply: Int = 0,
    var gameType: Int = 0
) : Parcelable
