/*
 * Opens IpLandingActivity with the given type and target when the bound TextView is tapped,
 * subject to the per-view tap throttle, and only when DialogUtils.isNeedGoLogin reports that no
 * login is needed.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.utils.DialogUtils

class IpLandingClickListener(
    private val clickView: View,
    private val interval: Long,
    private val activity: NewsDetailActivity,
    private val type: Int,
    private val target: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // 判断两次点击的间隔，如果小于设置的间隔，且不是单选框，则不执行点击事件
        if (currentTime - clickView.getLastClickTime() > interval || clickView is Checkable) {
            clickView.setLastClickTime(currentTime)
            // the listener is bound to a TextView
            clickView as TextView
            if (!DialogUtils.isNeedGoLogin(activity)) {
                IpLandingActivity.start(activity, type, target)
            }
        }
    }
}
