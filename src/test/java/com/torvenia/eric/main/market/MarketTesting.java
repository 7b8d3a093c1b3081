/*
 * Static helpers used by the market tests: reading the latest toast's text, filtering the
 * backend's recorded requests by path, waiting for screen text with a dump of the view tree on
 * failure, letting time pass, and tapping a visible view by its exact text. They go through
 * TestBackend, whose waitFor does the polling; the class keeps no state and cannot be
 * instantiated.
 */
package com.torvenia.eric.main.market;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenia.eric.testing.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Small helpers shared by the inventory and market tests. */
public final class MarketTesting {
    private MarketTesting() {
    }

    /** Text of the latest toast (the app's toasts carry their text in a custom view). */
    public static String toast() {
        // Gives null when no toast has been shown; a toast whose view is a TextView gives that
        // view's text, otherwise Robolectric's recorded toast text is used.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The requests the stand-in got for "/<host>/<path>". */
    public static List<StubServer.Request> requests(String path) {
        List<StubServer.Request> out = new ArrayList<>();
        // start() is called to get the server whose request log is read; a path matches only on
        // exact equality, so the query string plays no part.
        for (StubServer.Request r : TestBackend.start().requests()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        // On timeout the screen text and the view tree are printed, then the AssertionError is
        // rethrown so the test still fails.
        try {
            TestBackend.waitFor(() -> TestBackend.screenText(activity).contains(text));
        } catch (AssertionError e) {
            System.out.println("screen without " + text + ":\n" + TestBackend.screenText(activity));
            dump(activity.getWindow().getDecorView(), "");
            throw e;
        }
    }

    /** Lets the main looper run for a while (for answers that should not change anything). */
    public static void settle(long millis) {
        // Polls until the wall clock passes the end time; settle(1100) returns only after more
        // than 1100 ms.
        long end = System.currentTimeMillis() + millis;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void dump(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + " vis=" + view.getVisibility() + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : ""));
        // Each level adds two spaces and children are dumped only while the indent is under 60
        // characters, so at most 31 levels are printed.
        if (view instanceof ViewGroup && indent.length() < 60) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Taps the visible view showing exactly this text. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text inside it is never tapped;
        // the first exact match in depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
