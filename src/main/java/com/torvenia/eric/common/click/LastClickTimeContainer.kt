/*
 * A singleton whose @JvmStatic methods let Java call LastClickTimeContainer.getLastClickTime(view)
 * directly. Both methods forward to the lastClickTime extension.
 */
package com.torvenia.eric.common.click

import android.view.View

/**
 * Holder-style access to the last click time stored in a view's tag (see [lastClickTime]).
 */
object LastClickTimeContainer {
    @JvmStatic
    fun getLastClickTime(view: View): Long = view.lastClickTime

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        view.lastClickTime = time
    }
}
