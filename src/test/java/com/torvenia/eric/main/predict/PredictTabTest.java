/*
 * Exercises the main screen's prediction tab against a stub server kept in a static field, so
 * tests can inspect raw requests with their paths and queries. Before each test a stored switch
 * shows the tab and a user is logged in. Most tests open the tab, wait for a known match, then
 * drive taps, the filter popup, the novice-guide dialog and menu, or the list's pull and paging.
 * Some swap a stub response, or remove one, only for the block that needs it.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.market.MarketTesting;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.predict.ui.fragment.BetMainItemFragment;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h10000dp") // tall enough for every row of the lists
public class PredictTabTest {
    /**
     * Request path of the match list; the filter and paging tests tell their requests apart by
     * query parameters such as category and offset.
     */
    static final String MATCHES = "/api.gamesite.example/prediction/matches";

    /**
     * Kept so tests can scan every recorded request, including its query and count, beyond what
     * TestBackend.received answers.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Before
    public void predictionShown() {
        // the launcher stores the config switch; false shows the prediction tab
        SPUtils.put("switch_bet_closed_status", false);
        // Logging in before each test matters for the bet tap, which opens the bet detail only for
        // a signed-in user.
        TestLogin.logIn();
    }

    /**
     * Every test that uses this helper starts from a fresh MainActivity with the tab selected and
     * the first match's team name drawn, so the list is known to have loaded.
     */
    private static MainActivity openPredictionTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.click(activity.getWindow().getDecorView(), "Prediction");
        Views.waitShown(activity, "Nightfall");
        return activity;
    }

    @Test
    public void predictionTabListsTheMatchesWithTheirOdds() {
        MainActivity activity = openPredictionTab();
        String screen = TestBackend.screenText(activity);
        System.out.println("prediction tab:\n" + screen);
        assertTrue(TestBackend.received(MATCHES));
        assertTrue(screen.contains("Ironclad"));
        assertTrue(screen.contains("Red Foxes"));
        assertTrue(screen.contains("Spring Major BO3"));
        // a tap on the match opens its bets with their odds
        Views.click(activity.getWindow().getDecorView(), "Nightfall");
        Views.waitShown(activity, "1.85");
        assertTrue(TestBackend.screenText(activity).contains("Match winner"));
        // a tap on the bet opens its detail (the sample user is signed in), on the comments of a dota match
        Views.click(activity.getWindow().getDecorView(), "Match winner");
        // getNextStartedActivity hands back the intent the tap asked to start; Robolectric does
        // not launch it, so the test checks only its target class and extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BetDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7101", next.getStringExtra("predict_match_item_id"));
        assertEquals("comment", next.getStringExtra("predict_child_tab"));
    }

    @Test
    public void filterAskForTheChosenGamesOnly() {
        MainActivity activity = openPredictionTab();
        // the filter takes taps once the games have loaded
        TestBackend.waitFor(() -> TestBackend.withText(activity.getWindow().getDecorView(), "Filter").hasOnClickListeners());
        Views.click(activity.getWindow().getDecorView(), "Filter");
        // Advancing the main looper's clock by 400 ms lets the posted work that shows the filter
        // popup run before the popup is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the game's cell (ll_bg) takes the tap
        android.view.View label = com.torvenia.eric.testing.TestBackend.withText(popup.getContentView(), "CS:GO");
        ((android.view.View) label.getParent()).findViewById(com.torvenia.eric.R.id.ll_bg).performClick();
        // Takes the first tv_next in tree order within the popup's content view.
        Views.allWithId(popup.getContentView(), com.torvenia.esports.R.id.tv_next).get(0).performClick();
        // The query is checked for null before contains, since a matches request may carry no
        // query; the poll passes once any request asks for category=csgo.
        TestBackend.waitFor(() -> server.requests().stream()
                .anyMatch(r -> r.path.equals(MATCHES) && r.query != null && r.query.contains("category=csgo")));
    }

    @Test
    public void theGuidesCourseStepsThroughItsFourPages() throws Exception {
        // The guide body is served only while the block runs, which is long enough for the tab to
        // load it and show the course entry.
        String guide = "{\"code\":0,\"message\":\"ok\",\"data\":{\"show\":true,\"missionStatus\":60,\"bonusGolds\":300}}";
        TestBackend.with("api.gamesite.example/user-newbie/guide/mission/detail.json", guide, () -> {
            MainActivity activity = openPredictionTab();
            String course = activity.getString(com.torvenia.eric.R.string.predicting_novice_guide_course);
            Views.waitShown(activity, course);
            Views.click(activity.getWindow().getDecorView(), course);
        });
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which here is the
        // one the course tap opened.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View next = dialog.findViewById(com.torvenia.eric.R.id.nextStepTv);
        // The pager starts on page 0; clicks one to three move it to pages 1, 2 and 3, and each
        // click is checked against the page it should land on.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            assertEquals(page, ((androidx.viewpager.widget.ViewPager) dialog.findViewById(com.torvenia.eric.R.id.noviceGuideViewPager)).getCurrentItem());
        }
        // A fourth click on the last page, page 3, must close the dialog instead of moving on.
        next.performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aGuideThatCannotBeClosedOpensItsMenuOnTheSecondTapToo() throws Exception {
        // Same guide body as the course test but with canClose set to 0, which should keep the
        // close-forever entry out of the menu.
        String guide = "{\"code\":0,\"message\":\"ok\",\"data\":{\"show\":true,\"missionStatus\":60,\"canClose\":0,\"bonusGolds\":300}}";
        TestBackend.with("api.gamesite.example/user-newbie/guide/mission/detail.json", guide, () -> {
            MainActivity activity = openPredictionTab();
            Views.waitShown(activity, activity.getString(com.torvenia.eric.R.string.predicting_novice_guide_course));
            android.view.View more = activity.findViewById(com.torvenia.eric.R.id.noviceGuideMore);
            assertEquals(android.view.View.VISIBLE, more.getVisibility());
            for (int tap = 0; tap < 2; tap++) {
                com.torvenia.eric.common.click.ClickTimeOfKt.setLastClickTime(more, 0L); // past the double-tap guard
                more.performClick();
                // Idling the main looper after each tap lets the popup from that tap show before
                // the next tap or the final lookup.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The latest popup window is the one from the second tap, so the assertions prove that
            // the second tap still opens the menu.
            String menu = TestBackend.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            assertTrue(menu.contains(activity.getString(com.torvenia.eric.R.string.predicting_novice_guide_hide)));
            assertTrue(!menu.contains(activity.getString(com.torvenia.eric.R.string.predicting_novice_guide_close_forever)));
        });
    }

    @Test
    public void aFailedOrEmptyListShowsTheEmptyState() throws Exception {
        // With the match list's response removed, the request fails, and the test polls until the
        // failure's empty text appears.
        TestBackend.without("api.gamesite.example/prediction/matches.json", () -> {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Views.click(activity.getWindow().getDecorView(), "Prediction");
            String empty = "No predictions yet";
            TestBackend.waitFor(() -> TestBackend.received(MATCHES) && TestBackend.screenText(activity).contains(empty));
        });
        TestBackend.with("api.gamesite.example/prediction/matches.json", "{\"code\": \"0\", \"data\": []}", () -> {
            // The server is shared by the whole class, so earlier requests to the matches path are
            // counted first; only a request made after that count can satisfy the wait below.
            long before = matchRequests();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Views.click(activity.getWindow().getDecorView(), "Prediction");
            String empty = activity.getString(com.torvenia.eric.R.string.no_data_for_predict);
            // An empty data array must lead to the same empty-state text that the resource
            // provides, not to a blank list.
            TestBackend.waitFor(() -> matchRequests() > before && TestBackend.screenText(activity).contains(empty));
        });
    }

    /**
     * Counts every recorded request to the matches path since the class started, whatever its
     * query.
     */
    private static long matchRequests() {
        return server.requests().stream().filter(r -> r.path.equals(MATCHES)).count();
    }

    /** A page of matches without bets, "Side N" against "Rival N". */
    private static String matches(int count) {
        StringBuilder out = new StringBuilder("{\"code\": \"0\", \"data\": [");
        for (int i = 1; i <= count; i++) {
            // Entries are numbered from 1, so count 20 gives ids 6001 to 6020 and teams "Side
            // 1"/"Rival 1" up to "Side 20"/"Rival 20". Only the first entry has no leading comma.
            out.append(i > 1 ? ", " : "").append("{\"id\": ").append(6000 + i).append(", \"category\": \"dota\", ")
                    .append("\"tournament_name\": \"Winter Open\", \"round\": \"BO1\", \"status\": \"not_start\", ")
                    .append("\"start_time\": 1797000000, \"start_time_formatted\": \"12-21 18:00\", \"predictions\": [], ")
                    .append("\"teams\": {\"left\": {\"id\": 1, \"short_name\": \"Side ").append(i)
                    .append("\", \"logo\": \"\"}, \"right\": {\"id\": 2, \"short_name\": \"Rival ").append(i)
                    .append("\", \"logo\": \"\"}}}");
        }
        return out.append("]}").toString();
    }

    /**
     * Depth-first search in getFragments order that returns the first BetMainItemFragment, or null
     * when none is found at any depth.
     */
    private static BetMainItemFragment listPage(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof BetMainItemFragment) {
                return (BetMainItemFragment) fragment;
            }
            // Only added fragments are searched, because a fragment that is not attached has no
            // usable child fragment manager.
            BetMainItemFragment found = fragment.isAdded() ? listPage(fragment.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h800dp") // a screen of rows: the next page waits for the list's end
    public void aPullReloadsTheFirstPageAndTheListsEndAddsTheNext() throws Exception {
        // Every matches request in this block gets the same 20-entry page, whether it is a first
        // load, a reload or a next page.
        TestBackend.with("api.gamesite.example/prediction/matches.json", matches(20), () -> {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Views.click(activity.getWindow().getDecorView(), "Prediction");
            Views.waitShown(activity, "Side 1");
            VPDRefreshRecyclerView list = listPage(activity.getSupportFragmentManager()).getView()
                    .findViewById(com.torvenia.eric.R.id.recyclerview);
            VPRecyclerViewAdapter rows = (VPRecyclerViewAdapter) list.getRecyclerView().getAdapter();
            // One response of 20 matches fills the adapter with 20 data rows.
            assertEquals(20, rows.getDataCount());

            long before = matchRequests();
            // A pull calls the refresh callback directly; a reload replaces the first page, so the
            // count must stay at 20 rather than grow to 40.
            list.onRefreshBegin(list.getPtrFrame()); // pulled down
            TestBackend.waitFor(() -> matchRequests() > before);
            // The settle pause gives the refreshed data time to reach the adapter before it is
            // counted.
            MarketTesting.settle(300);
            assertEquals(20, rows.getDataCount());

            list.onLoadBegin(); // scrolled to the end
            // After 20 rows, the next-page request must ask for offset=20.
            TestBackend.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals(MATCHES) && r.query.contains("offset=20")));
            MarketTesting.settle(300);
            // The next page is appended: 20 existing rows plus 20 new ones gives 40.
            assertEquals(40, rows.getDataCount());
        });
    }
}
