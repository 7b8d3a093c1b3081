/*
 * Throttled send handler for the chat box. When the chat fragment is present and added, it passes
 * the tvInput text to the fragment's sendMessage, then clears the field and disables tvSend. If
 * the fragment is missing or not added, the tap changes nothing and the typed text stays.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class SendMessageClickListener(val clickView: View, val interval: Long, val activity: PredictLivingDetailActivity) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views are never throttled
        if (nowTime - getLastClickTime(clickView) > interval || clickView is Checkable) {
            setLastClickTime(clickView, nowTime)
            clickView.let {
                if (PredictLivingDetailActivity.getChatFragment(activity) != null &&
                    PredictLivingDetailActivity.getChatFragment(activity)!!.isAdded) {
                    // The text is read as a plain String before the field is cleared, so clearing
                    // cannot change the sent message. There is no emptiness check, so an empty
                    // input is sent as an empty string.
                    PredictLivingDetailActivity.getChatFragment(activity)?.sendMessage(
                        activity.findViewById<TextView>(R.id.tvInput).text.toString()
                    )
                    //清空输入
                    activity.findViewById<TextView>(R.id.tvInput).text = ""
                    //禁用发送点击
                    activity.findViewById<TextView>(R.id.tvSend).isEnabled = false
                }
            }
        }
    }
}
