/*
 * Function-style get and set for the common.click lastClickTime of the receiver view.
 */
package com.torvenia.eric.common.ktextend

import android.view.View
import com.torvenia.eric.common.click.lastClickTime as clickTime

fun View.getLastClickTime(): Long = clickTime

fun View.setLastClickTime(time: Long) {
    clickTime = time
}
