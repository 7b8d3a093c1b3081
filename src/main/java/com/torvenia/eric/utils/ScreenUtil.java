package com.torvenia.eric.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕工具类 (one instance per app, built from the display metrics).
 */
public class ScreenUtil {

    private static ScreenUtil sInstance;
    private final DisplayMetrics mMetrics;

    private ScreenUtil(Context context) {
        mMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static synchronized ScreenUtil instance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenUtil(context);
        }
        return sInstance;
    }

    public int dip2px(float dipValue) {
        return (int) (dipValue * mMetrics.density + 0.5f);
    }

    public int getScreenWidth() {
        return mMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return mMetrics.heightPixels;
    }
}
