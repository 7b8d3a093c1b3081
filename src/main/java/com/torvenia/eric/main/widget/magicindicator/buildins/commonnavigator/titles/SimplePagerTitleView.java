/*
 * A single-line, centred, end-ellipsized text tab that switches instantly between mNormalColor and
 * mSelectedColor on deselection and selection, and ignores scroll progress. For indicators, it
 * reports content bounds derived from the current text. Horizontally, the text's measured width is
 * centred in the view and offset into parent coordinates; vertically, the font's full height is
 * centred.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A text tab: selectedColor when selected, normalColor otherwise.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    /**
     * Both colours are 0 until set. Changing one does not repaint; the new value applies on the
     * next onSelected or onDeselected.
     */
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /** Bold text when bold is true. */
    public void isBold(boolean bold) {
        // Fake bold changes the view's text paint, which the content getters also measure with.
        getPaint().setFakeBoldText(bold);
        invalidate();
    }

    @Override
    public int getContentLeft() {
        // Measures the whole current text with the view's paint on each call, so a new text or
        // text size is reflected without any cache.
        Rect bound = new Rect();
        String longestString = getText().toString();
        getPaint().getTextBounds(longestString, 0, longestString.length(), bound);
        int contentWidth = bound.width();
        // For example, left 100, width 80 and a text 40 wide give 100 + 40 - 20 = 120.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Uses the font's top-to-bottom metrics rather than the text's ink bounds, so every title
        // reports the same height for a given text size.
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String longestString = getText().toString();
        getPaint().getTextBounds(longestString, 0, longestString.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
