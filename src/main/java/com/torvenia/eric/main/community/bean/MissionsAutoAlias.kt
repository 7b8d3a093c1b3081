/*
 * Wraps the alias reward in data on top of VPModel. exchange and item are kept as untyped lists,
 * while exp entries carry only a value.
 */
package com.torvenia.eric.main.community.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * The reward of a mission alias (missions award alias): gold, score, vouchers, items and exp.
 */
class MissionsAutoAlias : VPModel() {
    var data: DataEntity? = null

    class DataEntity {
        var gold: Int = 0
        var score: Int = 0
        var exchange: List<Any>? = null
        var item: List<Any>? = null
        var exp: List<ExpEntity>? = null
    }

    class ExpEntity {
        var value: Int = 0
    }
}
