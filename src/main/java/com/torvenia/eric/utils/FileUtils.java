/*
 * Resolves the app-private storage directory and its images subfolder, writes bitmaps to a given
 * path and reads whole files back. setMkdir builds on getFilePath, so both create missing
 * directories before returning a path. Write and read failures come back as false or null and are
 * never thrown. Both methods close their stream through closeQuietly.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类: the app's image directory and simple file reads/writes.
 */
public class FileUtils {

    private static final String IMAGE_DIR = "images";

    /**
     * @return the app's own files directory (no permission needed)
     */
    public static String getFilePath(Context context) {
        // External app-specific storage is preferred. getExternalFilesDir returns null when that
        // storage is not available, so internal files storage is the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Creates (when missing) the directory the app keeps saved images in.
     *
     * @return its path
     */
    public static String setMkdir(Context context) {
        // This gives e.g. <files dir>/images. It is built from getFilePath, so the parent
        // directory is also created when missing.
        File dir = new File(getFilePath(context), IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Writes the bitmap as JPEG to path, replacing the file.
     */
    public static boolean savePicToSDCard(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created so the FileOutputStream can open the file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality. The result is compress's own success flag,
            // and an existing file at path is truncated first.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * @return the whole content of the file, null when it cannot be read
     */
    public static byte[] readStream(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The file is copied in 8 KB chunks until read returns -1 at the end. An empty file
            // gives an empty array, not null.
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            // This also covers a missing file, since FileNotFoundException is an IOException.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Errors while closing are ignored, so they cannot replace the calling method's result.
     */
    static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
