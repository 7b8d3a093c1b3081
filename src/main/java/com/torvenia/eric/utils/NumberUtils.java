/*
 * Formats floats for display with a fixed number of decimal places.
 */
package com.torvenia.eric.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public class NumberUtils {

    /**
     * One decimal place, rounded half up ("四舍五入"), e.g. 3.45 -> "3.5", 2.0 -> "2.0".
     */
    public static String keepOne45(Float value) {
        if (value == null) {
            return "0.0";
        }
        // Float.toString gives the short decimal form, so 1.05f, which is stored as 1.0499999…,
        // still rounds up to 1.1.
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
