/*
 * Adds a rubber-band stretch past the bottom of a NestedScrollView. onMeasure computes offset, the
 * scroll position where the bottom is reached. Once scrollY is at or beyond it, each move shifts
 * the inner child by half the finger travel. On release the child is laid out back in the
 * rectangle saved at the first shifted move. upBounce also fires if scrolling has not gone back up
 * since the last check. mRect is shared state: while it is non-empty, a stretch is in progress.
 */
package com.torvenia.eric.main.widget.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class ElasticScrollView extends NestedScrollView {

    /**
     * First child, taken after inflation; while it is null, touch handling skips the stretch
     * logic.
     */
    private View mInnerView;

    private float y1, y2, x1, x2;

    private int mWidth;
    private int mHeight;

    private Rect mRect = new Rect();

    /**
     * Example: a 1500px child with no margins in a 600px view gives 900.
     */
    private int offset;

    /**
     * Last y seen on a move; it is not set on down, so it can hold a value from an earlier
     * gesture.
     */
    private float mDownY;

    /**
     * 记录上次滚动的位置（距离顶部的位置）
     */
    private int lastOffset = 0;
    /**
     * False until the first move of a gesture, so that move's delta is forced to 0 while mDownY
     * may be stale.
     */
    private boolean isCount = false;//标志，是否加入相应的偏移量
    private ElasticScrollViewListener mElasticScrollViewListener;//对外部提供监听

    public ElasticScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ElasticScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ElasticScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setElasticScrollViewListener(ElasticScrollViewListener elasticScrollViewListener) {
        this.mElasticScrollViewListener = elasticScrollViewListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mInnerView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Requires the inner child to exist and its layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInnerView.getLayoutParams();
        offset = mInnerView.getMeasuredHeight() - params.topMargin - params.bottomMargin - mHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mInnerView != null) {
            commOnTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void commOnTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float preY = mDownY;
                float nowY = ev.getY();
                // Positive when the finger moves up the screen.
                int deltaY = (int) (preY - nowY);
                deltaY = isCount ? deltaY : 0; // 滚动时到达底端也记录一次,保存当时的y值
                mDownY = nowY;

                if (isNeedMove()) {
                    // The original bounds are saved only once per gesture, so the child can later
                    // be restored there.
                    if (mRect.isEmpty()) {
                        mRect.set(mInnerView.getLeft(), mInnerView.getTop(),
                                mInnerView.getRight(), mInnerView.getBottom());
                    }
                    // Halving gives resistance: a 40px upward drag moves the child up 20px.
                    mInnerView.layout(mInnerView.getLeft(), mInnerView.getTop() - deltaY / 2,
                            mInnerView.getRight(), mInnerView.getBottom() - deltaY / 2);
                }
                isCount = true;
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Runs only if a stretch happened in this gesture.
                if (isNeedAnimation()) {
                    translateAnimator();
                    if (isNeedShowDialog() && mElasticScrollViewListener != null) {
                        mElasticScrollViewListener.upBounce();
                    }
                }
                // Resetting here starts the next gesture with no stretch state.
                isCount = false;
                mRect.setEmpty();

                break;
        }
    }

    /* 开启动画移动 */
    private void translateAnimator() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, mInnerView.getTop(), mRect.top);
        ta.setDuration(0);
        ta.setInterpolator(new AnticipateInterpolator(3.0f));
        mInnerView.startAnimation(ta);
        // Restores the saved bounds and then empties mRect, so isNeedAnimation turns false.
        mInnerView.layout(mRect.left, mRect.top, mRect.right, mRect.bottom);
        mRect.setEmpty();
    }

    public void resetView() {
        mRect.setEmpty();
    }

    public boolean isNeedAnimation() {
        return !mRect.isEmpty();
    }

    public boolean isNeedMove() {
        return getScrollY() >= offset;
    }

    /**
     * Updates lastOffset as a side effect. Example: lastOffset 950 with scrollY 900 returns false
     * and stores 900; a later call at 950 with offset 900 returns true.
     */
    public boolean isNeedShowDialog() {

        if (lastOffset > getScrollY()) {
            lastOffset = getScrollY();
            return false;
        } else if (getScrollY() >= offset) {
            lastOffset = getScrollY();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Notified when a bottom stretch is released.
     */
    public interface ElasticScrollViewListener {

        void upBounce();

    }

}
