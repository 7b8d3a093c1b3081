/*
 * Click listener for the account-cancel entry: after a throttle check, it shows the dialog from
 * AboutVpActivity.getCancelAccountDialogOf and records an analytics event.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.LastClickTimeContainer

class CancelAccountEntryClickListener(private val view : View,private val interval : Long,private val activity : AboutVpActivity) : View.OnClickListener{
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // The throttle is keyed on the constructor's view, not the clicked view argument, and a
        // Checkable view bypasses it; a gap exactly equal to interval is dropped.
        if ((now - LastClickTimeContainer.getLastClickTime(this.view)) > interval || this.view is Checkable) {
            LastClickTimeContainer.setLastClickTime(this.view, now)
            this.view as RelativeLayout
            AboutVpActivity.getCancelAccountDialogOf(activity).show()
            AnalyticsTracker.onEvent("APP_WD_YJZXZH_YSDJ")
        }
    }

}
