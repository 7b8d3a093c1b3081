/*
 * Supplies a negative offset of 47.96 dp converted to pixels, recomputed through DensityUtil on
 * each call.
 */
package com.torvenia.eric.main.info.ui.activity

import com.torvenia.eric.utils.DensityUtil

@Suppress("ClassName")
@SuppressWarnings("ClassName")
internal object TopOffsetProvider : () -> Float {
    override fun invoke() = -DensityUtil.dpToFloatPx(47.96f)
}
