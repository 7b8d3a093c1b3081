/*
 * Dismisses the given dialog on click, but ignores clicks that come within the interval after the
 * view's last accepted click; every click is still reported to VdsAgent.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class ThrottledDismissListener(
    private val clickView: View,
    private val intervalMillis: Long,
    private val dialog: VPUnityDialog
) :
    View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val curTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (curTime - clickView.getLastClickTime() > intervalMillis || clickView is Checkable) {
            // Example with a 500 ms interval: if the last accepted click was at 1000, a click at
            // 1400 is dropped (400 is not above 500), while one at 1600 passes and becomes the new
            // baseline.
            clickView.setLastClickTime(curTime)
            (clickView as TextView).let {
                dialog.dismiss()
            }
        }
    }

}
