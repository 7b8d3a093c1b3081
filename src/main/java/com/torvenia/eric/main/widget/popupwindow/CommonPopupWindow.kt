/*
 * A popup with the same shared setup as the other popups here: wrap-content size, focusable,
 * closes on an outside touch, alpha animation and a transparent background. It has no content of
 * its own, and the caller supplies its view through setLayoutView.
 */
package com.torvenia.eric.main.widget.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.torvenia.eric.R

class CommonPopupWindow(context: Context) : PopupWindow() {

    init {
        //设置PopupWindow弹出窗体的宽度
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置PopupWindow弹出窗体的高度
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置PopupWindow弹出窗体可点击
        isFocusable = true
        //设置弹出窗体点击外面可消失
        isOutsideTouchable = true
        //设置PopupWindow弹出消失时的动画
        animationStyle = R.style.AnimAlpha
        //刷新状态
        update()
        //实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
    }


    /**
     * init sets no content view, so this must be called before the popup is shown.
     */
    fun setLayoutView(view: View) {
        contentView = view
    }
}
