/*
 * Base for debounced clicks: subclasses supply performClickEvent, and onClick decides per view
 * whether a tap reaches it, using the last accepted time kept on that view.
 */
package com.torvenia.eric.main.info.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

/**
 * Click listener that drops taps on the same view within intervalMillis of the last accepted one
 * (checkable views always pass) and hands the others to performClickEvent.
 */
abstract class DebounceClickListener(private val intervalMillis: Long) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // The test is strictly greater: with 1000 ms and a last accepted tap at 5000, a tap at
        // 6000 is dropped and one at 6001 passes.
        if (currentTimeMillis - v.getLastClickTime() > intervalMillis || v is Checkable) {
            v.setLastClickTime(currentTimeMillis)
            performClickEvent(v)
        }
    }

    abstract fun performClickEvent(v: View)
}
