package com.torvenia.eric.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View 尺寸工具
 */
public class ViewUtils {

    /**
     * Measures the view with its own layout height (unbounded when wrap_content) and returns the
     * measured height; works before the view is laid out.
     */
    public static int getViewMeasuredHeight(View view) {
        if (view == null) {
            return 0;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }
}
