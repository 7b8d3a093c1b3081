/*
 * Handles a tap on the article tab of NewsDetailActivity. Taps that come within interval
 * milliseconds of the last accepted one are dropped. Otherwise the page switches from tab 1 to tab
 * 0: it restyles both tab labels, swaps the indicator and match-tab visibility, and loads the
 * competition URL into the WebView. The current tab is kept on the activity and shared with
 * DataTabClickListener, which does the reverse switch.
 */
package com.torvenia.eric.main.news.ui.activity

import android.graphics.Typeface
import android.view.View
import android.widget.Checkable
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.match.ui.wigdets.NewsMatchTabView

class ArticleTabClickListener(
    private val clickView: View,
    private val interval: Long,
    private val activity: NewsDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // 判断两次点击的间隔，如果小于设置的间隔，且不是单选框，则不执行点击事件
        if (currentTime - clickView.getLastClickTime() > interval || clickView is Checkable) {
            // The timestamp is stored on the view itself and updated only for accepted taps, and
            // the elapsed time must be strictly greater than interval, so with interval 500 a tap
            // exactly 500 ms after the last accepted one is still dropped.
            clickView.setLastClickTime(currentTime)
            // the listener is bound to a TextView
            clickView as TextView
            if (activity.getCurrentTab() == 0) {
                return
            }
            activity.setCurrentTab(0)
            //切换顶部tab展示内容
            activity.findViewById<TextView>(R.id.tvArticleTab)!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            activity.findViewById<View>(R.id.vArticle)!!.visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvDataTab)!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            activity.findViewById<View>(R.id.vMatch)!!.visibility = View.GONE
            activity.findViewById<NewsMatchTabView>(R.id.matchTab)!!.visibility = View.GONE
            activity.findViewById<ProgressBar>(R.id.pgbLoad)?.visibility = View.VISIBLE
            activity.getWebView()?.loadUrl(activity.getCompetitionUrl())
            activity.findViewById<AppBarLayout>(R.id.appBar)!!.setExpanded(true)
        }
    }
}
