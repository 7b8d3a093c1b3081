/*
 * Offers static logging entry points in a tag-and-message shape. Arguments, including null tags or
 * content, are accepted and ignored; json and dd take any Object while the others take a String.
 */
package com.torvenia.eric.utils;

/**
 * Logging entry points; all methods are no-ops.
 */
public class Logger {
    public static void json(String TAG, Object content) {
    }

    public static void dd(String TAG, Object content) {
    }

    public static void v(String TAG, String content) {
    }

    public static void i(String TAG, String content) {
    }

    public static void w(String TAG, String content) {
    }

    public static void e(String TAG, String content) {
    }

    public static void d(String TAG, String content) {
    }
}
