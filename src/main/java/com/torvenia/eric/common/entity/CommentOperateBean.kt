/*
 * Mutable menu entry whose label, icon and type start as empty, 0 and 0 until the caller sets
 * them.
 */
package com.torvenia.eric.common.entity

/**
 * One entry of the comment action menu: label, optional icon and the type code passed to
 * onOperateClick.
 */
class CommentOperateBean {
    var name: String = ""
    var iconRes: Int = 0
    var type: Int = 0

    companion object {
        /** The reward entry: the one code (8) the comment action handlers leave free. */
        const val TYPE_REWARD = 8
    }
}
