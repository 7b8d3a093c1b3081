/*
 * Opens the overall search screen from an icon tap on an IpLandingActivity and logs an analytics
 * event with the game title and the current navigation title. Unlike the follow and message center
 * listeners, it never consults the login check. It shares the debounce time stored on the target
 * view.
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
import com.torvenia.eric.main.news.ui.activity.SearchOverallActivity
import com.torvenia.eric.utils.GameTypeUtils

@Suppress("ClassName")
@SuppressWarnings("ClassName")
class SearchNavClickListener(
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
            // Stored before the launch, so repeated taps within intervalMillis cannot open several
            // search screens.
            target.setLastClickTime(currentTimeMillis)
            (target as ImageView).let {
                SearchOverallActivity.start(activity)
                // An out-of-range navigation index skips only the event; the search screen has
                // already been started above.
                if (activity.navigationTitles.size > activity.currentNavIndex) {
                    val hashMap = hashMapOf<String, Any>()
                    hashMap["Game_type"] = activity.gameTitle ?: GameTypeUtils.getGameTitle(
                        activity.gameType
                    )
                    hashMap["Navigation_Title"] = activity.navigationTitles[activity.currentNavIndex]
                    AnalyticsTracker.trackWithProperties(
                        "App_VPDYLDY_DYLDYSSAN_YSDJ",
                        hashMap
                    )
                }
            }
        }
    }
}
