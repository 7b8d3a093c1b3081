/*
 * Dismisses the given dialog on every click after reporting the click to VdsAgent, with no
 * repeat-click throttle.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * Closes the verification code dialog.
 */
class CancelClickListener(private val dialog: VPUnityDialog) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        dialog.dismiss()
    }
}
