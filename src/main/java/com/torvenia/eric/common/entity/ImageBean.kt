/*
 * Fields start as an empty url, a null thumb_url and type, and a size of 0 by 0 until filled.
 */
package com.torvenia.eric.common.entity

/**
 * One image of a post: full url, thumbnail, type ("gif" ...) and size in pixels.
 */
class ImageBean {
    var url: String = ""
    var thumb_url: String? = null
    var type: String? = null
    var width: Int = 0
    var height: Int = 0
}
