/*
 * Supplies a fixed upward offset in pixels: the dp value converted by DensityUtil, then negated.
 */
package com.torvenia.eric.main.mine.ui.activity

import com.torvenia.eric.utils.DensityUtil

internal object NegativeOffsetProvider : () -> Float {

    override fun invoke(): Float = getNegativeOffset()

    fun getNegativeOffset(): Float =
        DensityUtil.dpToFloatPx(66.095f) * -1
}
