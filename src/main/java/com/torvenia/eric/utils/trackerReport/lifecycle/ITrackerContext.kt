/*
 * Declares what the tracker needs from its host: an application context and registration of
 * activity lifecycle callbacks.
 */
package com.torvenia.eric.utils.trackerReport.lifecycle

import android.app.Application
import android.content.Context

interface ITrackerContext {
    fun getApplicationContext(): Context
    fun registerActivityLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks)
}
