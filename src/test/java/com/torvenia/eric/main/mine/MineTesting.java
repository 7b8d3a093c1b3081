/*
 * Helpers shared by the mine tests for reading the requests the test backend recorded, finding
 * which screen an activity started next, and finding or clicking views by their exact text in a
 * view tree or in the latest dialog. The request helpers filter the full recorded list on every
 * call. Callers therefore take a count before an action and compare it, or index into the list,
 * afterwards. The text lookups walk the tree depth-first in child order, and the first match wins.
 */
package com.torvenia.eric.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvenia.eric.testing.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the mine part's tests. */
final class MineTesting {
    private MineTesting() {
    }

    /** Lets the main looper run for a while (answers that may or may not come). */
    static void settle(long millis) {
        // The deadline is fixed once, so waitFor keeps running until the clock passes it. For
        // example, settle(300) returns only after at least 300 ms.
        long end = System.currentTimeMillis() + millis;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The requests to the stand-in for "/<host>/<path>". */
    static List<StubServer.Request> requests(String path) {
        List<StubServer.Request> out = new ArrayList<>();
        // Every call asks TestBackend.start() for the whole recorded list and keeps the entries
        // whose path equals the argument exactly. A longer or shorter path never matches.
        for (StubServer.Request r : TestBackend.start().requests()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * Callers take this before acting and compare it afterwards, so requests recorded earlier do
     * not affect the check.
     */
    static int count(String path) {
        return requests(path).size();
    }

    /** The class name of the next screen the activity started, or null. */
    static String next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call reports
        // one start. That is why a test calls this right after each click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the visible text view showing exactly this text inside the view tree. */
    static boolean clickText(View root, String text) {
        // contentEquals compares characters, so styled or span-bearing text still matches a plain
        // string. A matching view that has no click handler returns false, and the loop in its
        // parent then goes on to later siblings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the list row (the child of a RecyclerView) that shows this text. */
    static boolean clickRow(View root, String text) {
        View found = row(root, text);
        return found != null && found.performClick();
    }

    /** The list row (the child of a RecyclerView) that shows this text, or null. */
    static View row(View root, String text) {
        View found = find(root, text);
        // Climbs from the matched text view until its parent is a RecyclerView, so the view
        // returned is the whole row. If the climb reaches a parent that is not a View, the result
        // becomes null.
        while (found != null && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    /**
     * Same depth-first order as clickText. It returns the first TextView whose text equals the
     * string, or null.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text in the latest dialog. */
    static boolean clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the dialog's decor view, so buttons anywhere in the dialog's layout can be
        // clicked.
        return dialog != null && clickText(dialog.getWindow().getDecorView(), text);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            // With no dialog shown, this returns empty text, so a contains assertion fails instead
            // of throwing.
            return "";
        }
        return com.torvenia.eric.testing.TestBackend.text(dialog.getWindow().getDecorView());
    }

}
