// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry serves: the platforms are
// listed so the share panels can be drawn, but nothing is shared and no third-party sign-in
// happens; every share or sign-in answers the listener with onError (platform not available). Downloads an image into the app's cache directory.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapHelper {

    /** Returns the path of the downloaded file. */
    public static String downloadBitmap(Context context, String imageUrl) throws Throwable {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, Integer.toHexString(imageUrl.hashCode()));
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        return file.getAbsolutePath();
    }
}
