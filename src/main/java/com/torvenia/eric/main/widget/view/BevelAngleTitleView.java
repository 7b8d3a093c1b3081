/*
 * Fills the whole view with the paint colour in a shape whose bottom-right corner is cut off along
 * a 45-degree line, and redraws when setColor is called. Until then the paint keeps Paint's
 * default black.
 */
package com.torvenia.eric.main.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour bar whose right end is cut at an angle, used as a rarity / quality marker.
 */
public class BevelAngleTitleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BevelAngleTitleView(Context context) {
        super(context);
    }

    public BevelAngleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        // The bottom edge stops h short of the right edge, giving a 45-degree cut; e.g. 100 wide
        // and 20 tall ends the bottom at x 80. If the view is taller than it is wide, the clamp to
        // 0 leaves a right triangle.
        path.lineTo(Math.max(0, w - h), h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
