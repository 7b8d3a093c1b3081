/*
 * Callback pair for when the emoji input panel is shown and dismissed.
 */
package com.torvenia.eric.main.common.widget

/**
 * Told when the emoji input panel is shown and dismissed.
 */
interface OnEmojiInputPanelListener {
    fun onEmojiInputPanelShow()
    fun onEmojiInputPanelDismiss()
}
