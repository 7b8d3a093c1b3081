/*
 * Sets up a pull-to-refresh frame with a material-style header and keeps the AutoScrollViewPager
 * in mViewPager in step with touch gestures. The pager is paused whenever the frame checks whether
 * to intercept a gesture, and resumed when the gesture ends with ACTION_UP or ACTION_CANCEL.
 * requestDisallowInterceptTouchEvent records a child's request in disallowInterceptTouchEvent, and
 * dispatchTouchEvent uses that flag to choose its path. The flag is cleared at the end of each
 * gesture, so the next gesture starts with interception allowed. setViewPager must be called
 * before any pausing or resuming happens.
 */
package com.torvenia.eric.main.widget.VPDRefreshRecycler;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.RequiresApi;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.viewpager.AutoScrollViewPager;
import com.torvenia.eric.utils.AppUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.CustomMaterialHeader;

public class VPAutoPtrFrameLayout extends PtrFrameLayout {

    /**
     * Optional and null-checked at every use, so until setViewPager is called the touch methods
     * only track the disallow flag.
     */
    private AutoScrollViewPager mViewPager;

    public void setViewPager(AutoScrollViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public VPAutoPtrFrameLayout(Context context) {
        super(context);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public VPAutoPtrFrameLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public VPAutoPtrFrameLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void init() {
        // The header is registered both as a UI handler, so it receives pull progress, and as the
        // header view itself; all three scheme colours come from the same resource.
        CustomMaterialHeader header = new CustomMaterialHeader(getContext());
        header.setPtrFrameLayout(this);
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.snackbar_color), getResources().getColor(R.color.snackbar_color), getResources().getColor(R.color.snackbar_color)});
        // Adds 25 dp above and below, converted to pixels, which makes the header taller and so
        // raises the pull distance that the 1.2 ratio below is measured against.
        header.setPadding(0, AppUtils.dp2px(getContext(),25), 0, AppUtils.dp2px(getContext(),25));
        addPtrUIHandler(header);
        setHeaderView(header);
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.2f);
        // Finger movement is divided by this resistance, so a 100 px drag moves the content about
        // 50 px.
        setResistance(2.0f);
    }
    /**
     * Holds the last value passed to requestDisallowInterceptTouchEvent, whether it came from a
     * child or from this class's own reset calls.
     */
    private boolean disallowInterceptTouchEvent;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While interception is disallowed, UP or CANCEL resumes the pager and clears the flag
        // before the event is handed to dispatchTouchEventSupper instead of
        // super.dispatchTouchEvent, so the following gesture takes the normal path.
        if (disallowInterceptTouchEvent) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mViewPager != null) {
                        mViewPager.onResume();
                    }
                    requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return dispatchTouchEventSupper(e);
        }
        // Normal path: the event is dispatched first, and the pager is resumed only once the
        // gesture has ended.
        boolean handled = super.dispatchTouchEvent(e);
        int endAction = e.getAction();
        if ((endAction == MotionEvent.ACTION_UP || endAction == MotionEvent.ACTION_CANCEL) && mViewPager != null) {
            mViewPager.onResume();
        }
        return handled;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each intercept check pauses the pager while interception is allowed, and resumes it
        // while a child holds the gesture.
        if (!disallowInterceptTouchEvent) {
            if (mViewPager != null) {
                mViewPager.onPause();
            }
        } else {
            if (mViewPager != null) {
                mViewPager.onResume();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        // Also ends the gesture here, in case UP or CANCEL reaches this view's own touch handling,
        // so the pager restarts and interception is re-enabled.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mViewPager != null) {
                    mViewPager.onResume();
                }
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(e);
    }
}
