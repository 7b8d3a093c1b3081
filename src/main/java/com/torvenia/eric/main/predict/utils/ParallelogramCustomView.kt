/*
 * A custom view that fills its full bounds with a four-sided shape whose sides slant by OFFSET
 * (1dp), in one of two resource colors. setIsHighlight switches the paint color and invalidates,
 * and the next onDraw fills with that color. The view also keeps a lazily built map from id to
 * view, filled from findViewById and emptied by clearViewCache.
 */
package com.torvenia.eric.main.predict.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.torvenia.eric.R
import com.torvenia.eric.utils.DensityUtil

/**
 *
 *
 *   ___
 *   \  \
 *    \__\
 *
 */

class ParallelogramCustomView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    private var viewCache: HashMap<Int, View>? = null
    private val OFFSET = DensityUtil.dpToPx(1f)

    /**
     * The context must be non-null, because !! throws during construction otherwise.
     */
    private val defaultColor :Int = ContextCompat.getColor(context!!, R.color.color_404546)
    private val highlightColor :Int = ContextCompat.getColor(context!!, R.color.color_ffa914);

    private var color = defaultColor
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.FILL
        paint.color = color
    }

    fun setIsHighlight(isHighlight: Boolean) {
        color = if (isHighlight) highlightColor else defaultColor
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.let {
            it.save()
            // The Path object is reused across frames, so it is reset to drop the previous outline
            // before it is rebuilt.
            path.reset()
            // The top edge runs from 0 to width-OFFSET and the bottom edge from OFFSET to width,
            // so both sides lean right going down. Example: width 100 and OFFSET 3 give a top edge
            // 0..97 and a bottom edge 3..100. A fill closes the path on its own.
            path.moveTo(0f, 0f)
            path.lineTo(OFFSET.toFloat(), height.toFloat())
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(width.toFloat() - OFFSET, 0f)

            canvas.drawPath(path, paint)
            canvas.restore()
        }
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        // Only lookups that find a view are stored, so an id with no view is searched again on
        // every call.
        var ret = viewCache!![id]
        if (ret == null) {
            ret = findViewById(id)
            if (ret != null) {
                viewCache!![id] = ret
            }
        }
        return ret
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
