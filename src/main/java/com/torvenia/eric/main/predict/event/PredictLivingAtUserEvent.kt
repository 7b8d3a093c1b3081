/*
 * Holds an optional SpanFactory.User that starts as null and is set after construction.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event
import com.torvenia.eric.main.predict.utils.SpanFactory

class PredictLivingAtUserEvent : Event() {
    var user: SpanFactory.User? = null
}
