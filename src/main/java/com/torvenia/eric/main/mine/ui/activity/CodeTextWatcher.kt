/*
 * Keeps the confirm button enabled only while the code field holds text other than whitespace;
 * afterTextChanged is the only callback that does anything.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * Enables the confirm button only while a code is typed.
 */
class CodeTextWatcher(private val tvSure: TextView, private val etCode: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Reads etCode rather than s and trims it, so a code made only of spaces keeps the button
        // disabled.
        tvSure.isEnabled = etCode.text.toString().trim().isNotEmpty()
    }
}
