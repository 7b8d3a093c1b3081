/*
 * Uploads tracker events to the configured host through Retrofit and RxJava. report adds built
 * events to a shared queue and flushes it at 50 entries. groundReport flushes the queue when the
 * app goes to the background, and reportCommon bypasses the queue. Every path ends in send, which
 * serialises the list with TRACKER_GSON, optionally Base64- and then URL-encodes it, and posts it
 * on the io scheduler, only logging failures.
 */
package com.torvenia.eric.utils.trackerReport.service

import android.util.Log
import com.torvenia.eric.utils.trackerReport.TrackerReport
import com.torvenia.eric.utils.trackerReport.data.TrackerCommonEvent
import com.torvenia.eric.utils.trackerReport.data.TrackerEvent
import com.torvenia.eric.utils.trackerReport.data.TrackerMode
import com.torvenia.eric.utils.trackerReport.utils.TRACKER_GSON
import com.torvenia.eric.utils.trackerReport.utils.encodeBASE64
import com.torvenia.eric.utils.trackerReport.utils.urlEncode
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Sends tracker events to data_courier/events on TrackerReport.serviceHost. Single events are
 * queued and sent in one batch when the app goes to the background (or when the queue is full);
 * common events are sent at once.
 */
object TrackerService {
    private const val TAG = "AndroidTracker"
    private const val MAX_QUEUE = 50
    private val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /**
     * Every read and write of the queue happens inside synchronized(queue), so report can be
     * called from any thread.
     */
    private val queue = ArrayList<Map<String, Any>>()
    private var api: TrackerAPIDef? = null
    private var apiHost: String? = null

    fun report(event: TrackerEvent) {
        if (TrackerReport.isDisable()) {
            return
        }
        // Only the size check runs under the lock. flush takes the lock again on its own, so
        // another thread may already have emptied the queue, and flush then simply returns.
        val full: Boolean
        synchronized(queue) {
            queue.add(event.build())
            full = queue.size >= MAX_QUEUE
        }
        if (full) {
            flush()
        }
    }

    fun reportCommon(list: List<TrackerCommonEvent>) {
        if (TrackerReport.isDisable() || list.isEmpty()) {
            return
        }
        send(list.map { it.build() })
    }

    /**
     * Called when the app changes between foreground and background; going to the background sends
     * the queued events.
     */
    fun groundReport(background: Boolean) {
        if (background) {
            flush()
        }
    }

    private fun flush() {
        val events: List<Map<String, Any>>
        synchronized(queue) {
            if (queue.isEmpty()) {
                return
            }
            // The queue is copied and cleared under the lock, and the network call runs outside
            // it, so threads adding events are not blocked while a batch is sent.
            events = ArrayList(queue)
            queue.clear()
        }
        send(events)
    }

    private fun send(events: List<Map<String, Any>>) {
        // DEBUG_ONLY only logs (see TrackerUtils.log), nothing leaves the device.
        if (TrackerReport.mode == TrackerMode.DEBUG_ONLY) {
            return
        }
        // Without a host there is no API, and these events, already removed from the queue, are
        // dropped.
        val service = getApi() ?: return
        var payload = TRACKER_GSON.toJson(events)
        // When both encodings are on, the server receives the URL-encoded form of the Base64 text.
        if (TrackerReport.isBase64EncodeEnable) {
            payload = payload.encodeBASE64()
        }
        if (TrackerReport.isUrlEncodeEnable) {
            payload = payload.urlEncode()
        }
        // subscribeOn moves the request to an io thread. No observeOn is set, so the callbacks
        // also run off the main thread and only log.
        service.report(RequestBody.create(JSON, payload))
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (!response.isSuccessful) {
                    Log.d(TAG, "report failed: " + response.code())
                }
            }, { error ->
                Log.d(TAG, "report failed: " + error.message)
            })
    }

    @Synchronized
    private fun getApi(): TrackerAPIDef? {
        val host = TrackerReport.serviceHost
        if (host.isNullOrEmpty()) {
            return null
        }
        // The client is rebuilt when the host changes, so the next send goes to the new base URL.
        // The timeouts are read only at build time, so changing timeoutDuration alone does not
        // rebuild the client.
        if (api == null || apiHost != host) {
            val client = OkHttpClient.Builder()
                .connectTimeout(TrackerReport.timeoutDuration, TimeUnit.MILLISECONDS)
                .readTimeout(TrackerReport.timeoutDuration, TimeUnit.MILLISECONDS)
                .writeTimeout(TrackerReport.timeoutDuration, TimeUnit.MILLISECONDS)
                .build()
            // Retrofit needs a base URL that ends in '/', so one is appended when it is missing.
            api = Retrofit.Builder()
                .baseUrl(if (host.endsWith("/")) host else "$host/")
                .client(client)
                .addConverterFactory(StringConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(TrackerAPIDef::class.java)
            apiHost = host
        }
        return api
    }

    /**
     * Reads response bodies as plain strings.
     */
    private object StringConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            if (type != String::class.java) {
                return null
            }
            return Converter<ResponseBody, String> { body -> body.string() }
        }
    }
}
