/*
 * A NestedScrollView that stretches a header view when the user keeps pulling down while already
 * at the top. The header and the content below it are given through setZoomView and setScrollView.
 * onTouchEvent scales the header from its top edge and moves the content down by the added height,
 * and on release animates both back over 200 ms. Without a zoom view, touches pass straight to
 * normal scrolling.
 */
package com.torvenia.eric.main.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view whose header image (zoomView) stretches when the content is pulled down at the
 * top, and springs back on release. Scroll changes go to the OnScrollListener.
 */
public class HeaderZoomScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldX, int oldY);
    }

    /**
     * The header never grows beyond 1.5 times its size.
     */
    private static final float MAX_ZOOM = 1.5f;

    private View zoomView;
    private View scrollView;
    private OnScrollListener onScrollListener;
    private float startY;
    /**
     * True from the first move seen at scroll position 0 until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean pulling;

    public HeaderZoomScrollView(Context context) {
        super(context);
    }

    public HeaderZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /** The content that moves down along with the stretched header. */
    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The pull starts at the first move while scrolled to the top, and that touch
                    // point becomes the zero point for the stretch.
                    if (!pulling) {
                        if (getScrollY() == 0) {
                            startY = ev.getY();
                            pulling = true;
                        }
                        break;
                    }
                    // Half the finger's travel counts, giving the pull resistance; a move above
                    // the start point leaves the header as it is and scrolls normally.
                    float distance = (ev.getY() - startY) * 0.5f;
                    if (distance < 0) {
                        break;
                    }
                    // Scale grows with the pull relative to the header height, capped at MAX_ZOOM.
                    // For example, a 200px drag on a 400px header gives distance 100 and scale
                    // 1.25. A header still zero-high divides by 1 instead.
                    float scale = Math.min(MAX_ZOOM, 1f + distance / Math.max(1, zoomView.getHeight()));
                    // Scaling about the top edge makes the header grow downwards only.
                    zoomView.setPivotY(0);
                    zoomView.setScaleX(scale);
                    zoomView.setScaleY(scale);
                    if (scrollView != null) {
                        // Moves the content down by the header's added height so it stays below
                        // the header; at scale 1.25 on a 400px header that is 100px.
                        scrollView.setTranslationY(zoomView.getHeight() * (scale - 1f));
                    }
                    // Consuming the move keeps the scroll view itself from scrolling while
                    // stretching.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pulling = false;
                    zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                    if (scrollView != null) {
                        scrollView.animate().translationY(0).setDuration(200).start();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
