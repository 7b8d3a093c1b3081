/*
 * Closes a VPUnityDialog when tapped, ignoring taps within clickInterval milliseconds of the last
 * accepted one. The timestamp is read from and written to target, not to the clicked view, so
 * several listeners that share one target also share one debounce window.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class DismissDialogClickListener2(
    private val target: View,
    private val clickInterval: Long,
    private val dialog: VPUnityDialog
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within clickInterval; checkable views always pass
        if (currentClickTime - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentClickTime)
            dialog.dismiss()
        }
    }
}
