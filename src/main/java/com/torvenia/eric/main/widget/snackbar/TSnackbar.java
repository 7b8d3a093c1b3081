/*
 * Shows a text message at the top of a window over the given view's screen. make walks up from the
 * view to find a CoordinatorLayout or content frame, and the constructor builds a horizontal bar
 * of a text view and a hidden action icon. show adds the bar at the top of that parent once and
 * starts the auto-dismiss timer; dismiss cancels the timer and removes the bar. Repeated show
 * calls restart the timer.
 */
package com.torvenia.eric.main.widget.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.torvenia.eric.R;

/**
 * A snackbar shown at the top of the screen: a text bar (its text view has id snackbar_text)
 * with an optional action icon, placed over the given view's nearest CoordinatorLayout or
 * content frame. Durations are Snackbar's (LENGTH_INDEFINITE stays until dismissed).
 */
public class TSnackbar {
    private final ViewGroup parent;
    private final LinearLayout view;
    private final ImageView action;
    private final int duration;
    /**
     * Holds only this snackbar's dismiss callback, so clearing all its messages cancels just that.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        // The text takes all width the icon does not use, through a layout weight of 1 with zero
        // base width.
        view.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new ImageView(parent.getContext());
        action.setVisibility(View.GONE);
        view.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            // No CoordinatorLayout or FrameLayout anywhere up the tree means there is nothing to
            // add the bar to.
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new TSnackbar(parent, text, duration);
    }

    public static TSnackbar make(View view, int resId, int duration) {
        // The view must not be null, since its resources supply the text.
        return make(view, view.getResources().getText(resId), duration);
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            // A CoordinatorLayout wins as soon as it is met, even with FrameLayouts below it.
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                // Any other FrameLayout only becomes a fallback. Later ones replace it, so the
                // outermost one found wins if neither a CoordinatorLayout nor the content frame
                // turns up.
                fallback = (ViewGroup) view;
            }
            // The walk stops at the view root, whose parent is not a View.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    /** Shows an action icon at the end of the bar. */
    public TSnackbar setActionBackground(int drawableRes, View.OnClickListener listener) {
        action.setImageResource(drawableRes);
        // Makes the icon visible; until this is called it takes no space.
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(listener);
        return this;
    }

    public void show() {
        // Adds the bar only once, so calling show again on a visible bar only restarts the timer.
        if (view.getParent() == null) {
            ViewGroup.LayoutParams lp;
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // CoordinatorLayout needs its own layout params for gravity to take effect; TOP
                // pins the bar to the upper edge.
                clp.gravity = Gravity.TOP;
                lp = clp;
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            }
            parent.addView(view, lp);
        }
        handler.removeCallbacksAndMessages(null);
        if (duration != Snackbar.LENGTH_INDEFINITE) {
            // LENGTH_SHORT maps to 1500 ms and LENGTH_LONG to 2750 ms. Any other value is taken as
            // milliseconds, so 4000 stays visible for four seconds.
            handler.postDelayed(this::dismiss, duration == Snackbar.LENGTH_SHORT ? 1500 : duration == Snackbar.LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() {
        // Cancels a pending auto-dismiss, so a manual dismiss followed by show does not close the
        // new bar early.
        handler.removeCallbacksAndMessages(null);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
