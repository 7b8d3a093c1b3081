/*
 * A stateless Event subclass whose type is its only information.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class PredictLivingChatShowEvent: Event()
