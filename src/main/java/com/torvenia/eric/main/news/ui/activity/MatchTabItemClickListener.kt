/*
 * Handles a pick in the match tab strip by turning the chosen MatchBean's match_id into a path
 * segment, storing the resulting schedule URL as both the current URL and the web URL, and loading
 * it in the WebView; picking the already selected index does nothing.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.ProgressBar

import com.google.android.material.appbar.AppBarLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.match.ui.wigdets.NewsMatchTabView
import com.torvenia.eric.main.news.bean.MatchBean
import com.torvenia.eric.utils.token.H5URLUtils

class MatchTabItemClickListener internal constructor(
    private val list: List<MatchBean>,
    private val activity: NewsDetailActivity,
    private val extraUrl: String
) : NewsMatchTabView.OnItemClickListener {
    override fun onItemClick(index: Int) {
        if (activity.getSelectedMatchIndex() == index) {
            return
        }
        activity.setMatchIndex(index)
        // match_id "/matches/<id>/<part>" -> "<id>z<part>"
        val matchId =
            list[index].match_id.replace("/matches/", "").replace("/", "z")
        activity.setCurrentUrl(
            H5URLUtils.getH5ScheduleWebUrl() +
                    "league/csgocompetition/$matchId?isFromReport=true"
        )
        activity.setWebUrl(activity.getCurrentUrl())
        activity.findViewById<ProgressBar>(R.id.pgbLoad)?.visibility = View.VISIBLE
        activity.getWebView()?.loadUrl(activity.getCurrentUrl())
        activity.findViewById<AppBarLayout>(R.id.appBar)!!.setExpanded(true)
    }
}
