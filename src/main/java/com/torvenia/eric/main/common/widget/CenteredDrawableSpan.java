/*
 * Inline image span that loads a drawable resource, scales it to a given height while keeping its
 * aspect ratio, and draws it centred within a line of known height. getDrawable loads and sizes
 * the drawable once and caches it in a field. draw fetches it through a weak-reference cache, then
 * translates the canvas before drawing.
 */
package com.torvenia.eric.main.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class CenteredDrawableSpan extends DynamicDrawableSpan {
    private final Context context;
    private final int drawableId;
    private final int height;
    private final int lineHeight;
    private Drawable drawable = null;
    private WeakReference<Drawable> drawableRef = null;
    private int scaledHeight;
    private int scaledWidth;
    private int offsetY;

    /**
     * constructor for this class
     *
     * @param context        context reference
     * @param drawableId     resource id
     * @param height         image height
     * @param verticalAlign  vertical alignment, ex: DynamicDrawableSpan.ALIGN_BASELINE
     * @param availableSpace available line height
     */
    public CenteredDrawableSpan(Context context, int drawableId, int height, int verticalAlign, int availableSpace) {
        super(verticalAlign);

        this.context = context;
        this.drawableId = drawableId;
        this.height = height;

        this.scaledHeight = height;
        this.scaledWidth = height;
        this.lineHeight = availableSpace;
    }


    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            // Any exception, such as a missing resource, is swallowed. In that case this returns
            // null, and draw skips drawing.
            try {
                drawable = ContextCompat.getDrawable(context, drawableId);
                scaledHeight = height;
                // Keeps the aspect ratio. For height 40 and a 60x30 intrinsic image, the width is
                // 40*60/30 = 80.
                scaledWidth = scaledHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                // Centres the image in the line. For lineHeight 60 and height 40, offsetY is 10,
                // so the bounds span 10 to 50.
                offsetY = (lineHeight - scaledHeight) / 2;
                drawable.setBounds(0, offsetY, scaledWidth, offsetY + scaledHeight);
            } catch (Exception e) {
                // prevent crash in case resource file not found
            }
        }
        return drawable;
    }

    /**
     * hack function to center image for TextAlignment not doing calculations during the draw
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        if (b != null) {
            canvas.save();
            // When the alignment is not baseline, this shift places the bottom of the drawable's
            // bounds on the line bottom.
            int bottomPadded = bottom - b.getBounds().bottom;
            if (mVerticalAlignment == ALIGN_BASELINE) {
                int d = (int) Math.ceil(paint.getFontMetrics().ascent - paint.getFontMetrics().top);
                // Baseline case: starts at the line top, adds half the line height, subtracts half
                // the image height, then adds d. For top 0, lineHeight 60, image height 40 and d
                // 2, the result is 0+30-20+2 = 12.
                bottomPadded = top + (lineHeight / 2) - ((b.getBounds().bottom - b.getBounds().top) / 2) + d;
            }

            canvas.translate(x, bottomPadded); // 计算y方向的位置
            b.draw(canvas);
            canvas.restore();
        }
    }

    private Drawable getCachedDrawable() {
        if (drawableRef == null || drawableRef.get() == null) {
            // Refills a cleared reference from getDrawable, which returns the field-cached
            // instance once loading has succeeded.
            drawableRef = new WeakReference<>(getDrawable());
        }

        return drawableRef.get();
    }
}
