package com.torvenia.eric.utils.numberKerboard;

import android.text.Editable;
import android.widget.EditText;

/**
 * Applies a key of CustomKeyboardView to an EditText at its cursor.
 */
final class KeyboardInput {

    private KeyboardInput() {
    }

    /**
     * @param allowDot whether one "." may be typed
     */
    static void apply(EditText editText, int code, boolean allowDot) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        if (code == CustomKeyboardView.KEY_DELETE) {
            if (end > start) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
            return;
        }
        if (code == CustomKeyboardView.KEY_DOT) {
            if (!allowDot || editable.toString().contains(".")) {
                return;
            }
            if (editable.length() == 0) {
                editable.insert(0, "0.");
                return;
            }
        }
        if (code >= '0' && code <= '9' || code == CustomKeyboardView.KEY_DOT) {
            editable.replace(start, end, String.valueOf((char) code));
        }
    }
}
