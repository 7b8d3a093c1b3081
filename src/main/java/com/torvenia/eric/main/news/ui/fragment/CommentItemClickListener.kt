/*
 * Handles a tap on a comment row in CommentSheetDialogFragment: after a time-based debounce it
 * makes this comment the fragment's reply target, and, for a logged-in user and a comment whose
 * showStatus is true, it either opens the community question web page or opens the fragment's
 * emoji keyboard dialog as a reply box quoting the comment.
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
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.span.SpanUtils

class CommentItemClickListener(private val clickView: View, private val clickInterval: Long, private val bean: CommentBean, private val fragment: CommentSheetDialogFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - clickView.getLastClickTime() > clickInterval || clickView is Checkable) {
            // The new time is stored before the other checks, so a click later stopped by the
            // login or showStatus check still restarts the interval.
            clickView.setLastClickTime(currentTimeMillis)

            fragment.mainCommentId = bean.id
            if (!DialogUtils.isNeedGoLogin(fragment.context) && bean.showStatus) {
                // Users who may not comment yet are sent to the question page first
                if (!fragment.canCommentInput()) {
                    CommonWebActivity.start(fragment, H5Utils.getCommunityVoteQuestionUrl(), true, true)
                } else {
                    // The quoted text is the comment body followed by a suffix that SpanUtils
                    // derives from comment_img and the fragment context.
                    val content = bean.comment + SpanUtils.getCommentSuffix(bean.comment_img, fragment.context)
                    fragment.getEmojiKeyBoardDialogOf()
                            .showReplyDialog(
                                    bean.user?.nickname
                                            ?: "",
                                    bean.user?.vp_avatar
                                            ?: "",
                                    content,
                                    fragment.mainCommentId
                            )
                }
            }
        }
    }
}
