/*
 * Turns news interactions into tracker events and hands them to TrackerService. Click, exposure
 * and duration helpers each copy fields from a bean or from arguments into a property map. They
 * then go through the private trackEvent, which checks the TrackerReport kill switch, wraps the
 * map in a TrackerEvent tagged with the position, reports it and logs it. trackCommon takes a
 * separate route: it builds a device-level "vp_user_active" event and sends it through
 * reportCommon without consulting isDisable.
 */
package com.torvenia.eric.utils.trackerReport.utils

import android.os.Build
import android.util.Log
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.utils.trackerReport.TrackerReport
import com.torvenia.eric.utils.trackerReport.data.TrackerCommonEvent
import com.torvenia.eric.utils.trackerReport.data.TrackerEvent
import com.torvenia.eric.utils.trackerReport.data.TrackerMode
import com.torvenia.eric.utils.trackerReport.service.TrackerService

object TrackerUtils {
    fun trackNewsClick(name: String, item: RecommendNewsBean, position: String) {
        val properties = HashMap<String, Any?>()
        properties["item_type"] = item.type
        properties["item_id"] = item.id
        properties["group_id"] = item.group_id
        properties["page"] = item.page
        properties["order"] = item.order

        trackEvent(name, properties, position)
    }

    /**
     * Exposure and duration cover opposite positions: exposures are dropped on the three detail
     * positions, which are the only positions where trackNewsDuration reports.
     */
    private fun trackNewsExposure(name: String, bean: RecommendNewsBean, position: String) {
        if (position == "detail_post" || position == "detail_news" || position == "detail_vod") {
            return
        }
        val properties = HashMap<String, Any?>()
        properties["item_type"] = bean.type
        properties["item_id"] = bean.id
        properties["group_id"] = bean.group_id
        properties["page"] = bean.page
        properties["order"] = bean.order

        trackEvent(name, properties, position)
    }

    /**
     * Sends one event per bean rather than a batch, so a list of 10 items yields 10 separate
     * report calls; an empty list sends nothing.
     */
    fun trackNewsExposure(name: String, list: List<RecommendNewsBean>, position: String) {
        for (bean in list) {
            trackNewsExposure(name, bean, position)
        }
    }

    /**
     * Play time is always sent as 0 here; video play time is recorded only through
     * trackVideoDuration.
     */
    fun trackNewsDuration(name: String, stayTime: Long, stayId: String, type: String, position: String) {
        if (position != "detail_post" && position != "detail_news" && position != "detail_vod") {
            return
        }
        val properties = HashMap<String, Any?>()
        properties["duration"] = stayTime//停留时间
        properties["duration_of_play"] = 0L//播放时长
        properties["item_type"] = type//item类型
        properties["item_id"] = stayId//item_id

        trackEvent(name, properties, position)
    }

    /**
     * Narrower than trackNewsDuration, so a "detail_vod" exit can be reported by both methods if a
     * caller invokes both.
     */
    fun trackVideoDuration(name: String, stayTime: Long, playTime: Long, stayId: String, type: String, position: String) {
        if (position != "detail_vod") {
            return
        }
        val properties = HashMap<String, Any?>()
        properties["duration"] = stayTime//停留时间
        properties["duration_of_play"] = playTime//播放时长
        properties["item_type"] = type//item类型
        properties["item_id"] = stayId//item_id

        trackEvent(name, properties, position)
    }

    fun trackCommon(name: String) {
        val properties = HashMap<String, Any?>()
        properties["device_id"] = buildInUUID
        properties["user_agent"] = "${Build.MODEL}/${Build.VERSION.RELEASE}"
        properties["app_version"] = "4.12.0"
        properties["channel"] = AppApplication.channel
        properties["device_type"] = "android"
        properties["event_type"] = name
        properties["sta"] = ""

        // The event name is fixed, and the caller's name travels only as the event_type property.
        val event = TrackerCommonEvent("vp_user_active")
        event.addHowProperties(properties)

        val list = ArrayList<TrackerCommonEvent>()
        list.add(event)
        TrackerService.reportCommon(list)
    }

    internal fun trackEvent(event: TrackerEvent) {
        TrackerService.report(event)
        log(event)
    }

    /**
     * Does not build an event; it only forwards the background flag to
     * TrackerService.groundReport.
     */
    internal fun trackEvent(background: Boolean = false) {
        TrackerService.groundReport(background)
    }

    /**
     * Unlike the private overload, this one sets no position properties on the event.
     */
    internal fun trackEvent(name: String, howProperties: Map<String, Any?>?) {
        if (TrackerReport.isDisable()) {
            return
        }
        val event = TrackerEvent(name)
        event.addHowProperties(howProperties)
        trackEvent(event)
    }

    private fun trackEvent(name: String, properties: Map<String, Any?>?, position: String) {
        if (TrackerReport.isDisable()) {
            return
        }
        val event = TrackerEvent(name)
        event.addHowProperties(properties)
        event.setPositionProperties(position)
        trackEvent(event)
    }

    /**
     * Compares modes by reference. Both debug modes print the same pretty JSON, and any other mode
     * logs nothing.
     */
    internal fun log(event: TrackerEvent) {
        if (TrackerReport.mode === TrackerMode.DEBUG_ONLY) {
            log(event.toPrettyJson())
        } else if (TrackerReport.mode === TrackerMode.DEBUG_TRACK) {
            log(event.toPrettyJson())
        }
    }

    private fun log(message: String) {
        Log.d("AndroidTracker", message)
    }
}
