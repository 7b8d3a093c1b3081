/*
 * Finds the views a test acts on by walking view trees from the view that shows a text, which
 * TestBackend.withText locates. tap climbs to the nearest clickable ancestor and rowOf climbs to
 * the RecyclerView row. waitForText polls a screen supplier and, on timeout, rethrows with the
 * screen's current text.
 */
package com.torvenia.eric.main.match;

import android.app.Activity;
import android.view.View;

/** Finds the views a user would tap by their text. */
final class MatchViews {
    private MatchViews() {
    }

    /** Taps the view showing text (or its nearest clickable parent, as a touch would). */
    static void tap(View root, String text) {
        View view = com.torvenia.eric.testing.TestBackend.withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // If nothing up the chain is clickable, the loop stops at the topmost View and
        // performClick runs there.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row (a direct child of the RecyclerView) that holds the view showing text. */
    static View rowOf(View root, String text) {
        View view = com.torvenia.eric.testing.TestBackend.withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // The view must sit inside a RecyclerView, because the loop climbs until the parent is one
        // and returns the child directly under it.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits until the screen shows text; on timeout the failure names what it showed. */
    static void waitForText(java.util.function.Supplier<String> screen, String text) {
        try {
            com.torvenia.eric.testing.TestBackend.waitFor(() -> screen.get().contains(text));
        } catch (AssertionError e) {
            // The screen is read again for the message, so the failure shows the text present at
            // the moment of timeout.
            throw new AssertionError("'" + text + "' not shown in:\n" + screen.get());
        }
    }

    /** The first view under root of this type. */
    static View ofType(View root, Class<?> type) {
        // Searches depth-first: the root is checked before its children, and the first child
        // before the later ones; the result is null when nothing matches.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = ofType(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
