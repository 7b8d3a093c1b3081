/*
 * Handles a tap on a commenter's name with the same debounce and action as the avatar listener,
 * sending the fragment to the author's detail page.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean

class UserNameClickListener(private val clickView: View, private val clickInterval: Long, private val bean: CommentBean, private val fragment: CommentSheetDialogFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - clickView.getLastClickTime() > clickInterval || clickView is Checkable) {
            // Recording the time on clickView before navigating means that a second tap within
            // clickInterval finds this timestamp and is dropped.
            clickView.setLastClickTime(currentTimeMillis)

            fragment.goUserDetailOf(bean.user?.id)
        }
    }
}
