/*
 * Handles the confirm button of the recommend dialog for one feed item. After throttling repeated
 * taps, it dismisses the dialog and asks the fragment's presenter to recommend or cancel, passing
 * the item id, the action and the row position.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * Confirms the admin's home-page recommendation of bean: action 1 recommends it, 2 cancels the
 * recommendation.
 */
class ConfirmClickListener(private val target: View,
                           private val intervalMillis: Long,
                           private val fragment: NewsChildFragment,
                           private val dialog: VPUnityDialog,
                           private val bean: RecommendNewsBean,
                           private val action: Int,
                           private val position: Int) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // For example, with intervalMillis 1000 and a last click at 5000 ms, a tap at 5800 ms is
        // dropped (800 <= 1000) and one at 6200 ms goes through. Checkable views are never
        // throttled.
        val currentTime = System.currentTimeMillis()
        //intervalMillis 内的快速点击判定为无效
        if (currentTime - target.getLastClickTime() <= intervalMillis && target !is Checkable) {
            return
        }
        target.setLastClickTime(currentTime)

        target as TextView
        dialog.dismiss()
        // The position is passed on with the id; this listener itself leaves the list unchanged.
        fragment.mPresenter.recommendToHomepage(bean.id, action, position)
    }
}
