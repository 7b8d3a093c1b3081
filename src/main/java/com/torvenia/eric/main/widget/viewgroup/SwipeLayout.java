/*
 * A FrameLayout whose front view slides left to uncover the back view behind it, with a
 * ViewDragHelper doing the dragging. onInterceptTouchEvent and onTouchEvent pass touches to the
 * helper, and the callback pins the front view between its resting spot and one back-view width to
 * the left. On release the view settles open or closed, and computeScroll steps that animation
 * frame by frame. The state and the listener are updated when a settle starts, not when it
 * finishes. Inflation must supply two children before sizes are read.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeLayout extends FrameLayout {

    private ViewDragHelper mDragHelper;

    private View mFrontView;
    private View mBackView;

    private int mWidth; //FrontView the height and width
    private int mHeight;
    /**
     * Equals the back view's measured width, read in onSizeChanged, and bounds how far left the
     * front view may go.
     */
    private int mDragDistance; //FrontView need to move the distance width entire BackView
    private int mDragSlop;

    private OnSwipeOutListener onSwipeOutListener;

    private final int STATE_HIDE = 1001;
    private final int STATE_SHOW = 1002;

    /**
     * Holds the target of the last settle, not the live drag position, and starts as hidden.
     */
    private int mState = STATE_HIDE;

    public interface OnSwipeOutListener {
        void onSwipeBack(SwipeLayout layout);

        void onSwipeOut(SwipeLayout layout);
    }

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // callback is a field initializer, so it has already run by the time this
        // constructor-called method uses it.
        mDragHelper = ViewDragHelper.create(this, callback);
        mDragSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 becomes the back view and child 1 the front view, which FrameLayout draws on
        // top; any further children are ignored here.
        if (getChildCount() < 2) {
            throw new IllegalStateException("Two children is needed");
        }
        mBackView = getChildAt(0);
        mFrontView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Relies on onFinishInflate having assigned both children, so this layout is expected to
        // come from XML.
        mWidth = mFrontView.getMeasuredWidth();
        mHeight = mFrontView.getMeasuredHeight();
        mDragDistance = mBackView.getMeasuredWidth();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A cancelled gesture aborts any drag in progress so a later gesture starts cleanly.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true for everything but ACTION_UP keeps the rest of the gesture coming here;
        // the up event takes FrameLayout's own result.
        return event.getAction() == MotionEvent.ACTION_UP ? super.onTouchEvent(event) : true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling moves the front view one step and returns true while the slide is
        // unfinished, so each frame asks for another until it stops.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            return view == mFrontView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Both ranges are non-zero so that the helper will capture the child once touch slop
            // is crossed in either axis.
            return 1;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With no padding and a back width of 200, left 30 becomes 0, left -250 becomes -200,
            // and left -120 stays as is.
            if (left > getPaddingLeft()) {
                return getPaddingLeft();
            }
            if (left < -mDragDistance) {
                return -mDragDistance;
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Holds the front view at the top padding, so vertical movement never shows.
            return getPaddingTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (dx != 0) {
                // Any horizontal movement stops the parent from stealing the gesture, for example
                // to scroll vertically, before the early returns below.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dx < 0 && mState == STATE_SHOW) { //往左侧滑,如果已经滑动到最左端则不再处理dx变化
                return;
            }
            if (dx > 0 && mState == STATE_HIDE) { //往右边侧滑,如果已经滑动到最右端则不再处理dx变化
                return;
            }
            if (changedView == mFrontView) {
                Log.d("onViewPositionChanged", mFrontView.getLeft() + "");
            }
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With a back width of 200, a release at rest at left -120 (past -100) opens, while
            // one at -80 closes. Any leftward fling opens and any rightward fling closes, whatever
            // the position.
            if (xvel == 0 && mFrontView.getLeft() < -mDragDistance * 0.5f) {
                smoothSlideOpen();
            } else if (xvel < 0) {
                smoothSlideOpen();
            } else {
                smoothSlideHide();
            }
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    };

    private void smoothSlideHide() {
        // smoothSlideViewTo returns true only when the view has to move, and the frame posted here
        // starts computeScroll's settling loop.
        if (mDragHelper.smoothSlideViewTo(mFrontView, getPaddingLeft(), getPaddingTop())) {
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
        // The state and listener are set at once, before the slide ends, and onSwipeBack fires
        // even when the view was already closed.
        mState = STATE_HIDE;
        if (onSwipeOutListener != null)
            onSwipeOutListener.onSwipeBack(this);
    }


    private void smoothSlideOpen() {
        // The open position is the left padding minus the back view width, matching the clamp
        // limit.
        if (mDragHelper.smoothSlideViewTo(mFrontView, getPaddingLeft() - mDragDistance, getPaddingTop())) {
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
        mState = STATE_SHOW;
        if (onSwipeOutListener != null)
            onSwipeOutListener.onSwipeOut(this);
    }

    public void close() {
        // Opens no path of its own: a close from code also triggers onSwipeBack.
        smoothSlideHide();
    }

    public void setOnSwipeOutListener(OnSwipeOutListener onSwipeOutListener) {
        this.onSwipeOutListener = onSwipeOutListener;
    }
}
