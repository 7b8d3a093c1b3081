/*
 * Holds a bullet comment's id and text; approve_status starts as "no".
 */
package com.torvenia.eric.main.news.bean

/**
 * One bullet comment shown over a gallery.
 */
class GalleryDanmakuBean {
    var id: String = ""
    var comment: String = ""
    var approve_status: String = "no"
}
