/*
 * The same lastClickTime access as plain functions that take the view as a parameter.
 */
package com.torvenia.eric.common.ktextend

import android.view.View
import com.torvenia.eric.common.click.lastClickTime as clickTime

fun getLastClickTime(view: View): Long = view.clickTime

fun setLastClickTime(view: View, time: Long) {
    view.clickTime = time
}
