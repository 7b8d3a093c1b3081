/*
 * Binds game category items into rows of the given layout, loading each category's icon with Glide
 * and showing or hiding a label.
 */
package com.torvenia.eric.main.community.ui.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.esports.R

class SectionAdapter(layoutResId: Int):
        BaseQuickAdapter<GameCategoryBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: GameCategoryBean) {
        convertCategory(helper, item)
    }

    protected fun convertCategory(helper: BaseViewHolder, category: GameCategoryBean) {
        // The icon URL passes through getCompressWebpUrl, and the same square placeholder shows
        // while loading and on failure.
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(category.icon))
                .placeholder(com.torvenia.eric.R.mipmap.img_placeholder_square)
                .error(com.torvenia.eric.R.mipmap.img_placeholder_square)
                .into(helper.getView<ImageView>(R.id.ivGame))
        // The label is gone when selected is 0 and visible for any other value, e.g. 1.
        helper.setGone(R.id.tvRecommendLabel, category.selected == 0)
    }

}
