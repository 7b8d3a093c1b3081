package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

/**
 * Sets the refresh state of the main bottom tab named tabName.
 */
class MainTabRefreshEvent(
        val tabName: String,
        val refreshState: Boolean) : Event()
