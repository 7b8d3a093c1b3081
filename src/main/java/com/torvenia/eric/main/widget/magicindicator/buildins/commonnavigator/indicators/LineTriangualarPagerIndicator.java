/*
 * Draws the parent line indicator, then adds a filled triangle whose base sits on the line's top
 * edge and whose apex rises mTriangleHeight above it. The triangle is centred on mAnchorX.
 * onPageScrolled moves mAnchorX between tab centres, using the list that onPositionDataProvide
 * stores. Both calls also reach the parent, so the line and the triangle follow the same scroll.
 * The triangle's size is zero until the setters are called, so by default nothing extra is
 * visible.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A LinePagerIndicator with a small triangle pointing down from the middle of the line.
 */
public class LineTriangualarPagerIndicator extends LinePagerIndicator {
    private final Path mPath = new Path();
    private int mTriangleHeight;
    private int mTriangleWidth;
    private float mAnchorX;
    private List<PositionData> mPositions;

    public LineTriangualarPagerIndicator(Context context) {
        super(context);
        setColors(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bottom of the line is the y offset lifted up from the view's bottom; subtracting the
        // line height from it gives the line's top, where the triangle's base lies.
        float lineBottom = getHeight() - getYOffset();
        mPath.reset();
        mPath.moveTo(mAnchorX - mTriangleWidth / 2f, lineBottom - getLineHeight());
        mPath.lineTo(mAnchorX + mTriangleWidth / 2f, lineBottom - getLineHeight());
        mPath.lineTo(mAnchorX, lineBottom - getLineHeight() - mTriangleHeight);
        mPath.close();
        // The triangle uses the paint the parent exposes, so it takes whatever colour and style
        // the parent last set on it.
        canvas.drawPath(mPath, getPaint());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions != null && !mPositions.isEmpty()) {
            // Both indices are clamped into the list, so on the last tab next equals current and
            // the anchor stays put. For example, centres 100 and 200 with positionOffset 0.25 give
            // an anchor of 125.
            PositionData current = mPositions.get(Math.max(0, Math.min(position, mPositions.size() - 1)));
            PositionData next = mPositions.get(Math.max(0, Math.min(position + 1, mPositions.size() - 1)));
            mAnchorX = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        super.onPositionDataProvide(dataList);
        mPositions = dataList;
    }

    public void setTriangleHeight(int triangleHeight) {
        mTriangleHeight = triangleHeight;
    }

    public void setTriangleWidth(int triangleWidth) {
        mTriangleWidth = triangleWidth;
    }
}
