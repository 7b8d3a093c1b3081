/*
 * Shows a full-screen confirmation before paying for a small game. It displays the product text
 * and either a gold or a diamond price, chosen by the bean's pay_type. The whole view is built in
 * init when onCreate runs, which wires the close and confirm buttons to PayConfirmListener and a
 * switch whose state is kept in isSelected. Confirming while the switch is on saves the current
 * timestamp in shared preferences under a key that ends with the stored uid.
 */
package com.torvenia.eric.main.predict.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.predict.bean.SmallGamePayDetailBean
import com.torvenia.eric.main.widget.button.CustomSwitchButton
import com.torvenia.eric.utils.DateFormatter
import com.torvenia.eric.utils.sp.SPUtils

class PayConfirmDialog(context: Context, private val payInterval: String, private val payDetailBean: SmallGamePayDetailBean, private val confirmListener: PayConfirmListener) : Dialog(context, R.style.ActionSheetDialogsStyle) {
    /**
     * Mirrors the auto switch. It starts false, so the switch is shown off each time the dialog is
     * built, and it is read only when confirm is tapped.
     */
    private var isSelected = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pay_confirm_game_dialog, null)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { cancel() }
        val infoView = view.findViewById<TextView>(R.id.tvInfo)
        infoView.text = payDetailBean?.product
        // Any pay_type other than exactly "gold", null included, takes the diamond branch.
        // INVISIBLE keeps the hidden icon's space, so the price row keeps its layout in both
        // cases.
        if (payDetailBean.pay_type == "gold") {
            view.findViewById<TextView>(R.id.payTypeP).setVisibility(View.VISIBLE)
            view.findViewById<ImageView>(R.id.payTypeD).setVisibility(View.INVISIBLE)
            view.findViewById<TextView>(R.id.pValueTv).text = payDetailBean?.gold_fmt
        } else {
            view.findViewById<ImageView>(R.id.payTypeD).setVisibility(View.VISIBLE)
            view.findViewById<TextView>(R.id.payTypeP).setVisibility(View.INVISIBLE)
            view.findViewById<TextView>(R.id.pValueTv).text = payDetailBean?.diamond_fmt
        }
        // Close dismisses first and then calls cancelPay, so the listener runs after the dialog is
        // already gone.
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
            confirmListener.cancelPay()
        }
        view.findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            confirmListener.confirmBtnClick()
            // The timestamp is written after the listener returns. Appending the stored uid to the
            // key gives each user a separate value.
            if (isSelected) {
                SPUtils.put("preferences_prediction_small_game_pay_dialog_choose_time" + SPUtils.getString("uid"), DateFormatter.getCurrentTimeToTimestamp())
            }
        }
        val autoTitleView = view.findViewById<TextView>(R.id.tvAutoTitle)
        // DateFormatter turns payInterval into readable text, which fills the format placeholder
        // of the tips string.
        val tipText = String.format(context.getString(R.string.predict_small_game_pay_dialog_tips), DateFormatter.getFormatTimeSmallGameTimestamp(context, payInterval))
        autoTitleView.text = tipText
        var btn = view.findViewById<CustomSwitchButton>(R.id.btnAutoSwitch)
        btn.on = isSelected;
        view.findViewById<CustomSwitchButton>(R.id.btnAutoSwitch).setOnSwitchStateChangeListener(object : CustomSwitchButton.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(checked: Boolean) {
                isSelected = checked;
            }
        })

        val dialogWindow = window
        val params = dialogWindow?.getAttributes();
        // Sizes the dialog window to the display's full width and height in pixels.
        params?.width = context.resources.displayMetrics.widthPixels;
        params?.height = context.resources.displayMetrics.heightPixels * 1;
        dialogWindow?.setAttributes(params)
    }


    interface PayConfirmListener {
        fun confirmBtnClick()
        fun cancelPay()
    }

}
