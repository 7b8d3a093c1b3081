/*
 * Callback that receives the new expanded state each time an expandable view toggles.
 */
package com.torvenia.eric.main.widget.floorview

interface OnExpandChangListener {
    fun onChange(isExpanded: Boolean)
}
