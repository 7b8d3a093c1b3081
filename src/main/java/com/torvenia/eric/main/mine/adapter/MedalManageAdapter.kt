/*
 * Builds a two-type list of MedalWallBean: title rows that show only a name, and medal rows with
 * an icon, name and selection state. The view type of each item chooses its layout, and convert
 * branches on the same type.
 */
package com.torvenia.eric.main.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.mine.bean.MedalWallBean
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils

class MedalManageAdapter : BaseMultiItemQuickAdapter<MedalWallBean, BaseViewHolder>(ArrayList()) {

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_MEDAL = 0
    }

    /**
     * Each type id must map to a layout here before data arrives, because the holder's
     * itemViewType comes from these registrations.
     */
    init {
        addItemType(TYPE_MEDAL, R.layout.item_medal_manage)
        addItemType(TYPE_TITLE, R.layout.item_medal_wall_title)
    }

    override fun convert(helper: BaseViewHolder, item: MedalWallBean) {
        bindMedalManage(helper, item)
    }

    protected fun bindMedalManage(helper: BaseViewHolder, item: MedalWallBean) {
        // Only TYPE_TITLE gets the title layout; every other type is bound as a medal.
        when (helper.itemViewType) {
            TYPE_TITLE -> {
                helper.setText(R.id.tvTitle, item.name)
            }
            else -> {
                // The last medal row gets extra bottom padding
                if (helper.adapterPosition == itemCount - 1) {
                    // Padding is set in both branches because recycled holders keep the previous
                    // row's padding. For example, with 10 items, position 9 equals 10 − 1 and gets
                    // 43.5dp at the bottom, while positions 0–8 get 13dp.
                    helper.itemView.setPadding(0, DensityUtil.dpToPx(13f), 0, DensityUtil.dpToPx(43.5f))
                } else {
                    helper.itemView.setPadding(0, DensityUtil.dpToPx(13f), 0, DensityUtil.dpToPx(13f))
                }
                Glide.with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(item.icon))
                        .into(helper.getView<ImageView>(R.id.ivMedal))
                helper.setText(R.id.tvMedal, item.name)
                // A show_status of 1 shows tvSelected and hides ivAdd, and any other value does
                // the reverse. Both views are set every time so a recycled row never keeps a stale
                // state, and INVISIBLE keeps their space.
                if (item.show_status == 1) {
                    helper.setVisible(R.id.tvSelected, true)
                    helper.setVisible(R.id.ivAdd, false)
                } else {
                    helper.setVisible(R.id.tvSelected, false)
                    helper.setVisible(R.id.ivAdd, true)
                }
            }
        }
    }
}
