/*
 * Builds a two-type medal wall from MedalWallBean: title rows carry a section name, and medal rows
 * show an icon, a shortened name and a claim marker. Both the icon chosen and the claim marker
 * depend on the item's status field.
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

class MedalWallAdapter : BaseMultiItemQuickAdapter<MedalWallBean, BaseViewHolder>(ArrayList<MedalWallBean>()) {

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_MEDAL = 0
    }

    /**
     * The title layout is shared with the manage screen, while medal rows use item_medal_wall.
     */
    init {
        addItemType(TYPE_MEDAL, R.layout.item_medal_wall)
        addItemType(TYPE_TITLE, R.layout.item_medal_wall_title)
    }

    override fun convert(helper: BaseViewHolder, item: MedalWallBean) {
        bindMedalWall(helper, item)
    }

    protected fun bindMedalWall(helper: BaseViewHolder, item: MedalWallBean) {
        when (helper.itemViewType) {
            TYPE_TITLE -> {
                helper.setText(R.id.tvTitle, item.name)
            }
            else -> {
                // The last medal row gets extra bottom padding
                if (helper.adapterPosition == itemCount - 1) {
                    // With 8 items, only position 7 (8 − 1) gets the 43.5dp bottom padding. Every
                    // branch sets padding so recycled rows reset it.
                    helper.itemView.setPadding(0, DensityUtil.dpToPx(13f), 0, DensityUtil.dpToPx(43.5f))
                } else {
                    helper.itemView.setPadding(0, DensityUtil.dpToPx(13f), 0, DensityUtil.dpToPx(13f))
                }
                // A status of 3 loads icon, and any other status loads icon_h. Both branches fall
                // back to bg_medal if the load fails.
                if (item.status == 3) {
                    Glide.with(mContext)
                            .load(ImageUtils.getCompressWebpUrl(item.icon))
                            .error(R.mipmap.bg_medal)
                            .into(helper.getView<ImageView>(R.id.ivMedal))
                } else {
                    Glide.with(mContext)
                            .load(ImageUtils.getCompressWebpUrl(item.icon_h))
                            .error(R.mipmap.bg_medal)
                            .into(helper.getView<ImageView>(R.id.ivMedal))
                }
                // A name over 12 characters is cut to its first 12 plus "...", so a 15-character
                // name shows 12 characters and the ellipsis. A name of exactly 12 characters shows
                // whole.
                if (item.name.length > 12) {
                    helper.setText(R.id.tvMedal, item.name.substring(0, 12) + "...")
                } else {
                    helper.setText(R.id.tvMedal, item.name)
                }
                // tvClaim is VISIBLE only when status is 2. Otherwise it is INVISIBLE and still
                // holds its space.
                helper.setVisible(R.id.tvClaim, item.status == 2)
            }
        }
    }
}
