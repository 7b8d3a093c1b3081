/*
 * Sends the user to login from the news detail screen and picks the request code from the state of
 * the activity's countdown timer.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity

class LaunchLoginClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: NewsDetailActivity
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within clickInterval; checkable views always pass
        if (currentClickTime - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentClickTime)
            val downTimer = activity.countDownTimer
            // With no timer nothing is launched, although the tap still counts for debouncing.
            if (downTimer != null) {
                // A finished timer uses 1001, as the guest tap in ActCountDownListener does. A
                // running timer is paused before launching and uses 1002.
                if (downTimer.isFinish()) {
                    LaunchActivity.startForResult(activity, 1001)
                } else {
                    downTimer.pause()
                    LaunchActivity.startForResult(activity, 1002)
                }
            }
        }
    }
}
