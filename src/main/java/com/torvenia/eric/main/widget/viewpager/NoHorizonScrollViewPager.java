/*
 * A ViewPager that reports it can never scroll horizontally.
 */
package com.torvenia.eric.main.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoHorizonScrollViewPager extends ViewPager {
    /**
     * 将viewpager中的canScrollHorizontally方法重写，然后返回false。
     */
    public NoHorizonScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoHorizonScrollViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returns false for both directions whatever the current page, so anything querying this
        // method treats the pager as unscrollable.
        return false;
    }
}
