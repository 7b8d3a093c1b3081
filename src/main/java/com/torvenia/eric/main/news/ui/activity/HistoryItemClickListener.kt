/*
 * Replays a saved search. Clicking a history entry puts its name into the search field, moves the
 * cursor to the end and runs the activity's search with that name.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.vp.moes.greendao.GreenSearchHistory
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class HistoryItemClickListener(
    private val view: View,
    private val throttleInterval: Long,
    private val activity: SearchOverallActivity,
    private val history: GreenSearchHistory
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        if (now - getLastClickTime(this.view) > throttleInterval || this.view is Checkable) {
            setLastClickTime(this.view, now)
            activity.findViewById<EditText>(R.id.etSearch).setText(history.name)
            // A selection at name.length puts the cursor after the last character, for example at
            // index 4 for a four-letter name.
            activity.findViewById<EditText>(R.id.etSearch).setSelection(history.name.length)
            activity.doSearch(history.name)
        }
    }
}
