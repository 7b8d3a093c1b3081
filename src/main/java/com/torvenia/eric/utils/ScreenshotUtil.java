package com.torvenia.eric.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 截图保存: writes a captured bitmap to the app's files directory for sharing.
 */
public class ScreenshotUtil {

    /**
     * @return the path of the saved JPEG, "" when the bitmap is null or cannot be written
     */
    public static String getFilePathByView(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        String path = FileUtils.getFilePath(context) + "/screenshot_" + System.currentTimeMillis() + ".jpg";
        return BitmapUtil.saveBitmap(bitmap, path) ? path : "";
    }
}
