/*
 * Handles taps on the post detail collect icon by dropping clicks that come within delayMillis of
 * the last accepted one. For a loaded post and a logged-in user, it then toggles collection
 * through the activity's collectPresenter.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.lastClickTime
import com.torvenia.eric.utils.DialogUtils

internal class CollectToggleListener(private val clickedView: View, private val delayMillis: Long, private val postDetailActivity: PostDetailActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // The window counts from the last accepted click: with a delay of 500 and a click accepted
        // at 1000, a tap at 1300 is ignored, while Checkable views always pass.
        if (currentClickTime - clickedView.lastClickTime > delayMillis || clickedView is Checkable) {
            clickedView.lastClickTime = currentClickTime
            val view = clickedView as ImageView
            val bean = postDetailActivity.postBean ?: return
            if (DialogUtils.isNeedShowLoginDialogWithRequestCode(postDetailActivity, 1008)) return
            // Sends the opposite of the current is_collected state.
            if (bean.is_collected)  {
                postDetailActivity.collectPresenter.collect(false)
            } else {
                postDetailActivity.collectPresenter.collect(true)
            }
        }
    }
}
