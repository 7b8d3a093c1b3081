/*
 * Builds the confirm dialog for clearing search history, and each invoke or createDialog call
 * inflates a fresh layout and dialog. The cancel button gets a listener that only dismisses. The
 * confirm button gets ClearHistoryClickListener with this factory as parent, so it can reach the
 * activity.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.LayoutInflater
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil

class ClearHistoryDialogFactory(internal val activity: SearchOverallActivity) : () -> VPUnityDialog {
    override fun invoke(): VPUnityDialog {
        return createDialog()
    }

    fun createDialog(): VPUnityDialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_normal_confirm, null)
        // The dialog is 80% of the screen width, truncated by toInt, so a 1080 px screen gives
        // 864.
        var widthSize = DensityUtil.getScreenWidth() * 0.8
        val builder = VPUnityDialog.Builder(activity)
        builder.customView(view).hasLayout(true)
            .width(widthSize.toInt())
        val dialog = builder.build()
        dialog.setCanceledOnTouchOutside(true)
        view.findViewById<TextView>(com.torvenia.esports.R.id.tvContent).setText(R.string.search_history_clear_tips)
        val confirmButton: TextView = view.findViewById(com.torvenia.esports.R.id.tvSure)
        val cancelButton: TextView = view.findViewById(com.torvenia.esports.R.id.tvCancel)
        // Both buttons ignore repeat taps that come within 1000 ms.
        cancelButton.setOnClickListener(DismissDialogClickListener(cancelButton, 1000L, dialog))
        confirmButton.setOnClickListener(ClearHistoryClickListener(confirmButton, 1000L, this, dialog))
        return dialog
    }
}
