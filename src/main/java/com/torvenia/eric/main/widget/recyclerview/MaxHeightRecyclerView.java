/*
 * Caps the list's height: the list measures as tall as its items up to maxHeight and scrolls
 * beyond that. The cap is set in the constructor from the screen and can be replaced through
 * setMaxHeight, which triggers a new layout.
 */
package com.torvenia.eric.main.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that wraps its items but grows no taller than maxHeight (by default half the
 * screen height); past that it scrolls.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, a 1920px-high display gives a default cap of 960px.
        maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced by an AT_MOST limit, so a larger exact height from
        // the parent is also cut down to maxHeight.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
