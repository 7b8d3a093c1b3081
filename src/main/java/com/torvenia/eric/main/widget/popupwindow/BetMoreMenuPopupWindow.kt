/*
 * Builds a popup menu with one row per menuList entry inside llGameMenu. Tapping a row turns it
 * bold on a dark background, then after 100 ms reports the row's index to onSelectedListener and
 * dismisses the popup. The width depends on whether the app is a production build, and the height
 * wraps the rows. The popup takes focus and closes on an outside touch.
 */
package com.torvenia.eric.main.widget.popupwindow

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
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.community.bean.BetMoreMenuBean
import com.torvenia.eric.utils.DensityUtil

// 游戏更多按钮弹出框
class BetMoreMenuPopupWindow(val context: Context, onSelectedListener: OnSelectedListener, isShowNoticeRed: Boolean, menuList: List<BetMoreMenuBean>) : PopupWindow() {

    /**
     * Handler() with no looper binds to the current thread's looper, so the popup must be built on
     * a thread that has one, such as the UI thread.
     */
    private val handler: Handler = Handler()

    interface OnSelectedListener {
        fun onSelected(index: Int)
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_bet_menu_layout, null)
        setContentView(contentView)
        if (AppApplication.isProduction()) {
            width = DensityUtil.dpToPx(121.74f)
        } else {
            width = DensityUtil.dpToPx(145.74f)
        }
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = R.style.AnimAlpha
        update()
        // 使返回键可以dismiss这个PopupWindow（这行代码是必须的）
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
        // Each row captures its own index i, so tapping the first entry reports 0. An empty list
        // leaves the menu with no rows.
        for (i in 0 until menuList.size) {
            val view = LayoutInflater.from(context).inflate(R.layout.pop_bet_menu_item, null)
            val menuTitleTv = view.findViewById<TextView>(R.id.menuTitleTv)
            menuTitleTv.text = menuList[i].name
            view.setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(clickedView: View) {
                    VdsAgent.onClick(this, clickedView)
                    view.setBackgroundResource(R.color.color_2b2b2b)
                    menuTitleTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    // The 100 ms delay lets the highlight show before the popup closes.
                    handler.postDelayed({
                        onSelectedListener.onSelected(i)
                        dismiss()
                    }, 100)
                }
            })
            contentView.findViewById<LinearLayout>(R.id.llGameMenu).addView(view)
        }
    }

}
