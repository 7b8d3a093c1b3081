/*
 * Measures a single-child scroll view so its height follows the child's natural height, clamped
 * between 80dp and 240dp. Each constructor converts both limits to pixels once. onMeasure then
 * sizes this view from the child's result.
 */
package com.torvenia.eric.main.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.torvenia.eric.utils.DensityUtil;

public class CustomMaxHeightScrollView extends ScrollView {

    /**
     * Pixel limits, set in every constructor before any measure pass uses them.
     */
    private int MAX_HEIGHT = 0;//最高高度
    private int MIN_HEIGHT = 0;//最低高度

    public CustomMaxHeightScrollView(Context context) {
        super(context);
        MAX_HEIGHT = DensityUtil.dip2px(context, 240);
        MIN_HEIGHT = DensityUtil.dip2px(context, 80);
    }

    public CustomMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MAX_HEIGHT = DensityUtil.dip2px(context, 240);
        MIN_HEIGHT = DensityUtil.dip2px(context, 80);
    }

    public CustomMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MAX_HEIGHT = DensityUtil.dip2px(context, 240);
        MIN_HEIGHT = DensityUtil.dip2px(context, 80);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;

        childWidthMeasureSpec = widthMeasureSpec;
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        // Needs at least one child to be attached before measuring.
        View scrollView = getChildAt(0);

        // The child is measured with this view's width spec and an unbounded height.
        scrollView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        int width = scrollView.getMeasuredWidth();
        int height = scrollView.getMeasuredHeight();
        // Clamped to the limits: a 50dp child gives 80dp, and a 300dp child gives 240dp, so longer
        // content scrolls.
        height = Math.max(height, MIN_HEIGHT);
        height = Math.min(height, MAX_HEIGHT);

        // The width is taken from the child's measured width, not from the width spec.
        setMeasuredDimension(width, height);
    }
}
