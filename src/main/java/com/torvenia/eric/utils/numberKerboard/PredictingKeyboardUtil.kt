package com.torvenia.eric.utils.numberKerboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 直播竞猜输入键盘: binds a CustomKeyboardView to the amount field of the live prediction panel.
 * The confirm key runs the confirm callback; while the panel is switched off no key does anything.
 */
class PredictingKeyboardUtil(private val context: Context?, private val keyboardView: CustomKeyboardView) {

    /** Whether the entered amount can be submitted (greys the confirm key when false). */
    var canPredicting: Boolean = true
        set(value) {
            field = value
            keyboardView.setConfirmEnabled(value && !mIsOff)
        }

    private var mIsOff = false
    private var editText: EditText? = null
    private var isCoin = true
    private var onConfirm: (() -> Unit)? = null

    init {
        keyboardView.setOnKeyPressListener { code ->
            if (mIsOff) return@setOnKeyPressListener
            if (code == CustomKeyboardView.KEY_CONFIRM) {
                onConfirm?.invoke()
            } else {
                KeyboardInput.apply(editText, code, !isCoin)
            }
        }
    }

    /**
     * @param isCoin whole numbers only (no "." key)
     */
    fun attachTo(editText: EditText?, isCoin: Boolean) {
        this.editText = editText
        this.isCoin = isCoin
        keyboardView.setDotEnabled(!isCoin)
        if (editText != null) {
            editText.showSoftInputOnFocus = false
            val imm = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    fun setOnConfirmClick(listener: () -> Unit) {
        onConfirm = listener
    }

    /** Switches the keyboard off (true) or on again. */
    fun setmIsOff(isOff: Boolean) {
        mIsOff = isOff
        keyboardView.isEnabled = !isOff
        keyboardView.setConfirmEnabled(canPredicting && !isOff)
    }
}
