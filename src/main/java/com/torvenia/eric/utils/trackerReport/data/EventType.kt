/*
 * Marker annotation kept only in source, so runtime reflection never sees it.
 */
package com.torvenia.eric.utils.trackerReport.data

@Retention(AnnotationRetention.SOURCE)
internal annotation class EventType
