/*
 * Author-name tap handler: after a throttle based on target's last accepted click time, it opens
 * UserHomeActivity for the article author's user_id, just as UserAvatarClickListener does.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity

/**
 * 文章用户名点击事件，
 */
class UserNameClickListener constructor(private val target: View,
                                        private val interval: Long,
                                        private val activity: NewsDetailActivity)
    : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        //GrowingIO自动埋点
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        // The test is strictly greater, so with interval 1000 and accepted taps at 2000 and 3000,
        // the second gives exactly 1000 and is dropped.
        if (current - target.getLastClickTime() > interval || target is Checkable) {
            target.setLastClickTime(current)
            (target as TextView)
            // If newsBean, its user or user_id is null, the tap is consumed by the throttle but
            // opens nothing.
            activity.newsBean?.user?.user_id?.apply {
                UserHomeActivity.startActivity(activity, this)
            }
        }
    }
}
