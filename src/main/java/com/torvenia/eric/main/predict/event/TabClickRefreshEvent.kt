/*
 * Carries one read-only module string, chosen when the event is built.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class TabClickRefreshEvent(
        val module:String): Event()
