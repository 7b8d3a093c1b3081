/*
 * Opens the clear-history confirmation: an accepted click gets the dialog from the activity and
 * shows it.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class ShowDialogClickListener(
    private val view: View,
    private val throttleInterval: Long,
    private val activity: SearchOverallActivity
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // Throttling keeps a fast double tap from calling show twice within throttleInterval ms,
        // and Checkable views skip the check.
        if (now - getLastClickTime(this.view) > throttleInterval || this.view is Checkable) {
            setLastClickTime(this.view, now)
            activity.getClearHistoryDialog().show()
        }
    }
}
