/*
 * Shows an exchange prompt whose texts and button action depend on the item type passed to
 * newInstance: "730" picks one set of strings and the native inventory screen, and any other value
 * picks the alternate strings and a web inventory page. initViews fills the labels, appends a
 * clickable help link to tv_3 and wires the next button. Each action that leaves this screen posts
 * BetDismissEvent afterwards.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity
import com.torvenia.eric.main.predict.event.BetDismissEvent
import com.torvenia.eric.main.predict.ui.activity.DiamondExchangeHelpActivity
import com.torvenia.eric.main.web.DibWebActivity
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.dialog_main_bet_exchange_csgo.*

/**
 * 钻石兑换csgo饰品
 */
class DiamondExchangeCSGOFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(itemType: String): DiamondExchangeCSGOFragment {
            // Stores the type under "item_type", the key that itemType reads back.
            val fragment = DiamondExchangeCSGOFragment()
            val b = Bundle()
            b.putString("item_type", itemType)
            fragment.arguments = b
            return fragment
        }
    }

    // Resolved once on first access and defaults to "730" when the key is absent; arguments!!
    // throws if the fragment has no arguments bundle.
    private val itemType by lazy {
        arguments!!.getString("item_type", "730")
    }

    override fun getContentViewId(): Int = R.layout.dialog_main_bet_exchange_csgo

    override fun initViews() {
        tv_2.text = getString(if (itemType == "730") R.string.dialog_exchange_csgo_tip2 else R.string.dialog_exchange_dib_tip1)
        tv_3.text = context!!.getString(if (itemType == "730") R.string.vp_dialog_exchange_diamond_tips_before else R.string.dialog_exchange_dib_tip2)
        val normal = context!!.getString(R.string.vp_dialog_exchange_diamond_tips_end)
        // The span covers the whole string (0 to its length), so the entire appended tail acts as
        // one link after tv_3's lead text.
        val ss = SpannableString(normal)
        ss.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context!!, R.color.color_3c3c3c)
                ds.isUnderlineText = true
                ds.isFakeBoldText = true
                // The text size is set in pixels, converted from 10.4 dp.
                ds.textSize = DensityUtil.dpToPx(10.4f).toFloat()
            }

            override fun onClick(widget: View) {
                // The help URL carries the type as productType, for example productType=730.
                DiamondExchangeHelpActivity.start(context!!, "${ServerUrls.getMobileUrl()}/market/diamond/item?productType=$itemType", itemType)
                ApiManager.getEventBus().post(BetDismissEvent())
            }
        }, 0, normal.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight hides the tint that would otherwise show when the link is
        // tapped.
        tv_3.highlightColor = Color.TRANSPARENT
        tv_3.append(ss)
        // Without LinkMovementMethod the span's onClick would never fire.
        tv_3.movementMethod = LinkMovementMethod.getInstance()
        btn_next.text = getString(if (itemType == "730") R.string.dialog_exchange_csgo_next else R.string.dialog_exchange_dib_next)
        btn_next.setOnClickListener {
            // When login is needed, it only dismisses and skips the navigation.
            if (DialogUtils.isNeedGoLogin(context)) {
                ApiManager.getEventBus().post(BetDismissEvent())
                return@setOnClickListener
            }
            if (itemType == "730") {
                // These preference values are written before InventoryActivity starts.
                SPUtils.put("preferences_inventory_game_type", "730")
                SPUtils.put("preferences_inventory_steam_index", 1)
                InventoryActivity.start(context!!)
                ApiManager.getEventBus().post(BetDismissEvent())
            } else {
                DibWebActivity.starActivity(context!!, "${ServerUrls.getMobileUrl()}/inventory")
                ApiManager.getEventBus().post(BetDismissEvent())
            }
        }
    }

    // This only delegates to the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
