/*
 * Builds the tab TextViews in code inside one horizontal LinearLayout that scrolls without a
 * scroll bar. setTabs rebuilds every tab and marks the selection by text colour. A tap colours its
 * tab first and then tells the listener the index, while calling setSelected from code changes the
 * colours without notifying the listener.
 */
package com.torvenia.eric.main.match.ui.wigdets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Horizontal strip of match / game tabs on the news data page; a tap selects the tab and reports
 * its index.
 */
class NewsMatchTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }

    private val container = LinearLayout(context)
    private var listener: OnItemClickListener? = null
    /**
     * Index of the highlighted tab. It is never checked against the number of tabs.
     */
    private var selected = 0

    init {
        isHorizontalScrollBarEnabled = false
        container.orientation = LinearLayout.HORIZONTAL
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Replaces the tabs; selectedIndex is highlighted.
     */
    fun setTabs(titles: List<String>, selectedIndex: Int = 0) {
        // The old tabs go with their click listeners, so repeated calls never stack tabs.
        container.removeAllViews()
        selected = selectedIndex
        val pad = (12 * resources.displayMetrics.density).toInt()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.textSize = 13f
            tab.setPadding(pad, 0, pad, 0)
            tab.setOnClickListener {
                setSelected(index)
                listener?.onItemClick(index)
            }
            container.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // An out-of-range index is stored but leaves every tab grey; for example, 5 with 3 tabs.
        setSelected(selectedIndex)
    }

    fun setSelected(index: Int) {
        selected = index
        // Recolours every tab so that exactly one, or none when index is out of range, is dark.
        for (i in 0 until container.childCount) {
            val tab = container.getChildAt(i) as TextView
            tab.setTextColor(if (i == index) Color.parseColor("#3C3C3C") else Color.parseColor("#A0A0A0"))
        }
    }

    fun getSelectedIndex(): Int = selected
}
