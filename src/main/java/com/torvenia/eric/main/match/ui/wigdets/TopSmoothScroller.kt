/*
 * Used as a RecyclerView smooth scroller, it lines the target item up with the start of the list
 * on both axes, instead of stopping as soon as the item is visible.
 */
package com.torvenia.eric.main.match.ui.wigdets

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that stops with the target row at the top of the list.
 */
class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
