/*
 * Casts vote option 1 on the bean's wiki character through the presenter after a throttled click,
 * a login check and a check of the activity's current wiki bean. The click is dropped when there
 * is no wiki bean yet, or when its selected value is already 1, so repeating the same choice sends
 * nothing. WikiOptionTwoClickListener does the same with option 2.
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

class WikiOptionOneClickListener(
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
            val ivLike = target as ImageView
            if (DialogUtils.isNeedGoLogin(activity)) {
                return
            }

            if (activity.getWikiRelatedBean() == null) {
                return
            }

            // The bean is read a second time after the null check, and the !! below relies on it
            // still being non-null.
            val wikiBean = activity.getWikiRelatedBean()
            if (wikiBean!!.selected == 1) {
                return
            }
            activity.presenter.voteWikiCharacter(1, bean.character_id)
        }
    }
}
