/*
 * Handles taps on the article's collect icon: after a time-based throttle it toggles the collected
 * state through the activity's presenter and sends an analytics event. It reads newsBean,
 * presenter and gameType from the held NewsDetailActivity when the tap happens, not when the
 * listener is built.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.utils.DialogUtils

/**
 * 收藏文章
 */
class CollectClickListener constructor(private val target: View,
                                       private val interval: Long,
                                       private val activity: NewsDetailActivity)
    : View.OnClickListener {


    @Instrumented
    override fun onClick(view: View) {
        //GrowingIO自动埋点
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        // A click passes only when more than interval ms have gone by since the last accepted one
        // on target; with interval 1000, a last tap at 5000 and a new one at 5600 gives 600, so it
        // is dropped, while Checkable targets always pass.
        if (current - target.getLastClickTime() > interval || target is Checkable) {
            // The stamp is stored before any work, so a fast second tap inside the window is
            // dropped.
            target.setLastClickTime(current)
            (target as ImageView)
            if (activity.newsBean != null) {
                // 1000 is the request code given to the login check; when login is needed, nothing
                // is toggled but the event below is still sent.
                if (!DialogUtils.isNeedShowLoginDialogWithRequestCode(activity, 1000)) {
                    // The current state picks the call: already collected cancels, otherwise
                    // collects.
                    if (activity.newsBean!!.is_collected()) {
                        activity.presenter.cancelCollect()
                    } else {
                        activity.presenter.collect()
                    }
                }

                // 统计事件
                val dataMaHashMap = HashMap<String, Any?>()
                // The event is sent whenever newsBean is non-null, whether or not the user is
                // logged in.
                dataMaHashMap["Game_type"] = activity.gameType
                AnalyticsTracker.trackWithValueAndProperties("News_Detail_Collect",
                        "", dataMaHashMap)
            }
        }
    }
}
