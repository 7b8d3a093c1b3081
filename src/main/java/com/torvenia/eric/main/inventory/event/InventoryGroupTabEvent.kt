/*
 * Event value holding one tab position; equal positions compare equal as a data class.
 */
package com.torvenia.eric.main.inventory.event

import com.torvenia.eric.main.common.event.Event

data class InventoryGroupTabEvent(val tabPosition: Int) : Event()
