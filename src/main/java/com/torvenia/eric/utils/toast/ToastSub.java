/*
 * Keeps one app-wide toast. show builds a TextView styled by a ToastBlackStyle and wraps it in a
 * new Toast on the main thread. It remembers that toast in sToast so the next show or cancel can
 * remove it. Calls from other threads are reposted to the main looper, and calls made before init
 * or with empty text do nothing.
 */
package com.torvenia.eric.utils.toast;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenia.eric.utils.toast.style.ToastBlackStyle;

/**
 * Shows one styled toast at a time for the whole app. {@link #init(Application)} must run first
 * (AppApplication does it); a new toast replaces the one on screen.
 */
public class ToastSub {

    private static Application sApplication;
    /**
     * The default style for show(text) and for calls that pass a null style. initStyle replaces it
     * and ignores null.
     */
    private static ToastBlackStyle sStyle = new ToastBlackStyle();
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sApplication = application;
    }

    public static void initStyle(ToastBlackStyle style) {
        if (style != null) {
            sStyle = style;
        }
    }

    public static void show(CharSequence text) {
        show(text, sStyle, Toast.LENGTH_SHORT);
    }

    public static void show(final CharSequence text, final ToastBlackStyle style, final int duration) {
        if (sApplication == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Toasts and views need a thread with a Looper. Reposting lets background threads call
        // show, and the reposted call runs all checks again on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, style, duration);
                }
            });
            return;
        }
        // Cancelling before building the new toast keeps only one on screen. Without it, toasts
        // would queue and appear one after another.
        cancel();
        ToastBlackStyle s = style != null ? style : sStyle;
        // The application context is used so that no activity is referenced by the toast or its
        // view.
        Context context = sApplication;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(s.getTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s.getTextSize());
        textView.setMaxLines(s.getMaxLines());
        int ph = dp(context, s.getPaddingHorizontal());
        int pv = dp(context, s.getPaddingVertical());
        textView.setPadding(ph, pv, ph, pv);
        GradientDrawable background = new GradientDrawable();
        background.setColor(s.getBackgroundColor());
        background.setCornerRadius(dp(context, s.getCornerRadius()));
        textView.setBackground(background);

        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.setGravity(s.getGravity(), dp(context, s.getXOffset()), dp(context, s.getYOffset()));
        sToast = toast;
        toast.show();
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result. At density 2.75, 80
     * dp gives 220 px, and 6 dp gives 16.5, which becomes 16.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
