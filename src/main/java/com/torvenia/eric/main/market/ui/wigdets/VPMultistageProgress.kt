/*
 * Draws a horizontal bar split into colored segments whose widths follow their weights, with a
 * small downward triangle above it marking a percentage position. setColors stores the colors and
 * weights, sums the weights into total and allocates one reusable Rect per segment. setProgressX
 * stores the percentage and requests a redraw. onDraw lays the segments out left to right inside
 * defaultPadding on both sides and rounds only the two outer ends. It then colors the triangle
 * with the color of the segment the percentage falls in.
 */
package com.torvenia.eric.main.market.ui.wigdets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.torvenia.eric.utils.DensityUtil

class VPMultistageProgress : View {
    private var mBackgroundPaint: Paint? = null
    private var mIndicatorPaint: Paint? = null
    /**
     * One Rect per segment, reused on every draw and replaced whenever setColors runs.
     */
    private var backgroundRect: ArrayList<Rect>? = null
    private var colors: IntArray? = null
    private var weights: IntArray? = null
    /**
     * Sum of all weights; a segment's share of the track is its weight divided by this.
     */
    private var total = 0f

    private var progressHeight = 0
    private var defaultRadius = 0
    private var defaultPadding = 0
    /**
     * Half the triangle's base width, and also its height.
     */
    private var indicatorHalf = 0
    /**
     * Indicator position as a percentage of the padded track: 0 is the left padding edge and 100
     * the right one.
     */
    private var mVpcoin: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        progressHeight = DensityUtil.dpToPx(3.48F)
        defaultRadius = DensityUtil.dpToPx(30F)
        defaultPadding = DensityUtil.dpToPx(10F)
        indicatorHalf = DensityUtil.dpToPx(3.48F)
        mBackgroundPaint = Paint()
        mBackgroundPaint!!.style = Paint.Style.FILL_AND_STROKE
        mBackgroundPaint!!.color = Color.RED

