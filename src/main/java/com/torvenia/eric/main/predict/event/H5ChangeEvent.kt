/*
 * Carries nothing beyond being an Event of this exact class.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class H5ChangeEvent: Event()
