/*
 * Holds the header's name, icon and background image, plus its tabs as a mutable list; every field
 * may be null.
 */
package com.torvenia.eric.main.news.bean

import com.torvenia.eric.main.info.bean.TabBean

/**
 * The section header shown above a game's feed (news/section/module).
 */
class ModuleInfoBean {
    var name: String? = null
    var icon: String? = null
    var background_image: String? = null
    var tabs: MutableList<TabBean>? = null
}
