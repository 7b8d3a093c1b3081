/*
 * Throttles clicks on a view in a VPUnityDialog, then dismisses the dialog and calls
 * NewsChildFragment.showNewsSecondAction with the fragment and source, with no login check in
 * between.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class NewsSecondActionClickListener(
        private val target: View,
        private val intervalMillis: Long,
        private val fragment: NewsChildFragment,
        private val dialog: VPUnityDialog,
        private val source: Int
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        //intervalMillis 内的快速点击判定为无效
        val lastClickTime = target.getLastClickTime()
        if (currentTime - lastClickTime <= intervalMillis && target !is Checkable) {
            return
        }

        // Only accepted clicks update the stored time, so ignored taps do not extend the waiting
        // window.
        target.setLastClickTime(currentTime)

        // The target must be a TextView, or this cast throws ClassCastException.
        target as TextView
        dialog.dismiss()
            NewsChildFragment.showNewsSecondAction(fragment, source)
    }
}
