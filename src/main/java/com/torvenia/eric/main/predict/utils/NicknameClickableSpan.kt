/*
 * Subclasses supply both the inherited onClick and onNicknameClick; onLongClick always passes a
 * non-null view, even though onNicknameClick accepts null.
 */
package com.torvenia.eric.main.predict.utils

import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable nickname in a chat line. MyLinkMovementMethod calls onClick for a short touch and
 * onLongClick for a held one; onLongClick hands over to onNicknameClick.
 */
abstract class NicknameClickableSpan : ClickableSpan() {

    fun onLongClick(widget: View) {
        onNicknameClick(widget)
    }

    abstract fun onNicknameClick(widget: View?)
}
