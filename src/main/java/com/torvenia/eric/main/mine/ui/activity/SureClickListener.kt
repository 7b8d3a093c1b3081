/*
 * After the per-view throttle, trims the typed code and passes it, together with the channel flag,
 * to AboutVpActivity.validateCodeOf.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.LastClickTimeContainer

/**
 * Sends the typed code for validation; an empty code is not sent.
 */
class SureClickListener(private val view: View, private val interval: Long, private val activity: AboutVpActivity,
                        private val isMobileElseEmail: Boolean, private val etCode: EditText) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        // ignore repeated clicks within the interval
        if ((now - LastClickTimeContainer.getLastClickTime(this.view)) > interval || this.view is Checkable) {
            // The click time is recorded even when the code turns out to be empty, so a blank tap
            // still starts a new interval.
            LastClickTimeContainer.setLastClickTime(this.view, now)
            // Trimming means "  1234 " is sent as "1234", and a code made only of spaces counts as
            // empty.
            val code = etCode.text.toString().trim()
            if (code.isNotEmpty()) {
                AboutVpActivity.validateCodeOf(activity, isMobileElseEmail, code)
            }
        }
    }
}
