/*
 * Decides on every touch event whether ancestors may intercept. DOWN claims the gesture. Each MOVE
 * decides again from the horizontal distance since DOWN and whether the page can still scroll that
 * way. UP and CANCEL release the gesture. Every event then goes on to the WebView unchanged.
 */
package com.torvenia.eric.common.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * BridgeWebView for pages inside a horizontally paging parent: while a finger is down the page
 * keeps the touch events, until it cannot scroll further sideways in the direction of the swipe;
 * then the parent may take them (and page).
 */
public class SlidingConflictWebView extends BridgeWebView {

    /**
     * x of the finger at DOWN; each MOVE measures from here, not from the previous event.
     */
    private float downX;

    public SlidingConflictWebView(Context context) {
        super(context);
    }

    public SlidingConflictWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingConflictWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                if (parent != null) {
                    // Stops ancestors from intercepting at once, before the direction of the swipe
                    // is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // a swipe to the right scrolls the content left (direction -1) and the reverse
                int direction = dx > 0 ? -1 : 1;
                // For example, down at 300 and now at 360 gives dx 60 and direction -1. At the
                // left edge canScrollHorizontally(-1) is false, so the parent may page. A dx of 0
                // leaves the last decision in place.
                if (parent != null && dx != 0) {
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(direction));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    // Lets ancestors intercept again for the next gesture.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
