/*
 * Forwards info, error and debug messages to android.util.Log, and prints exception stack traces,
 * only while the static debugEnabled switch is on; the one-argument forms log under defaultTag.
 */
package com.torvenia.eric.service.util;

import android.util.Log;

public class LogUtils2 {

    /**
     * Public and on by default; setEnabled(false) or a direct assignment silences every method
     * here at once.
     */
    public static boolean debugEnabled = true;

    private static String defaultTag = "c";

    public static final void setEnabled(boolean debug) {
        debugEnabled = debug;
    }

    public static final void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static final void info(String msg) {
        if (debugEnabled) {
            info(defaultTag, msg);
        }
    }

    public static final void error(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static final void error(String msg) {
        if (debugEnabled) {
            error(defaultTag, msg);
        }
    }

    public static final void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static final void debug(String msg) {
        if (debugEnabled) {
            debug(defaultTag, msg);
        }
    }

    public static final void logException(Exception e) {
        if (debugEnabled) {
            e.printStackTrace();
        }
    }
}
