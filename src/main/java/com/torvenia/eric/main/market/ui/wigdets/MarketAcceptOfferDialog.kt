/*
 * Shows a dialog with the trade partner's profile from entity.trade_steam_info: a nickname, a
 * formatted join date and an avatar loaded with Glide. The close icon only dismisses the dialog.
 * mGoSetTv dismisses it and then calls listener.sendClick(), so the caller acts after the dialog
 * is gone. Views are bound in onCreate after setContentView, and the window is then widened.
 */
package com.torvenia.eric.main.market.ui.wigdets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.main.inventory.bean.MarketTradeDetailOrderEntity
import de.hdodenhof.circleimageview.CircleImageView

class MarketAcceptOfferDialog(val entity: MarketTradeDetailOrderEntity, context: Context, val listener: MarketSendOfferDialogListener) : Dialog(context, R.style.MyDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        var params: WindowManager.LayoutParams? = null
        // The layout is inflated with no parent, so the root's own layout size is not applied; the
        // width is set on the window below instead.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_market_trade_offer_handle, null))
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.mDetailTv).text = context.getString(R.string.market_offer_handle_dialog_detail)
        findViewById<TextView>(R.id.mRobotNameTv).text = entity.trade_steam_info?.nickname
        findViewById<TextView>(R.id.mJoinDateTv).text = String.format(context.getString(R.string.market_offer_handle_dialog_date), entity.trade_steam_info?.joined)
        Glide.with(context).load(entity.trade_steam_info?.avatar).into(findViewById<CircleImageView>(R.id.mRobotIv))
        findViewById<ImageView>(R.id.mCloseIv).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.mGoSetTv).setOnClickListener {
            dismiss()
            listener.sendClick()
        }
        window?.let {
            params = it.attributes
        }
        // The width is 80% of the screen width in pixels, truncated: a 1080 px display gives 864
        // px. With no window, params stays null and nothing changes.
        params?.width = (context.resources.displayMetrics.widthPixels * 0.80).toInt()
        window?.attributes = params
    }

    interface MarketSendOfferDialogListener {
        fun sendClick()
    }
}
