/*
 * An empty Event subclass with no fields for receivers to read.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class PredictSortShowingEvent : Event()
