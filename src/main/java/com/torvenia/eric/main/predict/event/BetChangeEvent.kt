package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

/**
 * A bet was placed or changed, so the detail screen reloads the user's bets.
 */
class BetChangeEvent : Event()
