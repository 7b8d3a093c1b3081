/*
 * Closes a dialog when its target view is clicked. Every click is reported to GrowingIO, and a
 * click within the interval of the last accepted one does nothing more.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * 关闭dialog的点击事件，添加Instrumented，用于GrowingIO自动埋点
 */
class DismissDialogClickListener constructor(private val target: View,
                                             private val interval: Long,
                                             private val dialog: VPUnityDialog)
    : View.OnClickListener {


    @Instrumented
    override fun onClick(view: View) {
        //GrowingIO自动埋点
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        // The report above runs before this check, so dropped clicks are still reported. For
        // example, with interval 500 and a stored time of 1000, a click at 1500 is dropped and one
        // at 1501 closes the dialog.
        if (current - target.getLastClickTime() > interval || target is Checkable) {
            target.setLastClickTime(current)
            (target as TextView)
            dialog.dismiss()
        }
    }
}
