/*
 * Forwards each member to its common.click counterpart. The alias imports keep each name from
 * resolving to the declaration in this file, such as the property to itself. The lambda forms wrap
 * block so that it is called with the clicked view.
 */
package com.torvenia.eric.common.ktextend

import android.view.View
import com.torvenia.eric.common.click.lastClickTime as clickTime
import com.torvenia.eric.common.click.isFastClick as fastClick
import com.torvenia.eric.common.click.setOnClickSingleListener as singleListener

/**
 * The same click throttling as com.torvenia.eric.common.click, under the ktextend package some
 * screens import: the last click time lives in the view's tag.
 */
var <T : View> T.lastClickTime: Long
    get() = clickTime
    set(value) {
        clickTime = value
    }

/**
 * block is crossinline because it runs inside another lambda; the default gap is 1000 ms.
 */
inline fun <T : View> T.setOnClickSingleListener(time: Long = 1000, crossinline block: (T) -> Unit) {
    singleListener(time) { block(it) }
}

fun <T : View> T.setOnClickSingleListener(onClickListener: View.OnClickListener, time: Long = 1000) {
    singleListener(onClickListener, time)
}

fun <T : View> T.isFastClick(time: Long = 1000): Boolean = fastClick(time)

/**
 * Click listener that ignores a tap coming within [time] ms of the last one it let through.
 */
inline fun <T : View> T.onFastClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    // The same call as the lambda form of setOnClickSingleListener.
    singleListener(time) { block(it) }
}
