/*
 * Submits a report with fixed content when the dialog's confirm text is tapped, after the same
 * interval check as the comment listeners.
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

class SubmitClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: SubCommentActivity,
    private val dialog: VPUnityDialog,
    private val content: String
)  : View.OnClickListener{
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val time = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (time - getLastClickTime(view) > interval || view is Checkable) {
            setLastClickTime(view, time)
            ((view as TextView).apply {
                // The dialog is closed and loading is shown before the presenter call. The content
                // string was fixed when this listener was built, so later edits are not sent.
                dialog.dismiss()
                activity.showLoading()
                // The first argument is always true here, and only content changes between
                // listeners.
                activity.mPresenter.reportImage(true, content)
            })
        }
    }
}
