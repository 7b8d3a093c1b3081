/*
 * Checks that the screen listing the user's bets on one match asks the test backend for prediction
 * 7101's bets and then shows a gold bet from the sample data on its gold page. The test reads that
 * page through goldPageText, which dumps the view of the BettingPHistoryFragment once the fragment
 * has one.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.torvenia.eric.main.predict.ui.activity.BettingHistoryActivity;
import com.torvenia.eric.main.predict.ui.fragment.BettingPHistoryFragment;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My bets on one match (opened from the bet detail's "my bet" title). */
@RunWith(RobolectricTestRunner.class)
public class BettingHistoryTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void myGoldBetShowsOnItsPage() {
        TestLogin.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BettingHistoryActivity.class)
                .putExtra("BetDetailInfoId", "7101");
        BettingHistoryActivity activity = Robolectric.buildActivity(BettingHistoryActivity.class, intent).setup().get();
        // Waiting for this exact request path first separates a request that never went out from a
        // page that got the data but failed to show it.
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/prediction/user/prediction/7101"));
        try {
            TestBackend.waitFor(() -> goldPageText(activity).contains("Nightfall"));
        } catch (AssertionError e) {
            // When waitFor gives up with an AssertionError, the dumped page text is added to the
            // failure message and the first error is kept as the cause.
            throw new AssertionError("gold page:\n" + goldPageText(activity), e);
        }
        assertTrue(goldPageText(activity).contains("500 P"));
    }

    private static String goldPageText(BettingHistoryActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BettingPHistoryFragment && f.getView() != null) {
                return Views.dump(f.getView());
            }
        }
        // Returns an empty string until the gold page has a view, so the contains checks read
        // false instead of throwing.
        return "";
    }
}
