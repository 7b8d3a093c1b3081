/*
 * Gives an item spacing of 34.78 dp, converted to pixels by DensityUtil.
 */
package com.torvenia.eric.main.news.ui.activity

import com.torvenia.eric.utils.DensityUtil

object ItemSpacingProvider : () -> Int {
    override fun invoke(): Int {
        return getItemSpacing()
    }

    fun getItemSpacing(): Int {
        return DensityUtil.dpToPx(34.78F)
    }
}
