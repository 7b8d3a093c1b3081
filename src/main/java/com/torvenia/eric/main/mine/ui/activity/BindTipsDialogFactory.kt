/*
 * Builds a confirm dialog that tells the user an account binding is needed and offers to open the
 * binding screen. AppApplication.isProduction() picks mobile or email binding: it is read once to
 * choose the message and again at click time to choose the target activity. Each call to
 * createDialog, or to invoke (the class can be used as a () -> VPUnityDialog function), inflates a
 * new view and returns a new dialog that is not yet shown. Each button is throttled separately in
 * LastClickTimeContainer and dismisses the dialog before doing anything else.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.click.LastClickTimeContainer
import com.torvenia.eric.main.auth.ui.activity.BindEmailActivity
import com.torvenia.eric.main.auth.ui.activity.BindMobileActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil

class BindTipsDialogFactory(private val activity : AboutVpActivity) : () -> VPUnityDialog {
    fun createDialog() : VPUnityDialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_normal_confirm, null)
        // The width is 80% of the screen width, truncated to Int; for example, 1080 px gives 864.
        val dialog = VPUnityDialog.Builder(activity).customView(view).hasLayout(true).width((DensityUtil.getScreenWidth() * 0.80).toInt()).build()
        // Touching outside does not close the dialog, so only the two buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        val title = view.findViewById<TextView>(com.torvenia.esports.R.id.tvTitle)
        title.setText(R.string.medal_manage_dialog_title)
        val text = view.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
        // The message and the click target below branch on the same flag, so they stay matched as
        // long as the flag does not change while the dialog is open.
        if (AppApplication.isProduction()) {
            text.setText(R.string.need_bind_mobile_tips)
        }else{
            text.setText(R.string.need_bind_email_tips)
        }
        val cancelTextView = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        cancelTextView.setText(R.string.phone_bind_status)
        val oKTextView = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        oKTextView.setText(R.string.cancel_text)
        cancelTextView.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val now = System.currentTimeMillis()
                // ignore repeated clicks within 1000 ms
                if ((now - LastClickTimeContainer.getLastClickTime(cancelTextView)) > 1000L || cancelTextView is Checkable) {
                    LastClickTimeContainer.setLastClickTime(cancelTextView, now)
                    // The dialog is dismissed before the binding activity is launched, so it is no
                    // longer showing behind that screen.
                    dialog.dismiss()
                    if (AppApplication.isProduction()) {
                        BindMobileActivity.startActivity(activity)
                    }else{
                        BindEmailActivity.start(activity)
                    }
                }
            }
        })
        oKTextView.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val now = System.currentTimeMillis()
                if ((now - LastClickTimeContainer.getLastClickTime(oKTextView)) > 1000L || oKTextView is Checkable) {
                    LastClickTimeContainer.setLastClickTime(oKTextView, now)
                    dialog.dismiss()
                }
            }
        })
        return dialog
    }

    override fun invoke(): VPUnityDialog = createDialog()
}
