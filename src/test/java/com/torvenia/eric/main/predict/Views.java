/*
 * Test helpers that find views by the text they show or by id, tap them, and wait for text on a
 * screen. click climbs from the matching view to the nearest ancestor with a click listener.
 * waitShown polls TestBackend.screenText and, on timeout, rethrows with a dump of the whole view
 * tree. collect and dump both walk the tree depth-first, parent before children.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finding and tapping the views of a screen by what they show. */
final class Views {
    /**
     * Private so the class only serves its static helpers.
     */
    private Views() {
    }

    /** Taps the view showing this text, or its nearest parent that takes taps. */
    static void click(View root, String text) {
        View view = com.torvenia.eric.testing.TestBackend.withText(root, text);
        // A missing view fails here with the text in the message, instead of a
        // NullPointerException inside the loop.
        assertNotNull("shows " + text, view);
        // The climb stops at the window's root, whose parent is not a View; performClick on a view
        // with no listener does nothing, so the tap is silently lost.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** All the views with this id under root, in tree order. */
    static java.util.List<View> allWithId(View root, int id) {
        java.util.List<View> out = new java.util.ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * Pre-order walk that includes the root itself, so root comes first in the list when it has
     * the id.
     */
    private static void collect(View view, int id, java.util.List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Waits until the screen shows this text; on a timeout the failure message holds the view tree. */
    static void waitShown(android.app.Activity activity, String text) {
        try {
            com.torvenia.eric.testing.TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.screenText(activity).contains(text));
        } catch (AssertionError e) {
            // The original timeout error is kept as the cause, and the tree dump shows what the
            // screen held when the wait gave up.
            throw new AssertionError("screen never showed " + text + ":\n" + dump(activity.getWindow().getDecorView()), e);
        }
    }

    /** The view tree, one view a line (for failure messages). */
    static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        String id = "";
        try {
            // Ids that are not resource entries make getResourceEntryName throw, and the catch
            // leaves the name empty instead of failing the dump.
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
        }
        // A line reads class, id name, the visibility constant, then width x height, for example
        // "TextView tvTitle v=0 320x48" followed by the quoted text.
        out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id)
                .append(" v=").append(view.getVisibility()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            // Each level of depth adds two spaces to the indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
