/*
 * Draws a full-width bar mLineHeight tall along the bottom of the view, with a filled triangle on
 * its top edge pointing up at mAnchorX. The navigator passes tab bounds in through
 * onPositionDataProvide. Then onPageScrolled moves mAnchorX between tab centres and redraws;
 * selection and scroll-state callbacks are ignored. Defaults are a 3dp line and a 14dp by 8dp
 * triangle, converted to pixels.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A base line along the bottom with a small triangle that points up under the selected tab.
 */
public class TriangularPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private List<PositionData> mPositionDataList;
    private int mLineHeight;
    private int mLineColor = Color.WHITE;
    private int mTriangleHeight;
    private int mTriangleWidth;
    /**
     * Starts at 0, so the triangle sits at the left edge until the first scroll callback arrives
     * with position data.
     */
    private float mAnchorX;

    public TriangularPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mTriangleWidth = UIUtil.dip2px(context, 14);
        mTriangleHeight = UIUtil.dip2px(context, 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One paint and one colour serve both shapes, so the bar and the triangle always match.
        mPaint.setColor(mLineColor);
        canvas.drawRect(0, getHeight() - mLineHeight, getWidth(), getHeight(), mPaint);
        mPath.reset();
        // The base corners lie half the width on either side of the anchor, on the bar's top; the
        // apex is mTriangleHeight higher. With width 14 and anchor 50, the base runs from 43 to
        // 57.
        mPath.moveTo(mAnchorX - mTriangleWidth / 2f, getHeight() - mLineHeight);
        mPath.lineTo(mAnchorX + mTriangleWidth / 2f, getHeight() - mLineHeight);
        mPath.lineTo(mAnchorX, getHeight() - mLineHeight - mTriangleHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without position data there is no centre to follow, so the anchor and the drawing stay
        // as they were.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Indices are clamped into the list, so on the last tab current and next are the same and
        // the anchor stops at that tab's centre. Centres 100 and 200 with offset 0.5 give 150.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, mPositionDataList.size() - 1)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, mPositionDataList.size() - 1)));
        mAnchorX = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    /**
     * The setters only store values and none of them calls invalidate, so a change shows on the
     * next redraw.
     */
    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public void setTriangleHeight(int triangleHeight) {
        mTriangleHeight = triangleHeight;
    }

    public void setTriangleWidth(int triangleWidth) {
        mTriangleWidth = triangleWidth;
    }
}
