/*
 * TrackerService checks DEBUG_ONLY directly and returns before any request is sent.
 */
package com.torvenia.eric.utils.trackerReport.data

/**
 * RELEASE: events are sent; DEBUG_ONLY / DEBUG_TRACK: events are also logged; DISABLE: nothing is
 * built or sent.
 */
enum class TrackerMode {
    RELEASE,
    DEBUG_ONLY,
    DEBUG_TRACK,
    DISABLE
}
