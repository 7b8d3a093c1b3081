/*
 * Plain mutable holder for one entry of the activity area. Every field starts as an empty string,
 * zero or false.
 */
package com.torvenia.eric.main.mine.bean

/**
 * One entry of the activity area. link_type "oia" is a deep link; otherwise link_module picks
 * the page (3 points mall, 4 roll list) and link is the H5 page. corner_type "lottery" marks the
 * lottery, whose dot shows while a free spin is left (hasFreeSpin, set on the client).
 */
class ActiveBean {
    var title: String = ""
    var icon: String = ""
    var link: String = ""
    var link_type: String = ""
    var link_module: Int = 0
    var corner_type: String = ""
    var hasFreeSpin: Boolean = false
}
