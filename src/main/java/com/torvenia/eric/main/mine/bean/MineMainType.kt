/*
 * Defines five distinct integer type codes, 0 through 4, that are reachable only through the
 * companion object.
 */
package com.torvenia.eric.main.mine.bean

class MineMainType {
    companion object {
        const val TYPE_TITLE_MENU = 0
        const val TYPE_TITLE_ACTIVE = 1
        const val TYPE_AD = 2
        const val TYPE_MENU = 3
        const val TYPE_ACTIVE = 4
    }
}
