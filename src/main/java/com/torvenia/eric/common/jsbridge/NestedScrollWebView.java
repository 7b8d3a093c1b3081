/*
 * Turns the WebView's vertical drags into nested-scroll calls. On DOWN it starts a vertical nested
 * scroll. On each MOVE it offers the delta to the parent first, lets the page scroll what is left,
 * and hands back to the parent whatever the page could not scroll. Any other action stops the
 * nested scroll. Every NestedScrollingChild method delegates to one NestedScrollingChildHelper,
 * and the page sees a copy of each event shifted by nestedOffsetY.
 */
package com.torvenia.eric.common.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * BridgeWebView that takes part in nested scrolling, so a collapsing header (CoordinatorLayout /
 * AppBarLayout) around it collapses and expands as the page is scrolled vertically.
 */
public class NestedScrollWebView extends BridgeWebView implements NestedScrollingChild {

    /**
     * Filled by the helper: [1] is how far this view moved in the window during the last dispatch.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Filled by dispatchNestedPreScroll: [1] is the part of dy the parent consumed.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Finger y at the previous event in view coordinates, corrected for the view's own movement.
     */
    private int lastY;
    /**
     * Sum of the view's window movements since the last DOWN, where it is reset.
     */
    private int nestedOffsetY;
    private NestedScrollingChildHelper childHelper;

    public NestedScrollWebView(Context context) {
        super(context);
        initNested();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNested();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNested();
    }

    private void initNested() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The copy is shifted and passed on while the caller's event stays as delivered; the copy
        // is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // Read before the shift, so deltas come from the raw position.
        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: a move from 500 to 470 gives 30.
                int deltaY = lastY - eventY;
                // the parent scrolls first (e.g. collapses the header)
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // If the parent took 20 of those 30, for example by collapsing the header, 10
                    // remain for the page.
                    deltaY -= scrollConsumed[1];
                    // Accounts for the view having moved with the parent, so that move is not
                    // counted as finger motion next time.
                    lastY = eventY - scrollOffset[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                } else {
                    lastY = eventY;
                }
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                // what the page could not scroll goes back to the parent
                int consumedY = getScrollY() - oldScrollY;
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(event);
                lastY = eventY;
                // Vertical only; horizontal drags are never offered to the parent.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            default:
                result = super.onTouchEvent(event);
                // UP, CANCEL and any other action end the nested scroll.
                stopNestedScroll();
                break;
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // childHelper is null while a superclass constructor runs, so a call made then is ignored;
        // initNested enables nested scrolling afterwards.
        if (childHelper != null) {
            childHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reports false until the helper exists.
        return childHelper != null && childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // The fling methods only pass through; onTouchEvent itself dispatches no fling.
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
