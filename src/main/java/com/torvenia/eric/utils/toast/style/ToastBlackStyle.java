/*
 * Supplies every value ToastSub reads when drawing a toast, each from an overridable getter. Sizes
 * are given in dp or sp, and ToastSub converts them itself.
 */
package com.torvenia.eric.utils.toast.style;

import android.view.Gravity;

/**
 * Default toast look: dark, partly transparent rounded box with white text near the bottom of the
 * screen. Subclasses override single values (see ToastWhiteStyle).
 */
public class ToastBlackStyle {

    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public int getXOffset() {
        return 0;
    }

    /** Distance from the gravity edge, in dp. */
    public int getYOffset() {
        return 80;
    }

    public int getBackgroundColor() {
        // ARGB colour: an alpha of 0xB3 is 179 out of 255, about 70% opaque, over black.
        return 0xB3000000;
    }

    /** Corner radius of the box, in dp. */
    public int getCornerRadius() {
        return 6;
    }

    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    /** Text size, in sp. */
    public float getTextSize() {
        return 14;
    }

    public int getMaxLines() {
        // ToastSub passes this to setMaxLines, so longer text is cut after three lines.
        return 3;
    }

    /** Horizontal padding, in dp. */
    public int getPaddingHorizontal() {
        return 24;
    }

    /** Vertical padding, in dp. */
    public int getPaddingVertical() {
        return 10;
    }
}
