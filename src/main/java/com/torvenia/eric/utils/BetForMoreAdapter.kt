/*
 * Binds each menu bean's name into a list row and forwards row taps to an optional listener.
 */
package com.torvenia.eric.utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.community.bean.BetMoreMenuBean

/**
 * Rows of a prediction "more" menu; a tap reports the row and its position.
 */
class BetForMoreAdapter(
    data: List<BetMoreMenuBean>,
    private val listener: OnBetForItemClickListener?
) : BaseQuickAdapter<BetMoreMenuBean, BaseViewHolder>(R.layout.pop_predict_novice_guide_menu_item, data) {

    interface OnBetForItemClickListener {
        fun onClick(bean: BetMoreMenuBean, position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: BetMoreMenuBean) {
        helper.setText(R.id.menuTitleTv, item.name)
        // The position is read at tap time, so it reflects moves since binding; with a null
        // listener, taps do nothing.
        helper.itemView.setOnClickListener {
            listener?.onClick(item, helper.adapterPosition)
        }
    }
}
