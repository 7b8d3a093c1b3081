/*
 * Glide bitmap transformation that redraws each image through a colour matrix with zero
 * saturation. transform draws into a bitmap taken from Glide's pool. equals, hashCode and
 * updateDiskCacheKey all rest on the fixed ID string, so every instance counts as the same
 * transformation for Glide's memory and disk caches.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that draws the image in grey tones (saturation 0).
 */
public class GrayscaleTransformation extends BitmapTransformation {

    private static final String ID = "com.torvenia.eric.utils.GrayscaleTransformation";

    public GrayscaleTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A source without a config falls back to ARGB_8888 so the pool can still hand out a
        // bitmap.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The output has the same size as the source; outWidth and outHeight are not used, so no
        // resizing happens here.
        Bitmap bitmap = pool.get(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its weighted luminance and leaves alpha unchanged.
        matrix.setSaturation(0f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This uses the same ID as hashCode, so a cached grey result is reused only for this
        // transformation.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
