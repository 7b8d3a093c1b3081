/*
 * Passes the listener's list of string pairs to the activity's addHistoryLabels when its view is
 * clicked.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class SearchResultClickListener(
    private val view: View,
    private val throttleInterval: Long,
    private val activity: SearchOverallActivity,
    private val items: List<Pair<String, String>>
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // A click counts only if more than throttleInterval ms have passed since this view's last
        // recorded time, or if the view is Checkable. The new time is stored before the labels are
        // added.
        if (now - getLastClickTime(this.view) > throttleInterval || this.view is Checkable) {
            setLastClickTime(this.view, now)
            activity.addHistoryLabels(items)
        }
    }
}
