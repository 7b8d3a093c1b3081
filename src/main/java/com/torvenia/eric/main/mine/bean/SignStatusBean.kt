/*
 * Holds the sign-in counters as ints that default to 0, plus two nullable parts: the per-day award
 * list and the rank.
 */
package com.torvenia.eric.main.mine.bean

/**
 * Today's sign-in state: whether signed, the total and continuous days, the award of each of the
 * seven days and today's ranking.
 */
class SignStatusBean {
    var is_checked: Boolean = false
    var check_in_days: Int = 0
    var continue_days: Int = 0
    /**
     * Read by day position, so a list shorter than seven needs a size check before indexing.
     */
    var award_period: MutableList<AwardBean>? = null
    var rank: RankBean? = null

    /**
     * rank is today's sign-in order among total signed users; is_first when nobody signed before.
     */
    class RankBean {
        var is_first: Boolean = false
        var total: Int = 0
        var rank: Int = 0
    }
}
