/*
 * Binds meme tiles for a two-type list: type TYPE_ADD shows a fixed "add" tile, and type
 * TYPE_NORMAL loads a compressed static image with Glide and shows a GIF label when the URL ends
 * in "gif". Each bean's item type picks the layout registered in init. Set isDarkMode before
 * binding, because convertEmojiMeme reads it every time an add tile is bound.
 */
package com.torvenia.eric.main.common.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.utils.ImageUtils

/**
 * 语录
 */
class EmojiMemeAdapter : BaseMultiItemQuickAdapter<EmojiMemeBean, BaseViewHolder>(ArrayList()) {

    /**
     * 是否为暗黑模式
     */
    var isDarkMode = false

    /**
     * Each item type is mapped to its own layout, so a bean's type decides which layout is
     * inflated and which branch below binds it.
     */
    init {
        addItemType(TYPE_ADD, R.layout.emoji_meme_add_item)
        addItemType(TYPE_NORMAL, R.layout.emoji_meme_item)
    }


    override fun convert(helper: BaseViewHolder, item: EmojiMemeBean) {
        convertEmojiMeme(helper, item)
    }

    /**
     * 封装语录列表
     */
    protected fun convertEmojiMeme(helper: BaseViewHolder, item: EmojiMemeBean) {
        if (helper.itemViewType == TYPE_ADD) {
            // Only dark mode changes the add tile, swapping its dotted border and both cross lines
            // to the dark drawables. Light mode leaves the layout's own backgrounds as they are.
            if (isDarkMode) {
                helper.itemView.setBackgroundResource(R.drawable.emoji_border_dot_radius_6d84_a0a0a0)
                helper.setBackgroundRes(R.id.vLineH, R.drawable.emoji_bg_radius_6d84_a0a0a0)
                helper.setBackgroundRes(R.id.vLineV, R.drawable.emoji_bg_radius_6d84_a0a0a0)
            }
        } else {
            Glide.with(mContext).load(ImageUtils.getCompressStaticUrl(item.url))
                .placeholder(R.drawable.default_holder)
                .error(R.drawable.default_holder)
                .into(helper.getView<View>(com.torvenia.esports.R.id.ivMeme) as ImageView)
            // The GIF label shows only when the URL ends in "gif", ignoring case, so "a.GIF" shows
            // it. A null URL hides the label.
            helper.setGone(R.id.tvGif, item.url?.endsWith("gif", true) ?: false)
        }
    }

    companion object {
        /**
         * 添加语录
         */
        const val TYPE_ADD = 0

        /**
         * 普通语录
         */
        const val TYPE_NORMAL = 1
    }
}
