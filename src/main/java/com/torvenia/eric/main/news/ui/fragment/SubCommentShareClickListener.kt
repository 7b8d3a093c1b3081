/*
 * Shares one comment through the comment sheet fragment when its share button is tapped. Taps
 * within throttleMillis of the previous one on clickedView are dropped unless that view is
 * Checkable.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean

/**
 * Shares the comment heading the replies panel of the comment sheet.
 */
class SubCommentShareClickListener(
    private val clickedView: View,
    private val throttleMillis: Long,
    private val comment: CommentBean,
    private val fragment: CommentSheetDialogFragment
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        // The throttle checks clickedView, given at construction, not the view passed to onClick.
        if (now - clickedView.getLastClickTime() > throttleMillis || clickedView is Checkable) {
            clickedView.setLastClickTime(now)
            fragment.shareComment(comment)
        }
    }
}
