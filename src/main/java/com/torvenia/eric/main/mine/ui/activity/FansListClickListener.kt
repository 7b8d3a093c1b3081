/*
 * Debounced click that opens UserFollowActivity with the fans list for the user shown in
 * UserHomeActivity.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

internal class FansListClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: UserHomeActivity
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // The gap is measured from the previous accepted click on targetView, not from the last
        // tap. This is because only accepted clicks call setLastClickTime. Checkable targets
        // always pass the check.
        if (now - getLastClickTime(targetView) > delayMillis || targetView is Checkable) {
            setLastClickTime(targetView, now)
            (targetView as ConstraintLayout)
            // The user id is read from the activity when the click happens, not when the listener
            // is built.
            UserFollowActivity.startActivity(activity, activity.userId,
                "fans")
        }
    }
}
