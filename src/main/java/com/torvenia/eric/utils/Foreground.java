/*
 * Tracks whether the app is in the foreground by counting activity resumes minus pauses. init
 * registers one shared instance with the Application, and from then on every activity's onResume
 * and onPause move the counter. init must run before get, or get throws. The other lifecycle
 * callbacks are empty and exist only to complete the interface.
 */
package com.torvenia.eric.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台状态: the app counts as in the foreground while one of its activities is resumed.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground sInstance;
    private int mResumed;

    /**
     * A repeated call returns the existing instance and registers nothing, so callbacks are never
     * counted twice.
     */
    public static Foreground init(Application application) {
        if (sInstance == null) {
            sInstance = new Foreground();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    /**
     * @throws IllegalStateException before {@link #init(Application)}
     */
    public static Foreground get() {
        if (sInstance == null) {
            throw new IllegalStateException("Foreground is not initialised, call init(Application) first");
        }
        return sInstance;
    }

    public boolean isForeground() {
        // Between one activity's pause and the next one's resume the count is briefly 0, so a
        // switch between two activities can read as background.
        return mResumed > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The count is floored at 0. An activity resumed before init is later paused without a
        // counted resume, which would otherwise push the count below zero and keep the app reading
        // as background after the next resume.
        if (mResumed > 0) {
            mResumed--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
