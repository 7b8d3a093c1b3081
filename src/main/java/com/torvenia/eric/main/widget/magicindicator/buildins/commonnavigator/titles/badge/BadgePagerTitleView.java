/*
 * Holds an inner tab as a full-size child and an optional badge child, added after it so the badge
 * draws on top. Every selection and scroll callback goes to the inner tab; on selection the badge
 * is then dropped if auto-cancel is on. After each normal FrameLayout layout pass, onLayout moves
 * the badge so its left and top land on coordinates chosen by the x and y rules. Those coordinates
 * are measured from the inner view's edges, its content edges or this view's centre. The content
 * bounds reported outward are the inner tab's, shifted horizontally into parent coordinates.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps a tab and shows a badge view over it, placed by an x and a y BadgeRule. With
 * autoCancelBadge the badge is removed when the tab gets selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    /**
     * May be any IPagerTitleView, but only a View instance is actually shown; other kinds receive
     * the callbacks only.
     */
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    /**
     * On by default, so a badge disappears the first time its tab is selected.
     */
    private boolean mAutoCancelBadge = true;
    /**
     * Either rule may be null, which leaves the badge where FrameLayout placed it on that axis.
     */
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        // Runs after the inner tab has been told, and goes through setBadgeView so the child view
        // is removed as well.
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return mInnerPagerTitleView;
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        // Setting the same instance again does nothing; otherwise all children are rebuilt.
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        mInnerPagerTitleView = innerPagerTitleView;
        removeAllViews();
        if (mInnerPagerTitleView instanceof View) {
            // The badge is added again after the inner view, so it stays above it in drawing
            // order.
            addView((View) mInnerPagerTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mBadgeView != null) {
            addView(mBadgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return mBadgeView;
    }

    public void setBadgeView(View badgeView) {
        // The same badge again does nothing. A different one replaces the old child, and null
        // simply removes it.
        if (mBadgeView == badgeView) {
            return;
        }
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (mBadgeView != null) {
            addView(mBadgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first, and the offsets below are applied on top of that
        // in every pass, so they do not pile up.
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || !(mInnerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        // Slots 0 to 3 hold the inner view's edges and slots 4 to 7 its content edges, both
        // relative to this view.
        int[] position = new int[8];
        position[0] = inner.getLeft();
        position[1] = inner.getTop();
        position[2] = inner.getRight();
        position[3] = inner.getBottom();
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            IMeasurablePagerTitleView view = (IMeasurablePagerTitleView) mInnerPagerTitleView;
            // the inner view sits at 0,0 in this view, so its content bounds are relative to it
            position[4] = view.getContentLeft();
            position[5] = view.getContentTop();
            position[6] = view.getContentRight();
            position[7] = view.getContentBottom();
        } else {
            // Without content bounds, the content slots fall back to copies of the inner view's
            // own edges.
            System.arraycopy(position, 0, position, 4, 4);
        }
        int width = getWidth();
        int height = getHeight();
        if (mXBadgeRule != null) {
            int x = anchorValue(mXBadgeRule.getAnchor(), position, width, height);
            // Shifts by the gap between the target and the current left. A target of 75 (content
            // right 80, offset -5) with the badge's left at 0 moves it 75 pixels.
            mBadgeView.offsetLeftAndRight(x + mXBadgeRule.getOffset() - mBadgeView.getLeft());
        }
        if (mYBadgeRule != null) {
            int y = anchorValue(mYBadgeRule.getAnchor(), position, width, height);
            mBadgeView.offsetTopAndBottom(y + mYBadgeRule.getOffset() - mBadgeView.getTop());
        }
    }

    /**
     * Maps an anchor to a coordinate in this view; the centres use this view's own size. The
     * anchor must not be null, since switching on a null enum throws NullPointerException.
     */
    private static int anchorValue(BadgeAnchor anchor, int[] p, int width, int height) {
        switch (anchor) {
            case LEFT:
                return p[0];
            case TOP:
                return p[1];
            case RIGHT:
                return p[2];
            case BOTTOM:
                return p[3];
            case CONTENT_LEFT:
                return p[4];
            case CONTENT_TOP:
                return p[5];
            case CONTENT_RIGHT:
                return p[6];
            case CONTENT_BOTTOM:
                return p[7];
            case CENTER_X:
                return width / 2;
            case CENTER_Y:
            // Also catches any anchor not listed above and returns the vertical centre.
            default:
                return height / 2;
        }
    }

    @Override
    public int getContentLeft() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // The inner content edge is relative to this view, so adding getLeft() turns it into
            // parent coordinates.
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentLeft();
        }
        return getLeft();
    }

    @Override
    public int getContentTop() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // Vertical content edges are returned as the inner tab gives them, without adding this
            // view's top.
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentTop();
        }
        return getTop();
    }

    @Override
    public int getContentRight() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentRight();
        }
        return getRight();
    }

    @Override
    public int getContentBottom() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentBottom();
        }
        return getBottom();
    }

    public BadgeRule getXBadgeRule() {
        return mXBadgeRule;
    }

    public void setXBadgeRule(BadgeRule badgeRule) {
        // requestLayout makes the next onLayout apply the new rule.
        mXBadgeRule = badgeRule;
        requestLayout();
    }

    public BadgeRule getYBadgeRule() {
        return mYBadgeRule;
    }

    public void setYBadgeRule(BadgeRule badgeRule) {
        mYBadgeRule = badgeRule;
        requestLayout();
    }

    public boolean isAutoCancelBadge() {
        return mAutoCancelBadge;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        // Checked only in onSelected, so turning it on does not remove a badge that is already
        // shown.
        mAutoCancelBadge = autoCancelBadge;
    }
}
