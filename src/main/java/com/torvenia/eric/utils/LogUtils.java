/*
 * Wraps android.util.Log with a fixed tag and a BuildConfig.DEBUG check, so release builds log
 * nothing.
 */
package com.torvenia.eric.utils;

import android.util.Log;

import com.torvenia.eric.BuildConfig;

/**
 * 日志工具类: logs under one tag, only in debug builds.
 */
public class LogUtils {

    private static final String TAG = "Torvenia";

    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
