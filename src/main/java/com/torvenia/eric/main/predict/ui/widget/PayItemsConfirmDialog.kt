/*
 * Shows a full-screen confirmation before paying for a small game, listing the items being bought
 * in a five-column grid under the product text. Each grid cell loads its item image through Glide,
 * colours and shortens its rarity label, and shows the formatted price. The close and confirm
 * buttons, the auto switch kept in isSelected, and the per-user timestamp saved on confirm work as
 * in PayConfirmDialog. The whole view is built in init when onCreate runs.
 */
package com.torvenia.eric.main.predict.ui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.predict.bean.SmallGamePayDetailBean
import com.torvenia.eric.main.widget.button.CustomSwitchButton
import com.torvenia.eric.main.widget.recyclerview.MaxHeightRecyclerView
import com.torvenia.eric.utils.DateFormatter
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.sp.SPUtils

class PayItemsConfirmDialog(context: Context, private val payInterval: String, private val payDetailBean: SmallGamePayDetailBean, private val confirmListener: PayConfirmListener) : Dialog(context, R.style.ActionSheetDialogsStyle) {
    /**
     * Holds the auto switch state. It is false until the user toggles it and is read only when
     * confirm is tapped.
     */
    private var isSelected = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pay_confirm_game_item_dialog, null)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { cancel() }
        val infoView = view.findViewById<TextView>(R.id.tvInfo)
        infoView.text = payDetailBean?.product

        // BaseQuickAdapter calls convert for each cell it shows, passing the holder and the
        // ItemBean at that position.
        val mAdapter = object : BaseQuickAdapter<SmallGamePayDetailBean.ItemBean, BaseViewHolder>(R.layout.item_steam_item_pay) {
            override fun convert(holder: BaseViewHolder?, bean: SmallGamePayDetailBean.ItemBean?) {
                // The image URL goes through ImageUtils.getCompressWebpUrl before loading, and
                // dontAnimate turns off Glide's fade-in when a cell is rebound.
                Glide
                        .with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(bean?.image))
                        .dontAnimate()
                        .into(holder?.getView<ImageView>(R.id.iv_item)!!)
                // color is stored without the leading hash, which is added here. If
                // Color.parseColor rejects the result, for example a malformed or missing code,
                // the exception is swallowed and the rarity text keeps its layout colour.
                try {
                    holder?.setTextColor(R.id.tv_rarity, Color.parseColor("#" + bean?.color))
                } catch (e: Exception) {
                }

                holder?.setText(com.torvenia.esports.R.id.tv_price, bean?.price_fmt)

                // Production builds show rarity_name, and every other build shows rarity_name_en.
                var rarityName: String?
                if (AppApplication.isProduction()) {
                    rarityName = bean?.rarity_name
                } else {
                    rarityName = bean?.rarity_name_en
                }
                // Names longer than four characters are cut to their first four, so a six-letter
                // name keeps only letters one to four. Shorter names pass through unchanged.
                if (rarityName!!.length > 4) {
                    rarityName = rarityName.subSequence(0, 4).toString()
                }
                holder?.setText(R.id.tv_rarity, rarityName)

            }
        }
        // Five cells per row. The adapter is attached before setNewData hands it the item list.
        view.findViewById<MaxHeightRecyclerView>(R.id.ivItems).layoutManager = GridLayoutManager(context, 5)
        view.findViewById<MaxHeightRecyclerView>(R.id.ivItems).adapter = mAdapter
        mAdapter.setNewData(payDetailBean.item_detail_resp_list)
        // Close dismisses and then notifies cancelPay, so the caller learns the payment was
        // abandoned.
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
            confirmListener.cancelPay()
        }
        view.findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            confirmListener.confirmBtnClick()
            // Saved only after confirmBtnClick returns and only while the switch is on. The key
            // ends with the stored uid, so each user has a separate value.
            if (isSelected) {
                SPUtils.put("preferences_prediction_small_game_pay_dialog_choose_time" + SPUtils.getString("uid"), DateFormatter.getCurrentTimeToTimestamp())
            }
        }
        val autoTitleView = view.findViewById<TextView>(R.id.tvAutoTitle)
        // DateFormatter turns payInterval into readable text for the tips string's format
        // placeholder.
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
