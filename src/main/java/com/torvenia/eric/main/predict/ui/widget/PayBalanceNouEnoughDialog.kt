/*
 * Shows an insufficient-balance prompt whose message depends on type. TYPE_P and TYPE_D insert
 * value into a formatted tip string, while TYPE_BALANCE_P shows value verbatim. The right button
 * dismisses the dialog and then calls VH5Activity.start, the close icon only dismisses it, and
 * tapping outside cancels it. The window is sized to 80% of the screen width.
 */
package com.torvenia.eric.main.predict.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.web.VH5Activity

class PayBalanceNouEnoughDialog(context: Context, val value: String, val type: Int): Dialog(context,R.style.MyDialogStyle) {

    companion object {
        /**
         * 竞猜p余额不足
         */
        const val TYPE_P = 0

        /**
         * 投注d余额不足
         */
        const val TYPE_D = 1

        const val TYPE_BALANCE_P = 3
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()
    }


    private fun init() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.pay_p_diamond_not_enough_dialog, null)
        setContentView(inflate)

        setCanceledOnTouchOutside(true)

        // A type matching none of the three constants leaves tvContent with whatever text the
        // layout supplies.
        when(type) {
            TYPE_P -> {
                // value fills the placeholder in the tip resource, and String.format applies the
                // default locale.
                val format = String.format(context.getString(R.string.predict_limit_balance_not_enough_p_tips),value)
                inflate.findViewById<TextView>(R.id.tvContent).text = format
            }

            TYPE_D -> {
                val format = String.format(context.getString(R.string.predict_limit_balance_not_enough_d_tips),value)
                inflate.findViewById<TextView>(R.id.tvContent).text = format
            }
            TYPE_BALANCE_P -> {
                inflate.findViewById<TextView>(R.id.tvContent).text = value
            }
        }


        // The dialog is dismissed first, then the dialog's context is passed to VH5Activity.start.
        inflate.findViewById<TextView>(R.id.tvRightBtn).setOnClickListener {
            dismiss()
            VH5Activity.start(context)
        }
        inflate.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

        val mWindow = window

        val layoutParams = mWindow?.attributes
        // A 720 px screen width gives a 576 px dialog, and the height stays as the window defines
        // it.
        layoutParams?.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        mWindow?.attributes = layoutParams
    }

}
