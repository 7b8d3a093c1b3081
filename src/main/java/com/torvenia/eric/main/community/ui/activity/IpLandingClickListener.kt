/*
 * Opens IpLandingActivity for a given game type and optional text after a throttled click on the
 * target view passes a login check. When a login is needed, the listener returns without opening
 * anything.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.utils.DialogUtils

class IpLandingClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: PostDetailActivity,
    private val gameType: Int,
    private val text: String?
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.getLastClickTime() > clickInterval || target is Checkable) {
            // The time is stored before the login check, so a click that stops at that check still
            // blocks the next clickInterval ms.
            target.setLastClickTime(currentTime)
            val tv = target as TextView
            if (DialogUtils.isNeedGoLogin(activity)) {
                return
            }
            IpLandingActivity.start(activity, gameType, text)
        }
    }
}
