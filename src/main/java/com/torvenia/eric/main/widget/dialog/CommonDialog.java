package com.torvenia.eric.main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred dialog with a title, an optional subtitle and content, a close mark and two buttons.
 * Each button (and the close mark) dismisses the dialog and tells the OnButtonClickListener.
 */
public class CommonDialog extends Dialog {

    public interface OnButtonClickListener {
        void onClose();

        void onLeftClick();

        void onRightClick();
    }

    public CommonDialog(Context context, String title, String subTitle, String content,
                        String leftText, String rightText, final OnButtonClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        FrameLayout root = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, dp(12));
        addText(body, title, 17, true, Color.parseColor("#1E1E1E"));
        addText(body, subTitle, 14, false, Color.parseColor("#3C3C3C"));
        addText(body, content, 13, false, Color.parseColor("#828282"));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dp(16), 0, 0);
        TextView left = newButton(leftText, Color.parseColor("#828282"));
        TextView right = newButton(rightText, Color.parseColor("#FF8A00"));
        buttons.addView(left, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, dp(44), 1));
        body.addView(buttons);
        root.addView(body);

        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setTextColor(Color.parseColor("#A0A0A0"));
        close.setPadding(dp(12), dp(4), dp(12), dp(4));
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));

        left.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        right.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRightClick();
            }
        });
        close.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void addText(LinearLayout parent, String text, int sp, boolean bold, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(6), 0, 0);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView newButton(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
