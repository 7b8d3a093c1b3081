/*
 * Builds a dropdown popup with one row per menuList entry, inflated in list order into llGameMenu,
 * so a row's position equals its list index. The width comes from AppApplication.isProduction().
 * Tapping a row bolds its title, then the shared handler waits 100 ms before reporting that index
 * and dismissing. The row at index 1 is always shown with a grey background and dark text.
 */
package com.torvenia.eric.main.widget.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.community.bean.BetMoreMenuBean
import com.torvenia.eric.utils.DensityUtil

@SuppressLint("InflateParams")
class NoviceGuideMenuPopupWindow(
    val context: Context, onSelectedListener: OnSelectedListener,
    isShowNoticeRed: Boolean,
    menuList: MutableList<BetMoreMenuBean>
) : PopupWindow() {
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the popup must be
     * built on a looper thread such as the main thread.
     */
    private val handler = Handler()

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.pop_bet_menu_white_layout, null)
        //设置弹出窗体的contentView
        this.contentView = contentView
        //设置弹出窗体的宽
        if (AppApplication.isProduction()) {
            this.width = DensityUtil.dpToPx(121.74f)
        } else {
            this.width = DensityUtil.dpToPx(165.74f)
        }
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

        //菜单列表
        for (i in menuList.indices) {
            val menuItemView =
                LayoutInflater.from(context).inflate(R.layout.pop_predict_novice_guide_menu_item, null)

            val menuTitleTv = menuItemView.findViewById<TextView>(R.id.menuTitleTv)
            menuTitleTv.text = menuList[i].name
            // Only the second row gets this style, whatever it contains. With fewer than two
            // items, no row is highlighted.
            if (i == 1) {
                menuTitleTv.setBackgroundResource(R.drawable.bg_4_f2f2f2)
                menuTitleTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c))
            }

            menuItemView.setOnClickListener(View.OnClickListener {
                menuTitleTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // Because of the 100 ms delay, the bold title stays visible before the popup
                // closes, and onSelected runs before dismiss.
                handler.postDelayed({
                    // i is captured per row, so the listener receives that row's position in
                    // menuList.
                    onSelectedListener.onSelected(i)
                    dismiss()
                }, 100)
            })
            // The row is appended after its listener is set, which keeps the view order the same
            // as the list order.
            contentView.findViewById<LinearLayout>(R.id.llGameMenu).addView(menuItemView)
        }
    }

    interface OnSelectedListener {
        fun onSelected(index: Int)
    }

}
