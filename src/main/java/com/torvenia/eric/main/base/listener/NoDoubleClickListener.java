/*
 * Throttles clicks per listener instance and forwards the ones it lets through to onNoDoubleClick.
 */
package com.torvenia.eric.main.base.listener;

import android.view.View;

/**
 * Click listener that drops a click coming less than MIN_CLICK_DELAY_TIME ms after the last one
 * it let through, so a quick double tap opens a screen or sends a request only once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    public NoDoubleClickListener() {
    }

    /**
     * The view the listener is set on; the throttle is kept per listener either way.
     */
    public NoDoubleClickListener(View view) {
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater: a click at lastClickTime+1000 is dropped and one at +1001
        // passes. E.g. taps at t, t+800 and t+1200 give two calls, because a dropped tap does not
        // move the window.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
