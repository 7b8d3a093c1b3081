/*
 * Handles a tap on a commenter's avatar: after a time-based debounce it asks the fragment to open
 * the detail page of the comment's author.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean

class UserAvatarClickListener(private val clickView: View, private val clickInterval: Long, private val bean: CommentBean, private val fragment: CommentSheetDialogFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - clickView.getLastClickTime() > clickInterval || clickView is Checkable) {
            clickView.setLastClickTime(currentTimeMillis)

            // bean.user may be null, and in that case null is passed on as the id, so the fragment
            // decides what happens next.
            fragment.goUserDetailOf(bean.user?.id)
        }
    }
}
