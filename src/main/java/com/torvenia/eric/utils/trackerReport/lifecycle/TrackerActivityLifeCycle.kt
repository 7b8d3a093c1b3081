/*
 * Counts started activities so that TrackerReport hears when the whole app, not a single screen,
 * enters or leaves the foreground. One instance has to be registered with the Application.
 */
package com.torvenia.eric.utils.trackerReport.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.torvenia.eric.utils.trackerReport.TrackerReport

/**
 * Counts started activities: the first start brings the app to the foreground, the last stop sends
 * it to the background (which flushes the queued events).
 */
class TrackerActivityLifeCycle : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            TrackerReport.onForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start, such as when registration happened after an activity had already started.
        if (startedCount > 0) {
            startedCount--
        }
        // During a rotation the old activity stops before the new one starts, so the count briefly
        // drops to 0. The isChangingConfigurations check skips that dip, so no false background
        // event fires.
        if (startedCount == 0 && !activity.isChangingConfigurations) {
            TrackerReport.onBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
