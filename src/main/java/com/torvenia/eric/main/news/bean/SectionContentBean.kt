/*
 * Holds the group's type, title and sections; the list is mutable and may be null.
 */
package com.torvenia.eric.main.news.bean

/**
 * One group of the section manager (news/section/content): type 1 holds the sections the user
 * follows, type 0 the recommended ones.
 */
class SectionContentBean {
    var type: Int = 0
    var title: String? = null
    var list: MutableList<SectionCategoryBean>? = null
}
