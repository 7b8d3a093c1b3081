/*
 * Throttled reload handler. Each accepted tap shows the loading state, calls the presenter's
 * reloadData with true, and sends an analytics event tagged with the current game type. Unlike the
 * retry listener, it does no network check and calls reloadData instead of loadData.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import java.util.HashMap

class ReloadClickListener(val clickView: View, val interval: Long, val activity: PredictLivingDetailActivity) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views are never throttled
        if (nowTime - getLastClickTime(clickView) > interval || clickView is Checkable) {
            setLastClickTime(clickView, nowTime)
            clickView.let {
                // Loading is shown before the reload call, so progress is visible while the
                // presenter works.
                activity.showLoading()
                PredictLivingDetailActivity.getPresenter(activity).reloadData(true)
                val map: MutableMap<String, Any?> = HashMap()
                // As in the retry listener, "DOTA" is renamed to "DOTA2" for analytics, and other
                // game types go through unchanged.
                if (PredictLivingDetailActivity.getGameType(activity) == "DOTA") {
                    map["Game_type"] = "DOTA2"
                } else {
                    map["Game_type"] = PredictLivingDetailActivity.getGameType(activity)
                }
                AnalyticsTracker.trackWithProperties("APP_YC_GPXQ_DHZB_DJ", map)
            }
        }
    }
}
