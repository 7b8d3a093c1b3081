/*
 * A MethodContext remembers one bound EditText and a colour style. insertUser puts an "@nickname "
 * block at the cursor, colours it with a UserSpan and moves the cursor past it. Until bindEditText
 * is called, insertUser does nothing.
 */
package com.torvenia.eric.main.predict.utils

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.widget.EditText

/**
 * "@user" mentions in the chat input: a MethodContext bound to the input inserts a user as a
 * coloured "@nickname " block.
 */
object SpanFactory {

    /** A user mentioned in the chat input. */
    class User(val id: String, val nickname: String)

    enum class SpanStyles(val color: Int) {
        DEFAULT(Color.parseColor("#54a4ff"))
    }

    interface Method {
        fun bindEditText(editText: EditText?)

        fun insertUser(user: User)
    }

    private class UserSpan(val user: User, color: Int) : ForegroundColorSpan(color)

    class MethodContext : Method {
        /**
         * Read at each insert, so switching it colours later mentions only.
         */
        var method: SpanStyles = SpanStyles.DEFAULT
        private var editText: EditText? = null

        override fun bindEditText(editText: EditText?) {
            this.editText = editText
        }

        override fun insertUser(user: User) {
            val et = editText ?: return
            val text: Editable = et.text ?: return
            val block = "@" + user.nickname + " "
            // selectionStart is -1 when the field has no cursor, and the block is then appended.
            val start = if (et.selectionStart >= 0) et.selectionStart else text.length
            text.insert(start, block)
            // The span leaves out the trailing space: "Ann" inserted at 3 gives the block "@Ann ",
            // the colour covers 3 to 7 and the cursor lands at 8.
            text.setSpan(UserSpan(user, method.color), start, start + block.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            et.setSelection(start + block.length)
        }
    }
}
