/*
 * Exposes DensityUtil's screen width as a function value that returns an Int.
 */
package com.torvenia.eric.main.news.ui.activity

import com.torvenia.eric.utils.DensityUtil

object ScreenWidthProvider : () -> Int {
    override fun invoke(): Int {
        return getScreenWidth()
    }

    fun getScreenWidth(): Int {
        return DensityUtil.getScreenWidth()
    }
}
