/*
 * Opens the landing page for the game type and name held by the fragment when its section header
 * is tapped. Taps within intervalMillis of the previous one are ignored unless the view is
 * Checkable.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity

/**
 * Opens the landing page of the feed's game from the section header.
 */
class ModuleClickListener(private val target: View,
                          private val intervalMillis: Long,
                          private val fragment: NewsChildFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.getLastClickTime() <= intervalMillis && target !is Checkable) {
            return
        }
        target.setLastClickTime(currentTime)
        // The click time is already recorded, so a tap while the fragment is detached still starts
        // the throttle window but opens nothing.
        val context = fragment.context ?: return
        IpLandingActivity.start(context, fragment.gameType, fragment.gameName)
    }
}
