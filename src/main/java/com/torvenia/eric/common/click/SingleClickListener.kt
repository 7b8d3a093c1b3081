/*
 * Filters taps by time before they reach block.
 */
package com.torvenia.eric.common.click

import android.view.View
import android.widget.Checkable

/**
 * Click listener that ignores a second click on the same view within [interval] ms
 * (Checkable views always pass); the time is kept in the view's tag like [lastClickTime].
 */
class SingleClickListener(private val interval: Long = 1000, private val block: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Example with the default 1000 ms: a click 400 ms after the last accepted one is dropped
        // and does not update the time, so a click 1001 ms after it passes.
        if (currentTime - v.lastClickTime > interval || v is Checkable) {
            v.lastClickTime = currentTime
            block(v)
        }
    }
}
