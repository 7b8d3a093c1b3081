/*
 * Opens the bet detail screen for esports match 7101 on its expert tab with a logged-in user, then
 * waits for the opinions list fragment to have a view and for an expert's name to appear. It then
 * checks the handicap list request carried the match id. Last, it taps the rank header and finds
 * OpinionsHomeActivity among the activities the screen started, checking the two type extras it
 * was given.
 */
package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsHomeActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionBetDetailListFragment;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The experts' opinions tab of a bet detail, inside the bet detail screen that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class BetDetailOpinionsTest {
    @BeforeClass
    public static void backend() {
        // Starts the backend once for the class, before the screen sends its first request.
        TestBackend.start();
    }

    @Test
    public void esportsMatchListsExpertOpinionsThatOpen() {
        // Logs in before the screen is built, so its first requests go out as a logged-in user.
        TestLogin.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetDetailsActivity.class)
                .putExtra("predict_match_item_id", "7101").putExtra("predict_child_tab", "expert");
        BetDetailsActivity activity = Robolectric.buildActivity(BetDetailsActivity.class, intent).setup().get();
        // The tab fragment is attached after setup, so the test waits until it exists and has a
        // view before reading from it.
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OpinionBetDetailListFragment && f.getView() != null));
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OpinionBetDetailListFragment).findFirst().get();
        TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains("Ace Tipster"));
        String screen = OpinionScreens.shown(activity);
        System.out.println("bet detail opinions:\n" + screen);
        assertTrue(screen.contains("Ace Tipster"));
        // The request check reuses the server that TestBackend.start returns.
        assertTrue(TestBackend.start().requests().stream().anyMatch(r -> r.path.equals("/api.gamesite.example/expert/handicap/list")
                && r.query.contains("match_id=7101")));

        // the rank header (its label) opens the opinions home on that ranking
        android.view.View header = OpinionScreens.findText(tab.getView(), "Handicap accuracy");
        // The label itself takes no taps, so the test climbs to its first clickable parent and
        // asserts that it is rank_header_cl.
        while (!header.hasOnClickListeners() && header.getParent() instanceof android.view.View) {
            header = (android.view.View) header.getParent();
        }
        assertEquals(R.id.rank_header_cl, header.getId());
        header.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The screen may have started other activities first, so started intents are drained until
        // the opinions home one turns up.
        while (next != null && !next.getComponent().getClassName().equals(OpinionsHomeActivity.class.getName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(1, next.getIntExtra("arg_param_type", 0));
        assertEquals(2, next.getIntExtra("arg_param_rank_type", 0));
    }
}
