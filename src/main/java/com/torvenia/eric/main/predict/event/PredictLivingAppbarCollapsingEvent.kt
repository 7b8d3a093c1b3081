/*
 * A bare Event subclass with no state, signalling by its class alone.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class PredictLivingAppbarCollapsingEvent : Event()
