/*
 * Binds a hot-meme row: a nickname, a "more" button and up to four image slots. Each slot is
 * filled from the matching index of imgList, so extra entries are never shown. Each filled slot
 * loads a compressed image sized below half the screen width, shows a GIF label for "gif" URLs and
 * shows a mask when the entry's have flag is true. Taps on the "more" button and on all four
 * images go to the adapter's child-click listener.
 */
package com.torvenia.eric.main.common.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.common.bean.HotMemeBean
import com.torvenia.eric.utils.ImageUtils

/**
 * 热门语录
 */
class HotMemeAdapter : BaseQuickAdapter<HotMemeBean, BaseViewHolder>(R.layout.item_hot_meme) {

    override fun convert(helper: BaseViewHolder, item: HotMemeBean) {
        convertHotMeme(helper, item)
    }

    /**
     * 封装热门语录Item
     */
    protected fun convertHotMeme(helper: BaseViewHolder, item: HotMemeBean) {
        helper.setText(com.torvenia.esports.R.id.tvNickName, item.name)
        helper.addOnClickListener(R.id.tvMoreMeme)
        // When imgList is null, the image slots keep whatever visibility and content the recycled
        // view already had.
        item.imgList?.let { list ->
            helper.setVisible(R.id.ivImg1, list.isNotEmpty())
            if (list.isNotEmpty()) {
                Glide.with(mContext).load(ImageUtils.getCompressStaticUrl(list[0].url, ImageUtils.LESS_HALF_SCREEN_WIDTH))
                    .error(R.mipmap.img_placeholder_square)
                    .into(helper.getView<View>(R.id.ivImg1) as ImageView)
                helper.setGone(R.id.tvImgType1, list[0].url?.endsWith("gif", true) ?: false)
                // The mask is shown when have is true and removed with GONE otherwise.
                helper.setGone(R.id.tvMask1, list[0].have)
            }
            helper.setVisible(R.id.ivImg2, list.size > 1)
            if (list.size > 1) {
                Glide.with(mContext).load(ImageUtils.getCompressStaticUrl(list[1].url, ImageUtils.LESS_HALF_SCREEN_WIDTH))
                    .error(R.mipmap.img_placeholder_square)
                    .into(helper.getView<View>(R.id.ivImg2) as ImageView)
                helper.setGone(R.id.tvImgType2, list[1].url?.endsWith("gif", true) ?: false)
                helper.setGone(R.id.tvMask2, list[1].have)
            }
            helper.setVisible(R.id.ivImg3, list.size > 2)
            if (list.size > 2) {
                Glide.with(mContext).load(ImageUtils.getCompressStaticUrl(list[2].url, ImageUtils.LESS_HALF_SCREEN_WIDTH))
                    .error(R.mipmap.img_placeholder_square)
                    .into(helper.getView<View>(R.id.ivImg3) as ImageView)
                helper.setGone(R.id.tvImgType3, list[2].url?.endsWith("gif", true) ?: false)
                helper.setGone(R.id.tvMask3, list[2].have)
            }
            helper.setVisible(R.id.ivImg4, list.size > 3)
            if (list.size > 3) {
                Glide.with(mContext).load(ImageUtils.getCompressStaticUrl(list[3].url, ImageUtils.LESS_HALF_SCREEN_WIDTH))
                    .error(R.mipmap.img_placeholder_square)
                    .into(helper.getView<View>(R.id.ivImg4) as ImageView)
                helper.setGone(R.id.tvImgType4, list[3].url?.endsWith("gif", true) ?: false)
                helper.setGone(R.id.tvMask4, list[3].have)
            }
        }
        // All four image listeners are registered whatever the list size, so the click handler
        // uses the clicked view id to tell which slot was tapped.
        helper.addOnClickListener(R.id.ivImg1)
        helper.addOnClickListener(R.id.ivImg2)
        helper.addOnClickListener(R.id.ivImg3)
        helper.addOnClickListener(R.id.ivImg4)
    }
}
