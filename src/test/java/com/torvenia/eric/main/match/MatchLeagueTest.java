/*
 * Drives the league detail activity under Robolectric against the shared test backend, which is
 * started once for the class. open builds the activity with the extras a league row of the Matches
 * tab passes, then runs it through setup so the screen's requests have gone out before a test
 * reads anything. One test waits for the fetched text, checks which detail endpoints were hit, and
 * checks that tapping tab titles moves the ViewPager. The other opens an id that has no sample
 * data and expects the server's message to appear as a toast.
 */
package com.torvenia.eric.main.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.R;
import com.torvenia.eric.main.match.ui.activity.MatchEventsDetailActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A league's detail screen with its tabs: info, teams, stages, schedule, ranking. */
@RunWith(RobolectricTestRunner.class)
public class MatchLeagueTest {
    /**
     * Every league detail request shares this prefix and ends in the part it asks for, so "top",
     * "team" and "schedule" are appended to check that each one was received.
     */
    private static final String DETAIL = "/api.gamesite.example/baize/league/detail/l501/";

    @BeforeClass
    public static void backend() {
        // Runs once, before any activity is built, so the activity's first requests have a server
        // to reach.
        TestBackend.start();
    }

    private static Activity open(String leagueId) {
        // as a league row of the Matches tab starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchEventsDetailActivity.class)
                .putExtra("arg_param_id", leagueId)
                .putExtra("Pre_page", "赛事板块的赛事列表-全部");
        // setup runs create, start and resume, so the screen has issued its requests by the time
        // the activity is returned.
        return Robolectric.buildActivity(MatchEventsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void leagueDetailShowsItsInfoTeamsAndSchedule() {
        Activity activity = open("l501");
        // The fields fill in from the response asynchronously, so the test waits for two late
        // strings before reading the screen.
        MatchViews.waitForText(() -> TestBackend.screenText(activity), "Double elimination");
        MatchViews.waitForText(() -> TestBackend.screenText(activity), "BO3");
        // The screen is read once after the waits, so every text check below sees the same
        // snapshot.
        String screen = TestBackend.screenText(activity);
        System.out.println("league detail:\n" + screen);
        assertTrue(TestBackend.received(DETAIL + "top"));
        assertTrue(screen.contains("Frostpeak Masters"));
        assertTrue(screen.contains("$500,000"));
        assertTrue(screen.contains("Online Oslo"));
        assertTrue(screen.contains("Groups play best of two; playoffs are best of three."));
        // teams and schedule tabs
        assertTrue(TestBackend.received(DETAIL + "team"));
        assertTrue(screen.contains("Granite Owls"));
        assertTrue(TestBackend.received(DETAIL + "schedule"));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        MatchViews.tap(MatchViews.content(activity), "Teams");
        // Teams is page 1 and schedule is page 3, because stages sits between them in the tab
        // order info, teams, stages, schedule, ranking.
        assertEquals(1, pager.getCurrentItem());
        MatchViews.tap(MatchViews.content(activity), activity.getString(R.string.match_events_tab_schedule));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void anUnknownLeagueShowsTheServersMessage() {
        open("l999");
        // Waits until any toast has been recorded; the assertion passes that toast as its message,
        // so a failure shows what appeared instead.
        TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null);
        assertTrue(com.torvenia.eric.testing.TestBackend.toast(), com.torvenia.eric.testing.TestBackend.toast().contains("no sample data"));
    }
}
