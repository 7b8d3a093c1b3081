/*
 * Click handler that passes the click to VdsAgent and then dismisses the VPUnityDialog it was
 * built with.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class DismissDialogClickListener2(private val dialog: VPUnityDialog) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        dialog.dismiss()
    }
}
