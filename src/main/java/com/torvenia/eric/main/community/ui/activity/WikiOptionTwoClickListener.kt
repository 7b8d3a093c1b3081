/*
 * Casts vote option 2 on the bean's wiki character through the presenter, in the same way as
 * WikiOptionOneClickListener. A throttled click is sent only after the login check passes and only
 * when the activity has a wiki bean whose selected value is not already 2.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.utils.DialogUtils

class WikiOptionTwoClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: PostDetailActivity,
    private val bean: WikiRelatedInfoBean
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentTime)
            val ivUnlike = target as ImageView
            if (DialogUtils.isNeedGoLogin(activity)) {
                return
            }

            if (activity.getWikiRelatedBean() == null) {
                return
            }

            val wikiBean = activity.getWikiRelatedBean()
            // A current selection of 1 does not stop this click, so switching from option 1 to
            // option 2 still sends a vote; only a repeat of 2 is dropped.
            if (wikiBean!!.selected == 2) {
                return
            }
            // The vote uses this listener's bean character_id, not the activity's wiki bean.
            activity.presenter.voteWikiCharacter(2, bean.character_id)
        }
    }
}
