/*
 * A click listener that dismisses the given dialog after passing the click to VdsAgent, with no
 * minimum interval between clicks.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * "Cancel" of the long-press dialog: only closes it.
 */
class CancelDialogClickListener(private val dialog: VPUnityDialog) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        dialog.dismiss()
    }
}
