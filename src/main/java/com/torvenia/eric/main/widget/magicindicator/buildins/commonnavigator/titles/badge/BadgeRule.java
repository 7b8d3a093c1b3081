/*
 * A mutable pair of an anchor and a pixel offset. BadgePagerTitleView reads both on each layout,
 * so a change shows only after the next layout pass.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge sits along one axis: an anchor plus an offset in pixels.
 */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        mAnchor = anchor;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }
}
