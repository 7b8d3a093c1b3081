/*
 * Dismisses a VPUnityDialog when its TextView is clicked, using the same click throttle as the
 * other listeners here.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.lastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

internal class DialogDismissListener(private val clickedView: View, private val delayMillis: Long, private val dialog: VPUnityDialog) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // Only accepted taps update lastClickTime, so a burst of taps closer together than
        // delayMillis dismisses only once.
        if (currentClickTime - clickedView.lastClickTime > delayMillis || clickedView is Checkable) {
            clickedView.lastClickTime = currentClickTime
            val view = clickedView as TextView
            dialog.dismiss()
        }
    }
}
