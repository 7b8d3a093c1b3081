package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

/**
 * The odds change marks of list type ("fixed" or "realtime") expired, so its list redraws.
 */
class BetLiveChangeEvent(
        val type: String) : Event()
