/*
 * TextView that cuts its text to a set number of characters on a single line, optionally adding
 * "...". The constructor applies the XML limit to the XML text, and setText(String) applies it to
 * later text.
 */
package com.torvenia.eric.main.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torvenia.eric.R;

/**
 * 对于需要固定长度文本，且超过某个数值则以省略号显示的通用TextView
 */

public class FixWordTextView extends AppCompatTextView {

    private CharSequence showText = "";
    private int singleLine = 1;
    private int showLength = -1;
    private boolean showEli = true;

    public FixWordTextView(Context context) {
        super(context, null, 0);
    }

    public FixWordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * fwt_a_show_length is the maximum character count and fwt_b_show_ellipsis controls whether
     * "..." is appended. Without a count the text is shown as is and no line limit is set.
     */
    public FixWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixWordTextView);
        if (typedArray.hasValue(R.styleable.FixWordTextView_fwt_a_show_length)) {
            showLength = typedArray.getInt(R.styleable.FixWordTextView_fwt_a_show_length, -1);
        }
        if (typedArray.hasValue(R.styleable.FixWordTextView_fwt_b_show_ellipsis)) {
            showEli = typedArray.getBoolean(R.styleable.FixWordTextView_fwt_b_show_ellipsis, true);
        }
        typedArray.recycle();
        if (showLength < 0) {
            // Returning here leaves the text and the line count untouched.
            return;
        }
        setMaxLines(singleLine);
        showText = super.getText();
        applyLetterSpacing();
        invalidate();
    }

    /**
     * Only calls with a String argument reach this overload; other setText calls skip the cut.
     */
    public void setText(String showText) {
        this.showText = showText;
        applyLetterSpacing();
    }

    private void applyLetterSpacing() {
        // Null leaves whatever text is already shown.
        if (showText == null) return;
        StringBuilder builder = new StringBuilder();
        int length = showText.length();
        // 未设置长度限制时原样显示
        if (showLength >= 0 && length > showLength) {
            // With limit 5, "Manchester" becomes "Manch..." or "Manch". A limit of 0 leaves just
            // "..." or an empty string.
            builder.append(showText.subSequence(0, showLength));
            if (showEli) {
                builder.append("...");
            }
        } else {
            builder.append(showText);
        }
        // Calls the parent's setText, since this class's String overload would call back into this
        // method.
        super.setText(builder.toString());
    }
}
