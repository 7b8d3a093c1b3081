/*
 * Throttles clicks on a view in a VPUnityDialog and dismisses the dialog. When
 * DialogUtils.isNeedGoLogin returns false, it opens ReportActivity for result from the fragment,
 * passing the bean's id, a numeric code derived from the bean's type, and the source.
 */
package com.torvenia.eric.main.news.ui.fragment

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

class ReportClickListener(private val target: View,
                          private val intervalMillis: Long,
                          private val fragment: NewsChildFragment,
                          private val dialog: VPUnityDialog,
                          private val bean: RecommendNewsBean,
                          private val source: Int) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        //intervalMillis 内的快速点击判定为无效
        val lastClickTime = target.getLastClickTime()
        if (currentTime - lastClickTime <= intervalMillis && target !is Checkable) {
            return
        }

        target.setLastClickTime(currentTime)

        target as TextView
        // The dialog closes before the login check, so it is dismissed even when no ReportActivity
        // is started.
        dialog.dismiss()
        if (!DialogUtils.isNeedGoLogin(fragment.context)) {
            //start ReportActivity
            ReportActivity.startActivityForResult(fragment, bean.id,
                    when(bean.type){
                        "vod" -> 1
                        "news" -> 5
                        else -> {
                            // Types other than "vod" (mapped to 1) and "news" (mapped to 5) fall
                            // through to 9, so a bean of type "video" is sent as 9.
                            9
                        }
                    } ,  1001, source)
        }

    }
}
