/*
 * Builds the confirmation dialog for cancelling the account. Confirming dismisses it and hands
 * control to AboutVpActivity.sureToCancelAccountOf, while the other button only dismisses it.
 * createDialog, also reachable through invoke, inflates a new view and returns a new dialog that
 * is not yet shown, and the caller decides when to show it. Each button throttles itself through
 * LastClickTimeContainer, keyed on its own view, so a fast double tap on confirm runs the cancel
 * step once.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.click.LastClickTimeContainer
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil

class CancelAccountDialogFactory(private val activity : AboutVpActivity) : () -> VPUnityDialog {
    fun createDialog() : VPUnityDialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_cancel_account_confirm, null)
        // The width is 80% of the screen width; for example, a 720 px screen gives 576.
        val dialog = VPUnityDialog.Builder(activity).customView(view).hasLayout(true).width((DensityUtil.getScreenWidth() * 0.80).toInt()).build()
        dialog.setCanceledOnTouchOutside(false)
        val sureTextView = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        val cancelTextView = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        sureTextView.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val now = System.currentTimeMillis()
                // ignore repeated clicks within 1000 ms
                if ((now - LastClickTimeContainer.getLastClickTime(sureTextView)) > 1000L || sureTextView is Checkable) {
                    LastClickTimeContainer.setLastClickTime(sureTextView, now)
                    dialog.dismiss()
                    AboutVpActivity.sureToCancelAccountOf(activity)
                }
            }
        })
        cancelTextView.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val now = System.currentTimeMillis()
                if ((now - LastClickTimeContainer.getLastClickTime(cancelTextView)) > 1000L || cancelTextView is Checkable) {
                    LastClickTimeContainer.setLastClickTime(cancelTextView, now)
                    dialog.dismiss()
                }
            }
        })
        return dialog
    }

    override fun invoke(): VPUnityDialog = createDialog()
}
