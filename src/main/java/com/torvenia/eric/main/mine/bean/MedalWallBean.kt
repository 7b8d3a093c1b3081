/*
 * Medal wall row for the adapter library's multi-type lists. getItemType returns iType, so the
 * adapter picks a layout per row. All fields start at 0 or empty text.
 */
package com.torvenia.eric.main.mine.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One medal of the medal wall. iType 0 is a medal row, 1 a group title made on the client (only
 * name is set then). status 2 can be claimed, 3 is owned; show_status 1 is displayed on the
 * profile.
 */
class MedalWallBean : MultiItemEntity {
    var id: String = ""
    var name: String = ""
    var type: Int = 0
    var icon: String = ""
    var icon_h: String = ""
    var icon_b: String = ""
    var status: Int = 0
    var show_status: Int = 0
    var iType: Int = 0

    override fun getItemType(): Int = iType
}
