/*
 * Builds a popup menu holding one bold item whose title comes from a string resource. Clicking the
 * item calls the given listener and then dismisses the popup. The popup is focusable and touchable
 * outside, so a tap outside closes it. It fades with the AnimAlpha style on a transparent
 * background, and its width in dp depends on AppApplication.isProduction.
 */
package com.torvenia.eric.main.market.ui.wigdets

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.utils.DensityUtil

class OrderTipPopupWindow(val context: Context, onClickListener: OnItemClickListener): PopupWindow() {
    interface OnItemClickListener {
        fun onClick()
    }

    init {
        // 加载弹窗布局
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_bet_menu_layout, null)
        this.contentView = contentView

        // Both widths are given in dp and converted to pixels by DensityUtil.dpToPx, while the
        // height wraps the content.
        if (AppApplication.isProduction()) {
            this.width = DensityUtil.dpToPx(121.74f)
        } else {
            this.width = DensityUtil.dpToPx(145.74f)
        }


        // 设置弹出窗体的高
        this.height = WindowManager.LayoutParams.WRAP_CONTENT
        // 设置可获得焦点
        this.isFocusable = true
        // 点击外面消失
        this.isOutsideTouchable = true
        // 设置动画
        this.animationStyle = R.style.AnimAlpha
        // 请求刷新
        this.update()
        // 设置背景颜色
        this.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))

        // 获取item的view
        val itemView = LayoutInflater.from(context).inflate(R.layout.pop_bet_menu_item, null)
        val titleTv = itemView.findViewById<TextView>(R.id.menuTitleTv)
        titleTv.text = context.getString(R.string.market_revision_order_pop_check)
        // This lookup uses the same id as titleTv, so it returns the same TextView, and the bold
        // style applies to the title set just above.
        val titleTv2 = itemView.findViewById<TextView>(R.id.menuTitleTv)
        itemView.setBackgroundResource(R.color.color_2b2b2b)
        titleTv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        itemView.setOnClickListener {

            // The listener runs before dismiss, so it is called while the popup is still showing.
            onClickListener.onClick()

            dismiss()
        }
        // The inflated item is added as a child of the llGameMenu container inside the popup's
        // content view.
        contentView.findViewById<LinearLayout>(R.id.llGameMenu).addView(itemView)
    }
}
