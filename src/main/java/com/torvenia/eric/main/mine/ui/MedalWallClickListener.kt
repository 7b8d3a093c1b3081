/*
 * Click handler that passes each click to VdsAgent, ignores repeats inside the interval, and opens
 * the medal wall page from the fragment's context, with no login check.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.MedalWallActivity

class MedalWallClickListener(private val view: View, private val interval: Long, private val fragment: MineMainFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // The gap is measured against the time stored for the constructor's view, not v. With
        // interval 300 and last time 2000, a click at 2200 is dropped.
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTime - getLastClickTime(view) > interval || view is Checkable) {
            setLastClickTime(view, currentTime)
            val linearLayout = view as LinearLayout
            MedalWallActivity.startActivity(fragment.context!!)
        }
    }
}
