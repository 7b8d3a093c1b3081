/*
 * Exposes the span's drawable to SpXTextView through RefreshSpan, so that its frames can drive
 * redraws.
 */
package com.torvenia.eric.main.predict.ui.widget.gif.span

import android.graphics.drawable.Drawable
import com.torvenia.eric.main.predict.ui.widget.gif.drawable.InvalidateDrawable

/**
 * ResizeIsoheightImageSpan for an animated drawable: when the drawable is an InvalidateDrawable
 * (e.g. a ProxyDrawable holding a gif), the text view showing the span redraws on each frame.
 */
class ResizeIsoheightGifImageSpan(drawable: Drawable) : ResizeIsoheightImageSpan(drawable), RefreshSpan {

    /**
     * Null for a drawable that is not an InvalidateDrawable; the span then behaves like its still
     * parent.
     */
    override val invalidateDrawable: InvalidateDrawable?
        get() = drawable as? InvalidateDrawable
}
