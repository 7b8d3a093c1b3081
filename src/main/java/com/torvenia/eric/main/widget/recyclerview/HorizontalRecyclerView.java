/*
 * Lets a horizontal RecyclerView scroll inside a parent that scrolls the other way. On each
 * gesture it first blocks its parents from intercepting, then on every move lets them take over
 * only when the drag is more vertical than horizontal. The start point saved on ACTION_DOWN is
 * what each move is compared against.
 */
package com.torvenia.eric.main.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal RecyclerView inside a vertical scroller or pager: once a drag is mostly
 * horizontal it keeps the gesture from its parents.
 */
public class HorizontalRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocks interception at once so a parent cannot take the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Re-decided on every move from the total offset since the down event. For
                // example, dx 40 and dy 10 keeps the gesture, while dx 10 and dy 40 hands it to
                // the parent.
                boolean horizontal = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
            default:
                // Any other action, including up and cancel, releases the block so the next
                // gesture starts fresh.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
