/*
 * Holds the user's score and the stake amounts on offer.
 */
package com.torvenia.eric.main.community.bean

/**
 * The points the user can stake on a PK side: their current score and the allowed amounts.
 */
class PkOptionBean {
    var score: Int = 0
    var amount_option: List<Int>? = null
}
