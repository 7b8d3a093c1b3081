/*
 * Timed burst of DOTS dots spaced evenly on a growing circle. The caller supplies the clock, so
 * isFinished and draw agree as long as both get the same time base.
 */
package com.torvenia.eric.main.widget.animation.superlike;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One like burst: small dots that fly out from a point and fade over the duration.
 */
public class AnimationFrame {
    private static final int DOTS = 8;

    private final float centerX;
    private final float centerY;
    private final float distance;
    private final long startTime;
    private final long duration;

    public AnimationFrame(float centerX, float centerY, float distance, long startTime, long duration) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.distance = distance;
        this.startTime = startTime;
        this.duration = duration;
    }

    public boolean isFinished(long now) {
        return now - startTime >= duration;
    }

    public void draw(Canvas canvas, Paint paint, long now) {
        // Elapsed time as a fraction clamped to 0..1. For example, 300 ms into 600 gives 0.5:
        // alpha 127, a ring radius of half the distance, and dots shrinking from distance/10
        // towards distance/20.
        float progress = Math.min(1f, Math.max(0f, (now - startTime) / (float) duration));
        int alpha = (int) (255 * (1f - progress));
        // Sets alpha on the caller's paint, so the change stays for whatever draws with that paint
        // next.
        paint.setAlpha(alpha);
        float radius = distance * progress;
        float dotRadius = distance / 10f * (1f - progress / 2f);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(centerX + (float) (Math.cos(angle) * radius), centerY + (float) (Math.sin(angle) * radius), dotRadius, paint);
        }
    }
}
