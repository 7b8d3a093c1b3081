/*
 * A vertical LinearLayout that scrolls itself by up to the top view's height. onMeasure stretches
 * the pager to the full height minus the tab bar, so that when scrolled by mTopViewHeight the tab
 * bar and pager fill the view. Touch interception decides when this layout scrolls instead of the
 * inner content. Every scroll goes through scrollTo, which clamps to 0..mTopViewHeight, keeps
 * mStick and reports stick changes and progress to the listener. mTopViewHeight starts at 0 and is
 * set only by updateTopViews or setStickNavAndScrollToNav, and scrolling stays at 0 until then.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvenia.eric.R;

/**
 * A vertical stack of a top view (id_stickynavlayout_topview), a tab bar
 * (id_stickynavlayout_indicator) and a pager (id_stickynavlayout_viewpager). Dragging up first
 * scrolls the top view away until the tab bar sticks at the top; the pager then gets the drags.
 * Dragging down while the page's list (id_stickynavlayout_innerscrollview) is at its top brings
 * the top view back.
 */
public class StickyNavLayout extends LinearLayout {

    public interface onStickStateChangeListener {
        void isStick(boolean stick);

        void scrollPercent(float percent);
    }

    private View mTop;
    private View mNav;
    private ViewGroup mViewPager;
    private int mTopViewHeight;
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;
    private boolean mStick;
    private onStickStateChangeListener listener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_stickynavlayout_topview);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        View pager = findViewById(R.id.id_stickynavlayout_viewpager);
        // A pager that is not a ViewGroup counts as absent, which turns off both the pager resize
        // and the inner-list check.
        mViewPager = pager instanceof ViewGroup ? (ViewGroup) pager : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mViewPager != null && mNav != null) {
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            // Example: a 1920 tall layout with a 120 tall tab bar gives the pager 1800, so tab bar
            // and pager exactly fill the view when the top view is scrolled away.
            int pagerHeight = getMeasuredHeight() - mNav.getMeasuredHeight();
            if (params.height != pagerHeight) {
                params.height = pagerHeight;
                // It measures again only when the height changed, so the new params take effect
                // without a second pass every time.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTopViews();
    }

    /** Re-reads the top view's height after its content changed. */
    public void updateTopViews() {
        if (mTop != null) {
            // The read is posted so it runs after the current measure and layout work. scrollTo
            // then clamps the current scroll to the new height and refreshes the stick state.
            post(() -> {
                mTopViewHeight = mTop.getMeasuredHeight();
                scrollTo(0, getScrollY());
            });
        }
    }

    /** Scrolls the top view away so the tab bar sticks at the top. */
    public void setStickNavAndScrollToNav() {
        if (mTop != null) {
            // The top view's current measured height is used, so this only moves once the top view
            // has been measured.
            mTopViewHeight = mTop.getMeasuredHeight();
        }
        scrollTo(0, mTopViewHeight);
    }

    private boolean innerAtTop() {
        if (mViewPager == null) {
            return true;
        }
        View inner = mViewPager.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Without an inner view of that id, the pager is treated as being at its top.
        return inner == null || !inner.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop) {
                    // The layout takes an upward drag while not stuck, to push the top view away.
                    // It takes a downward drag only when already scrolled and the inner list
                    // cannot scroll up further. All other moves go to the children.
                    if ((!mStick && dy < 0) || (getScrollY() > 0 && dy > 0 && innerAtTop())) {
                        mDragging = true;
                        // mLastY is reset here so onTouchEvent's first move starts from this point
                        // and the content doesn't jump by the slop distance.
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // A finger moving down (dy > 0) lowers the scroll. Example: a 30 px move up gives
                // dy -30 and scrollBy(0, 30), which scrollTo then clamps.
                scrollBy(0, (int) -dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with mTopViewHeight 500, a request for 620 becomes 500 and one for -40 becomes
        // 0.
        y = Math.max(0, Math.min(mTopViewHeight, y));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Stuck means fully scrolled; while mTopViewHeight is 0 the layout is never stuck.
        boolean stick = mTopViewHeight > 0 && y == mTopViewHeight;
        if (listener != null) {
            // isStick fires only on a change, while scrollPercent fires on every call, including
            // calls that did not move. Example: y 250 of 500 reports 0.5.
            if (stick != mStick) {
                listener.isStick(stick);
            }
            listener.scrollPercent(mTopViewHeight > 0 ? y / (float) mTopViewHeight : 0f);
        }
        // mStick is updated after the listener so the comparison above sees the previous state.
        mStick = stick;
    }
}
