/*
 * Shows the expired API key layout as a dialog sized to 80% of the screen width. Cancel only
 * closes it, while the go-set view closes it and then calls the listener's mGoSetClick. Because
 * initViews runs from onCreate, the layout and handlers are attached only when the dialog is first
 * shown.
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

class MarketTradeApiKeyExpireDialog constructor(
    context: Context,
    val listener: MarketSendOfferDialogListener
): Dialog(context, R.style.MyDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_market_trade_api_key_expire, null)
        setContentView(view)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.mCancelTv).setOnClickListener {
            dismiss()
        }

        // The dialog is dismissed first, so whatever the listener opens appears after it closes.
        findViewById<TextView>(R.id.mGoSetTv).setOnClickListener{
            dismiss()
            listener.mGoSetClick()
        }

        val dialogWindow: Window? = window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes //获取对应窗口的属性，可以设置窗口的大小及透明度等
        if (lp != null) {
            // For example, a 720 px wide screen gives 576 px; toInt drops any fraction.
            lp.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt() //设置宽
        }
        dialogWindow?.attributes = lp
    }

    interface MarketSendOfferDialogListener{
        fun mGoSetClick()
    }

}
