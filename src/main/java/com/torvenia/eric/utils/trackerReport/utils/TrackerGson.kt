package com.torvenia.eric.utils.trackerReport.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Gson for logging events in a readable layout.
 */
val PRETTY_GSON: Gson = GsonBuilder().setPrettyPrinting().create()

/**
 * Gson for the event upload (compact).
 */
val TRACKER_GSON: Gson = Gson()
