/*
 * Groups missions under one type; list is nullable, so an empty group may arrive as null.
 */
package com.torvenia.eric.main.mine.bean

/**
 * A group of missions of one kind (mission_type, titled mission_type_name).
 */
class MissionBean {
    var mission_type: Int = 0
    var mission_type_name: String = ""
    var list: MutableList<MissionItemBean>? = null
}
