package com.torvenia.eric.main.predict.bean

/**********************************投注快捷键设定类**********************************/
//余额队伍1
const val TYPE_BALANCE_P = 0
//余额队伍2
const val TYPE_BALANCE_D = 1
//实时队伍1
const val TYPE_REALTIME_P = 3
//实时队伍2
const val TYPE_REALTIME_D = 4
//全选与取消
const val TYPE_ALL = 5

/**
 * One shortcut amount key. type is one of the TYPE_ constants above, index its slot, defaultValue
 * the amount as loaded and value the amount shown and edited; isSelect marks the chosen key.
 */
data class BetShortcutKeyModel(var type: Int,
                               var index: Int,
                               var defaultValue: String,
                               var value: String,
                               var isSelect: Boolean)
