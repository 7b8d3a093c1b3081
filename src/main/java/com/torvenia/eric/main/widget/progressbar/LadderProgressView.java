/*
 * Draws a horizontal progress bar as a filled trapezoid whose right edge sits at
 * currentCount/maxCount of the measured width, with one side slanted by ladderMargin. After
 * setComplete, a second trapezoid fills the rest of the width past a pointWidth gap, and the
 * gradient switches to completeColors with a hard color change at the progress point. Setters
 * change the shared fields and most request a redraw, while onDraw reads mWidth and mHeight as
 * stored by onMeasure.
 */
package com.torvenia.eric.main.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LadderProgressView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private float maxCount = 100;
    private float currentCount = 100;
    private int pointWidth = 10;
    private boolean isLeftLadder = false;
    private boolean isComplete = false;
    private int ladderMargin = 15;//梯形上下两边的差距
    private int[] startColors = {Color.GREEN, Color.YELLOW};
    private int[] completeColors = {Color.GREEN, Color.GREEN, Color.YELLOW, Color.YELLOW};

    public LadderProgressView(Context context) {
        super(context);
        initView(context);
    }

    public LadderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LadderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, current 50 and max 100 at width 300 give a ratio of 0.5, so mCurrentCount
        // is 150 pixels.
        float countProgressRatio = currentCount / maxCount;
        int width = mWidth;
        int mCurrentCount = (int) (width * countProgressRatio);
        if (isComplete) {
            // Stops 0, ratio, ratio and 1 put the first two colors on the filled part and the last
            // two on the remainder, with no blend at the boundary, so the array must hold four
            // colors to match the four stops.
            LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, completeColors, new float[]{0, countProgressRatio, countProgressRatio, 1}, Shader.TileMode.REPEAT);
            mPaint.setShader(linearGradient);
        } else {
            LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, startColors, new float[]{0, 1}, Shader.TileMode.REPEAT);
            mPaint.setShader(linearGradient);
        }
        Path path = new Path();
        // With the default right ladder, margin 15 and the numbers above, the bottom edge runs
        // from 0 to 135 and the top edge from 0 to 150, so the right side slants. A left ladder
        // insets the bottom-left corner instead, and a negative margin makes the bottom edge the
        // longer one.
        path.moveTo(isLeftLadder ? ladderMargin : 0, mHeight);
        path.lineTo(isLeftLadder ? mCurrentCount : mCurrentCount - ladderMargin, mHeight);
        path.lineTo(mCurrentCount, 0);
        path.lineTo(0, 0);
        if (isComplete) {
            // The remainder starts pointWidth pixels past the progress point. With pointWidth 10
            // its bottom runs from 160 to 300 and its top from 175 to 300.
            path.moveTo(mCurrentCount + pointWidth, mHeight);
            path.lineTo(mWidth, mHeight);
            path.lineTo(mWidth, 0);
            path.lineTo(mCurrentCount + pointWidth + ladderMargin, 0);
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }

    /**
     * Takes effect only on the next redraw, since nothing is invalidated here.
     */
    public void setColors(int[] colors) {
        startColors = colors;
    }

    public void setCompleteColors(int[] colors) {
        completeColors = colors;
        try {
            // At 0 or 100 there is only one segment, so the plain gradient reuses one half of the
            // colors (reversed for 0), flattens the ladder and drops the gap. Fewer than four
            // colors throws out of bounds, which is caught and printed.
            if (currentCount == 0) {
                startColors = new int[]{completeColors[3], completeColors[2]};
                setNoLadder();
                setPointWidth(0);
            } else if (currentCount == 100) {
                startColors = new int[]{completeColors[0], completeColors[1]};
                setNoLadder();
                setPointWidth(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postInvalidate();

    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = (currentCount > maxCount) ? maxCount : currentCount;
        postInvalidate();
    }

    public void setComplete() {
        isComplete = true;
        postInvalidate();
    }

    public void setLeftLadder() {
        isLeftLadder = true;
        postInvalidate();
    }

    public void setRightLadder() {
        isLeftLadder = false;
        postInvalidate();
    }

    public void setBottomLadder() {
        ladderMargin = 15;
        // Raising maxCount to 115 leaves room for the wider bottom edge: current 100 at width 230
        // puts the top edge at 200 and, with margin -15, the bottom edge at 215.
        maxCount = 100 + ladderMargin;
        ladderMargin = -ladderMargin;
        postInvalidate();
    }

    /**
     * Unlike the no-argument version, this leaves maxCount unchanged.
     */
    public void setBottomLadder(int bottomLadderMargin) {
        ladderMargin = bottomLadderMargin;
        ladderMargin = -ladderMargin;
        postInvalidate();
    }

    public void setNoLadder() {
        ladderMargin = 0;
        postInvalidate();
    }

    public void setLadderMargin(int ladderMargin) {
        this.ladderMargin = ladderMargin;
        postInvalidate();
    }

    public void setPointWidth(int pointWidth) {
        this.pointWidth = pointWidth;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified width measures as 0, so the view needs a bounded width to show anything.
        if (widthSpecModel == MeasureSpec.EXACTLY || widthSpecModel == MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }
        if (heightSpecModel == MeasureSpec.AT_MOST || heightSpecModel == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(15);
        } else {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    private int dipToPx(int dip) {
        // Rounds half away from zero: density 2.75 gives 41.25 plus 0.5, which truncates to 41.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f * (dip >= 0 ? 1 : -1));
    }
}
