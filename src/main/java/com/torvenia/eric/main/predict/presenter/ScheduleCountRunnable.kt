/*
 * Wraps a possibly null BetSocketCount in a Runnable, and when it runs, posts the count to the
 * app's event bus, or does nothing if the count is null.
 */
package com.torvenia.eric.main.predict.presenter

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.predict.bean.BetSocketCount

/**
 * Posts a "schedules_count" socket message on the main thread; a null count is dropped.
 */
class ScheduleCountRunnable(private val count: BetSocketCount?) : Runnable {
    override fun run() {
        count?.let { ApiManager.getEventBus().post(it) }
    }
}
