/*
 * Handles a tap on the data tab of NewsDetailActivity, using the same per-view tap throttle as the
 * article tab. From tab 0 it switches to tab 1: it restyles the labels, shows the match indicator
 * and, when allowed, the match tab strip, then reloads the current URL. A repeat tap while already
 * on tab 1 may open the activity's match popup instead.
 */
package com.torvenia.eric.main.news.ui.activity

import android.graphics.Typeface
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.appbar.AppBarLayout
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.match.ui.wigdets.NewsMatchTabView
import com.torvenia.eric.main.news.bean.ScheduleInfoBean
import com.torvenia.eric.utils.GameTypeUtils

class DataTabClickListener(
    private val clickView: View,
    private val interval: Long,
    private val activity: NewsDetailActivity,
    private val bean: ScheduleInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // 判断两次点击的间隔，如果小于设置的间隔，且不是单选框，则不执行点击事件
        if (currentTime - clickView.getLastClickTime() > interval || clickView is Checkable) {
            clickView.setLastClickTime(currentTime)
            // the listener is bound to a ConstraintLayout
            clickView as ConstraintLayout
            // When already on tab 1, the popup opens only for the two game types below, and the
            // method returns either way, so the tab is neither rebuilt nor reloaded.
            if (activity.getCurrentTab() == 1) {
                val game = bean.game_type
                // only these two game types open the match popup
                if (game == GameTypeUtils.getGameParam(1) ||
                    game == GameTypeUtils.getGameParam(6)) {
                    val popupWindow = activity.getMatchPopupWindow()
                    popupWindow.showAsDropDown(activity.findViewById<ConstraintLayout>(R.id.clDataTab))
                    // ivMatch is turned 180 degrees when the popup is shown below clDataTab.
                    activity.findViewById<ImageView>(R.id.ivMatch)!!.rotation = 180f
                }
                return
            }
            activity.setCurrentTab(1)
            activity.findViewById<TextView>(R.id.tvDataTab)!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            activity.findViewById<View>(R.id.vMatch)!!.visibility = View.VISIBLE
            // The strip is shown only when there is at least one match tab and the mode is 1;
            // otherwise its visibility is left as it was, and the article tab sets it to GONE.
            if (activity.getMatchTabCount() > 0 && activity.getMatchTabMode() == 1) {
                activity.findViewById<NewsMatchTabView>(R.id.matchTab)!!.visibility =
                    View.VISIBLE
            }
            activity.findViewById<TextView>(R.id.tvArticleTab)!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            activity.findViewById<View>(R.id.vArticle)!!.visibility = View.GONE
            activity.findViewById<ProgressBar>(R.id.pgbLoad)?.visibility = View.VISIBLE
            activity.getWebView()?.loadUrl(activity.getCurrentUrl())
            activity.findViewById<AppBarLayout>(R.id.appBar)!!.setExpanded(true)
        }
    }
}
