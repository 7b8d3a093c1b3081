/*
 * Keeps the application context in a static field from onCreate on, so framework code can reach a
 * context without being given one; before onCreate has run, getContext returns null.
 */
package com.torvenia.eric.framwork.application;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the framework layer. It keeps the application context for framework
 * helpers, such as ConfigManager, that are used without a context at hand.
 */
public class FrameworkApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
