/*
 * Opens the comment panel for the sheet's rowId when the comment entry view is tapped. The tap
 * must first pass a time throttle and a login check. If the fragment refuses comment input, a web
 * page opens instead of the panel.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils

class CommentBlockClickListener(
    private val clickedView: View,
    private val throttleMillis: Long,
    private val fragment: CommentSheetDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMills = System.currentTimeMillis()
        // A tap passes when more than throttleMillis has elapsed since the last click stored on
        // clickedView. With 500 ms, a last click at 1000 and a tap at 1400 is dropped, but a tap
        // at 1600 passes. Checkable views always pass.
        if (currentTimeMills - clickedView.getLastClickTime() > throttleMillis || clickedView is Checkable) {
            // The time is stored before the login check, so a tap that ends at login still starts
            // a new throttle window.
            clickedView.setLastClickTime(currentTimeMills)
            (clickedView as TextView).run {
                if(DialogUtils.isNeedGoLogin(fragment.context)){
                    return
                }
                if(!fragment.canCommentInput()){
                    CommonWebActivity.start(fragment, H5Utils.getCommunityVoteQuestionUrl(), true, true)
                } else {

                    // Overwrites any comment id that a reply listener left in mainCommentId.
                    fragment.mainCommentId = ""
                    fragment.getEmojiKeyBoardDialogOf().showCommentPanel(fragment.rowId)
                    AnalyticsTracker.onEvent("App_VPXXLQPKSP_QPKSPSRK_YSDJ")
                }
            }
        }
    }
}
