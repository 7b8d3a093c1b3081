package com.torvenia.eric.main.community.bean

/**
 * An uploaded picture as sent in the "images" entry of a new post: its address and size.
 */
class ImageUploadBean(
    var img: String = "",
    var img_w: Int = 0,
    var img_h: Int = 0
)
