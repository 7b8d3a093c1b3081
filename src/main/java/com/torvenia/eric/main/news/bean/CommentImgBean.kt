/*
 * Holds one attached image's address, pixel width and height, kind, and meme origin.
 */
package com.torvenia.eric.main.news.bean

/**
 * A picture attached to a comment; type 5 is a sticker, lower values are pictures.
 */
class CommentImgBean {
    var img: String = ""
    var img_w: Int = 0
    var img_h: Int = 0
    var type: Int = 0
    // picked from the meme library, opened in the meme viewer
    var from_meme: Boolean = false
}
