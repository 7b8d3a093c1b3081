/*
 * Makes toasts centred, with a light grey background and translucent black text; other settings
 * come from the black style.
 */
package com.torvenia.eric.utils.toast.style;

import android.view.Gravity;

public class ToastWhiteStyle extends ToastBlackStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFEAEAEA;
    }

    @Override
    public int getTextColor() {
        return 0xBB000000;
    }
}
