/*
 * getItemType returns type, so a single adapter can switch each row between the add button and a
 * picture cell.
 */
package com.torvenia.eric.main.community.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A cell of the post editor's picture grid: type 0 is the "add" button, type 1 a picked picture
 * at path.
 */
class PostImageAddBean(
    var type: Int = 0,
    var path: String? = null
) : MultiItemEntity {
    override fun getItemType(): Int = type
}
