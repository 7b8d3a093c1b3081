/*
 * Serializable, so a whole menu entry can be passed along; its fields start as 0 and empty
 * strings.
 */
package com.torvenia.eric.main.mine.bean

import java.io.Serializable

/**
 * One service entry of the mine page menu: its name, icon and the link it opens.
 */
class MineMenuBean : Serializable {
    var id: Int = 0
    var name: String = ""
    var icon: String = ""
    var link: String = ""
}
