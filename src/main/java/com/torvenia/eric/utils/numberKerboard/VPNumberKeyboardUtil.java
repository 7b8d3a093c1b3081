/*
 * Routes key presses from a CustomKeyboardView into the EditText last passed to attachTo, and
 * turns showing and hiding into calls on the VPKeyBoardListener. The confirm key first runs the
 * OnOkClick callback and then hides the keyboard. Every other key goes to KeyboardInput.apply,
 * with the dot allowed only when isCoin is false. The key handler reads mEditText at each press,
 * so the latest attachTo wins.
 */
package com.torvenia.eric.utils.numberKerboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 钻石竞猜数字键盘: binds a CustomKeyboardView to an EditText instead of the system keyboard.
 */
public class VPNumberKeyboardUtil {

    public interface OnOkClick {
        void onOkClick();
    }

    public interface VPKeyBoardListener {
        void showKeyboard();

        void hideKeyboard();
    }

    private final Context mContext;
    private final boolean mIsCoin;
    private final VPKeyBoardListener mListener;
    private final CustomKeyboardView mKeyboardView;
    private EditText mEditText;
    private OnOkClick mOnOkClick;

    /**
     * @param isCoin whole numbers only (no "." key)
     */
    public VPNumberKeyboardUtil(Context context, boolean isCoin, VPKeyBoardListener listener, CustomKeyboardView keyboardView) {
        mContext = context;
        mIsCoin = isCoin;
        mListener = listener;
        mKeyboardView = keyboardView;
        // The dot key is turned off in coin mode, which matches the !mIsCoin flag passed to
        // KeyboardInput.apply below.
        mKeyboardView.setDotEnabled(!isCoin);
        mKeyboardView.setOnKeyPressListener(code -> {
            if (code == CustomKeyboardView.KEY_CONFIRM) {
                if (mOnOkClick != null) {
                    mOnOkClick.onOkClick();
                }
                hideKeyboard();
            } else {
                KeyboardInput.apply(mEditText, code, !mIsCoin);
            }
        });
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        mOnOkClick = onOkClick;
    }

    /**
     * Makes the EditText take input from this keyboard only (the system keyboard stays closed).
     */
    public void attachTo(EditText editText) {
        mEditText = editText;
        // setShowSoftInputOnFocus exists only from API 21. Below that level, the one-time hide in
        // hideSystemKeyboard is all that keeps the system keyboard down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        }
        hideSystemKeyboard(editText);
    }

    public void showInitKeyBoard() {
        if (mKeyboardView.getVisibility() != View.VISIBLE) {
            mKeyboardView.setVisibility(View.VISIBLE);
        }
        if (mListener != null) {
            mListener.showKeyboard();
        }
    }

    /**
     * Hiding is left entirely to the listener and the keyboard view's visibility is not changed
     * here, so isShowing stays true until the listener hides the view.
     */
    public void hideKeyboard() {
        if (mListener != null) {
            mListener.hideKeyboard();
        }
    }

    public boolean isShowing() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    private void hideSystemKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
