/*
 * Binds each banner in a BaseQuickAdapter list to its row. It loads the banner image with Glide
 * and attaches a click listener that opens the banner's target; convert only forwards to
 * bindBanner.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.predict.bean.PredictModule
import com.torvenia.eric.utils.ImageUtils

class BannerAdapter(layoutResId: Int)
    : BaseQuickAdapter<PredictModule.Banner, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: PredictModule.Banner) {
        bindBanner(helper, item)
    }

    protected fun bindBanner(helper: BaseViewHolder, item: PredictModule.Banner) {
        // The image URL is first rewritten by ImageUtils.getCompressWebpUrl, and dontAnimate keeps
        // Glide from cross-fading into a recycled row.
        Glide.with(helper.itemView.context)
                .load(ImageUtils.getCompressWebpUrl(item.image))
                .dontAnimate()
                .into(helper.getView<ImageView>(R.id.iv_banner))

        // A new listener is set on every bind, so a recycled row always opens the target of the
        // item it currently shows.
        helper.itemView.setOnClickListener(BannerClickListener(helper, item))
    }
}
