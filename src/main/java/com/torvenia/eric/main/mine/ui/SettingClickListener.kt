/*
 * Throttles taps on an ImageView and, for each accepted tap, starts SettingActivity for a result
 * from the fragment's host activity with request code 1001.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.SettingActivity

class SettingClickListener(private val clickView: View, private val mInterval: Long, private val fragment: MineMainFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)

        val temp = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (temp - clickView.getLastClickTime() > mInterval || (clickView is Checkable)) {
            clickView.setLastClickTime(temp)

            clickView as ImageView
            // Passes the host activity, not the context, with request code 1001; the fragment must
            // be attached, or the non-null assertion throws.
            SettingActivity.startActivityForResult(fragment.activity!!, 1001)

        }
    }
}
