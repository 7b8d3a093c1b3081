/*
 * Throttled handler for the sticker tip, for users who do not need to log in and whose chat input
 * panel is not already shown. It turns off the new-function tip preference, opens the emoji panel
 * with the current input text, and hides the tvNewTag badge. Its login and panel checks match
 * ChatInputClickListener, but it passes true as the second showEmojiPanel argument.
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
import com.torvenia.eric.utils.sp.SPUtils

class StickerTipClickListener(val clickView: View, val interval: Long, val activity: PredictLivingDetailActivity) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views are never throttled
        if (nowTime - getLastClickTime(clickView) > interval || clickView is Checkable) {
            setLastClickTime(clickView, nowTime)
            clickView.let {
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // This branch is empty on purpose. When the input panel is already shown, the
                    // tip badge stays visible and the preference is left unchanged.
                    if (PredictLivingDetailActivity.getChatFragment(activity) != null &&
                        PredictLivingDetailActivity.getChatFragment(activity)!!.isAdded &&
                        PredictLivingDetailActivity.getChatFragment(activity)?.isInputPanelShown()!!) {
                    } else {
                        // The preference is set to false before the panel opens. Nothing in this
                        // handler sets it back to true.
                        SPUtils.put("preferences_stickers_new_function_tips", false)
                        PredictLivingDetailActivity.getStickersDialog(activity).showEmojiPanel(
                            SpannableStringBuilder(activity.findViewById<TextView>(R.id.tvInput).text), true
                        )
                        val newTag = activity.findViewById<TextView>(R.id.tvNewTag)
                        newTag.visibility = View.GONE
                        // VdsAgent.onSetViewVisibility follows the direct visibility change, so
                        // the instrumentation agent also sees the GONE state.
                        VdsAgent.onSetViewVisibility(newTag, View.GONE)
                    }

                }
            }
        }
    }
}
