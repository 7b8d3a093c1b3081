/*
 * An empty Event subclass whose class identity is its only payload.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class BetShortcutSaveSuccessEvent : Event()
