/*
 * Holds immutable entries with a non-null id and nullable name, avatar and accuracy rate text,
 * left unparsed.
 */
package com.torvenia.eric.main.opinion.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * Experts ranked by accuracy.
 */
data class OpinionsRankingWonBean(val data: List<DataBean>) : VPModel() {
    data class DataBean(
            val id: Int,
            val name: String?,
            val vp_avatar: String?,
            val accuracy_rate: String?
    )
}
