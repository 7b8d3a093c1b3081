/*
 * Handles a pick in the NewsMatchTabView by storing the new index and a competition URL built from
 * the picked list entry, then loading that URL with the progress bar shown and the app bar
 * expanded; picking the already selected index does nothing.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.ProgressBar

import com.google.android.material.appbar.AppBarLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.match.ui.wigdets.NewsMatchTabView
import com.torvenia.eric.utils.token.H5URLUtils

class CompetitionTabItemClickListener internal constructor(
    private val list: List<String>,
    private val activity: NewsDetailActivity
) : NewsMatchTabView.OnItemClickListener {
    override fun onItemClick(index: Int) {
        if (activity.getSelectedMatchIndex() == index) {
            return
        }
        activity.setMatchIndex(index)
        // This is stored before loading because the load reads it back through getCurrentUrl.
        activity.setCurrentUrl(
            H5URLUtils.getH5ScheduleWebUrl() +
                    "league/competition/index/${list[index]}?isFromReport=true"
        )
        activity.findViewById<ProgressBar>(R.id.pgbLoad)?.visibility = View.VISIBLE
        activity.getWebView()?.loadUrl(activity.getCurrentUrl())
        activity.findViewById<AppBarLayout>(R.id.appBar)!!.setExpanded(true)
    }
}
