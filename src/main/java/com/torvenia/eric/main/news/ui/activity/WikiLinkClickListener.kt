/*
 * Opens WikiDetailActivity for the bean's character_id when the bound ConstraintLayout is tapped,
 * using the same per-view tap throttle as the tab listeners.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.main.info.ui.activity.WikiDetailActivity

class WikiLinkClickListener(
    private val clickView: View,
    private val interval: Long,
    private val activity: NewsDetailActivity,
    private val bean: WikiRelatedInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // 判断两次点击的间隔，如果小于设置的间隔，且不是单选框，则不执行点击事件
        if (currentTime - clickView.getLastClickTime() > interval || clickView is Checkable) {
            clickView.setLastClickTime(currentTime)
            // the listener is bound to a ConstraintLayout
            clickView as ConstraintLayout
            // The activity is started for a result with request code 1007, which
            // NewsDetailActivity gets back in onActivityResult; a null character_id throws
            // NullPointerException here.
            WikiDetailActivity.startActivityForResult(activity, bean.character_id!!, 1007)
        }
    }
}
