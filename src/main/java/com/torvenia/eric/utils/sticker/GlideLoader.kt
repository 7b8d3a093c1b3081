/*
 * Adapts Glide to the image picker's ImageLoader interface. Grid thumbnails are centre-cropped and
 * show a square placeholder while loading and on failure. Previews load the image with Glide's
 * default options.
 */
package com.torvenia.eric.utils.sticker

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lcw.library.imagepicker.utils.ImageLoader
import com.torvenia.eric.R

/**
 * 图片选择器的 Glide 加载器
 */
class GlideLoader : ImageLoader {
    /**
     * Built once per loader and shared by every loadImage call.
     */
    private val thumbOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.mipmap.img_placeholder_square)
        .error(R.mipmap.img_placeholder_square)

    override fun loadImage(imageView: ImageView, imagePath: String) {
        Glide.with(imageView.context).load(imagePath).apply(thumbOptions).into(imageView)
    }

    override fun loadPreImage(imageView: ImageView, imagePath: String) {
        Glide.with(imageView.context).load(imagePath).into(imageView)
    }

    override fun clearMemoryCache() {
    }
}
