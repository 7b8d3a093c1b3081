/*
 * Rewrites image URLs so the image server returns a resized copy, and prepares local pictures for
 * upload. All URL helpers end in buildProcessUrl, which appends a resize-and-format parameter only
 * to http URLs not yet processed. convertToJpg decodes a downsampled bitmap, turns it upright with
 * getBitmapDegree and rotateBitmapByDegree, and writes a JPEG into the app cache. It returns the
 * source file on any failure.
 */
package com.torvenia.eric.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.torvenia.eric.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具类: image-server resize URLs (OSS x-oss-process parameters), JPEG conversion before
 * upload and EXIF rotation.
 */
public class ImageUtils {

    /** Target width (px) for images shown across the whole screen width. */
    public static final int FULL_SCREEN_WIDTH = 1080;
    /** Target width (px) for images shown at half the screen width. */
    public static final int HALF_SCREEN_WIDTH = 540;
    /** Target width (px) for images shown at less than half the screen width. */
    public static final int LESS_HALF_SCREEN_WIDTH = 480;
    /** Default target width (px). */
    public static final int DEFAULT_WIDTH = 720;

    private static final String OSS_PROCESS = "x-oss-process=image";
    /** Longest side (px) of a converted upload image. */
    private static final int MAX_UPLOAD_SIDE = 1920;

    /**
     * This uses DEFAULT_WIDTH, 720 px.
     */
    public static String getCompressWebpUrl(String url) {
        return getCompressWebpUrl(url, DEFAULT_WIDTH);
    }

    /**
     * @return the URL asking the image server for a WebP at most width px wide
     */
    public static String getCompressWebpUrl(String url, int width) {
        return buildProcessUrl(url, width, "webp");
    }

    public static String getCompressStaticUrl(String url) {
        return getCompressStaticUrl(url, DEFAULT_WIDTH);
    }

    /**
     * @return the URL asking the image server for a still JPEG (first frame of a GIF) at most
     * width px wide
     */
    public static String getCompressStaticUrl(String url, int width) {
        return buildProcessUrl(url, width, "jpg");
    }

    /**
     * @param size avatar size code: xs, s, m, l, xl, xxl, xxxl ("" or unknown: m)
     */
    public static String getCompressAvatarUrl(String url, String size) {
        // Each size code maps to a width in px, e.g. "xl" gives 160, while null falls through to
        // the 90 of m. Every avatar is requested as WebP.
        int width;
        if ("xs".equals(size)) {
            width = 40;
        } else if ("s".equals(size)) {
            width = 60;
        } else if ("l".equals(size)) {
            width = 120;
        } else if ("xl".equals(size)) {
            width = 160;
        } else if ("xxl".equals(size)) {
            width = 240;
        } else if ("xxxl".equals(size)) {
            width = 360;
        } else {
            width = 90;
        }
        return buildProcessUrl(url, width, "webp");
    }

    private static String buildProcessUrl(String url, int width, String format) {
        // The URL is left as it is when it is empty, is not an http or https URL (e.g. a local
        // path), or already carries processing parameters. Because of the last case, calling this
        // twice does not append the parameters again.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains(OSS_PROCESS)) {
            return url;
        }
        // When the URL already has a query, the parameter is appended as one more query parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + OSS_PROCESS + "/resize,w_" + width + ",limit_1/format," + format;
    }

    /**
     * Decodes the image at localPath (scaled down to at most 1920px, EXIF rotation applied) and
     * writes it as JPEG into the app cache.
     *
     * @return the JPEG file, or the original file when it cannot be decoded or written
     */
    public static File convertToJpg(String localPath) {
        File source = new File(localPath);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, bounds);
        // Non-positive sizes mean BitmapFactory cannot decode the file, so it is uploaded as it
        // is.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int sample = 1;
        // The sample doubles while halving once more would still leave the longest side at 1920 or
        // more. For 4000x3000: 4000/2 = 2000 ≥ 1920 gives a sample of 2, then 4000/4 = 1000 stops
        // the loop, so the image decodes at 2000x1500. Images whose longest side is under 3840
        // keep a sample of 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_UPLOAD_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
        if (bitmap == null) {
            return source;
        }
        // The pixels are turned upright using the EXIF rotation, because a JPEG written by
        // Bitmap.compress carries no EXIF orientation.
        bitmap = rotateBitmapByDegree(bitmap, getBitmapDegree(localPath));
        String name = source.getName();
        // This strips the extension, e.g. IMG_1.png becomes IMG_1. A name starting with a dot
        // keeps its full name, because dot is 0 there.
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File dir = new File(AppApplication.getAppContext().getCacheDir(), "upload");
        if (!dir.exists() && !dir.mkdirs()) {
            return source;
        }
        // Files with the same base name map to the same target, so converting another file with
        // that name replaces the earlier JPEG.
        File target = new File(dir, name + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target;
        } catch (IOException e) {
            return source;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // The decoded bitmap is released whether or not the write succeeded.
            bitmap.recycle();
        }
    }

    /**
     * @return the rotation (0, 90, 180, 270) stored in the image's EXIF data
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal, which gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations (flips and transposes) also give 0, so only pure rotations
                // are undone.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as not rotated.
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // This returns a new rotated bitmap. For 90 or 270 degrees the width and height swap, e.g.
        // 2000x1500 becomes 1500x2000. Filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
