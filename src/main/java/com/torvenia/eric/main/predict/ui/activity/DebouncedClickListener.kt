/*
 * Handles a click on a league entry in the bet detail screen. A click is accepted only if more
 * than minInterval milliseconds have passed since the last click time stored on target, or if
 * target is Checkable. An accepted click opens the tournament's event detail screen when the
 * league is marked clickable, and otherwise shows a toast. In both cases it then sends an
 * analytics event with the game type and league fields.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.match.ui.activity.MatchEventsDetailActivity
import com.torvenia.eric.main.predict.bean.BetDetailInfo
import com.torvenia.eric.utils.toast.ToastUtils

class DebouncedClickListener(
        private val target: View,
        private val minInterval: Long,
        private val activity: BetDetailsActivity,
        private val bean: BetDetailInfo.DataBean)
    : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        // Reports the click to the instrumentation agent before the time check, so clicks that are
        // then ignored are still reported.
        VdsAgent.onClick(this, v)

        // Ignore repeated clicks within minInterval, except on checkable views
        val current = System.currentTimeMillis()
        // Example: with minInterval 500 and a last click at 1000, a click at 1400 gives 400, which
        // is not above 500, so it is ignored. A click at 1600 gives 600 and passes.
        if (current - target.getLastClickTime() > minInterval
                || target is Checkable) {
            // The time is stored before the work runs, so a second tap while the next screen is
            // opening gets measured against this click.
            target.setLastClickTime(current)

            val view = target as TextView

            if (bean.isLeague_clickable) {
                MatchEventsDetailActivity.startActivity(activity, bean.baize_tournament_id.toString(), "预测详情页")
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.match_events_toast_no_data))
            }
            val map = hashMapOf<String, Any>()
            // Any category other than the three listed is reported as DOTA2.
            val game = when (bean.category) {
                "dota" -> "DOTA2"
                "lol" -> "LOL"
                "csgo" -> "CSGO"
                else -> "DOTA2"
            }
            map["Game_type"] = game
            map["League_ID"] = bean.baize_tournament_id
            map["League_Name"] = bean.tournament_name
            map["Pre_button"] = "预测详情页"
            AnalyticsTracker.trackWithProperties("app_league_list_league_click", map)
        }
    }
}
