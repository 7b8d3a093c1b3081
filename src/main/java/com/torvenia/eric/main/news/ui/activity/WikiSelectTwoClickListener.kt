package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.utils.DialogUtils

/**
 * Asks the presenter to make option 2 the selected wiki for the bean's character, after a click
 * passes the repeat check. It acts only when no login is needed and the activity has a selected
 * wiki bean.
 */
internal class WikiSelectTwoClickListener(
        private val mTarget: View,
        private val mInterval: Long,
        private val activity: NewsDetailActivity,
        private val bean: WikiRelatedInfoBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - mTarget.getLastClickTime() > mInterval || mTarget is Checkable) {
            // The time is stored before the login check, so a click that leads to login still
            // starts a new interval.
            mTarget.setLastClickTime(currentTimeMillis)
            (mTarget as ImageView)
            if (!DialogUtils.isNeedGoLogin(activity) && activity.selectedWikiBean() != null) {
                // For example, with selected at 1 a click sends selectWiki(2, character_id). With
                // selected at 2 nothing is sent.
                if (activity.selectedWikiBean()!!.selected != 2)
                    activity.presenterOf().selectWiki(2, bean.character_id)
            }
        }
    }
}
