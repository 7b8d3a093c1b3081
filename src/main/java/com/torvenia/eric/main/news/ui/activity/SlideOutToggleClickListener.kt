/*
 * Menu-button handler for NewsDetailActivity: after the click throttle it either closes a visible
 * slide-out layout or shows the menu the activity builds. The two actions never happen in the same
 * tap, so a tap while the layout is visible only animates it down.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.wigdets.SlideOutLayout

/**
 * 切换侧滑菜单的显示隐藏状态
 */
class SlideOutToggleClickListener constructor(private val target: View,
                                              private val interval: Long,
                                              private val activity: NewsDetailActivity)
    : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        //GrowingIO自动埋点
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        if (current - target.getLastClickTime() > interval || target is Checkable) {
            target.setLastClickTime(current)
            (target as ImageView)
            // When slide-out is disabled, the visibility check is skipped and the menu is always
            // shown.
            if (activity.isSlideOutEnabled()) {
                val slideOutLayout: SlideOutLayout = activity.findViewById(R.id.slideOutLayout)
                if (slideOutLayout.visibility == View.VISIBLE) {
                    // The same view is looked up again by id; the return stops showMenu from
                    // running in this tap.
                    activity.findViewById<SlideOutLayout>(R.id.slideOutLayout).animDown()
                    return
                }
            }
            // The items are rebuilt on every tap, so they reflect the activity's current state.
            activity.showMenu(activity.buildMenuItems())
        }
    }
}
