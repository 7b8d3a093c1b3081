/*
 * Shows a fixed-width popup with one row holding the user's coin balance. The row reads "gold"
 * from SPUtils (default "0"), formats it with StringUtils.formatNumber, and places it between two
 * string resources. Everything after the first full-width colon is colored and bolded. Tapping the
 * row only dismisses the popup, and no callback is exposed.
 */
package com.torvenia.eric.main.widget.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.sp.SPUtils

@SuppressLint("InflateParams")
class PredictDetailMyPCoinPopupWindow(
    val context: Context
) : PopupWindow() {

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.pop_bet_p_coin_layout, null)
        //设置弹出窗体的contentView
        this.contentView = contentView
        //设置弹出窗体的宽
        this.width = DensityUtil.dpToPx(147.83f)
        //设置弹出窗体的高
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT

        //设置弹出窗体可获取焦点
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.animationStyle = R.style.AnimAlpha

        this.update()

        //实例化一个透明的ColorDrawable
        val dw = ColorDrawable(ContextCompat.getColor(context, R.color.transparent))
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw)

        //菜单项
        val menuItemView =
            LayoutInflater.from(context).inflate(R.layout.pop_bet_p_coin_item, null)

        // The balance is read once, at construction, so a window that is reused shows a stale
        // value.
        val menuTitle =
            context.getString(R.string.predicting_novice_guide_pop_window) +
                    StringUtils.formatNumber(SPUtils.getString("gold", "0")) +
                    context.getString(R.string.predicting_novice_guide_pop_window_P)

        val builder = SpannableStringBuilder(menuTitle)
        // The span starts one character after the first "：" and runs to the end. For the title
        // "A：5P", the colon is at index 1, so indices 2–3 ("5P") are styled. If there is no colon,
        // indexOf gives -1, the start becomes 0, and the whole title is styled.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffb017")),
            menuTitle.indexOf("：") + 1, menuTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // This bold span uses exactly the same range as the color span, so the styled part is both
        // colored and bold.
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            menuTitle.indexOf("：") + 1, menuTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val menuTitleTv = menuItemView.findViewById<TextView>(R.id.menuTitleTv)
        menuTitleTv.text = builder

        // This row has no selection logic; tapping it only closes the popup.
        menuItemView.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        contentView.findViewById<LinearLayout>(R.id.llGameMenu).addView(menuItemView)
    }

}
