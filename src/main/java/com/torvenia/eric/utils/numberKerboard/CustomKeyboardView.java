package com.torvenia.eric.utils.numberKerboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘视图: 4 rows (1-9, then "." 0 delete) and a confirm key on the right. Key presses go to
 * the {@link OnKeyPressListener}.
 */
public class CustomKeyboardView extends LinearLayout {

    public static final int KEY_DELETE = -5;
    public static final int KEY_CONFIRM = -4;
    public static final int KEY_DOT = '.';

    private OnKeyPressListener mListener;
    private TextView mDotKey;
    private TextView mConfirmKey;

    public interface OnKeyPressListener {
        /**
         * @param code '0'..'9', KEY_DOT, KEY_DELETE or KEY_CONFIRM
         */
        void onKeyPress(int code);
    }

    public CustomKeyboardView(Context context) {
        this(context, null);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFF2F2F2);
        build();
    }

    private void build() {
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "\u232B"}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (String label : row) {
                TextView key = key(label);
                int code;
                if (".".equals(label)) {
                    code = KEY_DOT;
                    mDotKey = key;
                } else if ("\u232B".equals(label)) {
                    code = KEY_DELETE;
                } else {
                    code = label.charAt(0);
                }
                final int keyCode = code;
                key.setOnClickListener(v -> press(keyCode));
                line.addView(key, new LayoutParams(0, dp(52), 1f));
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(grid, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f));

        mConfirmKey = key("OK");
        mConfirmKey.setBackgroundColor(0xFF3C3C3C);
        mConfirmKey.setTextColor(Color.WHITE);
        mConfirmKey.setOnClickListener(v -> press(KEY_CONFIRM));
        addView(mConfirmKey, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private TextView key(String label) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        key.setTextColor(0xFF3C3C3C);
        key.setBackgroundColor(Color.WHITE);
        return key;
    }

    private void press(int code) {
        if (mListener != null && isEnabled()) {
            mListener.onKeyPress(code);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnKeyPressListener(OnKeyPressListener listener) {
        mListener = listener;
    }

    /** Shows or hides the "." key (hidden for whole-number input). */
    public void setDotEnabled(boolean enabled) {
        if (mDotKey != null) {
            mDotKey.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Greys out the confirm key when confirming is not possible. */
    public void setConfirmEnabled(boolean enabled) {
        if (mConfirmKey != null) {
            mConfirmKey.setEnabled(enabled);
            mConfirmKey.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    public void setConfirmText(CharSequence text) {
        if (mConfirmKey != null) {
            mConfirmKey.setText(text);
        }
    }
}
