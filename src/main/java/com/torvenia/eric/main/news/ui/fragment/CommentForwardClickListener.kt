/*
 * Starts a reply to one comment with the sticker reply dialog when its image view is tapped. The
 * tap goes through the same throttle and login check as the other comment listeners. It then
 * checks that the comment is visible and that input is allowed. It stores the comment id and list
 * position on the fragment before the dialog opens.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.span.SpanUtils

class CommentForwardClickListener(
    private val clickedView: View,
    private val throttleMillis: Long,
    private val fragment: CommentSheetDialogFragment,
    private val comment: CommentBean,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMills = System.currentTimeMillis()
        if (currentTimeMills - clickedView.getLastClickTime() > throttleMillis || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMills)
            (clickedView as ImageView).run {
                // The !! throws if the fragment has no context, for example once it is detached.
                if(DialogUtils.isNeedGoLogin(fragment.context!!)){
                    return
                }
                // Taps on comments whose showStatus is false are ignored without any feedback.
                if(!comment.showStatus){
                    return
                }
                if(!fragment.canCommentInput()){
                    CommonWebActivity.start(fragment, H5Utils.getCommunityVoteQuestionUrl(), true, true)
                } else {
                    // The id and position are set before the dialog opens, so the fragment already
                    // knows the reply target when the dialog shows.
                    fragment.mainCommentId = comment.id
                    fragment.setCommentPosition(position)
                    (comment.comment + SpanUtils.getCommentSuffix(comment.comment_img, fragment.context)).also {
                        fragment.getSubEmojiKeyBoardDialogOf().showStickersReplyDialog(comment.user?.nickname?:"", comment.user?.vp_avatar?:"", it, comment.id)
                    }
                    AnalyticsTracker.onEvent("App_VPXXLQPKSP_QPKSPSRK_YSDJ")
                }
            }
        }
    }
}
