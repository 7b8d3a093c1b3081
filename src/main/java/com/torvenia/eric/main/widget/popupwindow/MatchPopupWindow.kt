/*
 * Shows a full-width popup with two options, tvPre (index 0) and tvAfter (index 1), and keeps the
 * selected one in curIndex. updateSelect restyles both labels from curIndex, making the selected
 * label bold and dark and the other label normal and grey. Tapping either option always dismisses
 * the popup, but onChange fires only when the index actually changes. Every dismissal, whether
 * from an option, the content area or an outside touch, reaches the listener's onDismiss.
 */
package com.torvenia.eric.main.widget.popupwindow

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvenia.eric.R

class MatchPopupWindow(val context: Context, onChangeListener: OnChangeListener, defaultIndex: Int) : PopupWindow() {
    /**
     * Any value other than 0 is drawn as tvAfter being selected. For example, a defaultIndex of 5
     * highlights tvAfter, and tapping tvAfter then still counts as a change to 1.
     */
    var curIndex = 0

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_match_layout, null)
        //设置弹出窗体的View
        this.contentView = contentView
        //设置弹出窗体的宽
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT

        //设置弹出窗体可获取焦点
        this.isFocusable = true
        this.isOutsideTouchable=true
        this.animationStyle = R.style.AnimAlpha

        this.update()

        //实例化一个透明的ColorDrawable
        val dw = ColorDrawable(ContextCompat.getColor(context, R.color.transparent))
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw)

        // This must be set before updateSelect runs, because updateSelect reads curIndex to choose
        // the styling.
        curIndex = defaultIndex
        updateSelect(contentView.findViewById(R.id.tvPre), contentView.findViewById(
            R.id.tvAfter
        ))

        contentView.findViewById<TextView>(R.id.tvPre).setOnClickListener(View.OnClickListener {
            dismiss()
            // Tapping the option that is already selected only closes the popup, with no restyle
            // and no onChange.
            if (curIndex != 0) {
                curIndex = 0
                updateSelect(contentView.findViewById(R.id.tvPre), contentView.findViewById(
                    R.id.tvAfter
                ))
                onChangeListener.onChange(curIndex)
            }
        })

        contentView.findViewById<TextView>(R.id.tvAfter).setOnClickListener(View.OnClickListener {
            dismiss()
            if (curIndex != 1) {
                curIndex = 1
                updateSelect(contentView.findViewById(R.id.tvPre), contentView.findViewById(
                    R.id.tvAfter
                ))
                onChangeListener.onChange(curIndex)
            }
        })

        //点击内容区域关闭弹出框
        contentView.setOnClickListener(View.OnClickListener {
            // Taps on the two options are consumed by their own listeners, so this handler only
            // catches taps elsewhere in the content view.
            dismiss()
        })

        // This single listener covers every path that closes the window, including outside touches
        // enabled above.
        setOnDismissListener {
            onChangeListener.onDismiss()
        }
    }

    interface OnChangeListener {
        fun onChange(index: Int)
        fun onDismiss()
    }

    /**
     * Both labels are restyled on every call, so the previous selection never keeps its bold
     * style.
     */
    private fun updateSelect(tvPre: TextView, tvAfter: TextView) {
        if (curIndex == 0) {
            tvPre.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c))
            tvPre.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tvAfter.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0))
            tvAfter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        } else {
            tvPre.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0))
            tvPre.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tvAfter.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c))
            tvAfter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
    }
}
