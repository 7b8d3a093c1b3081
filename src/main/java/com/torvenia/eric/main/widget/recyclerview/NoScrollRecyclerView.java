/*
 * Measures the list at its full content height and never intercepts touches, so an outer scrolling
 * parent does all the scrolling.
 */
package com.torvenia.eric.main.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView inside a scrolling parent: as tall as all its items, it leaves drags to the
 * parent.
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry. As an AT_MOST limit,
        // it lets the list measure every item at full height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting means drags over the list are not turned into list scrolls here;
        // child views still get their touches.
        return false;
    }
}
