/*
 * Draws a thin black rounded track and a short gradient highlight that slides along it while the
 * view is attached. A Handler tick moves the highlight one pixel right, wraps it at the track end
 * and reposts itself, with a delay that shrinks as progress grows. The track width is getRight()
 * scaled by progress/maxProgress, and both onDraw and the tick read it.
 */
package com.torvenia.eric.main.widget.progressbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.torvenia.eric.R;
import com.torvenia.eric.utils.DensityUtil;

public class VPMoveProgressBar extends View {
    private Paint mBgPaint, mMovePaint;
    private RectF bgRect, moveRect;
    /**
     * moveLeft starts at minus the segment width, so the first pass slides in from beyond the left
     * edge, and later passes restart at 0.
     */
    private int moveLeft = -20, moveRectWidth = 20;
    private int progress = 20, maxProgress = 100, minProgress = 0;
    private int aniWidth = 0;
    private Context mContext;

    private int radius = 5;
    private boolean isCancel = false;
    private Handler handler = new Handler();
    private Runnable runnable;

    public VPMoveProgressBar(Context context) {
        super(context);
        initPaint();
        mContext = context;
    }

    public VPMoveProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
    }

    public VPMoveProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        mContext = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VPMoveProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
        mContext = context;
    }

    private Thread thread;

    private void initPaint() {
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.BLACK);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setStrokeWidth(10);

        mMovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMovePaint.setStyle(Paint.Style.FILL);
        mMovePaint.setStrokeWidth(10);

        // getRight() is 0 before layout, so aniWidth stays 0 until onDraw refreshes it.
        aniWidth = getRight();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        aniWidth = getRight();
        bgRect = new RectF(0, 0, getAniWidth(), DensityUtil.dpToPx(1.5f));
        canvas.drawRoundRect(bgRect, DensityUtil.dpToPx(1.5f), DensityUtil.dpToPx(1.5f), mBgPaint);
        // The gradient spans only the moving segment, dark on its left edge and white on its
        // right, and CLAMP keeps it from repeating.
        LinearGradient linearGradient = new LinearGradient(moveLeft, 0, moveLeft + moveRectWidth, 0,
                ContextCompat.getColor(mContext, R.color.color_3c3c3c), Color.WHITE, Shader.TileMode.CLAMP);
        mMovePaint.setShader(linearGradient);
        moveRect = new RectF(moveLeft, 0, moveLeft + moveRectWidth, DensityUtil.dpToPx(1.5f));
        canvas.drawRect(moveRect, mMovePaint);
    }

    public void startLoading() {
        runnable = new Runnable(){
            @Override
            public void run() {
                // For example, with a 60-pixel track and a 20-pixel segment, moveLeft climbs to 41
                // and then resets to 0.
                if (moveLeft <= getAniWidth() - moveRectWidth) {
                    moveLeft++;
                } else {
                    moveLeft = 0;
                }
                postInvalidate();
                if(isCancel == false && progress != 0) {
                    // The delay is in whole milliseconds: progress 20 of 100 gives 500/20 = 25 ms
                    // per pixel, and progress 100 gives 5 ms. Progress 0 stops rescheduling, which
                    // avoids a division by zero.
                    handler.postDelayed(runnable, (maxProgress * 5) / progress);
                }
            }
        };

        if (isCancel == false && progress != 0) {
            handler.postDelayed(runnable, (maxProgress * 5) / progress);
        }
    }

    public void endLoading() {
        handler.removeCallbacks(runnable);
        if (thread != null) {
            thread.interrupt();
            removeAnimation();
        }
    }

    private void removeAnimation() {
        radius = 0;
        invalidate();
    }

    public void setProgress(int progress) {
        // Nothing is redrawn here; the new value shapes the next tick's delay and the track width.
        this.progress = progress;
    }

    public int getAniWidth() {
        // Multiplies before dividing in int arithmetic: a right edge of 300 with progress 20 gives
        // 6000/100 = 60.
        return aniWidth * progress / maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isCancel = false;
        startLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // removeCallbacks drops the pending tick, and the flag keeps a later startLoading from
        // posting again.
        isCancel = true;
        if(handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