        mIndicatorPaint = Paint()
        mIndicatorPaint!!.style = Paint.Style.FILL_AND_STROKE
        mIndicatorPaint!!.color = Color.RED
        mIndicatorPaint!!.isAntiAlias = true
        setColors(DEF_COLORS, DEF_WEIGHTS)
    }


    fun setColors(colors: IntArray, weights: IntArray) {
        // Checked before any field changes, so a mismatch leaves the previous colors and weights
        // in place.
        if (colors.size != weights.size) {
            throw IllegalArgumentException("colors And weights length must be same")
        }
        backgroundRect = arrayListOf()
        this.colors = colors
        this.weights = weights
        total = 0f
        for (i in weights.indices) {
            total += weights[i].toFloat()
            backgroundRect?.add(Rect())
        }
    }

    fun setProgressX(progress: Int) {
        mVpcoin = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (backgroundRect == null) {
            return
        }
        var left = defaultPadding
        // The bar sits on the bottom edge, while the triangle uses rows 0 to indicatorHalf at the
        // top.
        val top = getHeight() - progressHeight
        colors?.let {
            for (i in it.indices) {
                var right = 0
                if (i == 0) {
                    backgroundRect!![i].let { rect ->
                        mBackgroundPaint!!.color = colors!![i]
                        // Example: width 1000 px, padding 30 px and weights 5, 2, 5 (total 12)
                        // give 940 × 5/12 + 0.5 ≈ 392.2, so this segment is 392 px wide.
                        right = left + getWidthForWeight(weights!![i].toFloat(), total).toInt()
                        rect.set(left, top, right, getHeight())
                        canvas.drawRoundRect(RectF(rect), defaultRadius.toFloat(), defaultRadius.toFloat(), mBackgroundPaint!!)
                        // Shifted by 20 px so that a square rect covers the right rounded corners
                        // while the rounded left end stays visible.
                        left += 20
                        rect.set(left, top, right, getHeight())
                        canvas.drawRect(rect, mBackgroundPaint!!)
                    }
                } else if (i == colors!!.size - 1) {
                    backgroundRect!![i].let { rect ->
                        mBackgroundPaint!!.color = colors!![i]
                        right = left + getWidthForWeight(weights!![i].toFloat(), total).toInt()
                        rect.set(left, top, right, getHeight())
                        canvas.drawRoundRect(RectF(rect), defaultRadius.toFloat(), defaultRadius.toFloat(), mBackgroundPaint!!)
                        // The square stops defaultRadius short of the right end, so it squares off
                        // the left corners while the right end stays round.
                        rect.set(left, top, right - defaultRadius, getHeight())
                        canvas.drawRect(rect, mBackgroundPaint!!)
                    }
                } else {
                    backgroundRect!![i].let { rect ->
                        mBackgroundPaint!!.color = colors!![i]
                        right = left + getWidthForWeight(weights!![i].toFloat(), total).toInt()
                        rect.set(left, top, right, getHeight())
                        canvas.drawRect(rect, mBackgroundPaint!!)
                    }
                }
                // Segments touch: each one starts at the previous segment's right edge.
                left = right
            }
        }
        // Subtracting indicatorHalf centers the triangle's base on the progress x.
        val indicatorLeft = getCurrentXByProgress().toInt() + defaultPadding - indicatorHalf
        if (colors != null && mIndicatorPaint != null) {
            mIndicatorPaint!!.color = colors!![getCurrentIndexColorByProgress()]
        }
        val leftPoint = Point(indicatorLeft, 0)
        val rightPoint = Point(indicatorLeft + indicatorHalf * 2, 0)
        // The tip sits indicatorHalf below the flat top edge at y 0, so the triangle points down
        // toward the bar.
        val bottomPoint = Point(indicatorLeft + indicatorHalf, indicatorHalf)
        val mPath = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            lineTo((rightPoint.x).toFloat(), (rightPoint.y).toFloat())
            lineTo((bottomPoint.x).toFloat(), (bottomPoint.y).toFloat())
            lineTo((leftPoint.x).toFloat(), (leftPoint.y).toFloat())
            close()
        }
        canvas.drawPath(mPath, mIndicatorPaint!!)
        canvas.save()
    }


    /**
     * Maps 0–100 onto the padded track. With width 1000 px and padding 30 px, 50 gives 940 × 0.5 +
     * 0.5 = 470.5, which the caller truncates to 470.
     */
    private fun getCurrentXByProgress() = (width - defaultPadding * 2) * (mVpcoin.toFloat() / 100) + 0.5F


    /**
     * Returns the first segment whose running weight total, as a percentage of the sum, reaches
     * mVpcoin, or 0 past 100. With weights 5, 2, 5: mVpcoin 50 gives 1, and 101 gives 0.
     */
    private fun getCurrentIndexColorByProgress(): Int {
        weights?.let {
            var index = 0
            var sumProgress = 0

            for (weight in it) {
                sumProgress += weight
                // Cross-multiplied form of "mVpcoin ≤ 100 × running sum / total", which avoids
                // dividing by total.
                if (mVpcoin * total <= sumProgress * 100f) {
                    return index
                }
                index++
            }
        }
        return 0
    }

    /**
     * Adding 0.5 makes the caller's toInt round to the nearest pixel instead of truncating.
     */
    private fun getWidthForWeight(weight: Float, total: Float) = (width - defaultPadding * 2) * (weight / total) + 0.5F

    private fun getXForWeightPosition(position: Int): Float {
        var x = 0F
        for (i in 0 until position) {
            x += getWidthForWeightPosition(i)
        }
        return x
    }

    private fun getWidthForWeightPosition(position: Int) = width * (weights!![position] / total) + 0.5F

    companion object {
        val DEF_COLORS = intArrayOf(Color.GREEN, Color.GRAY, Color.YELLOW)
        val DEF_WEIGHTS = intArrayOf(5, 2, 5)
    }

}
