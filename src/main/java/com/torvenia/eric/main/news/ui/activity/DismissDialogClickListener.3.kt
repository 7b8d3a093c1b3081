package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * Closes the given dialog; repeated taps within throttleInterval ms dismiss it only once.
 */
class DismissDialogClickListener(
    private val view: View,
    private val throttleInterval: Long,
    private val dialog: VPUnityDialog
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        if (now - getLastClickTime(this.view) > throttleInterval || this.view is Checkable) {
            // Stored before dismissing, so the throttle window starts even if dismiss fails.
            setLastClickTime(this.view, now)
            dialog.dismiss()
        }
    }
}
