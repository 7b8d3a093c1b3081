/*
 * Avatar tap handler on the article detail page: after the click throttle it opens the author's
 * home page using the user_id from the activity's newsBean. It follows the same path as
 * UserNameClickListener and differs only in the view type that target is cast to.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 文章头像点击事件，
 */
class UserAvatarClickListener constructor(private val target: View,
                                          private val interval: Long,
                                          private val activity: NewsDetailActivity)
    : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        //GrowingIO自动埋点
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        // Checkable targets skip the interval test, so every tap on them goes through.
        if (current - target.getLastClickTime() > interval || target is Checkable) {
            target.setLastClickTime(current)
            (target as CircleImageView)
            // A null newsBean, user or user_id makes the tap do nothing; inside apply, this is the
            // user_id, not the listener.
            activity.newsBean?.user?.user_id?.apply {
                UserHomeActivity.startActivity(activity, this)
            }
        }
    }
}
