/*
 * Follows the same flow as CompetitionTabItemClickListener, but the URL path puts the bean's
 * game_type directly before "competition", so a game_type of X with entry Y gives
 * league/Xcompetition/Y?isFromReport=true. Picking the already selected index is ignored, and
 * index must lie within list.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.ProgressBar

import com.google.android.material.appbar.AppBarLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.match.ui.wigdets.NewsMatchTabView
import com.torvenia.eric.main.news.bean.ScheduleInfoBean
import com.torvenia.eric.utils.token.H5URLUtils

class GameTypeTabItemClickListener internal constructor(
    private val list: List<String>,
    private val activity: NewsDetailActivity,
    private val bean: ScheduleInfoBean
) : NewsMatchTabView.OnItemClickListener {
    override fun onItemClick(index: Int) {
        if (activity.getSelectedMatchIndex() == index) {
            return
        }
        activity.setMatchIndex(index)
        activity.setCurrentUrl(
            H5URLUtils.getH5ScheduleWebUrl() +
                    "league/${bean.game_type}competition/${list[index]}?isFromReport=true"
        )
        activity.findViewById<ProgressBar>(R.id.pgbLoad)?.visibility = View.VISIBLE
        activity.getWebView()?.loadUrl(activity.getCurrentUrl())
        activity.findViewById<AppBarLayout>(R.id.appBar)!!.setExpanded(true)
    }
}
