/*
 * Fills each row of the sports hit-rate ranking with a rank number, name, abstract tag, recent hit
 * rate, an optional recent-win label, a divider and an avatar.
 */
package com.torvenia.eric.main.opinion.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.opinion.bean.OpinionSportsMasterBean
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class OpinionsSportsRankMasterAdapter : BaseQuickAdapter<OpinionSportsMasterBean.DataBean, BaseViewHolder>(R.layout.item_opinion_hit_rate_sports, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: OpinionSportsMasterBean.DataBean) {
        // The rank is the raw adapter position, which counts header rows too; with one header, the
        // first data row shows 1.
        helper.setText(R.id.textView144, (helper.getAdapterPosition()).toString())
        helper.setText(R.id.textView147, item.name)
        helper.setText(R.id.master_tag, item.abstractX)
        // For example, a lately_hit_rate of 65 renders as "65%".
        helper.setText(R.id.textView149, "${item.lately_hit_rate}%")
        val isVisible: Boolean
        if (item.lately_win.isNotEmpty()) {
            isVisible = true
        } else {
            isVisible = false
        }
        helper.setVisible(R.id.textView150, isVisible)
        // The divider hides only where the position equals the data size; with one header and 5
        // items, that is the fifth item's row.
        helper.setVisible(R.id.view17, (helper.getAdapterPosition()) != mData.size)
        // Text is written only when non-empty; otherwise the label is already hidden, so leftover
        // text from a recycled row is not seen.
        if (item.lately_win.isNotEmpty()) {
            helper.setText(R.id.textView150, item.lately_win)
        }

        Glide.with(mContext).load(item.avatar)
                .dontAnimate()
                .placeholder(R.mipmap.ic_def_holder)
                .error(R.mipmap.ic_def_holder)
                .into(helper.getView<View>(R.id.imageView19) as CircleImageView)

    }


}
