/*
 * Handles the floating post button on the community hot fragment. After the click throttle, a
 * logged-in user is routed by isVoteMode: false opens a web page at the community vote question
 * URL, and true launches PostGoEditActivity. The analytics event is sent for every accepted click,
 * whether or not the login check passed.
 */
package com.torvenia.eric.main.community.ui.fragment

import android.view.View
import android.widget.Checkable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.community.ui.activity.PostGoEditActivity
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils

class PostFabClickListener(private val target: View, private val interval: Long, val fragment: CommunityHotFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val current = System.currentTimeMillis()
        if (current - getLastClickTime(target) > interval || target is Checkable) {
            setLastClickTime(target, current)
            val fab = target as FloatingActionButton
            // When isNeedGoLogin returns true, no screen is opened here.
            if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                if (!fragment.isVoteMode) {
                    val postPublishUrl = H5Utils.getCommunityVoteQuestionUrl()
                    CommonWebActivity.start(fragment, postPublishUrl, true, true)
                } else {
                    // activity!! throws if the fragment is detached.
                    PostGoEditActivity.launch(fragment.activity!!)
                }
            }
            AnalyticsTracker.onEvent("App_community_list_new_post_button_click")
        }
    }

}
