/*
 * Measures and deletes the app's cache files. The clean methods delete files under the internal
 * cache, under the external cache when storage is mounted, under any extra paths and under the
 * directory from FileUtils.setMkdir, then clear Glide's memory and disk caches.
 * getApplicationDataSize adds up the external cache, the extra paths and Glide's cache folder
 * through the static dirSizeAll counter, then formats the total with byteConversionGBMBKB. The
 * overloads without a path argument pass the TORVENIA/cache folder under external storage as the
 * extra path.
 */
package com.torvenia.eric.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 本应用数据清除管理器
 */
public class DataClearManager {
    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }


    /**
     * 获取外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
     */
    public static double getExternalCacheSize(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return getDirSize(context.getExternalCacheDir());
        }
        return 0;
    }

    /**
     * 清除自定义路径下的文件，使用需小心，请不要误删。而且只支持目录下的文件删除
     *
     * @param filePath
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * 获取本地缓存的大小
     *
     * @param filePath
     */
    public static long getCustomCacheSize(String filePath) {
        return getDirSize(new File(filePath));
    }

    /**
     * Running total shared across calls: getApplicationDataSize resets it before each part, and
     * getGlideCacheSize adds into it without resetting, so calling getGlideCacheSize on its own
     * keeps increasing it.
     */
    private static long dirSizeAll = 0;

    /**
     * 将Glide缓存目录的大小累加到dirSizeAll，返回空串
     *
     * @param context
     */
    public static String getGlideCacheSize(Context context) {
        try {
            File diskaculeCacheFiles = Glide.getPhotoCacheDir(context);
            // Sizes the parent of Glide's photo cache directory rather than that directory itself.
            long directorySize = getDirSize(diskaculeCacheFiles.getParentFile());//glide文件夹
            dirSizeAll += directorySize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 清除本应用所有的数据
     *
     * @param context
     * @param filepath 需额外清除的目录
     */
    public static void cleanApplicationData(final Context context, String... filepath) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        for (String filePath : filepath) {
            cleanCustomCache(filePath);
        }
        // The directory path from FileUtils.setMkdir is emptied on every call, in addition to the
        // caller's paths.
        cleanCustomCache(FileUtils.setMkdir(context));
        Glide.get(context).clearMemory();//清理内存缓存 需要在主线程中执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();//清理磁盘缓存 需要在子线程中执行
            }
        }).start();
    }

    public static void cleanApplicationData(final Context context) {
        cleanApplicationData(context, newsCacheurl);
    }

    /**
     * 获取本应用所有的数据大小
     *
     * @param context
     * @param filepath 需额外统计的目录
     */
    @SuppressLint("DefaultLocale")
    public static String getApplicationDataSize(Context context, String... filepath) {
        long allSize = 0;
        dirSizeAll = 0;
        // The internal cache directory is not part of this total, although cleanApplicationData
        // clears it.
        dirSizeAll += (long) getExternalCacheSize(context);
        allSize += dirSizeAll;

        for (String filePath : filepath) {
            dirSizeAll = 0;
            dirSizeAll += getCustomCacheSize(filePath);
            allSize += dirSizeAll;
        }


        // Reset before getGlideCacheSize, which adds into dirSizeAll instead of returning a size.
        dirSizeAll = 0;
        getGlideCacheSize(context);
        allSize += dirSizeAll;
        return byteConversionGBMBKB(allSize);
    }

    public static String getApplicationDataSize(Context context) {
        return getApplicationDataSize(context, newsCacheurl);
    }

    /**
     * Deletes files at every depth but leaves all directories in place, including empty ones;
     * delete results are ignored, and a null, missing or non-directory argument does nothing.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] items = directory.listFiles();
            if (items == null) {
                return;
            }
            for (File item : items) {
                if (item.isFile()) {
                    item.delete();
                } else if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
            }
        }
    }

    //获取文件夹的大小
    public static long getDirSize(File f) {
        long size = 0;
        try {
            if (f == null) {
                return 0;
            }
            if (!f.isDirectory()) {
                return 0;
            }
            // A null listing throws inside the loop and is caught, so an unreadable directory
            // counts as 0; subdirectories add their own length() as well as the size of their
            // contents.
            File flist[] = f.listFiles();
            for (File file : flist) {
                if (file.isFile()) {
                    size = size + file.length();
                } else if (file.isDirectory()) {
                    size = size + file.length();
                    size = size + getDirSize(file);
                }
            }
        } catch (Exception e) {

        }
        return size;
    }

    /**
     * Computed once at class load from the external storage root.
     */
    private static final String newsCacheurl = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/TORVENIA/cache";

    private static final double KB = 1024;

    private static final double MB = KB * KB;

    private static final double GB = KB * KB * KB;

    /**
     * 根据byte获取合适的显示长度
     *
     * @param length
     *            长度值
     * @return 合适长度的文本表示 eg:2.22GB
     */
    public static String byteConversionGBMBKB(double length) {
        // Example: 1,572,864 bytes is under 1 GB but 1.5 MB, so it prints "1.50MB"; 20,480 bytes
        // is 20 KB, below 30, so it prints "0.0KB"; 512 bytes prints "512.0B" because length is a
        // double.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        double resultLength = length / GB;
        if (resultLength >= 1) {
            String resultKB = decimalFormat.format(resultLength);
            return resultKB + "GB";
        }
        resultLength = length / MB;
        if (resultLength >= 1) {
            String resultKB = decimalFormat.format(resultLength);
            return resultKB + "MB";
        }
        resultLength = length / KB;
        if (resultLength >= 1) {
            String resultKB = decimalFormat.format(resultLength);
            if (resultLength < 30) {
                return "0.0" + "KB";
            } else {
                return resultKB + "KB";
            }
        }
        return length + "B";
    }

}
