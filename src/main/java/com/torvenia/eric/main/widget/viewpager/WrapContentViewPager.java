/*
 * A ViewPager whose height is fixed to a stored per-page value. Callers record each page's height
 * with addHeight, then call resetHeight with the page now shown to select it and update the layout
 * height.
 */
package com.torvenia.eric.main.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class WrapContentViewPager extends ViewPager {
    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentViewPager(Context context) {
        this(context,null);
    }

    /**当前页面**/
    private int currentPage;
    /**存储高度**/
    private Map<Integer, Integer> map = new HashMap<>(2);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        // With no height stored for currentPage, the pager is measured exactly 0 tall whatever the
        // parent allows; the width spec passes through unchanged.
        if (map.size() > 0 && map.containsKey(currentPage)) {
            height = map.get(currentPage);
        } else {
            height = 0;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重新设置高度
     */
    public void resetHeight(int currentPage) {
        this.currentPage = currentPage;
        // The existing params must be MarginLayoutParams or null, or this cast fails.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        // If the page has no stored height, only currentPage changes, and the next measure yields
        // 0.
        if (map.size() > 0 && map.containsKey(this.currentPage)) {
            if (layoutParams ==null){
                layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, map.get(currentPage));
            }else {
                layoutParams.height = map.get(currentPage);
            }
            setLayoutParams(layoutParams);
        }
    }

    public void addHeight(int index, int height) {
        map.put(index, height);
    }
}
