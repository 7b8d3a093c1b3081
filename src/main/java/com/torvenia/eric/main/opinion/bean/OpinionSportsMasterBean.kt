/*
 * Holds the sports experts leaderboard as Kotlin properties. data is nullable, and each DataBean
 * field starts as an empty string, so a key the response leaves out reads as empty rather than
 * null.
 */
package com.torvenia.eric.main.opinion.bean

import com.google.gson.annotations.SerializedName
import com.torvenia.eric.common.entity.VPModel

/**
 * The sports experts leaderboard (expert/partner/leaderboard).
 */
class OpinionSportsMasterBean : VPModel() {
    var data: List<DataBean>? = null

    class DataBean {
        var id: String = ""
        var name: String = ""
        var avatar: String = ""
        @SerializedName("abstract")
        var abstractX: String = ""
        var lately_hit_rate: String = ""
        /**
         * Text of the current winning streak; empty when there is none.
         */
        var lately_win: String = ""
    }
}
