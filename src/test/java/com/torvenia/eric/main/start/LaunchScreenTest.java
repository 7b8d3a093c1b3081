/*
 * Checks the launcher screen against the local test backend. launch() builds the launcher, pumps
 * the main looper until it finishes, and collects the class names of every screen it started. On
 * the way it keeps the last main-screen intent in a shared static field. The first test launches
 * twice, once for the first-run path and once for the later path, then builds the main screen from
 * the saved intent and reads its tabs. The second test launches with the config sample file taken
 * away and expects the launcher still to move on.
 */
package com.torvenia.eric.main.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.auth.ui.activity.RegisterActivity;
import com.torvenia.eric.main.start.ui.activity.LaunchScreenActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    /**
     * Path as the backend records it, with the host as its first segment; the failure test hides
     * the same path under the data copy with ".json" added.
     */
    private static final String CONFIG = "/api.gamesite.example/common/app/config";

    @BeforeClass
    public static void backend() {
        // Starts the shared backend once per JVM, sets the server address property and gives this
        // class a fresh event bus; it must run before any activity is built.
        TestBackend.start();
    }

    /**
     * Written by launch() each time the launcher starts the main screen and never reset, so after
     * two launches it holds the second one's intent with its extras.
     */
    private static Intent mainScreen;

    /** Starts the launcher as the app starts it; returns the screens it opens when it's done. */
    private static List<String> launch() {
        LaunchScreenActivity activity = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        System.out.println("launcher screen:\n" + TestBackend.screenText(activity));
        ShadowActivity shadow = shadowOf(activity);
        // The launcher's work waits on network answers delivered off the main thread, so the
        // looper is pumped until it finishes; after ten seconds the test fails with "timed out".
        TestBackend.waitFor(activity::isFinishing);
        List<String> started = new ArrayList<>();
        // Takes the recorded starts one at a time, in start order, until none are left.
        for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
            if (next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                mainScreen = next;
            }
        }
        return started;
    }

    @Test
    public void fetchesTheConfigStoresItsSwitchesAndGoesOn() {
        List<String> started = launch();
        assertTrue(TestBackend.received(CONFIG));
        assertFalse(SPUtils.getBoolean("switch_bet_closed_status"));
        assertTrue(SPUtils.getBoolean("video_entrance_switch"));
        assertFalse(SPUtils.getBoolean("preferences_third_ad_switch"));
        assertEquals(30, SPUtils.getInt("preferences_pull_frequency_fixed"));
        // first launch: the main screen with the onboarding sign-up over it
        assertTrue(started.contains(MainActivity.class.getName()));
        assertTrue(started.contains(RegisterActivity.class.getName()));
        // later launches go straight to the main screen
        assertEquals(Collections.singletonList(MainActivity.class.getName()), launch());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainScreen).setup().get();
        // An already-true condition still idles the main looper once, so work the main screen
        // posted runs before its text is read.
        TestBackend.waitFor(() -> true);
        String screen = TestBackend.screenText(main);
        System.out.println("main screen:\n" + screen);
        // The tab labels must appear back to back in this order, each ending in a newline as
        // screenText writes them.
        assertTrue(screen.contains("News\nCommunity\nMatches\nPrediction\nMe\n"));
    }

    @Test
    public void aFailedConfigFetchStillGoesOn() throws Exception {
        // The file is renamed for the step and moved back in a finally block, so later tests see
        // it even when an assertion fails.
        TestBackend.without("api.gamesite.example/common/app/config.json", () -> {
            List<String> started = launch();
            assertTrue(TestBackend.received(CONFIG));
            // With no config answer stored, the update flag reads false.
            assertFalse(SPUtils.getBoolean("haveNewVersion"));
            assertTrue(started.contains(MainActivity.class.getName()));
        });
    }
}
