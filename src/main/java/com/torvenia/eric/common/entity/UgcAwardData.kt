/*
 * Plain holder with a nested row type. Each AwardItem pairs the giver (user) with the amount
 * (detail.num). data is null and both totals are 0 until set.
 */
package com.torvenia.eric.common.entity

/**
 * Score rewards ("打赏") given to a comment: the latest reward rows, how many rewards there are
 * in all and the total score rewarded.
 */
class UgcAwardData {
    var data: List<AwardItem>? = null
    var total: Int = 0
    var total_score: Int = 0

    class AwardItem {
        var user: AwardUser? = null
        var detail: AwardDetail? = null
    }

    class AwardUser {
        var id: String? = null
        var nickname: String? = null
    }

    class AwardDetail {
        // score given in this reward
        var num: Int = 0
    }
}
