/*
 * Expands the history area: an accepted click hands the listener's fixed list of strings to the
 * activity's layoutHistoryUnfold.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class SearchListClickListener(
    private val view: View,
    private val throttleInterval: Long,
    private val activity: SearchOverallActivity,
    private val items: List<String>
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // Repeat clicks inside throttleInterval ms are dropped unless the view is Checkable, so
        // one tap unfolds the history once.
        if (now - getLastClickTime(this.view) > throttleInterval || this.view is Checkable) {
            setLastClickTime(this.view, now)
            activity.layoutHistoryUnfold(items)
        }
    }
}
