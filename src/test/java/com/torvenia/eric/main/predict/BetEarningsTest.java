/*
 * Logs in, opens the bet earnings screen at position 0 and child position 0, and waits for the
 * 62.5% win rate to appear. It then checks that the guess endpoint was requested and that 16
 * appears in the screen text.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torvenia.eric.main.predict.ui.activity.BetEarningsActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h10000dp") // tall enough for every row of the lists
public class BetEarningsTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    @Test
    public void earningsShowTheTotalsAndWinRate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetEarningsActivity.class)
                .putExtra(BetEarningsActivity.EXTRA_POSITION, 0)
                .putExtra(BetEarningsActivity.EXTRA_CHILD_POSITION, 0);
        BetEarningsActivity activity = Robolectric.buildActivity(BetEarningsActivity.class, intent).setup().get();
        // The screen text is read only after the win rate is shown, so it already holds the loaded
        // figures.
        Views.waitShown(activity, "62.5%");
        String screen = TestBackend.screenText(activity);
        System.out.println("earnings:\n" + screen);
        assertTrue(TestBackend.received("/webservice.gamesite.example/v2/user/guess"));
        // This is a substring test, so 16 also matches inside numbers such as 160 or 2016; it
        // checks that the text is present, not which field holds it.
        assertTrue(screen.contains("16"));
    }
}
