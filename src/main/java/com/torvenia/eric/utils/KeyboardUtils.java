/*
 * Shows and hides the soft keyboard for a given EditText through the system InputMethodManager.
 * Each method looks up the service from the Context it is passed, so the two share no state and
 * can be called in any order.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

	public static void openKeybord(EditText mEditText, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static void closeKeybord(EditText mEditText, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the EditText's window token, so it only affects a view that is attached to
		// a window.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
	
	/**
	 * 仅输出提示日志，不做其他操作
	 */
	public static void clickBlankArea2HideSoftInput() {
		Log.i("KeyboardUtils", "Please refer to the following code.");
	}

}
