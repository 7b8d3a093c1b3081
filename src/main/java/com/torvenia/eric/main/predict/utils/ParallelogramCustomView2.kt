/*
 * Draws the mirror image of ParallelogramCustomView: the same size, colors, highlight switch and
 * view cache, but the sides lean the other way. setIsHighlight changes the paint color and
 * invalidates so that onDraw repaints. The id-to-view map is built on first lookup and emptied by
 * clearViewCache.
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

class ParallelogramCustomView2(context: Context?, attrs: AttributeSet?) :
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

            path.reset()
            // The top edge runs from OFFSET to width and the bottom edge from 0 to width-OFFSET,
            // so both sides lean left going down. Example: width 100 and OFFSET 3 give a top edge
            // 3..100 and a bottom edge 0..97.
            path.moveTo(OFFSET.toFloat(), 0f)
            path.lineTo(0f, height.toFloat())
            path.lineTo(width.toFloat() - OFFSET, height.toFloat())
            path.lineTo(width.toFloat(), 0f)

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
