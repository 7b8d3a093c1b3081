/*
 * Adds to the colour blend a text size that moves linearly, in sp, between mNormalSize and
 * mSelectedSize while scrolling. Both colour and size snap to their final values on selection and
 * deselection. Both sizes start at 14, so the size stays the same until the setters are given
 * different values.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;

/**
 * A colour-transition tab whose text size (in sp) also grows from normalSize to selectedSize
 * while the pager scrolls to it.
 */
public class FontTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mNormalSize = 14f;
    private float mSelectedSize = 14f;

    public FontTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Leaving moves from the selected size toward the normal one: selected 18, normal 14 and
        // leavePercent 0.25 give 17sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize + (mNormalSize - mSelectedSize) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize + (mSelectedSize - mNormalSize) * enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // These end states replace the empty parent versions, so a tab settles on exact values
        // once scrolling stops.
        setTextColor(mSelectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
    }

    public float getNormalSize() {
        return mNormalSize;
    }

    /**
     * Only stored; it takes effect on the next scroll or selection callback.
     */
    public void setNormalSize(float normalSize) {
        mNormalSize = normalSize;
    }

    public float getSelectedSize() {
        return mSelectedSize;
    }

    public void setSelectedSize(float selectedSize) {
        mSelectedSize = selectedSize;
    }
}
