/*
 * Starts a reply to one comment with the plain reply dialog when its text view is tapped. It
 * follows the same order as the forward listener: throttle, login, showStatus, input permission,
 * then store the target and open the dialog. Only the dialog method differs, and here the non-null
 * context is required when the suffix is built.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.span.SpanUtils

class CommentReplyClickListener(
    private val clickedView: View,
    private val throttleMillis: Long,
    private val fragment: CommentSheetDialogFragment,
    private val comment: CommentBean,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMills = System.currentTimeMillis()
        // Same throttle rule as the other listeners: either more than throttleMillis has passed
        // since the last stored click, or the view is Checkable.
        if (currentTimeMills - clickedView.getLastClickTime() > throttleMillis || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMills)
            (clickedView as TextView).run {
                // Returning here skips everything below, but the click time is already recorded.
                if(DialogUtils.isNeedGoLogin(fragment.context)){
                    return
                }
                // Hidden comments (showStatus false) cannot be replied to.
                if(!comment.showStatus){
                    return
                }
                if(!fragment.canCommentInput()){
                    CommonWebActivity.start(fragment, H5Utils.getCommunityVoteQuestionUrl(), true, true)
                } else {
                    fragment.mainCommentId = comment.id
                    fragment.setCommentPosition(position)
                    // Throws if the fragment has no context. With a null user, the nickname and
                    // avatar passed to the dialog are both "".
                    SpanUtils.getCommentSuffix(comment.comment_img, fragment.context!!).also {
                        val content = comment.comment + it
                        fragment.getSubEmojiKeyBoardDialogOf().showReplyDialog(comment.user?.nickname?:"", comment.user?.vp_avatar?:"", content, comment.id)
                    }
                    AnalyticsTracker.onEvent("App_VPXXLQPKSP_QPKSPSRK_YSDJ")
                }
            }
        }
    }
}
