/*
 * A numeric stepper: a horizontal row made of a minus image, an editable number field and a plus
 * image. Every change to the count goes through the field's text, whether it comes from a tap,
 * from typing or from setQuantity. A single TextWatcher parses that text into quantity and clamps
 * it to minQuantity..maxQuantity, writing the clamped value back. The same watcher sets whether
 * the buttons are enabled and tells the optional listener. If min is greater than max, the watcher
 * is detached and the view stays frozen until setQuantityMax brings the bounds back into order.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.utils.DensityUtil;

public class QuantityView extends LinearLayout implements View.OnClickListener {

    /**
     * greater means typed text above maxQuantity, less means below minQuantity, and valid means
     * the text was empty or could not be parsed.
     */
    public enum LimitMode {
        greater, less, valid
    }

    public interface OnQuantityChangeListener {
        void onQuantityChanged(int quantity);

        /**
         * text is the raw field content that caused the limit, before clamping.
         */
        void onLimitReached(String text, LimitMode mode);
    }

    private Context mContext;

    private EditText mEdtQuantity;
    private ImageView mButtonAdd;
    private ImageView mButtonRemove;

    private Drawable addBg;
    private Drawable removeBg;
    private Drawable background;
    /**
     * Mirrors the field: the watcher and the click handler are the only places that write it.
     */
    private int quantity;
    /**
     * Defaults to Integer.MAX_VALUE when the attribute is absent, so there is no practical upper
     * bound.
     */
    private int maxQuantity;
    private int minQuantity;
    private int quantityTextColor;


    private OnQuantityChangeListener onQuantityChangeListener;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns true only when Integer.parseInt accepts the string, so digits that overflow an int
     * (e.g. "99999999999") and any non-digit text give false.
     */
    public static boolean isValidNumber(String number) {
        try {
            int n = Integer.parseInt(number);
            if (n > Integer.MAX_VALUE) return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * init must build the child views before setErrorStatus touches them.
     */
    public QuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init(attrs, defStyleAttr);
        setErrorStatus();
    }

    /**
     * When min exceeds max, the watcher is detached and the view is frozen on maxQuantity. Only
     * setQuantityMax attaches the watcher again.
     */
    private void setErrorStatus() {
        if (minQuantity > maxQuantity) {
            mEdtQuantity.removeTextChangedListener(mTextWatcher);
            mEdtQuantity.setText(String.valueOf(maxQuantity));
            mEdtQuantity.setEnabled(false);
            mButtonRemove.setEnabled(false);
            mButtonRemove.setAlpha(0.5f);
            mButtonAdd.setAlpha(0.5f);
            mButtonAdd.setEnabled(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void init(AttributeSet attributes, int defStyleAttr) {
        // The bounds are read here, before setQuantity below, so the first value shown is already
        // clamped to them.
        TypedArray a = getContext().obtainStyledAttributes(attributes,
                R.styleable.QuantityView, defStyleAttr, 0);
        addBg = getResources().getDrawable(R.mipmap.add_img);
        removeBg = getResources().getDrawable(R.mipmap.sub_img);
        background = getResources().getDrawable(R.drawable.bg_quantity_view);
        if (a.hasValue(R.styleable.QuantityView_qv_b_background))
            background = a.getDrawable(R.styleable.QuantityView_qv_b_background);
        if (a.hasValue(R.styleable.QuantityView_qv_a_add_background))
            addBg = a.getDrawable(R.styleable.QuantityView_qv_a_add_background);
        if (a.hasValue(R.styleable.QuantityView_qv_h_remove_background))
            removeBg = a.getDrawable(R.styleable.QuantityView_qv_h_remove_background);
        quantity = a.getInt(R.styleable.QuantityView_qv_e_quantity, 0);
        quantityTextColor = a.getColor(R.styleable.QuantityView_qv_g_quantity_text_color, 0xFF000000);
        maxQuantity = a.getInt(R.styleable.QuantityView_qv_c_max_quantity, Integer.MAX_VALUE);
        minQuantity = a.getInt(R.styleable.QuantityView_qv_d_min_quantity, 0);

        a.recycle();

        // 11dp is converted to pixels. It becomes the outer and vertical padding of each button,
        // while the inner side toward the field gets a fixed 5px.
        int padding = DensityUtil.dip2px(mContext, 11.0f);
        mButtonAdd = new ImageView(getContext());
        mButtonAdd.setPadding(5, 5, padding, 5);
        mButtonAdd.setMinimumHeight(0);
        mButtonAdd.setMinimumWidth(0);
        // Can only run after mButtonAdd exists, because the setter draws straight into it.
        setAddButtonBg(addBg);


        mButtonRemove = new ImageView(getContext());
        mButtonRemove.setPadding(padding, padding, 5, padding);
        mButtonRemove.setMinimumHeight(0);
        mButtonRemove.setMinimumWidth(0);
        setRemoveButtonBg(removeBg);

        mEdtQuantity = new EditText(getContext());
        mEdtQuantity.setGravity(Gravity.CENTER);
        mEdtQuantity.setBackground(null);
        mEdtQuantity.setTextSize(12.7f);
        mEdtQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEdtQuantity.addTextChangedListener(mTextWatcher);

        setQuantityTextColor(quantityTextColor);
        // The watcher is already attached, so this initial text is parsed and clamped like any
        // edit. No listener can be set yet, so no callbacks fire here.
        setQuantity(quantity);
        setQuantityPadding(DensityUtil.dip2px(mContext, 15.5f));

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutMode(Gravity.CENTER_VERTICAL);

        this.addView(mButtonRemove, LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        this.addView(mEdtQuantity, LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        this.addView(mButtonAdd, LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);

        mButtonAdd.setOnClickListener(this);
        mButtonRemove.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The step is applied to quantity first and then written as text, so the watcher decides
        // the final value. With max 10 and quantity 10, ++ gives 11, and the watcher clamps it
        // back to 10 and disables plus.
        if (v == mButtonAdd) {
            mEdtQuantity.setText(String.valueOf(++quantity));
        } else if (v == mButtonRemove) {
            mEdtQuantity.setText(String.valueOf(--quantity));
        }
    }


    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            // With empty or unparsable text, quantity falls back to minQuantity and the field
            // stays blank, showing min only as a hint. Only the minus button is disabled here.
            if (TextUtils.isEmpty(text) || !isValidNumber(text)) {
                quantity = minQuantity;
                mEdtQuantity.setHint(String.valueOf(quantity));
                mButtonRemove.setEnabled(false);
                mButtonRemove.setAlpha(0.5f);
                if (onQuantityChangeListener != null) {
                    onQuantityChangeListener.onLimitReached(text, LimitMode.valid);
                }
            } else {
                quantity = Integer.valueOf(text);
                // Strip leading zeros; the rewrite triggers this watcher again
                if (text.length() > 1 && text.startsWith("0")) {
                    // "007" gives quantity 7 and is rewritten to "7". The nested pass then does
                    // the bound checks.
                    mEdtQuantity.setText(String.valueOf(quantity));
                } else {
                    mButtonRemove.setEnabled(true);
                    mButtonAdd.setEnabled(true);
                    mButtonRemove.setAlpha(1f);
                    mButtonAdd.setAlpha(1f);
                    // With max 10, typing "15" sets the text to "10". The nested pass sees 10 ==
                    // max and disables plus. onLimitReached then gets "15".
                    if (quantity > maxQuantity) {
                        quantity = maxQuantity;
                        mEdtQuantity.setText(String.valueOf(quantity));
                        mButtonAdd.setEnabled(false);
                        mButtonAdd.setAlpha(0.5f);
                        if (onQuantityChangeListener != null) {
                            onQuantityChangeListener.onLimitReached(text, LimitMode.greater);
                        }
                    } else if (quantity < minQuantity) {
                        quantity = minQuantity;
                        mEdtQuantity.setText(String.valueOf(quantity));
                        mButtonRemove.setEnabled(false);
                        mButtonRemove.setAlpha(0.5f);
                        if (onQuantityChangeListener != null) {
                            onQuantityChangeListener.onLimitReached(text, LimitMode.less);
                        }
                    } else if (quantity == maxQuantity) {
                        mButtonAdd.setEnabled(false);
                        mButtonAdd.setAlpha(0.5f);
                    } else if (quantity == minQuantity) {
                        mButtonRemove.setAlpha(0.5f);
                        mButtonRemove.setEnabled(false);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Keeps the cursor after the last digit, including after the watcher has rewritten the
            // text.
            mEdtQuantity.setSelection(mEdtQuantity.getText().toString().length());

            if (onQuantityChangeListener != null) {
                onQuantityChangeListener.onQuantityChanged(quantity);
            }
        }
    };

    public void setAddButtonBg(Drawable bg) {
        this.addBg = bg;
        mButtonAdd.setImageDrawable(bg);
    }

    public void setRemoveButtonBg(Drawable bg) {
        this.removeBg = bg;
        mButtonRemove.setImageDrawable(bg);
    }

    public void setQuantityTextColor(int color) {
        this.quantityTextColor = color;
        mEdtQuantity.setTextColor(color);
    }

    public void setQuantityPadding(int padding) {
        mEdtQuantity.setPadding(padding, 0, padding, 0);
    }

    /**
     * Goes through the field text, so the watcher clamps the value and fires callbacks. The
     * argument itself is never stored directly.
     */
    public void setQuantity(int quantity) {
        mEdtQuantity.setText(String.valueOf(quantity));
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener l) {
        this.onQuantityChangeListener = l;
    }

    /**
     * The watcher is removed before being added, so it is never registered twice. Re-setting the
     * current quantity then clamps it to the new max and sets the buttons again.
     */
    public void setQuantityMax(int max) {
        this.maxQuantity = max;
        if (minQuantity <= maxQuantity) {
            mEdtQuantity.removeTextChangedListener(mTextWatcher);
            mEdtQuantity.addTextChangedListener(mTextWatcher);
            mEdtQuantity.setEnabled(true);
            setQuantity(quantity);
        }
        setErrorStatus();
    }

    /**
     * Only checks for the frozen state. The current value is not clamped to the new min until the
     * next text change.
     */
    public void setOnQuantityMin(int min) {
        this.minQuantity = min;
        setErrorStatus();
    }

    /**
     * While frozen, the field shows maxQuantity but this still returns the value from before the
     * freeze, because the watcher was detached when that text was written.
     */
    public int getQuantity() {
        return quantity;
    }

}
