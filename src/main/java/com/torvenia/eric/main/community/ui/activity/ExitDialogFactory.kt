/*
 * Builds the confirmation dialog shown when leaving the video post editor. It offers two choices,
 * and each one dismisses the dialog and ends the activity. Because the class is a function type,
 * an instance can be passed wherever a dialog supplier is expected, and each call inflates and
 * wires a fresh dialog.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.cache.CacheUtils

class ExitDialogFactory(private val activity: VideoPostEditEnActivity) : () -> VPUnityDialog{
    /**
     * Delegates to createDialog, so invoking the factory and calling createDialog directly produce
     * the same kind of dialog.
     */
    override operator fun invoke(): VPUnityDialog {
        return createDialog()
    }

    fun createDialog() :VPUnityDialog{
        // The view is inflated with no parent, so the layout params of its root are not applied
        // here and the width comes from the builder below.
        var dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_normal_confirm,null)
        var tvContent = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
        tvContent.setTextColor(ContextCompat.getColor(activity, R.color.color_3c3c3c))
        tvContent.setText(R.string.save_edit_content_confirm)

        // The dialog is 80 percent of the screen width, truncated to an int: a 1080 px wide screen
        // gives 864.
        var screenWidth = DensityUtil.getScreenWidth()
        // The dialog is built before the buttons are wired so that both listeners can capture it
        // and dismiss it.
        var dialog = VPUnityDialog.Builder(activity)
                .customView(dialogView)
                .hasLayout(true)
                .width((0.8 * screenWidth).toInt())
                .build()

        var tvCancel = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        var tvSure = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        tvCancel.setText(R.string.keep_no)
        tvSure.setText(R.string.keep_yes)
        // clicks repeated within 1000 ms are ignored
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(tvCancel) > 1000L || tvCancel is Checkable) {
                    setLastClickTime(tvCancel, currentTimeMillis)
                    // This choice discards the stored text post draft by saving null, then closes
                    // the dialog and finishes the activity.
                    CacheUtils.saveTextPostDraft(null)
                    dialog.dismiss()
                    activity.finish()
                }
            }
        })
        tvSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(tvSure) > 1000L || tvSure is Checkable) {
                    setLastClickTime(tvSure, currentTimeMillis)
                    dialog.dismiss()
                    // This choice leaves the draft alone and hands closing over to the activity's
                    // closeWithoutSaving.
                    activity.closeWithoutSaving()
                }
            }
        })
        return dialog
    }
}
