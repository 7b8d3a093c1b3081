/*
 * Opens the profile of a comment's author when the round avatar image is tapped, ignoring taps
 * that come too soon after the last accepted one.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean
import de.hdodenhof.circleimageview.CircleImageView

class CommentAvatarClickListener(
    private val view: View,
    private val interval: Long,
    private val bean: CommentBean,
    private val activity: SubCommentActivity
)  : View.OnClickListener{
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val time = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (time - getLastClickTime(view) > interval || view is Checkable) {
            // The time is recorded only for accepted clicks, so the interval counts from the last
            // click that went through: with interval 500, taps at 1000, 1300 and 1600 pass, drop
            // and pass.
            setLastClickTime(view, time)
            (view as CircleImageView).apply {
                // The user id is null when the bean has no user, and it is passed on as is.
                SubCommentActivity.goUserDetailOf(activity,bean.user?.id )
            }
        }
    }
}
