/*
 * Holds experts ranked under one mode as immutable data class entries with a non-null id and
 * nullable name, avatar and rate text.
 */
package com.torvenia.eric.main.opinion.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * Experts ranked by one mode; rate is the expert's figure for that mode.
 */
data class OpinionsRankDataBean(val data: List<DataBean>) : VPModel() {
    data class DataBean(
            val id: Int,
            val name: String?,
            val vp_avatar: String?,
            val rate: String?
    )
}
