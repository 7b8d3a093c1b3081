/*
 * Same reads and writes as the extension forms in ClickTime.kt, with the view passed as the first
 * argument.
 */
package com.torvenia.eric.common.click

import android.view.View

/**
 * Static-style accessors of [lastClickTime]: getLastClickTime(view) / setLastClickTime(view, t).
 */
fun getLastClickTime(view: View): Long = view.lastClickTime

fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}
