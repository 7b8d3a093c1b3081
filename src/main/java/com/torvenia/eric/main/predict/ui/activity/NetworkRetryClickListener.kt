/*
 * Throttled retry handler for the network error state of the prediction detail screen. Without a
 * connection it only shows a network error toast. With a connection it shows the loading state and
 * asks the activity's presenter to load data again. Every accepted tap also sends an analytics
 * event with the game type.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.utils.toast.ToastUtils
import java.util.HashMap

class NetworkRetryClickListener(val clickView: View, val interval: Long, val activity: PredictLivingDetailActivity) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views are never throttled
        if (nowTime - getLastClickTime(clickView) > interval || clickView is Checkable) {
            setLastClickTime(clickView, nowTime)
            clickView.let {
                // Connectivity is checked first, so no load is started while offline.
                if (!NetworkUtils.isAvailable(activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.vp_network_error))
                } else {
                    // showLoading runs before loadData, so the loading view is up before the
                    // request begins.
                    activity.showLoading()
                    PredictLivingDetailActivity.getPresenter(activity).loadData(activity)
                }
                // The event is sent on both paths, including when only the toast was shown.
                val map: MutableMap<String, Any?> = HashMap()
                // A game type of "DOTA" is reported as "DOTA2". Any other value, null included, is
                // passed through as it is.
                if (PredictLivingDetailActivity.getGameType(activity) == "DOTA") {
                    map["Game_type"] = "DOTA2"
                } else {
                    map["Game_type"] = PredictLivingDetailActivity.getGameType(activity)
                }
                AnalyticsTracker.trackWithProperties("APP_YC_GPXQ_SPZB_DJ", map)
            }
        }
    }
}
