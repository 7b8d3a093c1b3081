/*
 * Decodes a picture from a Uri into bitmap and shows it through an ImageView driven by one Matrix,
 * keeping that matrix so the picture always covers clipRect. onSizeChanged places clipRect, and
 * fitToFrame sets the starting scale and position. Pinches and one-finger drags then change the
 * matrix, and each change is followed by keepFrameCovered. dispatchDraw paints the mask and border
 * over the child, and clip() maps the frame back through the inverse matrix to cut the bitmap.
 * setImageSrc may be called before or after layout: it fits at once when the view has a width, and
 * otherwise posts the fit to run later.
 */
package com.torvenia.eric.main.mine.ui.wigdet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Crop view for the profile background: the picture can be dragged and pinched under a fixed
 * frame (full width, CLIP_RATIO of it high, centred), and clip() returns the framed part.
 */
public class ClipViewLayout extends FrameLayout {

    /**
     * Height of the frame as a share of its width.
     */
    private static final float CLIP_RATIO = 0.6f;
    /**
     * Longest side the picture is decoded to, to keep memory low.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private final ImageView imageView;
    /**
     * Maps bitmap pixels to view pixels and is the only transform state; drawing, gestures and
     * clip() all share it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * In view coordinates; it stays empty until the first onSizeChanged, and every method that
     * needs it checks its width first.
     */
    private final RectF clipRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;
    /**
     * The smallest scale at which the bitmap still covers the frame, set by fitToFrame; it is 1
     * until a bitmap is fitted.
     */
    private float minScale = 1f;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        // MATRIX makes the ImageView apply setImageMatrix exactly as given.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float current = currentScale();
                // never smaller than what covers the frame
                if (current * factor < minScale) {
                    // For example, with minScale 0.5, current scale 0.6 and a pinch factor of 0.5,
                    // the result 0.3 is below the floor, so the factor becomes 0.5 / 0.6 ≈ 0.83
                    // and lands exactly on 0.5. There is no upper limit.
                    factor = minScale / current;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling around an off-centre focus can open a gap at one edge; this shifts the
                // picture back over the frame.
                keepFrameCovered();
                return true;
            }
        });
    }

    /**
     * Loads the picture at uri (decoded at most MAX_DECODE_SIZE on its longer side).
     */
    public void setImageSrc(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            int sample = 1;
            // Halves the size until the longer side fits. For example, 5000 px gives 5000 / 2 =
            // 2500, which is still too big, so the sample becomes 4 (1250 px).
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            // Fresh Options, so inJustDecodeBounds is off and this pass decodes the pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            // Any failure leaves no picture; the view then shows nothing, and touches fall back to
            // FrameLayout's handling.
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        // Before the first layout the width is 0 and clipRect is empty, so fitting has to wait.
        if (getWidth() > 0) {
            fitToFrame();
        } else {
            post(this::fitToFrame);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float clipHeight = w * CLIP_RATIO;
        // The frame spans the full width and is centred vertically. A 1000 x 1600 view gives a
        // frame height of 600 and the rect 0, 500, 1000, 1100.
        clipRect.set(0, (h - clipHeight) / 2f, w, (h + clipHeight) / 2f);
        // Any size change resets the user's pan and zoom to the starting fit.
        fitToFrame();
    }

    private void fitToFrame() {
        if (bitmap == null || clipRect.width() <= 0) {
            return;
        }
        // Takes the larger ratio so that both sides cover the frame. A 2000 x 1000 bitmap in a
        // 1000 x 600 frame gives max(0.5, 0.6) = 0.6, so the picture shows at 1200 x 600.
        minScale = Math.max(clipRect.width() / bitmap.getWidth(), clipRect.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Centres the scaled picture on the frame. In the example this is x = 500 − 600 = −100,
        // and y lands on the frame's top, 500.
        matrix.postTranslate(clipRect.centerX() - bitmap.getWidth() * minScale / 2f,
                clipRect.centerY() - bitmap.getHeight() * minScale / 2f);
        imageView.setImageMatrix(matrix);
    }

    /**
     * Reads only the x scale; since only equal x and y scales and translations are ever posted, it
     * stands for both axes.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that it still covers the whole frame.
     */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        // The scale never drops below minScale, so the picture is at least as wide and as tall as
        // the frame and only one side per axis can show a gap. For example, shown.left 30 against
        // clipRect.left 0 gives dx −30.
        if (shown.left > clipRect.left) {
            dx = clipRect.left - shown.left;
        } else if (shown.right < clipRect.right) {
            dx = clipRect.right - shown.right;
        }
        if (shown.top > clipRect.top) {
            dy = clipRect.top - shown.top;
        } else if (shown.bottom < clipRect.bottom) {
            dy = clipRect.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        // The detector is fed every event, even during drags, so it can notice a second finger.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags move the picture only when one finger is down and no pinch is running;
                // lastX/lastY are still updated so the next drag starts from the current point.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // continue dragging with the finger that stays
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            default:
                break;
        }
        // Claiming every event keeps the MOVE and POINTER_UP events coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The child draws first, so the mask and border lie on top of the picture.
        super.dispatchDraw(canvas);
        if (clipRect.width() <= 0) {
            return;
        }
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The outer rect runs clockwise and the frame counter-clockwise; under the default winding
        // fill the opposite directions cancel, leaving the frame as an unpainted hole.
        mask.addRect(clipRect, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(clipRect, borderPaint);
    }

    /**
     * The part of the picture inside the frame, at the picture's own resolution (capped by the
     * decode size); null when no picture is loaded.
     */
    public Bitmap clip() {
        if (bitmap == null || clipRect.width() <= 0) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF source = new RectF(clipRect);
        // Maps the frame into bitmap pixels. With scale 0.6 and translate (−100, 500), the frame
        // 0, 500, 1000, 1100 maps to about 167, 0, 1833, 1000, which is a 1667 x 1000 cut.
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        // Rounding can push an edge a pixel past the bitmap, so the start is clamped at 0 and the
        // size at what remains from there.
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
