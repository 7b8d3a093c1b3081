/*
 * Lays its children in one row, the first at full width and the rest, the menu, to its right
 * beyond the visible width. It reveals the menu by scrolling its own content horizontally, keeping
 * scrollX within 0..menuWidth. Interception claims horizontal moves past the slop, and
 * onTouchEvent follows the finger from startScroll, then snaps fully open or closed on release.
 * Turning swipe off also closes the row.
 */
package com.torvenia.eric.main.widget.viewgroup.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides left to reveal its menu (the second child, e.g. a delete button) to the
 * right of its content (the first child). Released past half the menu width it stays open.
 * With ios mode off an open row closes again on any tap of its content.
 */
public class SwipeDeleteView extends ViewGroup {
    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean ios = true;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean dragging;

    public SwipeDeleteView(Context context) {
        this(context, null);
    }

    public SwipeDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    public void setIos(boolean ios) {
        this.ios = ios;
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // The menu width is the measured widths of every child after the first, so it is valid
            // only after onMeasure; with one child it is 0.
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Menu children get an UNSPECIFIED width so they take their natural width rather than
            // sharing the row's.
            int childWidthSpec = i == 0 ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChild(child, childWidthSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is always the spec size, and the height is the tallest child fitted to the
        // height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child fills the visible width, and every child gets the full row height.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(x, 0, x + w, getMeasuredHeight());
            x += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                dragging = false;
                // With ios off and the row open, a down on the visible content closes the row and
                // takes the gesture, so the content does not get the tap. Example: width 1000 and
                // scrollX 200 mean x < 800 closes, while a down on the menu passes through.
                if (!ios && getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Keeps a scrolling parent from taking the horizontal slide.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        // Everything not claimed above stays with the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases the scroll. Example: startScroll 0, downX 500
                // and a current x of 380 give 120, clamped to 0..menuWidth.
                int scroll = (int) (startScroll + downX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Integer half of the menu width. Example: menuWidth 240 means a release at 130
                // opens to 240, while 110 closes.
                if (getScrollX() > menuWidth() / 2) {
                    scrollTo(menuWidth(), 0);
                } else {
                    smoothClose();
                }
                return true;
            default:
                return true;
        }
    }

    public void smoothClose() {
        // Sets scrollX straight to 0.
        scrollTo(0, 0);
    }
}
