/*
 * A view that counts down seconds and draws them as HH:MM:SS, with one digit in each rounded box.
 * setTime starts a single CountDownTimer from its first value; the timer decrements mTime once per
 * second and redraws, while later setTime calls only adjust mTime. onDraw splits mTime into six
 * digits and lays out the boxes with colon gaps, and onMeasure reports a width built from the same
 * sizes. When the timer finishes it zeroes the time and calls the listener.
 */
package com.torvenia.eric.main.widget.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.torvenia.eric.R
import com.torvenia.eric.utils.DensityUtil
import kotlin.math.abs

/**
 * 倒计时
 */
class CountDownView : View {
    private var mBgColor = 0
    private var mBgRadius = 0f
    private var mBgWidth = 0f
    private var mBgHeight = 0f
    private var mTextColor = 0
    private var mTextSize = 0f
    private var mTextSpace = 0f

    private lateinit var mPaint: Paint
    private var mListener: DownToTimeListener? = null

    /**
     * Remaining seconds on display. It is split into hours, minutes and seconds only when drawing.
     */
    private var mTime: Int = 0
    private var mCountDownTimer: CountDownTimer? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        mPaint = Paint()
        // Reads the attributes of R.styleable.CountDownView. Any attribute that is absent falls
        // back to the dp default beside it.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView)
        mBgColor = ta.getColor(R.styleable.CountDownView_cdv_a_bg_color, ContextCompat.getColor(context, R.color.color_3c3c3c))
        mBgRadius = ta.getDimension(R.styleable.CountDownView_cdv_c_bg_radius, DensityUtil.dpToFloatPx(2.32F))
        mBgWidth = ta.getDimension(R.styleable.CountDownView_cdv_d_bg_width, DensityUtil.dpToFloatPx(14.49F))
        mBgHeight = ta.getDimension(R.styleable.CountDownView_cdv_b_bg_height, DensityUtil.dpToFloatPx(20.29F))
        mTextColor = ta.getColor(R.styleable.CountDownView_cdv_e_text_color, ContextCompat.getColor(context, R.color.white))
        mTextSize = ta.getDimension(R.styleable.CountDownView_cdv_f_text_size, DensityUtil.dpToFloatPx(11.59F))
        mTextSpace = ta.getDimension(R.styleable.CountDownView_cdv_g_text_space, DensityUtil.dpToFloatPx(2.9F))
        ta.recycle()
    }

    fun setListener(listener: DownToTimeListener) {
        mListener = listener
    }

    fun setTime(time: Int) {
        // After the first value, changes of 10 seconds or less are ignored, so small drift between
        // updates does not make the display jump.
        if (mCountDownTimer == null || abs(time - mTime) > 10) {
            mTime = time
        }
        // The timer's length is fixed by the value at the first call. Later values change only
        // what is shown and decremented, not when onFinish fires. For example, setTime(120) then
        // setTime(200) shows 200 counting down, but onFinish still comes after about 120 s and
        // forces 0.
        if (mCountDownTimer == null) {
            mCountDownTimer = object : CountDownTimer(mTime * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // This guard keeps the display from going below zero if ticks outlast mTime.
                    if (mTime > 0) {
                        mTime--
                    }
                    invalidate()
                }

                override fun onFinish() {
                    mTime = 0
                    invalidate()
                    mListener?.onFinish()
                    mCountDownTimer?.cancel()
                }

            }
            mCountDownTimer?.start()
        }
        invalidate()
    }

    /**
     * Cancels the timer but keeps the reference, so a later setTime neither creates nor starts a
     * new one.
     */
    fun onStop() {
        mCountDownTimer?.cancel()
    }

    interface DownToTimeListener {
        fun onFinish()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val hour = mTime / 3600
        val minute = (mTime % 3600) / 60
        val second = mTime % 60
        // Joins two-digit hour, minute and second. For example, 3725 gives 1, 2 and 5, so
        // "010205". From 100 hours on the string is longer and only its first six characters are
        // drawn.
        val timeString = (if (hour < 10) {
            "0$hour"
        } else {
            "$hour"
        }) + (if (minute < 10) {
            "0$minute"
        } else {
            "$minute"
        }) + if (second < 10) {
            "0$second"
        } else {
            "$second"
        }

        mPaint.reset()
        mPaint.isAntiAlias = true
        mPaint.textSize = mTextSize

        for (i in 0 until 6) {
            // i / 2 is integer division (0, 0, 1, 1, 2, 2), which adds one space plus the colon
            // width after each pair. For example, box 3 starts at 3w + 3s + (s + colon width).
            val startX = i * mBgWidth + i * mTextSpace + i / 2 * (mTextSpace + mPaint.measureText(":"))
            val rectF = RectF(startX, 0F, startX + mBgWidth, mBgHeight)

            mPaint.color = mBgColor
            canvas.drawRoundRect(rectF, mBgRadius, mBgRadius, mPaint)

            // Colons follow boxes 1 and 3 and are drawn while the paint still holds the background
            // color.
            if (i == 1 || i == 3) {
                canvas.drawText(":", startX + mBgWidth + mTextSpace, mBgHeight - mTextSize / 2, mPaint)
            }
            mPaint.color = mTextColor
            val char = timeString[i].toString()
            // Each digit is centred horizontally in its box, with the baseline half a text size
            // above the box bottom.
            canvas.drawText(
                char,
                startX + (mBgWidth - mPaint.measureText(char)) / 2,
                mBgHeight - mTextSize / 2,
                mPaint
            )
        }
    }

    /**
     * Replaces the parent's result with a width of 6 boxes + 7 spaces + 2 colon gaps and the
     * height of one box, whatever the measure specs ask. The paint is reset so the colon width
     * depends only on mTextSize.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mPaint.reset()
        mPaint.textSize = mTextSize
        setMeasuredDimension(
            (mBgWidth * 6 + mTextSpace * 7+2 * (mTextSpace + mPaint.measureText(":"))).toInt(),
            mBgHeight.toInt()
        )
    }

}
