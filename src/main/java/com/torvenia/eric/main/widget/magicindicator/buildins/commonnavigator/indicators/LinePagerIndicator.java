/*
 * Draws the moving line under the current tab and an optional band along the bottom. Tab bounds
 * arrive through onPositionDataProvide. The line's rectangle is computed only in onPageScrolled,
 * from the two tabs around the pager position, the mode and the two interpolators. onDraw just
 * paints the stored rectangle and band. Page selection and scroll-state callbacks do nothing, so
 * all movement comes from scroll offsets.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.torvenia.eric.main.widget.magicindicator.buildins.ArgbEvaluatorHolder;
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * A rounded line under the selected tab that slides with the pager, over an optional full-width
 * under line. The line is as wide as the tab (MODE_MATCH_EDGE), as its content
 * (MODE_WRAP_CONTENT) or lineWidth (MODE_EXACTLY).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The modes pick the line's edges: the tab's edges, its content edges (the tab's own edges
     * when it cannot measure content), or a fixed width centred on the tab.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    /**
     * The start interpolator moves the left edge and the end interpolator the right edge;
     * different curves make the line stretch and shrink during a swipe.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Lifts the line off the bottom edge. mXOffset insets both ends in the edge and content modes
     * and is ignored in MODE_EXACTLY.
     */
    private float mYOffset;
    private float mLineHeight;
    private float mXOffset;
    private float mLineWidth;
    private float mRoundRadius;
    private float mUnderLineHeight;
    /**
     * Transparent by default, and with mUnderLineHeight at 0 no band is drawn.
     */
    private int mUnderLineColor = Color.TRANSPARENT;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnderLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Held by reference from the navigator, and null until the first layout.
     */
    private List<PositionData> mPositionDataList;
    /**
     * Per-page colours, cycled by page index; null leaves the paint colour as it is.
     */
    private List<Integer> mColors;
    /**
     * Written only by onPageScrolled, so it keeps its last edges until the next scroll.
     */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mUnderLinePaint.setStyle(Paint.Style.FILL);
        // Defaults are 3 dp thick and 10 dp wide, and the width is used only in MODE_EXACTLY.
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The band spans the full width at the bottom and is drawn first, so the line sits on top
        // of it.
        if (mUnderLineHeight > 0 && Color.alpha(mUnderLineColor) != 0) {
            mUnderLinePaint.setColor(mUnderLineColor);
            canvas.drawRect(0, getHeight() - mUnderLineHeight, getWidth(), getHeight(), mUnderLinePaint);
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before the first layout there are no bounds, so the line keeps its previous rectangle.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && mColors.size() > 0) {
            // Colours wrap around: with two colours, position 3 blends from colour 1 towards
            // colour 0 as the offset grows.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor));
        }
        PositionData current = getPositionData(position);
        // On the last page position + 1 is past the list, so getPositionData makes up a tab beyond
        // it.
        PositionData next = getPositionData(position + 1);

        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_MATCH_EDGE) {
            leftX = current.mLeft + mXOffset;
            nextLeftX = next.mLeft + mXOffset;
            rightX = current.mRight - mXOffset;
            nextRightX = next.mRight - mXOffset;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft + mXOffset;
            nextLeftX = next.mContentLeft + mXOffset;
            rightX = current.mContentRight - mXOffset;
            nextRightX = next.mContentRight - mXOffset;
        } else {
            leftX = current.mLeft + (current.width() - mLineWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
            rightX = current.mLeft + (current.width() + mLineWidth) / 2;
            nextRightX = next.mLeft + (next.width() + mLineWidth) / 2;
        }
        // At offset 0 the line sits exactly on the current tab, and at offset 1 exactly on the
        // next one.
        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        // The line is mLineHeight thick and ends mYOffset above the view's bottom.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    /** The tab at index, or one made up beside the first / last tab when index is outside. */
    private PositionData getPositionData(int index) {
        if (index >= 0 && index < mPositionDataList.size()) {
            return mPositionDataList.get(index);
        }
        PositionData result = new PositionData();
        PositionData reference;
        int offset;
        // Shifts the first tab left or the last tab right by whole tab widths and keeps its
        // vertical bounds. For a last tab spanning 300 to 400, one index past the end gives offset
        // 1 and a span of 400 to 500.
        if (index < 0) {
            reference = mPositionDataList.get(0);
            offset = index;
        } else {
            reference = mPositionDataList.get(mPositionDataList.size() - 1);
            offset = index - mPositionDataList.size() + 1;
        }
        result.mLeft = reference.mLeft + offset * reference.width();
        result.mTop = reference.mTop;
        result.mRight = reference.mRight + offset * reference.width();
        result.mBottom = reference.mBottom;
        result.mContentLeft = reference.mContentLeft + offset * reference.width();
        result.mContentTop = reference.mContentTop;
        result.mContentRight = reference.mContentRight + offset * reference.width();
        result.mContentBottom = reference.mContentBottom;
        return result;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // A reference, not a copy, so the navigator's refills show up on the next scroll.
        mPositionDataList = dataList;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        // Like the other line setters, this does not invalidate; the value applies when
        // onPageScrolled next recomputes the rectangle.
        mYOffset = yOffset;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        setLineHeight((float) lineHeight);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        setLineWidth((float) lineWidth);
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        // Read in onDraw, so it applies at the next redraw; none is requested here.
        mRoundRadius = roundRadius;
    }

    public float getUnderLineHeight() {
        return mUnderLineHeight;
    }

    public void setUnderLineHeight(float underLineHeight) {
        mUnderLineHeight = underLineHeight;
        // The band is drawn straight from these fields, so a redraw is requested at once.
        invalidate();
    }

    public void setUnderLineHeight(int underLineHeight) {
        setUnderLineHeight((float) underLineHeight);
    }

    public int getUnderLineColor() {
        return mUnderLineColor;
    }

    public void setUnderLineColor(int underLineColor) {
        mUnderLineColor = underLineColor;
        invalidate();
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // Any other value throws IllegalArgumentException and leaves the mode unchanged.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            mMode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public Paint getPaint() {
        return mPaint;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(Integer... colors) {
        // Arrays.asList gives a fixed-size list backed by the passed array, and the first colour
        // is applied at once so the line has it before any scroll. Calling with no colours makes
        // the list empty, which onPageScrolled treats as no colours.
        mColors = Arrays.asList(colors);
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(0));
        }
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null falls back to a linear interpolator, so onPageScrolled never meets null.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
