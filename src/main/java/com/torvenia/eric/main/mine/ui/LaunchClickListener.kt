package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity

/**
 * Starts LaunchActivity for a result through startForResult with request code 1001, using the fragment's
 * host activity.
 */
class LaunchClickListener(private val clickView: View, private val mInterval: Long, private val fragment: MineMainFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)

        val temp = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (temp - clickView.getLastClickTime() > mInterval || (clickView is Checkable)) {
            // Recorded first, so rapid taps within mInterval start LaunchActivity only once.
            clickView.setLastClickTime(temp)

            clickView as TextView
            LaunchActivity.startForResult(fragment.activity!!, 1001)

        }
    }
}
