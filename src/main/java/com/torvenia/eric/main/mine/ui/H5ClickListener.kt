/*
 * Throttles taps on a FrameLayout and, for each accepted tap, starts VH5Activity from the
 * fragment's context, with no login check and no extra arguments.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.web.VH5Activity

class H5ClickListener(private val clickView: View, private val mInterval: Long, private val fragment: MineMainFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)

        val temp = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (temp - clickView.getLastClickTime() > mInterval || (clickView is Checkable)) {
            // Stamping before the launch drops a second tap within mInterval; for example, with
            // mInterval 500, a tap 300 ms later is dropped.
            clickView.setLastClickTime(temp)

            clickView as FrameLayout
            VH5Activity.start(fragment.context!!)
        }
    }
}
