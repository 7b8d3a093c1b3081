/*
 * Runs the final cancellation at most once per interval for each view, closing the dialog before
 * it hands the code to AboutVpActivity.cancelAccountOf.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.LastClickTimeContainer
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * Final step of the account cancellation: closes the dialog and sends the validated code.
 */
class CancelAccountClickListener(private val view: View, private val interval: Long, private val activity: AboutVpActivity,
                                 private val dialog: VPUnityDialog, private val code: String) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // With an interval of 1000 and a last recorded click at 5000, a click at 5800 is dropped
        // (800 is not over 1000) and a click at 6001 passes. Checkable views skip the time check.
        val now = System.currentTimeMillis()
        // ignore repeated clicks within the interval
        if ((now - LastClickTimeContainer.getLastClickTime(this.view)) > interval || this.view is Checkable) {
            LastClickTimeContainer.setLastClickTime(this.view, now)
            dialog.dismiss()
            AboutVpActivity.cancelAccountOf(activity, code)
        }
    }
}
