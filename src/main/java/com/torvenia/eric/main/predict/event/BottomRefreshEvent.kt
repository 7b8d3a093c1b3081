package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

/**
 * Tells the bottom tab of module ("news", "community", ...) whether its list is refreshing, so
 * the tab can show or stop its refresh state.
 */
class BottomRefreshEvent(
        val module: String,
        val refreshState: Boolean) : Event()
