/*
 * The rank tabs are nested one level down, under data.rank.
 */
package com.torvenia.eric.main.opinion.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * The ranking modes offered as tabs: each has a label and the mode sent to expert/ranking/mode.
 */
data class OpinionsRankTagBean(val data: Data) : VPModel() {
    data class Data(val rank: List<Rank>)

    /**
     * label is non-null in Kotlin, so every entry is expected to carry one.
     */
    data class Rank(val label: String, val mode: Int)
}
