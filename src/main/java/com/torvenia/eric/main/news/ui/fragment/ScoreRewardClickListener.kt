/*
 * Handles a tap on a comment's score reward entry: after a time-based debounce it opens
 * CommonWebActivity on the score reward record page that H5Utils builds for this comment.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.utils.H5Utils

class ScoreRewardClickListener(val clickView: View, val clickInterval: Long, private val bean: CommentBean, private val fragment: CommentSheetDialogFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        // VdsAgent receives every click, including the ones the debounce then drops.
        VdsAgent.onClick(this, view)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - clickView.getLastClickTime() > clickInterval || clickView is Checkable) {
            clickView.setLastClickTime(currentTimeMillis)

            // The URL is built from the value 2 and the comment's id.
            CommonWebActivity.start(fragment.context!!, H5Utils.getScoreRewardRecordUrl(2, bean.id))
        }
    }
}
