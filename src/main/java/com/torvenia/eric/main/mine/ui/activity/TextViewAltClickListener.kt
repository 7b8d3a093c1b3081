/*
 * Debounced click on a text view that forwards the tap to UserHomeActivity.onFollowButtonClick.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

internal class TextViewAltClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: UserHomeActivity
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // The last click time is stored on targetView, so taps within delayMillis of the previous
        // accepted one do nothing. A Checkable view is never throttled.
        if (now - getLastClickTime(targetView) > delayMillis || targetView is Checkable) {
            setLastClickTime(targetView, now)
            (targetView as TextView)
            activity.onFollowButtonClick()
        }
    }
}
