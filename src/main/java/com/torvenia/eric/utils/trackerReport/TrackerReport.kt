/*
 * Holds global tracking state: service host, channel, timeout, mode, encoding flags and shared
 * properties. initialize stores the tracker context, loads built-in properties and registers
 * activity lifecycle callbacks. The internal onBackground and onForeground hooks report only after
 * that. Mode DISABLE turns initialize, setService and setChannelId into no-ops, so setMode must
 * run before them to take effect.
 */
package com.torvenia.eric.utils.trackerReport

import com.torvenia.eric.utils.trackerReport.data.TrackerMode
import com.torvenia.eric.utils.trackerReport.lifecycle.ITrackerContext
import com.torvenia.eric.utils.trackerReport.lifecycle.TrackerActivityLifeCycle
import com.torvenia.eric.utils.trackerReport.utils.TrackerUtils
import com.torvenia.eric.utils.trackerReport.utils.initBuildInProperties

object TrackerReport {
    internal var serviceHost: String? = null

    internal var channelId: String? = null
    internal var timeoutDuration: Long = 3_000

    internal var mode = TrackerMode.RELEASE

    /**
     * 全局属性
     */
    internal val additionalProperties = hashMapOf<String, Any?>()
    private var trackerActivityLifeCycle: TrackerActivityLifeCycle? = null
    /**
     * Gates the lifecycle hooks. trackContext is lateinit, so reading it before initialize throws
     * UninitializedPropertyAccessException.
     */
    private var isInitialized: Boolean = false
    internal lateinit var trackContext: ITrackerContext
    internal var isUrlEncodeEnable = false
    internal var isBase64EncodeEnable = false

    /**
     * Sends a trackEvent call with true when the app goes to background; onForeground instead
     * records a common "app_wake" event.
     */
    internal fun onBackground() {
        if (isInitialized) {
            TrackerUtils.trackEvent(true)
        }
    }

    internal fun onForeground() {
        if (isInitialized) {
            TrackerUtils.trackCommon("app_wake")
        }
    }


    fun initialize(app: ITrackerContext) {
        if (isDisable()) {
            return
        }
        trackContext = app
        // 拿到build in 的属性
        initBuildInProperties(app.getApplicationContext())

        // This runs after trackContext and the built-in properties are set, and isInitialized is
        // raised last, so the hooks stay silent until setup finishes.
        trackerActivityLifeCycle = TrackerActivityLifeCycle()
        app.registerActivityLifecycleCallbacks(trackerActivityLifeCycle!!)
        isInitialized = true
    }

    /**
     * export function
     */
    fun setService(host: String) {
        if (isDisable()) {
            return
        }
        serviceHost = host
    }

    /**
     * Unlike the service and channel setters, the encoding flags are stored even in DISABLE mode.
     */
    fun setBase64EncodeEnable(enable: Boolean) {
        isBase64EncodeEnable = enable
    }

    fun setUrlEncodeEnable(enable: Boolean) {
        isUrlEncodeEnable = enable
    }

    fun isDisable(): Boolean {
        return mode == TrackerMode.DISABLE
    }

    /**
     * Not gated: changing the mode later leaves any stored values and registered callbacks in
     * place.
     */
    fun setMode(mode: TrackerMode) {

        this.mode = mode
    }

    fun setChannelId(channelId: String?) {
        if (isDisable()) {
            return
        }
        this.channelId = channelId
    }
}
