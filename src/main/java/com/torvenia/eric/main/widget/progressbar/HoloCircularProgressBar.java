/*
 * Draws a circular progress ring centred in the largest square that fits the view. Over a full
 * grey track it draws a coloured arc from twelve o'clock clockwise, plus an optional short marker
 * line and a thumb dot at the arc's end. The setters store values and invalidate, and onDraw works
 * out the ring and each point's position from those fields on every frame.
 */
package com.torvenia.eric.main.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress ring (progress 0 to 1, clockwise from the top) with an optional marker
 * line and a thumb dot at the progress end.
 */
public class HoloCircularProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float markerProgress;
    /**
     * Both the marker and the thumb are drawn unless they are switched off.
     */
    private boolean markerEnabled = true;
    private boolean thumbEnabled = true;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6dp in pixels. It sets the ring width, the inset, the thumb radius and the
        // half-length of the marker line.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#EEEFEF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#FF513A"));
        thumbPaint.setColor(Color.parseColor("#FF513A"));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped to 0..1, so 1.2 draws a full ring.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setMarkerProgress(float markerProgress) {
        this.markerProgress = markerProgress;
        invalidate();
    }

    public void setMarkerEnabled(boolean enabled) {
        markerEnabled = enabled;
        invalidate();
    }

    public void setThumbEnabled(boolean enabled) {
        thumbEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is read from the progress paint, so changing that paint's width moves the
        // inset, thumb and marker with it.
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of side min(width, height) and insets it by a full stroke, leaving room
        // for the thumb circle. For example, a 200x100 view with a 12px stroke gives the oval x
        // 62..138, y 12..88.
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // The sweep is the 0..1 progress times 360 degrees, starting at -90 (top).
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
        float radius = oval.width() / 2;
        if (markerEnabled) {
            // Subtracting 90 degrees makes 0 the top of the ring, matching where the arc starts;
            // 0.25 lands at three o'clock.
            double a = Math.toRadians(360 * markerProgress - 90);
            float x = oval.centerX() + (float) (Math.cos(a) * radius);
            float y = oval.centerY() + (float) (Math.sin(a) * radius);
            // The marker is a horizontal line two strokes long, centred on the ring at the marker
            // angle.
            canvas.drawLine(x - stroke, y, x + stroke, y, thumbPaint);
        }
        if (thumbEnabled) {
            double a = Math.toRadians(360 * progress - 90);
            // The thumb's radius is one stroke, and it sits on the ring's centre line at the
            // progress angle, so it follows the arc's leading end.
            canvas.drawCircle(oval.centerX() + (float) (Math.cos(a) * radius), oval.centerY() + (float) (Math.sin(a) * radius), stroke, thumbPaint);
        }
    }
}
