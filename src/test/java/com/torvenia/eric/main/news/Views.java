/*
 * Helpers that find views by the text they show, using TestBackend.withText, and climb to the row
 * or clickable parent a user would actually tap. waitFor also advances the main looper's clock, so
 * posted delays and layout passes run during polling. The dialog helpers read Robolectric's latest
 * dialog, which lets tests wait for a dialog's text as they would for a screen's.
 */
package com.torvenia.eric.main.news;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

/** Finding and tapping views the way a user picks them: by the text they show. */
public final class Views {
    private Views() {
    }

    /** The list row (direct child of a RecyclerView) that shows this text. */
    static View rowWithText(View root, String text) {
        // Throws instead of returning null, so a missing text fails the test at this point rather
        // than as a later NullPointerException.
        View view = com.torvenia.eric.testing.TestBackend.withText(root, text);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        // Climbs until the parent is a RecyclerView. The text must therefore sit inside some list
        // row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view with this id inside the row that shows the text. */
    static void tapInRow(View root, String text, int id) {
        rowWithText(root, text).findViewById(id).performClick();
    }

    /**
     * Like TestBackend.waitFor, but the main looper's clock also moves on (50 ms a step), so
     * layout passes and short delays the screens post take place while waiting.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // The ten-second deadline is measured in real time, not in looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each step moves main-looper time on by 50 ms, then sleeps 20 ms of real time so that
            // background threads, such as calls to the stub server, can make progress.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more step after the condition holds, so that work posted right as it became true
        // also runs before the caller asserts.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Taps the view showing this text, or the nearest of its parents that takes taps. */
    public static void tapText(View root, String text) {
        View view = com.torvenia.eric.testing.TestBackend.withText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Climbs to the first view with a click listener. If none has one, it stops at the topmost
        // View and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        Dialog dialog = latestDialog();
        // Returns an empty string when no dialog is showing, so a waitFor on the dialog's text
        // keeps polling instead of failing.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return com.torvenia.eric.testing.TestBackend.text(dialog.getWindow().getDecorView());
    }

}
