/*
 * Inflates dialog_api_key_tips, sizes the window to 80% of the screen width and wires two buttons.
 * Cancel and a tap outside only close the dialog. Confirm first stores the skip flag when the box
 * is ticked, then closes the dialog and calls the listener so the caller can go on to the page.
 */
package com.torvenia.eric.main.mine.ui.wigdet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.utils.sp.SPUtils

/**
 * Tips shown before the Steam page where the Web API key is looked up. Confirming with "do not
 * show again" ticked stores preferences_mall_get_api_key_tips, so later taps go straight on.
 */
class ApiKeyTipsDialog(context: Context, private val listener: OnConfirmListener) : Dialog(context, R.style.MyDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_api_key_tips, null)
        setContentView(view)
        setCanceledOnTouchOutside(true)

        val cbNoTips = view.findViewById<CheckBox>(R.id.cbNoTips)
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            if (cbNoTips.isChecked) {
                // An unticked box writes nothing, so a value stored earlier stays as it was.
                SPUtils.put("preferences_mall_get_api_key_tips", true)
            }
            dismiss()
            listener.onConfirm()
        }

        val lp: WindowManager.LayoutParams? = window?.attributes
        if (lp != null) {
            // For example, a 1080 px wide screen gives 864 px; when there is no window, the
            // layout's own width stays.
            lp.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
            window?.attributes = lp
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
