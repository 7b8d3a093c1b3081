/*
 * A ViewPager that runs a gesture detector alongside its normal touch handling. It calls a
 * listener when the user flings left while the last page is showing. IllegalArgumentException from
 * the base touch handling is swallowed. References are dropped on detach.
 */
package com.torvenia.eric.main.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class JumpViewPager extends ViewPager{
    public JumpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context,onGestureListener);
    }

    public JumpViewPager(Context context) {
        this(context,null);
    }

    private GestureDetector mGestureDetector;
    /**
     * Called from onFling; cleared in onDetachedFromWindow, after which flings do nothing.
     */
    private jumpListener mListener;
    public void setListener(jumpListener mListener){
        this.mListener = mListener;
    }

    public interface jumpListener{
        void jump();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from the base handling is printed and the event is reported
        // as unhandled instead of being thrown; onInterceptTouchEvent below does the same.
        try {
            return super.onTouchEvent(event);
        }catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return false;
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener(){

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // 向左滑动(向右看)
                if (e2.getX() - e1.getX() < -50) {
                    if (getAdapter().getCount() - 1 == getCurrentItem() &&
                            mListener != null) {
                        mListener.jump();
                    }
                }
            } catch (Exception e) {
                // Any exception from the check, such as with no adapter set, is printed, and the
                // fling is still reported as consumed.
                e.printStackTrace();
            }
            return true;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is fed every event before normal dispatch, so flings are seen even when a
        // child handles the touch. The null check covers events arriving after detach.
        if (mGestureDetector !=null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the listener and detector when the view leaves the window.
        mListener = null;
        mGestureDetector = null;
        onGestureListener = null;
        super.onDetachedFromWindow();
    }
}
