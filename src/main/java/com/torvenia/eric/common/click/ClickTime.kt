/*
 * Both functions delegate to the lastClickTime extension, so they share its storage with
 * SingleClickListener.
 */
package com.torvenia.eric.common.click

import android.view.View

/**
 * Call-style accessors of [lastClickTime]: view.getLastClickTime() / view.setLastClickTime(t).
 */
fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}
