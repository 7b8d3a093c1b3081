/*
 * A Glide transformation that centre-crops the input to the target size. It then paints the result
 * through a rounded-rectangle path onto a transparent pool bitmap, and strokes the same path as a
 * border when borderWidth is positive. roundPath turns the corners bit set into per-corner radii.
 * equals, hashCode and updateDiskCacheKey cover the same five fields, so Glide's memory and disk
 * caches keep differently styled results apart.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image, rounds the chosen corners and draws a border.
 * Sizes are in px. corners is a bit set: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left
 * (15 = all four).
 */
public class BorderRoundTransform extends BitmapTransformation {

    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_RIGHT = 4;
    public static final int CORNER_BOTTOM_LEFT = 8;
    public static final int CORNER_ALL = 15;

    /**
     * Serves as the prefix for both the hash and the disk cache key, so these keys differ from
     * those of other transformations.
     */
    private static final String ID = "com.torvenia.eric.utils.BorderRoundTransform";

    private final int radius;
    private final int margin;
    private final int borderWidth;
    private final int borderColor;
    private final int corners;

    public BorderRoundTransform(Context context, int radius, int margin, int borderWidth, int borderColor, int corners) {
        this.radius = radius;
        this.margin = margin;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.corners = corners;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is turned on so the area outside the path, including the margin, stays
        // transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);

        // Half the stroke width is added because a stroke is centred on its path. Margin 0 and
        // border 4 give inset 2, so the stroke covers pixels 0 to 4 and is not clipped.
        float inset = margin + borderWidth / 2f;
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        Path path = roundPath(rect, radius);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP and no matrix, the shader maps the cropped image pixel for pixel, so the path
        // acts as a clip mask over it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);

        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawPath(path, border);
        }
        return bitmap;
    }

    private Path roundPath(RectF rect, float r) {
        float tl = (corners & CORNER_TOP_LEFT) != 0 ? r : 0;
        float tr = (corners & CORNER_TOP_RIGHT) != 0 ? r : 0;
        float br = (corners & CORNER_BOTTOM_RIGHT) != 0 ? r : 0;
        float bl = (corners & CORNER_BOTTOM_LEFT) != 0 ? r : 0;
        Path path = new Path();
        // Radii go as x,y pairs clockwise from top-left. Corners 3 rounds only the top two, and
        // corners 0 draws a plain rectangle.
        path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderRoundTransform)) {
            return false;
        }
        BorderRoundTransform other = (BorderRoundTransform) o;
        // A new field must be added here, in hashCode and in the disk key; otherwise differently
        // styled images would share cache entries.
        return other.radius == radius && other.margin == margin && other.borderWidth == borderWidth
                && other.borderColor == borderColor && other.corners == corners;
    }

    @Override
    public int hashCode() {
        int result = ID.hashCode();
        result = 31 * result + radius;
        result = 31 * result + margin;
        result = 31 * result + borderWidth;
        result = 31 * result + borderColor;
        result = 31 * result + corners;
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The underscores keep values apart: radius 1 with margin 23 and radius 12 with margin 3
        // give different keys.
        messageDigest.update((ID + radius + "_" + margin + "_" + borderWidth + "_" + borderColor + "_" + corners)
                .getBytes(StandardCharsets.UTF_8));
    }
}
