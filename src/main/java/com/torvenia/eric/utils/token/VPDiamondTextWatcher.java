/*
 * Limits typed decimals in the given EditText and turns a lone point into "0.", writing each
 * correction back into that field.
 */
package com.torvenia.eric.utils.token;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class VPDiamondTextWatcher implements TextWatcher {

    private EditText editText;
    /**
     * Number of decimal places kept after the point: 2 unless setDigits changes it, and setDigits
     * returns this so calls can be chained.
     */
    private int digits = 2;

    public VPDiamondTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public VPDiamondTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trim the fraction to at most "digits" decimal places
        if (s.toString().contains(".")) {
            // With digits 2, "12.345" has three places (6 - 1 - 2), so it is cut to its first five
            // characters, "12.34". setText fires this watcher again, but the shorter text no
            // longer passes the check.
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }

        // A lone "." becomes "0."
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            // Places the caret after "0." so typing continues after the point.
            editText.setSelection(2);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
