/*
 * Event subclass with no data; subscribers react to the type alone.
 */
package com.torvenia.eric.main.mine.item

import com.torvenia.eric.main.common.event.Event

class MineToActiveEvent : Event()
