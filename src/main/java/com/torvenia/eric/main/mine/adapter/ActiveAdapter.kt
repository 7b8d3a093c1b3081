/*
 * Binds each ActiveBean into an item_active row. Glide loads the icon from a compressed WebP URL
 * with a square placeholder, the title fills tvActive, and vDot marks lottery entries that still
 * have a free spin.
 */
package com.torvenia.eric.main.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.mine.bean.ActiveBean
import com.torvenia.eric.utils.ImageUtils

class ActiveAdapter : BaseQuickAdapter<ActiveBean, BaseViewHolder>(R.layout.item_active, ArrayList()) {

    companion object {
        const val EVENT_TYPE_HUNDRED = "hundred"
        const val EVENT_TYPE_LOTTERY = "lottery"
    }

    override fun convert(helper: BaseViewHolder, item: ActiveBean) {
        bindActive(helper, item)
    }

    protected fun bindActive(helper: BaseViewHolder, item: ActiveBean) {
        Glide.with(mContext)
                .load(ImageUtils.getCompressWebpUrl(item.icon))
                .dontAnimate()
                .placeholder(R.mipmap.img_placeholder_square)
                .into(helper.getView<ImageView>(R.id.ivActive))
        helper.setText(R.id.tvActive, item.title)
        // vDot is VISIBLE only when corner_type matches the lottery constant and hasFreeSpin is
        // true. Any other case sets it GONE, so it takes no space.
        helper.setGone(R.id.vDot, EVENT_TYPE_LOTTERY == item.corner_type && item.hasFreeSpin)
    }
}
