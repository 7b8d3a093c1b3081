/*
 * A ReplacementSpan that reports the text width plus padding on both sides, then draws a stroked
 * rounded rectangle around the text and the text inside it, both in one colour. The padding is a
 * quarter of the paint's text size, so the width, inset and corner radius all grow with the text.
 */
package com.torvenia.eric.main.widget.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text inside a thin rounded border of the given colour (text in that colour
 * too).
 */
public class BorderDrawableSpan extends ReplacementSpan {
    private final int color;
    private final RectF rect = new RectF();

    public BorderDrawableSpan(int color) {
        this.color = color;
    }

    private float padding(Paint paint) {
        // E.g. 16px text gives 4px of padding on each side and a 4px corner radius.
        return paint.getTextSize() / 4;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + 2 * padding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Works on a copy, so the colour and style changes stay out of the paint the TextView uses
        // for the rest of the line.
        Paint p = new Paint(paint);
        float pad = padding(p);
        float width = p.measureText(text, start, end) + 2 * pad;
        Paint.FontMetrics fm = p.getFontMetrics();
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        // One sixteenth of the text size and never under 1px; e.g. 16px text gives 1px, 32px gives
        // 2px.
        p.setStrokeWidth(Math.max(1f, p.getTextSize() / 16));
        // Inset 1px on the left and right so the stroke stays inside the reported width; the
        // height runs from ascent to descent around the baseline y.
        rect.set(x + 1, y + fm.ascent, x + width - 1, y + fm.descent);
        canvas.drawRoundRect(rect, pad, pad, p);
        p.setStyle(Paint.Style.FILL);
        // The text starts after the left padding, on the line's own baseline.
        canvas.drawText(text, start, end, x + pad, y, p);
    }
}
