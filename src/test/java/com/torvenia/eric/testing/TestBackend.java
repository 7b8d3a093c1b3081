/*
 * Shared local backend for the Robolectric tests. start() copies the sample data directory into a
 * temp directory once per JVM and starts a StubServer on a free port over that copy. It publishes
 * the server's base URL in the esports.server system property and returns the same server on every
 * later call. Because the copy is writable, with() and without() can swap or hide one response
 * file for a single step and restore it afterwards. waitFor() pumps the main looper until a
 * condition holds, and the text helpers read what visible views show so tests can assert on it.
 */
package com.torvenia.eric.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * The backend stand-in (stubs/server) for the tests: it serves a copy of stubs/server/data, so a
 * test may take a file away, and the app's server addresses point at it (esports.server).
 */
public final class TestBackend {
    /**
     * Created by the first start() and kept for the whole JVM; received() needs it, so start()
     * must run first.
     */
    private static StubServer server;
    /**
     * The temp copy that with() and without() change; both need start() to have run.
     */
    private static Path data;
    private static String testClass;

    private TestBackend() {
    }

    /**
     * Synchronized, so two callers cannot both see no server and start two; every call also checks
     * whether the calling test class changed.
     */
    public static synchronized StubServer start() {
        freshEventBusForEachTestClass();
        if (server == null) {
            try {
                data = Files.createTempDirectory("stub-data");
                Path source = Paths.get("stubs/server/data").toAbsolutePath();
                try (Stream<Path> files = Files.walk(source)) {
                    // The walk gives each directory before its contents, so a directory exists
                    // before files are copied into it.
                    for (Path file : (Iterable<Path>) files::iterator) {
                        // Rebuilds each path's relative layout under the copy; the source root
                        // itself maps to the copy's root.
                        Path copy = data.resolve(source.relativize(file).toString());
                        if (Files.isDirectory(file)) {
                            Files.createDirectories(copy);
                        } else {
                            Files.copy(file, copy);
                        }
                    }
                }
                // Port 0 lets the server take any free port; baseUrl reports the one it took.
                server = new StubServer(data, 0).start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Set once, after the server is up; app code that reads the address must run after
            // start(), which is why each test class starts the backend in @BeforeClass.
            System.setProperty("esports.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Activities of earlier test classes are never destroyed, so they would stay subscribed to the
     * app's event bus and answer this class's events: the first call from a test class gives it a
     * fresh default bus.
     */
    private static void freshEventBusForEachTestClass() {
        // Walks the call stack outward; the first class found carrying @RunWith is the calling
        // test class. Classes are loaded without running their initializers, and frames whose
        // class cannot be loaded are skipped.
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            Class<?> caller;
            try {
                caller = Class.forName(frame.getClassName(), false, TestBackend.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (caller.isAnnotationPresent(RunWith.class)) {
                if (!caller.getName().equals(testClass)) {
                    testClass = caller.getName();
                    freshEventBus();
                }
                // Stops at the first test class found, whether or not it changed; if none is
                // found, nothing is reset.
                return;
            }
        }
    }

    /** A fresh default event bus, for a step whose event only the screens started after it may take. */
    public static void freshEventBus() {
        try {
            // Clears EventBus's static default instance, so the next getDefault() builds a new bus
            // and subscribers on the old one get no more events; a missing field becomes an
            // AssertionError.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the step with the sample file {@code <host>/<path>.json} taken away. */
    public static void without(String file, Runnable step) throws IOException {
        // The ".away" name keeps the original next to its place so it can be moved back.
        Path path = data.resolve(file), away = data.resolve(file + ".away");
        // The move throws if the file is missing or an ".away" file is already there, so the step
        // does not run then.
        Files.move(path, away);
        try {
            step.run();
        } finally {
            Files.move(away, path);
        }
    }

    /** Runs the step with the sample file {@code <host>/<path>.json} answering the given JSON instead. */
    public static void with(String file, String json, Runnable step) throws IOException {
        Path path = data.resolve(file), away = data.resolve(file + ".away");
        // When the file did not exist, its parent directories are created for the write, and
        // afterwards it is just deleted.
        boolean had = Files.exists(path);
        if (had) {
            Files.move(path, away);
        } else {
            Files.createDirectories(path.getParent());
        }
        Files.write(path, json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try {
            step.run();
        } finally {
            // The written file goes first, then the original moves back; directories created for
            // it stay.
            Files.delete(path);
            if (had) {
                Files.move(away, path);
            }
        }
    }

    /** Lets the main looper run until the condition holds (network answers come on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock limit; a condition that holds after three rounds costs about 60
        // ms of sleep plus the idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling first runs callbacks already posted from network threads; the sleep gives
            // those threads time to post more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs work posted along with the answer; for a
        // condition true from the start, this is the only idle.
        ShadowLooper.idleMainLooper();
    }

    public static boolean received(String path) {
        // Exact match on the recorded path, which starts with the host, as the tests write it.
        return server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    /** What the screen shows: the texts of its visible text views and image descriptions, one a line. */
    public static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** What the views under root show, as screenText gives it for a screen. */
    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /** The first visible text view under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        // A view that is not visible hides its whole subtree, so the search stops there; the match
        // compares the shown characters exactly.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts carry it in their own view), or null. */
    public static String toast() {
        // A custom view's text wins: a TextView's text directly, otherwise every visible text
        // under it, trimmed, with empty counted as null. Only a toast with no view falls back to
        // its plain text.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view != null) {
            String shown = text(view).trim();
            return shown.isEmpty() ? null : shown;
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Pre-order, so a view's own line comes before its children's. A TextView with text adds its
     * text; any other view, or an empty TextView, adds its content description in brackets if it
     * has one. An icon described "Back" beside a title "News" gives "[Back]\nNews\n".
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view.getContentDescription() != null) {
            out.append('[').append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
