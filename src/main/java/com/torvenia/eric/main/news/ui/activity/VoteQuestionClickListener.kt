/*
 * Vote-button handler for NewsDetailActivity: after the click throttle it clears the draft text.
 * Then, for a logged-in user, it opens the vote-question web page if they have not voted yet, or
 * sends voteQuestion for the activity's questionId through votePresenter if they have.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils

/**
 * 投票
 */
class VoteQuestionClickListener(private val target: View,
                                private val interval: Long,
                                private val activity: NewsDetailActivity)
    : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        // GrowingIO自动埋点
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        if (current - target.getLastClickTime() > interval || target is Checkable) {
            target.setLastClickTime(current)
            (target as TextView)
            // The draft is cleared on every accepted tap, before the login check, so it is cleared
            // even when the user is sent to log in.
            activity.setDraftText("")
            // When isNeedGoLogin returns true, nothing else runs for this tap.
            if (!DialogUtils.isNeedGoLogin(activity)) {
                // hasVoted picks the branch: not voted opens the H5 page, already voted calls the
                // presenter.
                if (!activity.hasVoted()) {
                    // 跳转到H5页面
                    val communityVoteQuestionUrl = H5Utils.getCommunityVoteQuestionUrl()
                    CommonWebActivity.start(activity, communityVoteQuestionUrl, true, true)// 跳转
                } else {
                    activity.votePresenter.voteQuestion(activity.questionId)
                }
            }
        }
    }
}
