/*
 * Declares string constants for the key names of tracking data (page, who/what/how/when/where,
 * item, duration and device fields) and two values for app boot and wake events. Being internal,
 * they cannot be seen outside the module.
 */
package com.torvenia.eric.utils.trackerReport.data

/**
 * page特殊字符串
 */
internal const val METHOD = "method"
internal const val PAGE = "page"
internal const val POSITION = "position"
internal const val WHO = "who"
internal const val WHAT = "what"
internal const val HOW = "how"
internal const val WHEN = "when"
internal const val WHERE = "where"
internal const val DISTINCT_ID = "distinct_id"
internal const val GROUP_ID = "group_id"
internal const val ORDER = "order"
internal const val IGNORE_CLICK = "ignore_click"
internal const val ITEM_ID = "item_id"
internal const val ITEM_TYPE = "item_type"
internal const val ITEM = "item"
internal const val DURATION = "duration"
internal const val DURATION_OF_PLAY = "duration_of_play"
internal const val DEVICE_ID = "device_id"
internal const val DEVICE_TYPE = "device_type"
/**
 * Device key values drop the device prefix from here on, so DEVICE_APP_VER is "app_ver" rather
 * than "device_app_ver".
 */
internal const val DEVICE_APP_VER = "app_ver"
internal const val DEVICE_LANG = "lang"
internal const val DEVICE_IP = "ip"

//bi数据部分
internal const val COMMON_APP_BOOT = "app_boot"
internal const val COMMON_APP_WAKE = "app_wake"
