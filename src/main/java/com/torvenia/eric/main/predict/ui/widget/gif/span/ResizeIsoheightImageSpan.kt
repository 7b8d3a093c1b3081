/*
 * getSize sets the drawable's bounds and draw reuses them, so the span must be measured before it
 * is drawn, as TextView layout does. The paint's font metrics are copied out unchanged, so this
 * span never makes its line taller.
 */
package com.torvenia.eric.main.predict.ui.widget.gif.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Image span whose drawable is scaled to the height of the text line (keeping its aspect ratio)
 * and drawn centred on it, so badges line up with the text around them.
 */
open class ResizeIsoheightImageSpan(drawable: Drawable) : ImageSpan(drawable), IntegratedSpan {

    private fun resize(paint: Paint) {
        val d = drawable
        val fm = paint.fontMetricsInt
        val height = fm.descent - fm.ascent
        val iw = d.intrinsicWidth
        val ih = d.intrinsicHeight
        // Integer maths: ascent -30 and descent 8 give height 38, so a 64x32 drawable becomes
        // 64*38/32 = 76 wide. An unknown size (-1) gives a 38x38 square.
        val width = if (iw > 0 && ih > 0) iw * height / ih else height
        d.setBounds(0, 0, width, height)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        resize(paint)
        val rect = drawable.bounds
        if (fm != null) {
            val pfm = paint.fontMetricsInt
            fm.ascent = pfm.ascent
            fm.descent = pfm.descent
            fm.top = pfm.top
            fm.bottom = pfm.bottom
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // ascent is negative, so y + ascent is the top of the glyphs, and the image fills from
        // there down to the descent.
        val transY = y + fm.ascent
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
