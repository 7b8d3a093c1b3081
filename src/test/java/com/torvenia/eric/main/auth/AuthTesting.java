/*
 * Static helpers shared by the auth tests. They read toasts, search the request log of the shared
 * stub backend, and wait out the app's click guards and delayed main-thread work. The log lookups
 * scan from the newest entry, so the latest matching request wins. The guard pauses are real
 * sleeps, and idleFor moves Robolectric's main looper clock.
 */
package com.torvenia.eric.main.auth;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenia.eric.testing.TestBackend;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Small helpers shared by the auth tests. */
final class AuthTesting {
    /**
     * Private, so the class is used only through its static methods.
     */
    private AuthTesting() {
    }

    /** Text of the latest toast (the app's toasts are styled text views). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom TextView view is read from that view; otherwise Robolectric's
        // recorded text is used.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast reads the text (the message names the toast seen last). */
    static void waitForToast(String text) {
        try {
            // A timeout in waitFor is caught and rethrown with the last toast text seen, which
            // makes a mismatch easy to read.
            TestBackend.waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast \"" + text + "\" but saw \"" + toast() + "\"");
        }
    }

    /** Body of the last request the stand-in got for /host/path, or null. */
    static String body(String path) {
        // Scans newest first, so a repeated call returns the last body; the path is compared
        // exactly, and the query is held separately.
        List<StubServer.Request> requests = TestBackend.start().requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i).body;
            }
        }
        return null;
    }

    /**
     * Same newest-first scan as body, but returns the query string of the matching request.
     */
    static String query(String path) {
        List<StubServer.Request> requests = TestBackend.start().requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i).query;
            }
        }
        return null;
    }

    static int count(String path) {
        // Counts every matching request in the log, including those made before the current step,
        // so callers compare counts taken before and after.
        return (int) TestBackend.start().requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Lets delayed main-thread work (postDelayed) run. */
    static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that is due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits out the app's 500 ms fast-click guard before a tap on a guarded button. */
    static void pauseBetweenTaps() {
        try {
            // 510 ms is the 500 ms guard plus a 10 ms margin, spent as a real sleep instead of
            // advancing the looper clock; an interrupt becomes an AssertionError, so callers need
            // no throws clause.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits out the 1 s double-tap guard that the sign-up/reset form puts on all its buttons. */
    static void pauseForForm() {
        try {
            // 1010 ms is the 1 s guard plus the same 10 ms margin.
            Thread.sleep(1010);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
