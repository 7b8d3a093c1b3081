/*
 * Opens the report screen for one feed item from its options dialog. An accepted click closes the
 * dialog first. Then, if no login is needed, it starts ReportActivity for a result with request
 * code 1001, passing the item id, a numeric report type and the item position.
 */
package com.torvenia.eric.main.community.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.ui.activity.ReportActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DialogUtils

class ReportClickListener(private val target: View, private val interval: Long, val fragment: CommunityHotFragment,
                          private val dialog: VPUnityDialog, private val bean: RecommendNewsBean, private val position: Int) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val current = System.currentTimeMillis()
        if (current - getLastClickTime(target) > interval || target is Checkable) {
            setLastClickTime(target, current)
            val tv = target as TextView
            dialog.dismiss()
            if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                // Maps the item's type string to a report type: news gives 5, vod gives 1, and any
                // other string gives 9.
                val type = when (bean.type) {
                    "news" -> 5
                    "vod" -> 1
                    else -> 9
                }
                ReportActivity.startActivityForResult(fragment, bean.id, type, 1001, position)
            }
        }
    }

}
