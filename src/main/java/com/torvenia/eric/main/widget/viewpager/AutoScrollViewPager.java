/*
 * Advances one page every 4 seconds with a self-reposting Runnable on a main-thread Handler. The
 * running flag and removeCallbacks keep at most one post pending. onResume restarts the countdown,
 * and onPause or onDestroy stop it.
 */
package com.torvenia.eric.main.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * An ad pager that moves to the next page every few seconds while resumed (onResume / onPause),
 * starting when an adapter with more than one page is set.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL_MS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // The chain ends here without reposting when paused, without an adapter or with one
            // page; only onResume or setAdapter start it again.
            if (!running || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            // After the last page it wraps to 0. Example: three pages go 0, 1, 2, 0.
            setCurrentItem(getCurrentItem() + 1 < adapter.getCount() ? getCurrentItem() + 1 : 0);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Setting an adapter always restarts the timer, even after onPause.
        onResume();
    }

    public void onResume() {
        running = true;
        // Removing first keeps repeated onResume calls from stacking posts that would advance
        // pages faster.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL_MS);
    }

    public void onPause() {
        running = false;
        handler.removeCallbacks(next);
    }

    public void onDestroy() {
        onPause();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending posts are dropped but running stays true; nothing restarts the timer until
        // onResume or setAdapter.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
