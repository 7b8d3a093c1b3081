/*
 * Handles taps that dismiss the activity panel, escalating once it has been dismissed twice. Below
 * that point each tap hides clActWrapper, writes count + 1 and the dismissal time through SPUtils,
 * and cancels the countdown for guests. At count 2 a CommonDialog appears instead. Its buttons
 * either advance the stored count or reset it to 0.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.CommonDialog
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.sp.SPUtils
import java.util.Date

class ActDialogClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: NewsDetailActivity,
    private val count: Int
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within clickInterval; checkable views always pass
        if (currentClickTime - this.target.getLastClickTime() > clickInterval || this.target is Checkable) {
            this.target.setLastClickTime(currentClickTime)
            // With count 0 the stored value becomes 1, and with count 1 it becomes 2. Only exactly
            // 2 shows the dialog; any other value, including 3 and above, takes the else branch.
            if (count == 2) {
                val commonNewsDialog = CommonDialog(
                    activity,
                    activity.getString(R.string.news_act_dialog_title),
                    activity.getString(R.string.news_act_dialog_subtitle),
                    activity.getString(R.string.news_act_dialog_content),
                    activity.getString(R.string.news_act_dialog_sure),
                    activity.getString(R.string.news_act_dialog_cancel),
                    object : CommonDialog.OnButtonClickListener {
                        // Closing the dialog resets the stored count to 0 and leaves the panel
                        // visible, as onRightClick does.
                        override fun onClose() {
                            SPUtils.put("news_act_dialog_cancel", 0)
                        }

                        override fun onLeftClick() {
                            val clActWrapper = activity.findViewById<ConstraintLayout>(R.id.clActWrapper)
                            clActWrapper.visibility = View.GONE
                            VdsAgent.onSetViewVisibility(clActWrapper, View.GONE)
                            // Stores 3 and hides the panel, but unlike the else branch records no
                            // dismissal time and leaves the timer running.
                            SPUtils.put("news_act_dialog_cancel", count + 1)
                        }

                        override fun onRightClick() {
                            SPUtils.put("news_act_dialog_cancel", 0)
                        }
                    }
                )
                commonNewsDialog.show()
                VdsAgent.showDialog(commonNewsDialog)
            } else {
                val clActWrapper = activity.findViewById<ConstraintLayout>(R.id.clActWrapper)
                clActWrapper.visibility = View.GONE
                VdsAgent.onSetViewVisibility(clActWrapper, View.GONE)
                SPUtils.put("news_act_dialog_cancel", count + 1)
                val date = Date()
                // The dismissal moment is stored in epoch milliseconds.
                SPUtils.put("news_act_dialog_last_cancel_time", date.time)
                if (!AppUtils.isLogin()) {
                    // countDownTimer is nullable, so a missing timer is simply skipped.
                    activity.countDownTimer?.cancel()
                }
            }
        }
    }
}
