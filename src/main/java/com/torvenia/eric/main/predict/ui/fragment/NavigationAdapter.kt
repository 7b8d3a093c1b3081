/*
 * Binds each navigation entry to its row. It sets the name, loads the icon (animated for GIFs),
 * shows or hides an optional tag label, and attaches a click listener that opens the entry's
 * target.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.predict.bean.PredictModule
import com.torvenia.eric.utils.ImageUtils

class NavigationAdapter(layoutResId: Int)
    : BaseQuickAdapter<PredictModule.Navigation, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: PredictModule.Navigation) {
        bindNavigation(helper, item)
    }

    protected fun bindNavigation(helper: BaseViewHolder, item: PredictModule.Navigation) {
        helper.setText(R.id.tv_navigation, item.module_name)

        // The check is a case-sensitive suffix test, so a GIF is loaded from its raw URL with
        // asGif and animates. Every other image goes through the compressed WebP URL, with no
        // animation.
        if (item.image.endsWith(".gif")) {
            Glide.with(helper.itemView.context).asGif()
                .load(item.image)
                .into(helper.getView<ImageView>(R.id.iv_navigation))
        } else {
            Glide.with(helper.itemView.context)
                .load(ImageUtils.getCompressWebpUrl(item.image))
                .dontAnimate()
                .into(helper.getView<ImageView>(R.id.iv_navigation))
        }

        // The tag text is set only when module_tag is non-empty. The two branches pass opposite
        // flags to setGone, so the label's visibility follows whether a tag exists.
        if (!TextUtils.isEmpty(item.module_tag)) {
            helper.setText(R.id.tv_navigation_tag, item.module_tag)
            helper.setGone(R.id.tv_navigation_tag, true)
        } else {
            helper.setGone(R.id.tv_navigation_tag, false)
        }

        // A new listener is set on each bind, so a recycled row opens the entry it currently
        // shows.
        helper.itemView.setOnClickListener(NavigationClickListener(helper, item))
    }
}
