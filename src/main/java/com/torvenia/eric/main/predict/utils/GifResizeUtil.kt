/*
 * Wraps a drawable and its text into a new Spannable whose whole text is covered by one image
 * span. There are two variants, one for a GIF span and one for a still-image span.
 */
package com.torvenia.eric.main.predict.utils

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString

import com.torvenia.eric.main.predict.ui.widget.gif.span.ResizeIsoheightGifImageSpan
import com.torvenia.eric.main.predict.ui.widget.gif.span.ResizeIsoheightImageSpan

class GifResizeUtil {
    companion object{
        /**
         * The span runs from offset 0 to text.length, so the drawable stands in for every
         * character of the text passed in.
         */
        fun createResizeGifDrawableSpan(gifDrawable: Drawable, text: CharSequence): Spannable {
            val mSpan: Spannable = SpannableString(text)
            // Typed as Any because setSpan accepts any object as the span.
            val span: Any = ResizeIsoheightGifImageSpan(gifDrawable)
            mSpan.setSpan(
                span,  // 替换字符
                0,  //开始位置
                text.length,  //结束位置
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // 指定替换文字的样式，可参考Spanned
            )
            return mSpan
        }

        /**
         * Same steps as createResizeGifDrawableSpan, but it attaches a ResizeIsoheightImageSpan
         * instead.
         */
        fun createResizeImageDrawableSpan(imageDrawable: Drawable, text: CharSequence): Spannable {
            val mSpan: Spannable = SpannableString(text)
            val span : Any = ResizeIsoheightImageSpan(imageDrawable)
            mSpan.setSpan(
                span,  // 替换字符
                0,  //开始位置
                text.length,  //结束位置
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // 指定替换文字的样式，可参考Spanned
            )
            return mSpan
        }
    }
}
