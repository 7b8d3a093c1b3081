/*
 * Closes the SearchOverallActivity when its view is clicked, with repeat clicks throttled.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class FinishClickListener(
    private val view: View,
    private val throttleInterval: Long,
    private val activity: SearchOverallActivity
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // Only a click more than throttleInterval ms after the last recorded one, or any click on
        // a Checkable view, reaches finish. A quick double tap therefore calls finish once.
        if (now - getLastClickTime(this.view) > throttleInterval || this.view is Checkable) {
            setLastClickTime(this.view, now)
            activity.finish()
        }
    }
}
