/*
 * Opens the message center from an icon tap on an IpLandingActivity, debounced by the click time
 * stored on the target view. It also logs an analytics event with the game title and the current
 * navigation title. Only the screen launch waits on the login check, so the event is tracked
 * whether or not login is needed.
 */
package com.torvenia.eric.main.info.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils

@Suppress("ClassName")
@SuppressWarnings("ClassName")
class MessageCenterClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: IpLandingActivity
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, except for checkable views
        if (currentTimeMillis - target.getLastClickTime() > intervalMillis || target is Checkable) {
            // The time is recorded before launching, so a second tap inside the interval is
            // dropped even while the first is still opening the screen.
            target.setLastClickTime(currentTimeMillis)
            (target as ImageView).let {
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    MessageCenterActivity.start(activity)
                }
                // This guards the list lookup: with three titles, an index of 3 or more skips the
                // event instead of throwing.
                if (activity.navigationTitles.size > activity.currentNavIndex) {
                    val hashMap = hashMapOf<String, Any>()
                    // When the activity holds no gameTitle, the title falls back to one derived
                    // from gameType.
                    hashMap["Game_type"] = activity.gameTitle ?: GameTypeUtils.getGameTitle(
                        activity.gameType
                    )
                    hashMap["Navigation_Title"] = activity.navigationTitles[activity.currentNavIndex]
                    AnalyticsTracker.trackWithProperties(
                        "App_VPDYLDY_DYLDYXXAN_YSDJ",
                        hashMap
                    )
                }
            }
        }
    }
}
