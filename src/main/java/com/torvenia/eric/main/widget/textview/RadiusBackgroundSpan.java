/*
 * A ReplacementSpan that measures and draws its text with its own text size, on a copy of the
 * line's paint. getSize reserves marginStart plus the text width plus padding on both sides. draw
 * fills a rounded rectangle as tall as the tag text and centred vertically in the line, then draws
 * the text centred inside it.
 */
package com.torvenia.eric.main.widget.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a small tag: textColor text at textSize on a rounded bgColor
 * background, with horizontal padding and a gap of marginStart before it.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final float radius;
    private final float textSize;
    private final int paddingHorizontal;
    private final int marginStart;
    private final RectF rect = new RectF();

    public RadiusBackgroundSpan(int bgColor, int textColor, float radius, float textSize, int paddingHorizontal, int marginStart) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.textSize = textSize;
        this.paddingHorizontal = paddingHorizontal;
        this.marginStart = marginStart;
    }

    private Paint tagPaint(Paint paint) {
        // A copy, so the tag size and colours do not change the paint used for the rest of the
        // line.
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // E.g. text 40px wide, padding 6 and margin 4 give 40 + 12 + 4 = 56; fractions are
        // truncated.
        return (int) (tagPaint(paint).measureText(text, start, end) + 2 * paddingHorizontal + marginStart);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = tagPaint(paint);
        float width = p.measureText(text, start, end) + 2 * paddingHorizontal;
        Paint.FontMetrics fm = p.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The tag is centred on the middle of the line box (top to bottom), not on the baseline.
        float centerY = (top + bottom) / 2f;
        // The margin is left empty before the tag's background.
        float left = x + marginStart;
        rect.set(left, centerY - textHeight / 2, left + width, centerY + textHeight / 2);
        int color = p.getColor();
        p.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, p);
        p.setColor(textColor);
        // A baseline at centreY - (ascent + descent) / 2 puts the text's middle on centreY; e.g.
        // ascent -10 and descent 3 give a baseline 3.5px below centreY.
        canvas.drawText(text, start, end, left + paddingHorizontal, centerY - (fm.ascent + fm.descent) / 2, p);
        p.setColor(color);
    }
}
