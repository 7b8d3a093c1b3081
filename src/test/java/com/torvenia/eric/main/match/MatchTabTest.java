/*
 * Exercises the Matches tab of MainActivity against a StubServer held in a static field, and
 * inspects its recorded requests by path, query and body. openMatchesTab builds the main activity
 * and taps the "Matches" label. matchTab and gamePage then locate the tab fragment and the page of
 * the selected game, and every list tap and text read is aimed at that page. onTheSampleDay shifts
 * the schedule file's times so that the day-relative sorting stays fixed. A per-test default
 * uncaught-exception handler collects errors from background threads, so noneUncaught can fail a
 * test whose own assertions passed.
 */
package com.torvenia.eric.main.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.R;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.match.ui.MatchMainFragment;
import com.torvenia.eric.main.match.ui.activity.MatchEventsDetailActivity;
import com.torvenia.eric.main.match.ui.activity.MatchMainChildActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** The Matches tab of the main screen: game tabs, and per game the all / schedule / results / events / followed lists. */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest {
    /**
     * The list type, such as recent_schedule, unstart_schedule or follow_schedule, is appended to
     * this prefix, and the gameIp query parameter tells the games apart.
     */
    private static final String SCHEDULE = "/api.gamesite.example/baize/schedule/";
    /**
     * Kept from start so requests() can be filtered by path, query and body, which a plain
     * received check on a path cannot do.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    private static FragmentActivity openMatchesTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        MatchViews.tap(MatchViews.content(activity), "Matches");
        TestBackend.waitFor(() -> true);
        return activity;
    }

    private static MatchMainFragment matchTab(FragmentActivity activity) {
        // Only the activity's top-level fragments are scanned, so the Matches fragment must be
        // attached directly to MainActivity; if none is, the test fails with a named
        // AssertionError rather than a null pointer.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MatchMainFragment) {
                return (MatchMainFragment) fragment;
            }
        }
        throw new AssertionError("no Matches tab");
    }

    /** The page of the game tab now selected. */
    private static View gamePage(FragmentActivity activity) {
        ViewPager pager = matchTab(activity).requireView().findViewById(R.id.viewPager);
        // requireView throws if the fragment returned for the current position has no view, so
        // this is only called once the pager has shown that page.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();
    }

    private static boolean requested(String path, String query) {
        // A request counts only when its path is equal and its query contains the text, so
        // "gameIp=dota" also matches any longer value that begins with it; requests with no query
        // never match.
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && r.query != null && r.query.contains(query));
    }

    /**
     * The "All" list sorts the matches by their day against today's. The sample schedule was
     * written on 2026-12-15: the step runs with its times moved on by the days since, so its live
     * match stays yesterday's and the next one today's.
     */
    private static void onTheSampleDay(Runnable step) throws IOException {
        String file = "api.gamesite.example/baize/schedule/recent_schedule.json";
        // For a run three days after the sample day, the shift is 3 × 86,400,000 = 259,200,000 ms,
        // and it is added to every game_time; a clock set before that day gives a negative shift.
        long shift = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 15), LocalDate.now()) * 86_400_000L;
        // group(1) keeps the "game_time": key with its single space, and group(2) is the
        // millisecond value; entries written with other spacing do not match and keep their
        // original times.
        Matcher time = Pattern.compile("(\"game_time\": )(\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8));
        StringBuffer moved = new StringBuffer();
        while (time.find()) {
            time.appendReplacement(moved, time.group(1) + (Long.parseLong(time.group(2)) + shift));
        }
        // appendTail copies what follows the last match, and the rewritten JSON is served for the
        // file only while step runs.
        TestBackend.with(file, time.appendTail(moved).toString(), step);
    }

    /** Exceptions no thread caught (the socket.io attempts run on OkHttp's threads) while a test ran. */
    private final java.util.List<Throwable> uncaught = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    /**
     * Holds the previous default handler so that noneUncaught can put it back; without that, later
     * tests would keep reporting into this instance's list.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void recordUncaught() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the process-wide default, so every thread without its own handler reports here;
        // the list is synchronized because those threads add to it while the test runs.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
    }

    @After
    public void noneUncaught() {
        // The handler is restored before the assertion, so a failing check still leaves the
        // default as it was.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(String.valueOf(uncaught), uncaught.isEmpty());
    }

    private static long socketAttempts() {
        // Each socket.io connection attempt reaches the server as a request to this path, so the
        // count grows by one per retry.
        return server.requests().stream().filter(r -> r.path.equals("/socket.io/")).count();
    }

    @Test
    public void matchesTabListsTheGamesMatchesLiveAndAsksForItsBanner() throws Exception {
        onTheSampleDay(() -> {
            // Requests from earlier tests stay recorded on the shared server, so the count is
            // taken first and only attempts past this baseline are counted.
            long attempts = socketAttempts();
            FragmentActivity activity = openMatchesTab();
            MatchViews.waitForText(() -> com.torvenia.eric.testing.TestBackend.text(gamePage(activity)), "Northwind Ravens");
            String page = com.torvenia.eric.testing.TestBackend.text(gamePage(activity));
            System.out.println("matches tab, DOTA2 page:\n" + page);
            // the first game tab (DOTA2), its "All" list: the live match with its score, then the next one
            assertTrue(requested(SCHEDULE + "recent_schedule", "gameIp=dota"));
            assertTrue(page.contains("Ember Foxes"));
            assertTrue(page.contains("12 - 9"));
            assertTrue(page.contains("Granite Owls"));
            // every game tab loads its list: CSGO, LOL, sports, other
            for (String game : new String[] {"csgo", "lol", "sports", "other"}) {
                assertTrue(game, requested(SCHEDULE + "recent_schedule", "gameIp=" + game));
            }
            // the tab's ad banner
            assertTrue(requested("/api.gamesite.example/common/banner", "position=app_schedule_home"));
            // live scores: the list opened its socket.io connection to the stand-in, which doesn't
            // speak socket.io; the list stays as fetched, and the connection's retries run (without an
            // uncaught exception on another thread: noneUncaught)
            TestBackend.waitFor(() -> socketAttempts() >= attempts + 4);
            // The page is read again after at least four more attempts, which shows that the
            // fetched list survives the failed connections unchanged.
            assertTrue(com.torvenia.eric.testing.TestBackend.text(gamePage(activity)).contains("Northwind Ravens"));
        });
    }

    @Test
    public void scheduleResultsAndEventsTabsShowTheirLists() {
        FragmentActivity activity = openMatchesTab();
        // Sub-tabs are found by their visible labels, so "Next", "Results", "Events" and "Follow"
        // must match the text the page shows.
        MatchViews.tap(gamePage(activity), "Next");
        MatchViews.waitForText(() -> com.torvenia.eric.testing.TestBackend.text(gamePage(activity)), "Amber Stags");
        assertTrue(requested(SCHEDULE + "unstart_schedule", "gameIp=dota"));

        MatchViews.tap(gamePage(activity), "Results");
        MatchViews.waitForText(() -> com.torvenia.eric.testing.TestBackend.text(gamePage(activity)), "Copper Wolves");
        assertTrue(requested(SCHEDULE + "finished_schedule", "gameIp=dota"));
        assertTrue(com.torvenia.eric.testing.TestBackend.text(gamePage(activity)).contains("3 - 1"));

        MatchViews.tap(gamePage(activity), "Events");
        MatchViews.waitForText(() -> com.torvenia.eric.testing.TestBackend.text(gamePage(activity)), "Lantern League");
        assertTrue(TestBackend.received("/api.gamesite.example/baize/league/popular/dota"));
        // a league opens its detail screen
        MatchViews.rowOf(gamePage(activity), "Lantern League").performClick();
        // getNextStartedActivity takes the oldest recorded start off Robolectric's queue, so each
        // check sees the start caused by the click just before it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchEventsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("l503", next.getStringExtra("arg_param_id"));
    }

    @Test
    public void followingTabListsFollowedMatchesAndOpensTheFollowHistory() {
        TestLogin.logIn();
        FragmentActivity activity = openMatchesTab();
        MatchViews.tap(gamePage(activity), "Follow");
        TestBackend.waitFor(() -> requested(SCHEDULE + "follow_schedule", "gameIp=dota"));
        MatchViews.waitForText(() -> com.torvenia.eric.testing.TestBackend.text(gamePage(activity)), "Northwind Ravens");
        assertTrue(requested(SCHEDULE + "follow_count", "gameIp=dota"));
        View history = matchTab(activity).requireView().findViewById(R.id.ivFollowHistory);
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchMainChildActivity.class.getName(), next.getComponent().getClassName());
        // The child screen is told which list to show by arg_param_type, here 2, and which game by
        // arg_param_str.
        assertEquals(2, next.getIntExtra("arg_param_type", -1));
        assertEquals("dota", next.getStringExtra("arg_param_str"));
        // the follow history asks for the followed matches before today
        Robolectric.buildActivity(MatchMainChildActivity.class, next).setup();
        // Reads the request log through TestBackend.start(), as backend() does; a follow_schedule
        // query containing backCheck=1 shows that the history asked for past matches.
        TestBackend.waitFor(() -> TestBackend.start().requests().stream().anyMatch(r ->
                r.path.equals("/api.gamesite.example/baize/schedule/follow_schedule") && r.query.contains("backCheck=1")));
    }

    @Test
    public void followingAMatchSendsItWhenLoggedInElseAsksToLogIn() throws Exception {
        onTheSampleDay(() -> {
            FragmentActivity activity = openMatchesTab();
            MatchViews.waitForText(() -> com.torvenia.eric.testing.TestBackend.text(gamePage(activity)), "Granite Owls");
            // rowOf climbs to the row that holds "Granite Owls", so the follow icon clicked
            // belongs to that match and not to a neighbouring row.
            View follow = MatchViews.rowOf(gamePage(activity), "Granite Owls").findViewById(R.id.ivLeftFollow);
            follow.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // While logged out, the tap starts LaunchActivity and sends no follow_opt request at
            // all.
            assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("follow_opt")));

            TestLogin.logIn();
            try {
                Thread.sleep(600); // the list ignores taps within 500 ms of the last one
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            follow.performClick();
            TestBackend.waitFor(() -> TestBackend.received(SCHEDULE + "follow_opt"));
            // The body is checked as well as the path, so a follow_opt request for a different
            // match would not pass.
            assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("follow_opt") && r.body.contains("s1002")));
        });
    }

    @Test
    public void aFailedListShowsTheErrorStateAndRetries() throws Exception {
        // The recent schedule file is withheld while the step runs, so the All list request fails
        // and the page shows its error layout.
        TestBackend.without("api.gamesite.example/baize/schedule/recent_schedule.json", () -> {
            FragmentActivity activity = openMatchesTab();
            TestBackend.waitFor(() -> requested(SCHEDULE + "recent_schedule", "gameIp=dota"));
            TestBackend.waitFor(() -> true);
            // The expected texts come from string resources, so the check follows whatever wording
            // the status layout uses.
            String retry = activity.getString(R.string.status_layout_retry);
            MatchViews.waitForText(() -> com.torvenia.eric.testing.TestBackend.text(gamePage(activity)), retry);
            String page = com.torvenia.eric.testing.TestBackend.text(gamePage(activity));
            assertTrue(page.contains(activity.getString(R.string.status_layout_error_text)));
            assertTrue(!page.contains("Northwind Ravens"));
            // Counts the dota recent_schedule requests made so far; the retry tap must push the
            // count past this number, which shows that a new request went out.
            long asked = server.requests().stream().filter(r -> r.path.endsWith("recent_schedule") && r.query.contains("gameIp=dota")).count();
            MatchViews.tap(gamePage(activity), retry);
            TestBackend.waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("recent_schedule") && r.query.contains("gameIp=dota")).count() > asked);
        });
    }
}
