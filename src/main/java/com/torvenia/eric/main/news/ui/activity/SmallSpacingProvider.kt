/*
 * Gives a small spacing of 13.04 dp, converted to pixels by DensityUtil.
 */
package com.torvenia.eric.main.news.ui.activity

import com.torvenia.eric.utils.DensityUtil

object SmallSpacingProvider : () -> Int {
    override fun invoke(): Int {
        return getSmallSpacing()
    }

    fun getSmallSpacing(): Int {
        return DensityUtil.dpToPx(13.04F)
    }
}
