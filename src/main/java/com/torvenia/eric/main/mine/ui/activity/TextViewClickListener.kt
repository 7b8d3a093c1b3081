/*
 * Debounced click on a text view that passes the tap to UserHomeActivity.onFollowButtonClick.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

internal class TextViewClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: UserHomeActivity
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // For example, with delayMillis 800 and a last accepted tap at 10000, a tap at 10500 is
        // ignored. A tap at 10900 runs and resets the stored time.
        if (now - getLastClickTime(targetView) > delayMillis || targetView is Checkable) {
            setLastClickTime(targetView, now)
            (targetView as TextView)
            activity.onFollowButtonClick()
        }
    }
}
