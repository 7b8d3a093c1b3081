/*
 * Holds the user's score and the offered amounts, kept as strings.
 */
package com.torvenia.eric.main.community.bean

/**
 * The score amounts a user may reward a comment with (mission/reward/option), and the user's
 * current score.
 */
class ScoreRewardBean {
    var score: Int = 0
    var options: List<String>? = null
}
