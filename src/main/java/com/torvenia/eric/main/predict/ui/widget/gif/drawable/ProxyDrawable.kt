/*
 * Wraps one inner drawable and hands drawing, bounds, alpha, colour filter and opacity to it,
 * reporting no size and a transparent look while none is set. As the inner drawable's callback it
 * receives each frame's invalidation in invalidateDrawable, which invalidates itself and then asks
 * every registered listener to redraw. A listener that answers false is dropped there.
 */
package com.torvenia.eric.main.predict.ui.widget.gif.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.torvenia.eric.main.predict.ui.widget.gif.listener.RefreshListener

/**
 * Draws another drawable (set with setDrawable, e.g. a GifDrawable) and passes its invalidations
 * on to the RefreshListeners. A listener that returns false from onRefresh is removed.
 */
class ProxyDrawable : Drawable(), Drawable.Callback, InvalidateDrawable {

    private var drawable: Drawable? = null
    /**
     * A set, so a view added both on setText and on attach is held once; insertion order fixes the
     * order of notifications.
     */
    private val listeners = LinkedHashSet<RefreshListener>()

    fun setDrawable(drawable: Drawable?) {
        // Unhook the previous drawable first, or its frames would still invalidate this proxy.
        this.drawable?.callback = null
        this.drawable = drawable
        if (drawable != null) {
            drawable.callback = this
            // With no bounds yet, the proxy adopts the new drawable's intrinsic size; setBounds
            // runs onBoundsChange, which copies the bounds down to it.
            if (bounds.isEmpty) {
                setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            } else {
                drawable.bounds = bounds
            }
            (drawable as? Animatable)?.start()
        }
        invalidateSelf()
    }

    fun getDrawable(): Drawable? = drawable

    override fun addRefreshListener(listener: RefreshListener) {
        listeners.add(listener)
    }

    override fun removeRefreshListener(listener: RefreshListener) {
        listeners.remove(listener)
    }

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawable?.bounds = bounds
    }

    /**
     * -1 means no intrinsic size, and ResizeIsoheightImageSpan then falls back to a square as tall
     * as the line.
     */
    override fun getIntrinsicWidth(): Int = drawable?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = drawable?.intrinsicHeight ?: -1

    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable?.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = drawable?.opacity ?: PixelFormat.TRANSPARENT

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            // Removing through the iterator avoids a ConcurrentModificationException while the set
            // is being walked.
            if (!iterator.next().onRefresh()) {
                iterator.remove()
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }
}
