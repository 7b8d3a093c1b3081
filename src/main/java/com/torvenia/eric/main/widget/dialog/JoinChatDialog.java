package com.torvenia.eric.main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenia.eric.R;

/**
 * Asks before joining a match chat room: an "I agree to the chat rules" check box and a Join
 * button. Join dismisses the dialog and reports whether the box was checked.
 */
public class JoinChatDialog extends Dialog {

    public interface OnJoinClickListener {
        void onClick(boolean checked);
    }

    public JoinChatDialog(Context context, final OnJoinClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText(R.string.join_chat_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#1E1E1E"));
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final CheckBox agree = new CheckBox(context);
        agree.setText(R.string.join_chat_agree_rules);
        agree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams agreeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeParams.topMargin = dp(12);
        root.addView(agree, agreeParams);

        TextView join = new TextView(context);
        join.setText(R.string.join_chat_join);
        join.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        join.setTextColor(Color.WHITE);
        join.setGravity(Gravity.CENTER);
        GradientDrawable joinBg = new GradientDrawable();
        joinBg.setColor(Color.parseColor("#FF8A00"));
        joinBg.setCornerRadius(dp(22));
        join.setBackground(joinBg);
        LinearLayout.LayoutParams joinParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        joinParams.topMargin = dp(16);
        root.addView(join, joinParams);
        join.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(agree.isChecked());
            }
        });

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
