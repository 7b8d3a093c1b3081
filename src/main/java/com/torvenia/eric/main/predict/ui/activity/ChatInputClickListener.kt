/*
 * Throttled click handler for the chat input area that opens the emoji panel for users who do not
 * need to log in. It gets the chat fragment and stickers dialog through static accessors on
 * PredictLivingDetailActivity. It seeds the panel with the text currently in tvInput, so the panel
 * starts from what the user has already typed.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.utils.DialogUtils

class ChatInputClickListener(val clickView: View, val interval: Long, val activity: PredictLivingDetailActivity) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views are never throttled
        if (nowTime - getLastClickTime(clickView) > interval || clickView is Checkable) {
            setLastClickTime(clickView, nowTime)
            clickView.let {
                // When DialogUtils.isNeedGoLogin returns true, nothing else in this handler runs.
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // The branch is empty on purpose here. When the chat fragment exists, is added
                    // and already shows its input panel, the tap leaves everything unchanged. In
                    // every other case the emoji panel opens.
                    if (PredictLivingDetailActivity.getChatFragment(activity) != null &&
                        PredictLivingDetailActivity.getChatFragment(activity)!!.isAdded &&
                        PredictLivingDetailActivity.getChatFragment(activity)?.isInputPanelShown()!!) {
                    } else {
                        // A new SpannableStringBuilder built from tvInput's text is passed, so the
                        // panel gets the current content along with its spans.
                        PredictLivingDetailActivity.getStickersDialog(activity).showEmojiPanel(
                            SpannableStringBuilder(activity.findViewById<TextView>(R.id.tvInput).text)
                        )
                    }
                }
            }
        }
    }
}
