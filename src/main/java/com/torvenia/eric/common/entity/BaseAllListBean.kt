package com.torvenia.eric.common.entity

/**
 * Data of the schedule replies: every item in one all_list, not paged.
 */
data class BaseAllListBean<T>(var all_list: List<T>?)
