/*
 * After the per-view throttle, disables tvGetCode and asks AboutVpActivity to request a code, by
 * SMS when isMobileElseEmail is true and by email otherwise.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.LastClickTimeContainer

/**
 * Asks for the account cancellation code by SMS or email. The button stays disabled until the
 * request fails or the resend countdown ends.
 */
class GetCodeClickListener(private val view: View, private val interval: Long, private val activity: AboutVpActivity,
                           private val isMobileElseEmail: Boolean, private val tvGetCode: TextView) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        // ignore repeated clicks within the interval
        if ((now - LastClickTimeContainer.getLastClickTime(this.view)) > interval || this.view is Checkable) {
            LastClickTimeContainer.setLastClickTime(this.view, now)
            // The button is disabled before the request so a second tap cannot start another
            // request. This listener never enables it again; that is left to AboutVpActivity's
            // handling of the request.
            tvGetCode.isEnabled = false
            AboutVpActivity.requestVerificationCodeOf(activity, isMobileElseEmail)
        }
    }
}
