/*
 * Close-button handler for NewsDetailActivity: after the shared click throttle (more than interval
 * ms since the last accepted tap on target, or target is Checkable) it finishes the activity.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

/**
 * 关闭页面
 */
class FinishActivityClickListener constructor(private val target: View,
                                              private val interval: Long,
                                              private val activity: NewsDetailActivity)
    : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        //GrowingIO自动埋点
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        // A double tap within interval ms reaches finish only once.
        if (current - target.getLastClickTime() > interval || target is Checkable) {
            target.setLastClickTime(current)
            (target as ImageView)
            // finish is called on the held activity, not on the clicked view's context.
            activity.finish()
        }
    }
}
