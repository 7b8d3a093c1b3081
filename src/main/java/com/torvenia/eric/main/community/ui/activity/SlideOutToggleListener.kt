/*
 * Toggles the post detail slide-out panel on a throttled ImageView click, either animating the
 * visible panel down or opening it at the activity's slideOutTarget.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.lastClickTime
import com.torvenia.eric.main.wigdets.SlideOutLayout

internal class SlideOutToggleListener(private val clickedView: View, private val delayMillis: Long, private val postDetailActivity: PostDetailActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // Checkable views skip the delayMillis window, and any other click closer than that to the
        // last accepted one does nothing.
        if (currentClickTime - clickedView.lastClickTime > delayMillis || clickedView is Checkable) {
            clickedView.lastClickTime = currentClickTime
            val view = clickedView as ImageView
            // Closing needs both isSlideOutEnabled and a visible layout; any other state,
            // including a visible layout with slide-out disabled, goes to openSlideOut.
            if(postDetailActivity.isSlideOutEnabled && postDetailActivity.findViewById<SlideOutLayout>(R.id.slideOutLayout).visibility == View.VISIBLE) {
                postDetailActivity.findViewById<SlideOutLayout>(R.id.slideOutLayout).animDown()
            } else {
                postDetailActivity.openSlideOut(postDetailActivity.slideOutTarget)
            }
        }
    }
}
