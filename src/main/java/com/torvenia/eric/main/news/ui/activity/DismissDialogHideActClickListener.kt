/*
 * Closes a VPUnityDialog on a debounced tap and then sets the news detail activity's hideAct flag.
 * The click timestamp is kept on target, so the debounce window belongs to that view rather than
 * to whichever view the listener is attached to.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class DismissDialogHideActClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: NewsDetailActivity,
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
            // The flag is set only after dismiss() returns, and this listener never sets it back
            // to false.
            activity.hideAct = true
        }
    }
}
