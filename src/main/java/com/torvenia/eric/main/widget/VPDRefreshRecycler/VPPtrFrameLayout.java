/*
 * Pull-to-refresh container that builds its own material-style header and, once a ViewPager is
 * supplied, sorts each touch gesture as horizontal or vertical. dispatchTouchEvent records the
 * down point and classifies the gesture on the first move that passes the paging touch slop.
 * Horizontal gestures are routed around the pull handling. The per-gesture fields are reset on up
 * and cancel, so each new gesture is classified again.
 */
package com.torvenia.eric.main.widget.VPDRefreshRecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.R;
import com.torvenia.eric.utils.AppUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.CustomMaterialHeader;

public class VPPtrFrameLayout extends PtrFrameLayout {

    /**
     * Built in init and registered both as the header view and as a UI handler, so it follows pull
     * and refresh state changes.
     */
    private CustomMaterialHeader header;

    public VPPtrFrameLayout(Context context) {
        super(context);
        init();
    }

    public VPPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VPPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private boolean disallowInterceptTouchEvent;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private void init() {

        header = new CustomMaterialHeader(getContext());
        header.initDataRefreshTips();
        header.setPtrFrameLayout(this);
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.snackbar_color), getResources().getColor(R.color.snackbar_color), getResources().getColor(R.color.snackbar_color)});
        // Adds 25 dp of space above and below the header, converted to pixels.
        header.setPadding(0, AppUtils.dp2px(getContext(), 25), 0, AppUtils.dp2px(getContext(), 25));
        addPtrUIHandler(header);
        setHeaderView(header);

        //不自动刷新
        setPullToRefresh(false);

        // Refresh needs a pull of 1.2 times the header height, and a resistance of 2 moves the
        // content half the finger distance: for example, 100 px of drag moves it 50 px.
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(2f);

    }

    public void setShowDataRefreshTips(boolean bShow) {
        header.setShowDataRefreshTips(bShow);
    }

    private ViewPager mViewPager;
    //ViewPager的滑动位置判断
    private float startY;
    private float startX;
    private boolean mIsHorizontalMove;//是否是横向移动，true:不交给下拉刷新处理
    private boolean isDeal;//是否已经处理
    private int mTouchSlop;

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        if (mViewPager == null) {
            throw new IllegalArgumentException("viewPager can not be null");
        }
        // This is the paging touch slop scaled for the screen. A move shorter than this on both
        // axes leaves the gesture unclassified.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //如果不传viewPager就成普通的下拉刷新控件了
        if (mViewPager == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Uses getAction, so secondary-pointer actions fall to default and leave the gesture state
        // unchanged.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsHorizontalMove = false;
                isDeal = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isDeal) {
                    // While the direction is undecided, each move counts as horizontal and so
                    // bypasses the pull handling. With a slop of 16 px, dx 20 and dy 5 locks the
                    // gesture horizontal, dx 5 and dy 20 locks it vertical, and dx 10 with dy 10
                    // stays undecided.
                    mIsHorizontalMove = true;
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float xDistance = Math.abs(endX - startX);
                    float yDistance = Math.abs(endY - startY);

                    // Equal travel on both axes gives no decision for this event.
                    if (xDistance != yDistance) {

                        if (xDistance > mTouchSlop && xDistance > yDistance) {
                            //x 大于判定值且 x > y 判为横向事件
                            mIsHorizontalMove = true;
                            isDeal = true;
                        } else if (yDistance > mTouchSlop) {
                            //y 大于判定值 判为纵向事件
                            mIsHorizontalMove = false;
                            isDeal = true;
                        }
                    }
                }
                break;

            // Cancel and up both clear the flags so the next down starts a fresh classification.
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalMove = false;
                isDeal = false;
                break;

            case MotionEvent.ACTION_UP:
                mIsHorizontalMove = false;
                isDeal = false;
                break;

            default:
                break;
        }

        if (mIsHorizontalMove) {
            // Horizontal gestures go through the parent class's plain dispatch path, skipping the
            // pull-to-refresh handling so the pager gets the swipe.
            return dispatchTouchEventSupper(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

}
