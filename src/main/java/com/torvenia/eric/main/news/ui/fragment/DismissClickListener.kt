/*
 * Dismisses the given dialog when a text view is tapped. The shared click throttle applies, so
 * repeated taps within throttleMillis are ignored.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class DismissClickListener(
    private val clickedView: View,
    private val throttleMillis: Long,
    private val dialog: VPUnityDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMills = System.currentTimeMillis()
        // The throttle reads and writes the time stored on clickedView. A Checkable view skips the
        // time check.
        if (currentTimeMills - clickedView.getLastClickTime() > throttleMillis || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMills)
            (clickedView as TextView).run {

                dialog.dismiss()
            }
        }
    }
}
