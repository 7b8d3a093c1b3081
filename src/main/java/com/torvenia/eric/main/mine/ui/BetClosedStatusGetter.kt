/*
 * Reads the stored bet-closed switch and returns true when the key has never been saved.
 */
package com.torvenia.eric.main.mine.ui

import com.torvenia.eric.utils.sp.SPUtils

internal object BetClosedStatusGetter : () -> Boolean {
    override fun invoke(): Boolean {
        return isBetClosed()
    }

    fun isBetClosed(): Boolean {
        return SPUtils.getBoolean("switch_bet_closed_status", true)
    }
}
