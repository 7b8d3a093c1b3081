/*
 * Closes a dialog and calls the presenter's confirmAction with the stored text once a throttled
 * click on the target view is accepted, showing the activity's loading state first.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class DialogConfirmClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: PostDetailActivity,
    private val dialog: VPUnityDialog,
    private val text: String
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // The click is accepted only when more than clickInterval ms have passed since the last
        // accepted click (interval 500, last 1000: 1501 passes, 1500 fails); a Checkable target
        // always passes.
        if (currentTime - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentTime)
            (target as TextView)
            dialog.dismiss()
            activity.showLoading()
            activity.presenter.confirmAction(true, text)
        }
    }
}
