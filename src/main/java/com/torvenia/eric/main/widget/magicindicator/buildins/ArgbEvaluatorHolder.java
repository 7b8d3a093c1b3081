/*
 * Linear colour blend, used by indicators to fade between per-page colours as the pager scrolls.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins;

/**
 * Blends two ARGB colours: fraction 0 gives startValue, 1 gives endValue.
 */
public final class ArgbEvaluatorHolder {

    public static int eval(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        // Each channel moves that fraction of its distance, and the cast truncates towards zero:
        // alpha from 0xff to 0x00 at fraction 0.5 gives 255 + (int) -127.5 = 128.
        int a = startA + (int) (fraction * (endA - startA));
        int r = startR + (int) (fraction * (endR - startR));
        int g = startG + (int) (fraction * (endG - startG));
        int b = startB + (int) (fraction * (endB - startB));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
