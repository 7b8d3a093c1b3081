package com.torvenia.eric.main;

import static org.junit.Assert.assertTrue;

import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void mainScreenShowsItsTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        String screen = TestBackend.screenText(activity);
        System.out.println("main screen:\n" + screen);
        // The bottom bar titles (strings fragment_main_*); prediction stays hidden while the
        // switch_bet_closed_status switch is at its default.
        for (String tab : new String[] {"News", "Community", "Matches", "Me"}) {
            assertTrue("bottom bar shows " + tab, ("\n" + screen).contains("\n" + tab + "\n"));
        }
    }
}
