/*
 * Sets the text colour on every scroll callback from ArgbEvaluatorHolder.eval. onLeave gives it
 * leavePercent with the selected and then the normal colour, and onEnter gives it enterPercent
 * with the two in the opposite order. The empty selection callbacks replace the parent's, so the
 * colour changes only through the scroll.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

import com.torvenia.eric.main.widget.magicindicator.buildins.ArgbEvaluatorHolder;

/**
 * A text tab whose colour blends between normalColor and selectedColor while the pager scrolls.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
