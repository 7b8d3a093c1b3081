/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel, e.g. 1.3dp
 * at density 1.5 gives 2 px.
 */
package com.torvenia.eric.utils;

import android.content.res.Resources;

/**
 * 数值换算 (system display metrics).
 */
public class NumericalUtil {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
