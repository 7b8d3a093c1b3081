/*
 * Debounced image click that opens the operate dialog on UserHomeActivity without checking whose
 * page it is.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

internal class ImageViewClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: UserHomeActivity
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // With a delay of 300 and a last accepted click at 5000, taps up to 5300 are dropped and a
        // tap at 5301 runs. A Checkable view runs on every tap.
        if (now - getLastClickTime(targetView) > delayMillis || targetView is Checkable) {
            setLastClickTime(targetView, now)
            (targetView as ImageView)
            activity.showOperateDialog()
        }
    }
}
