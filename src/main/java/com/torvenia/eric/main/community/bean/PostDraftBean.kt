/*
 * Holds the draft's game type, title, text, video link and image paths.
 */
package com.torvenia.eric.main.community.bean

/**
 * A post being written, kept as JSON in the preferences until it is sent or dropped.
 */
class PostDraftBean {
    var game_type: Int = 0
    var title: String? = null
    var text: String? = null
    var vod_url: String? = null
    var images: List<String>? = null
}
