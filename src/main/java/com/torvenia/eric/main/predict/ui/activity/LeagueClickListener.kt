/*
 * Handles a throttled tap on the league area of the prediction detail screen. If the entity marks
 * the league as clickable, it opens MatchEventsDetailActivity for the tournament; otherwise it
 * shows a no-data toast. Either way it then sends an analytics event with the game type,
 * tournament id and name, and the source label.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.match.ui.activity.MatchEventsDetailActivity
import com.torvenia.eric.main.predict.bean.PredictLivingDetailEntity
import com.torvenia.eric.utils.toast.ToastUtils
import java.util.HashMap

class LeagueClickListener(
    val clickView: View,
    val interval: Long,
    val activity: PredictLivingDetailActivity,
    val entity: PredictLivingDetailEntity
) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views are never throttled
        if (nowTime - getLastClickTime(clickView) > interval || clickView is Checkable) {
            setLastClickTime(clickView, nowTime)
            clickView.let {
                // Only an explicit true opens the detail screen. A null data object or a null flag
                // falls through to the toast.
                if (entity.data?.league_clickable == true) {
                    MatchEventsDetailActivity.startActivity(
                        activity,
                        entity.data!!.tournament_id.toString(),
                        "比赛详情页"
                    )
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.match_events_toast_no_data))
                }
                // Analytics is recorded whether or not navigation happened.
                val map: MutableMap<String, Any?> = HashMap()
                // The category decides the tracked game name. "dota" gives DOTA2, "csgo" gives
                // CSGO and "lol" gives LOL. Any other value, including null, falls back to DOTA2.
                map["Game_type"] = when (entity.data?.category) {
                    "dota" -> {
                        "DOTA2"
                    }

                    "csgo" -> {
                        "CSGO"
                    }

                    "lol" -> {
                        "LOL"
                    }

                    else -> {
                        "DOTA2"
                    }
                }

                // The id and name are null when data is null, which the map's Any? value type
                // allows.
                map["League_ID"] = entity.data?.tournament_id
                map["League_Name"] = entity.data?.tournament_name
                map["Pre_button"] = "比赛详情页"
                AnalyticsTracker.trackWithProperties("app_league_list_league_click", map)
            }
        }
    }
}
