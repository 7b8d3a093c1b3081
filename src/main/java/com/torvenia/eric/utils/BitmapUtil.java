/*
 * Turns views and Base64 text into image files. convertBitmap renders a view; saveBitmap and
 * saveBitmapAsPNG share one compress-and-write routine; generateImage writes decoded bytes into
 * the app files directory. Each writer reports failure as false or an empty path rather than
 * throwing, and always closes its stream.
 */
package com.torvenia.eric.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import com.torvenia.eric.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap 工具类: draws views into bitmaps and saves bitmaps to files.
 */
public class BitmapUtil {

    /**
     * Draws the view (measured and laid out already) on a white background.
     */
    public static Bitmap convertBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view with no size yet is measured without limits and laid out at the origin. It gets
        // at least 1 px each way, since a bitmap cannot be created with zero size.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows through transparent areas, which matters for JPEG output since JPEG
        // keeps no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean saveBitmapAsPNG(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Writes an image given as Base64 text (optionally a "data:image/...;base64," URL, as the H5
     * pages send it) to a file in the app's files directory.
     *
     * @return its path, "" when the text cannot be decoded or written
     */
    public static String generateImage(String imgStr) {
        if (imgStr == null || imgStr.isEmpty()) {
            return "";
        }
        String data = imgStr;
        String extension = ".jpg";
        int comma = data.indexOf(',');
        // Only a data: prefix followed by a comma is stripped. data:image/png;base64,AAAA gives
        // .png and decodes AAAA, while bare Base64 keeps .jpg and is decoded whole.
        if (data.startsWith("data:") && comma > 0) {
            if (data.substring(0, comma).contains("png")) {
                extension = ".png";
            }
            data = data.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return "";
        }
        // The name comes from the input's hashCode, so the same text always maps to the same file
        // and overwrites it.
        String path = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" + imgStr.hashCode() + extension;
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(bytes);
            return path;
        } catch (IOException e) {
            return "";
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first; if that fails, opening the stream throws and
        // the result is false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }
}
