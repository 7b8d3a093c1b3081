/*
 * A marker event with no fields, so its class alone carries the meaning.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class BetBalanceTipsViewHiddenEvent : Event()
