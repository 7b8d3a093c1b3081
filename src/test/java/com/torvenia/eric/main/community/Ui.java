/*
 * Static helpers for the screen tests: they find and tap views by their text, and they read back
 * the requests the test backend recorded. Finding goes through TestBackend.withText and then walks
 * up the view parents. The request helpers scan TestBackend.start().requests() from first to last,
 * so the last match counts as the newest request.
 */
package com.torvenia.eric.main.community;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.testing.TestBackend;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Small view helpers for the tests of the community, roll and web screens. */
public final class Ui {
    private Ui() {
    }

    /** Taps the view showing text (or the first ancestor that listens for clicks). */
    public static void tap(View root, String text) {
        View view = com.torvenia.eric.testing.TestBackend.withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        // Climbs to the nearest ancestor with a click listener and stops at the top view, whose
        // parent is not a View. If nothing listens, that top view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs posted main-thread work, so a dialog or screen started by the click is in place
        // before the caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** The row of the list that holds the view showing text. */
    public static View row(View root, String text) {
        View view = com.torvenia.eric.testing.TestBackend.withText(root, text);
        if (view == null) {
            throw new AssertionError("no row shows \"" + text + "\"");
        }
        // Walks up until the view is a direct child of a RecyclerView, which is the item view of
        // the row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog.getWindow().getDecorView();
    }

    /** How many requests the stand-in got for path so far. */
    public static int count(String path) {
        int n = 0;
        // Counts every recorded request, so callers compare the result against a count taken
        // before their action.
        for (StubServer.Request r : TestBackend.start().requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    private static StubServer.Request last(String path) {
        StubServer.Request last = null;
        for (StubServer.Request r : TestBackend.start().requests()) {
            if (r.path.equals(path)) {
                last = r;
            }
        }
        return last;
    }

    /** The body of the last request to path, or null. */
    public static String body(String path) {
        // last(path) scans the list twice. A null result from the first scan gives null.
        return last(path) == null ? null : last(path).body;
    }

    /** The query of the last request to path, or null. */
    public static String query(String path) {
        return last(path) == null ? null : last(path).query;
    }
}
