/*
 * Debounced image click that opens the operate dialog on UserHomeActivity, but only when that page
 * belongs to the current user. The last accepted click time is stored on targetView and compared
 * with delayMillis.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

internal class ConditionalImageClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: UserHomeActivity
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // A click passes only if the gap is strictly greater than delayMillis, or if the view is
        // Checkable. For example, with a delay of 500 and a last click at 1000, a click at 1300 is
        // ignored.
        if (now - getLastClickTime(targetView) > delayMillis || targetView is Checkable) {
            setLastClickTime(targetView, now)
            (targetView as ImageView)
            if (activity.isMyself) {
                activity.showOperateDialog()
            }
        }
    }
}
