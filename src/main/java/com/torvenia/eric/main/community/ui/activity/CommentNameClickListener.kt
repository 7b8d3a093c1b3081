/*
 * Opens the profile of a comment's author when the name text is tapped, using the same interval
 * check as the avatar listener.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.CommentBean

class CommentNameClickListener(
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
            // Only the stored view is timed and checked, not the clicked v, and that view must be
            // a TextView or the cast throws.
            setLastClickTime(view, time)
            (view as TextView).apply {
                // A user that is null gives a null id, which is passed on unchanged.
                SubCommentActivity.goUserDetailOf(activity,bean.user?.id )
            }
        }
    }
}
