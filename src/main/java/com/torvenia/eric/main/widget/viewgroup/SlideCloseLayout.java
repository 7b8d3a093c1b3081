/*
 * Watches touches on their way to the children and takes over once a single-finger move is mostly
 * vertical. From then on onTouchEvent moves the whole frame with translationY and fades it.
 * onInterceptTouchEvent writes downY and dragging, and onTouchEvent reads them, so the two share
 * one gesture's state.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A full-screen viewer frame that can be dragged down (or up) to close: the content follows the
 * finger vertically; released past a quarter of the height the LayoutScrollListener is told to
 * close, otherwise the content slides back.
 */
public class SlideCloseLayout extends FrameLayout {

    public interface LayoutScrollListener {
        void onLayoutClosed();
    }

    private final int touchSlop;
    private LayoutScrollListener layoutScrollListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlideCloseLayout(Context context) {
        this(context, null);
    }

    public SlideCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutScrollListener(LayoutScrollListener layoutScrollListener) {
        this.layoutScrollListener = layoutScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the frame itself moves, so local
                // coordinates would shift under the finger during the drag.
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with more than one pointer never start a drag.
                if (ev.getPointerCount() == 1) {
                    float dx = Math.abs(ev.getRawX() - downX);
                    float dy = Math.abs(ev.getRawY() - downY);
                    // The vertical distance must pass the slop and be more than twice the
                    // horizontal one. Example: slop 8, dx 10, dy 25 gives 25 > 8 and 25 > 20, so
                    // the gesture is taken.
                    if (dy > touchSlop && dy > dx * 2) {
                        dragging = true;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                // Alpha falls with the drag distance as a share of the height, never below 0.3.
                // Math.max(1, getHeight()) avoids dividing by zero before layout. Example: height
                // 1000 and dy 400 give 0.6.
                setAlpha(Math.max(0.3f, 1f - Math.abs(dy) / Math.max(1, getHeight())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Closing needs more than a quarter of the height and a listener; without a
                // listener the frame always slides back. Example: height 1000 means a 260 drag
                // closes and a 240 drag returns.
                if (Math.abs(dy) > getHeight() / 4f && layoutScrollListener != null) {
                    // On close the frame keeps its current offset and alpha.
                    layoutScrollListener.onLayoutClosed();
                } else {
                    animate().translationY(0).alpha(1f).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }
}
