package com.torvenia.eric.main.match;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds the views a user would tap by their text. */
final class MatchViews {
    private MatchViews() {
    }

    /** The first visible text view under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text (or its nearest clickable parent, as a touch would). */
    static void tap(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row (a direct child of the RecyclerView) that holds the view showing text. */
    static View rowOf(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** What the view tree under root shows, as TestBackend.screenText gives it for a screen. */
    static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows text; on timeout the failure names what it showed. */
    static void waitForText(java.util.function.Supplier<String> screen, String text) {
        try {
            com.torvenia.eric.testing.TestBackend.waitFor(() -> screen.get().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not shown in:\n" + screen.get());
        }
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view), or null. */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            String shown = text(toast.getView());
            return shown.isEmpty() ? null : shown.trim();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
