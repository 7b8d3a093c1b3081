/*
 * Shows a small dark tip centred just above an anchor view, typically the amount field, and closes
 * it again after SHOW_MILLIS. The constructor builds the text view once, and every showWithAnchor
 * call measures it, places it and restarts the timer on the main-thread handler. Because the popup
 * is not focusable, typing in the anchored field can go on while the tip is visible.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvenia.eric.R;

/**
 * A short tip shown above the prediction amount input when the typed amount was changed to fit
 * the allowed range; it closes by itself after two seconds.
 */
public class PredictDialogPopupWindow extends PopupWindow {
    private static final long SHOW_MILLIS = 2000;

    /**
     * Runs on the main looper, so the delayed dismiss touches the window on the UI thread
     * whichever thread called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView tip;

    public PredictDialogPopupWindow(Context context) {
        super(context);
        tip = new TextView(context);
        tip.setText(R.string.predict_amount_adjusted_tip);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tip.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // Vertical padding is half the horizontal padding, for example 8dp at the sides and 4dp
        // above and below.
        tip.setPadding(pad, pad / 2, pad, pad / 2);
        tip.setBackgroundColor(Color.parseColor("#CC1E1E1E"));
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showWithAnchor(View anchor) {
        // A null anchor, or one not attached to a window, has no token to show against, so the
        // call does nothing.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // The tip is measured before showing because its size is needed for the offsets below and
        // the window is not laid out yet.
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup at the anchor's bottom-left, so this shifts it up by the
        // anchor height plus the tip height to sit above the anchor. It also centres it
        // horizontally; for example, a 300px anchor and a 200px tip give an x offset of 50.
        showAsDropDown(anchor, (anchor.getWidth() - tip.getMeasuredWidth()) / 2, -anchor.getHeight() - tip.getMeasuredHeight());
        // Drops any earlier pending dismiss so repeated shows each get the full two seconds.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, SHOW_MILLIS);
    }
}
