/*
 * A fieldless event, so only its type distinguishes it from other Events.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class NotifyInsightFoldEvent: Event()
