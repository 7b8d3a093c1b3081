/*
 * Stand-in for the ImagePicker library (com.lcw.library:imagepicker), which no registry serves:
 * the screen helper the app calls.
 */
package com.lcw.library.imagepicker.utils;

import android.content.Context;

public class Utils {

    /** Status bar height in px, 0 when the system does not define one. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
