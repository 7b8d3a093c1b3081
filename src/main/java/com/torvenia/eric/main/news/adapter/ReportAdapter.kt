/*
 * Binds each option's name into tvOption and marks the row as selected when its adapter position
 * equals selectedIndex.
 */
package com.torvenia.eric.main.news.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.news.bean.OptionBean

/**
 * The report reasons; the one at selectedIndex (-1: none) is shown as chosen.
 */
class ReportAdapter : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_report_option) {

    /**
     * Changing it does not rebind rows; the caller must notify the adapter for the marks to
     * update.
     */
    var selectedIndex = -1

    override fun convert(helper: BaseViewHolder, item: OptionBean) {
        val tvOption = helper.getView<TextView>(R.id.tvOption)
        tvOption.text = item.name
        tvOption.isSelected = helper.adapterPosition == selectedIndex
    }
}
