/*
 * Advances one page every 4 seconds while started, with a self-reposting Runnable on a main-thread
 * Handler. Subtitle and indicator-point calls go to the parent when it is an
 * IndicatorPointAutoPager and otherwise do nothing. In that case getSubTitle returns a new
 * detached TextView, so callers never receive null.
 */
package com.torvenia.eric.main.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.main.base.adapter.BaseViewPagerAdapter;

/**
 * The banner pager inside an IndicatorPointAutoPager: once started it moves to the next page
 * every few seconds. Its subtitle and indicator points belong to the enclosing
 * IndicatorPointAutoPager.
 */
public class AutoViewPager extends ViewPager {
    private static final long INTERVAL_MS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The chain stops without reposting when not started, without an adapter or with one
            // page.
            if (!started || getAdapter() == null || getAdapter().getCount() <= 1) {
                return;
            }
            // After the last page it wraps to the first.
            setCurrentItem(getCurrentItem() + 1 < getAdapter().getCount() ? getCurrentItem() + 1 : 0);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands this pager to adapter, which sets itself up on it. */
    public void init(AutoViewPager viewPager, BaseViewPagerAdapter adapter) {
        // The viewPager argument, not necessarily this view, is what is passed on.
        adapter.init(viewPager);
    }

    private IndicatorPointAutoPager getHost() {
        // The parent is looked up on each call, and the result is null when the direct parent is
        // any other type.
        return getParent() instanceof IndicatorPointAutoPager ? (IndicatorPointAutoPager) getParent() : null;
    }

    public TextView getSubTitle() {
        IndicatorPointAutoPager host = getHost();
        // Text set on the fallback view is never shown, since it is not attached anywhere.
        return host != null ? host.getSubTitle() : new TextView(getContext());
    }

    /** Rebuilds the indicator points for count pages. */
    public void updatePointView(int count) {
        IndicatorPointAutoPager host = getHost();
        if (host != null) {
            host.initPointView(count);
        }
    }

    /** Marks the point of the real (unwrapped) page position. */
    public void onPageSelected(int realPosition) {
        IndicatorPointAutoPager host = getHost();
        if (host != null) {
            host.updatePointView(realPosition);
        }
    }

    public boolean isStart() {
        return started;
    }

    public void start() {
        started = true;
        // Removing first restarts the countdown without stacking posts.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL_MS);
    }

    public void onStop() {
        started = false;
        handler.removeCallbacks(next);
    }

    public void onResume() {
        // Starts the timer even if start was never called before.
        start();
    }

    public void onDestroy() {
        onStop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending posts are dropped but started stays true, so isStart still reports true until
        // onStop.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
