/*
 * Toggles the like on one comment in the comment sheet. After throttling, a logged-in user's tap
 * flips the comment's like state and count in place. It then lets the fragment redraw the given
 * count text and icon, and sends the new state through the fragment's presenter.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.utils.DialogUtils

/**
 * Likes (or takes back the like of) the comment heading the replies panel: the count and icon
 * change at once, then the request goes out.
 */
class SubCommentLikeClickListener(
    private val clickedView: View,
    private val throttleMillis: Long,
    private val comment: CommentBean,
    private val tvLikeNum: TextView,
    private val ivLike: ImageView,
    private val fragment: CommentSheetDialogFragment
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        if (now - clickedView.getLastClickTime() > throttleMillis || clickedView is Checkable) {
            // Stored before the login check, so a tap that leads to login still starts the
            // throttle window.
            clickedView.setLastClickTime(now)
            if (DialogUtils.isNeedGoLogin(fragment.context)) {
                return
            }
            // Example: with approve 5 and not liked, the comment becomes liked with 5 + 1 = 6 and
            // the request carries 1; a second tap gives back 5 and sends 0.
            val like = !comment.approveStatus
            comment.setApprove_status(like)
            comment.approve += if (like) 1 else -1
            fragment.updateLikeStatus(comment, tvLikeNum, ivLike)
            // With no presenter on the fragment, the local change stays and no request is sent.
            fragment.presenter?.likeComment(comment.id, if (like) 1 else 0)
        }
    }
}
