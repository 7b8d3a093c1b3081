/*
 * A plain data holder of four fields; id defaults to 0 and the rest to null.
 */
package com.torvenia.eric.main.info.bean

/**
 * A tab of a section page; module names the content kind the tab lists.
 */
class TabBean {
    var id: Int = 0
    var name: String? = null
    var module: String? = null
    // the page the tab shows
    var url: String? = null
}
