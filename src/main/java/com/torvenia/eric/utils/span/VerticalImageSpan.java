/*
 * An ImageSpan that centres its drawable on the middle of the text instead of resting it on the
 * baseline. getSize stretches the line's font metrics around the text's vertical centre so the
 * line is tall enough for the image, and draw shifts the canvas so the image centre meets that
 * same point. Both read the bounds the caller set on the drawable.
 */
package com.torvenia.eric.utils.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
	
	private Drawable mDrawable;

	public VerticalImageSpan(Drawable drawable) {
		super(drawable);
		mDrawable = drawable;
	}
	@Override
	public int getSize(Paint paint, CharSequence text, int start,int end, Paint.FontMetricsInt fm) {
		Rect rect = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.descent - fmPaint.ascent;
			int drHeight = rect.bottom - rect.top;
			// For example, ascent -20 and descent 5 give a height of 25 and a centre of -8; a 30px
			// image then sets ascent to -23 and bottom to 7.
			int centerY = fmPaint.ascent + fontHeight / 2;
			fm.ascent = centerY - drHeight / 2;
			fm.top = fm.ascent;
			fm.bottom = centerY + drHeight / 2;
			fm.descent = fm.bottom;
		}
		// The width returned is bounds.right, which equals the image width only because callers
		// set bounds starting at 0.
		return rect.right;
	}
	@Override
	public Drawable getDrawable() {
		return mDrawable;
	}
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable dr = getDrawable();
		canvas.save();
		Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
		int fontHeight = fmPaint.descent - fmPaint.ascent;
		int transY = y + fmPaint.descent - fontHeight / 2 - (dr.getBounds().bottom - dr.getBounds().top) / 2;
		canvas.translate(x, transY);
		dr.draw(canvas);
		canvas.restore();
	}

}
