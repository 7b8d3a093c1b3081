/*
 * Shows the send-offer layout as a dialog sized to 80% of the screen width. The Cancel view only
 * closes it, while the confirm view closes it and then calls the listener's sendClick. Views and
 * click handlers are wired in onCreate, so they exist only once the dialog has been shown.
 */
package com.torvenia.eric.main.market.ui.wigdets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.torvenia.eric.R

class MarketSendOfferDialog constructor(
    context: Context,
    val listener: MarketSendOfferDialogListener
): Dialog(context, R.style.MyDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_market_trade_send_offer, null)
        setContentView(view)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.mCancelTv).setOnClickListener {
            dismiss()
        }

        // Dismiss runs before the callback, so the listener acts while the dialog is already
        // closing.
        findViewById<TextView>(R.id.mGoSetTv).setOnClickListener{
            dismiss()
            listener.sendClick()
        }

        val dialogWindow: Window? = window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes //获取对应窗口的属性，可以设置窗口的大小及透明度等
        if (lp != null) {
            // Width is 80% of the screen's pixel width, truncated by toInt; for example, 1080 px
            // gives 864.
            lp.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt() //设置宽
        }
        // Assigning the attributes back to the window applies the new width; the height stays as
        // the style and layout give it.
        dialogWindow?.attributes = lp
    }

    interface MarketSendOfferDialogListener{
        fun sendClick()
    }

}
