/*
 * Throttles clicks on a view inside a VPUnityDialog, then closes the dialog and, when
 * DialogUtils.isNeedGoLogin returns false, calls NewsChildFragment.showNewsAction with the
 * fragment and source. The last accepted click time is stored on the target view.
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
import com.torvenia.eric.utils.DialogUtils

class NewsActionClickListener(private val target: View,
                          private val intervalMillis: Long,
                              private val fragment: NewsChildFragment,
                          private val dialog: VPUnityDialog,
                          private val source: Int) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        //intervalMillis 内的快速点击判定为无效
        val lastClickTime = target.getLastClickTime()
        // With intervalMillis 500 and a stored time of 1000, a click at 1400 (a gap of 400) is
        // ignored, while one at 1600 passes; Checkable views skip this check.
        if (currentTime - lastClickTime <= intervalMillis && target !is Checkable) {
            return
        }

        target.setLastClickTime(currentTime)

        target as TextView
        dialog.dismiss()
        if (!DialogUtils.isNeedGoLogin(fragment.context)) {
            NewsChildFragment.showNewsAction(fragment, source)
        }
    }
}
