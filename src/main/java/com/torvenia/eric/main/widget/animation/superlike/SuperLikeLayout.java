/*
 * Full-size view that keeps a list of running bursts and redraws itself on every animation frame
 * while any remain. playLikeAnimation adds one burst at the target view's centre. onDraw draws the
 * live bursts, drops the finished ones and reports each finished one to the end listener.
 */
package com.torvenia.eric.main.widget.animation.superlike;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.torvenia.eric.main.widget.animation.AnimationEndListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A transparent overlay that plays a like burst over a given view (playLikeAnimation). Lay it
 * over the content; it does not take touches.
 */
public class SuperLikeLayout extends View {
    private static final long DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<AnimationFrame> frames = new ArrayList<>();
    private AnimationEndListener animationEndListener;

    public SuperLikeLayout(Context context) {
        this(context, null);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF513A"));
        setClickable(false);
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /** Starts a burst centred on view. */
    public void playLikeAnimation(View view) {
        int[] self = new int[2];
        int[] target = new int[2];
        getLocationInWindow(self);
        view.getLocationInWindow(target);
        // Window positions turn the target's centre into this view's own coordinates. For example,
        // this view at (0, 100) and a 40×20 target at (50, 300) give (70, 210).
        float x = target[0] - self[0] + view.getWidth() / 2f;
        float y = target[1] - self[1] + view.getHeight() / 2f;
        // The dots travel 1.2 times the target's larger side, for example 48 px for that 40×20
        // target.
        float distance = Math.max(view.getWidth(), view.getHeight()) * 1.2f;
        // Each call adds its own frame, so bursts can overlap; all frames are timed by
        // uptimeMillis, as onDraw is.
        frames.add(new AnimationFrame(x, y, distance, SystemClock.uptimeMillis(), DURATION));
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        Iterator<AnimationFrame> it = frames.iterator();
        while (it.hasNext()) {
            AnimationFrame frame = it.next();
            if (frame.isFinished(now)) {
                it.remove();
                if (animationEndListener != null) {
                    // Runs inside onDraw, after the frame has left the list, with the finished
                    // frame as the argument.
                    animationEndListener.onAnimationEnd(frame);
                }
            } else {
                frame.draw(canvas, paint, now);
            }
        }
        // Schedules the next frame only while bursts remain, so the view goes idle once the last
        // one ends.
        if (!frames.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
