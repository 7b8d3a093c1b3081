/*
 * PopupWindow that shows a fixed "+1" label above an anchor, slides it up while fading it out, and
 * dismisses itself when the animation ends. It never takes touches or focus. Each new show cancels
 * the running one, so quick repeated taps restart the effect.
 */
package com.torvenia.eric.main.widget.animation.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "+1" that floats up and fades out above a view that was just liked.
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private static final int DISTANCE_DP = 60;

    private final Context context;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GoodView(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(context);
        textView.setText("+1");
        textView.setTextColor(Color.parseColor("#FF513A"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tall enough for the travel distance plus room for the text: at density 3 that is 180 +
        // 72 = 252 px.
        setHeight(dp(DISTANCE_DP) + dp(24));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen and truncates the result; for example, 60 dp at
        // density 2.5 is 150 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Shows the "+1" centred above anchor and animates it away. */
    public void show(View anchor) {
        // An anchor that is not attached to a window has no token to show the popup on, so nothing
        // happens.
        if (anchor.getWindowToken() == null) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int offsetX = (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        // showAsDropDown puts the popup's top at the anchor's bottom. Moving it up by both heights
        // sets the popup's bottom on the anchor's top.
        int offsetY = -anchor.getHeight() - getHeight();
        showAsDropDown(anchor, offsetX, offsetY);
        AnimationSet set = new AnimationSet(true);
        // Starts the text DISTANCE_DP lower and moves it to its laid-out place over DURATION.
        set.addAnimation(new TranslateAnimation(0, 0, dp(DISTANCE_DP), 0));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        textView.startAnimation(set);
        // Clears the previous show's pending dismiss, so that dismiss cannot close this new popup
        // early.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, DURATION);
    }
}
