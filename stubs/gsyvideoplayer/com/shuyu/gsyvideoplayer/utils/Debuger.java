/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry the build uses
 * serves. Plain stand-in with the members the app calls: the player views show their layout
 * and play nothing.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** Player debug log switch. */
public class Debuger {
    private static final String LOG_TAG = "GSYVideoPlayer";
    private static boolean DEBUG_TAG = false;

    public static void enable() {
        DEBUG_TAG = true;
    }

    public static void disable() {
        DEBUG_TAG = false;
    }

    public static void printfLog(String log) {
        if (DEBUG_TAG && log != null) {
            Log.i(LOG_TAG, log);
        }
    }
}
