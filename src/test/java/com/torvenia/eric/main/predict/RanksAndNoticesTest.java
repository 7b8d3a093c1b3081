/*
 * Opens the ranking, notice, head-to-head and odds-help screens for a logged-in user against the
 * shared test backend. Each test waits for one known text, then checks more text on the same
 * screen or the intent a tap starts. Two tests serve altered responses only for their block: a
 * notice whose link targets an event page, and a head-to-head file with a shorter game duration.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.predict.ui.activity.BetArithmeticExplainActivity;
import com.torvenia.eric.main.predict.ui.activity.BetConfromtationDetailActivity;
import com.torvenia.eric.main.predict.ui.activity.BetWeekRankActivity;
import com.torvenia.eric.main.predict.ui.activity.PredictNoticeListActivity;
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
public class RanksAndNoticesTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /**
     * Builds the screen with an explicit intent and runs setup, for screens that need no extras.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void weeklyRanksListTheTopPredictors() {
        BetWeekRankActivity activity = open(BetWeekRankActivity.class);
        Views.waitShown(activity, "OddsWizard");
        String screen = TestBackend.screenText(activity);
        System.out.println("week ranks:\n" + screen);
        // The weekly list must come from its own web-service path, checked after the list is
        // already on screen.
        assertTrue(TestBackend.received("/webservice.gamesite.example/v2/mobile/match/week_rank"));
        assertTrue(screen.contains("+84,200"));
        assertTrue(screen.contains("75%")); // 15 wins of 20
        assertTrue(screen.contains("LuckyTiger"));
    }

    @Test
    public void noticeCentreListsTheNotices() {
        PredictNoticeListActivity activity = open(PredictNoticeListActivity.class);
        Views.waitShown(activity, "Weekly ranks reset on Monday");
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Odds for the Spring Major are open"));
        assertTrue(screen.contains("2 days ago"));
    }

    @Test
    public void aNoticeLinkToAnEventPageOpensItsUrl() throws Exception {
        // The notice's link is an app deep link that carries the real page address in its url
        // query parameter.
        String list = "{\"code\": \"0\", \"message\": \"ok\", \"data\": [{\"id\": \"32\", \"content\": \"The spring event is live\", "
                + "\"url\": \"torvenia://active/detail?url=https://m.gamesite.example/spring\", \"friendly_create_time\": \"1 hour ago\"}]}";
        TestBackend.with("api.gamesite.example/notice/bulletin/list.json", list, () -> {
            PredictNoticeListActivity activity = open(PredictNoticeListActivity.class);
            Views.waitShown(activity, "The spring event is live");
            Views.click(activity.getWindow().getDecorView(), "View details");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivePageH5Activity.class.getName(), next.getComponent().getClassName());
            // The extra must hold only the address inside the url parameter, not the whole deep
            // link.
            assertEquals("https://m.gamesite.example/spring", next.getStringExtra(ActivePageH5Activity.EXTRA_URL_PATH));
        });
    }

    @Test
    public void headToHeadListsThePastMeetings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetConfromtationDetailActivity.class)
                .putExtra("scheduleId", "5101").putExtra("teamId", "");
        BetConfromtationDetailActivity activity = Robolectric.buildActivity(BetConfromtationDetailActivity.class, intent).setup().get();
        Views.waitShown(activity, "Autumn Invitational");
        String screen = TestBackend.screenText(activity);
        System.out.println("head to head:\n" + screen);
        // Series score and kill totals of a past meeting, read from the default head-to-head
        // response.
        assertTrue(screen.contains("2 - 1"));
        assertTrue(screen.contains("31 - 22"));
    }

    @Test
    public void headToHeadShowsAShortGameAsAClock() throws Exception {
        String file = "api.gamesite.example/prediction/scheduleTeam/matchDataDetail.json";
        // The stub file is read from disk relative to the working directory, so the test must run
        // from the project root.
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data", file)), "UTF-8");
        // The plain string replace needs this exact spacing in the file; if it does not match, the
        // duration stays 2430 and the clock check fails.
        TestBackend.with(file, json.replace("\"duration\": 2430", "\"duration\": 65"), () -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetConfromtationDetailActivity.class)
                    .putExtra("scheduleId", "5101").putExtra("teamId", "");
            BetConfromtationDetailActivity activity = Robolectric.buildActivity(BetConfromtationDetailActivity.class, intent).setup().get();
            Views.waitShown(activity, "Autumn Invitational");
            String screen = TestBackend.screenText(activity);
            // A 65-second game is 1 minute and 5 seconds, so it must show as "01:05".
            assertTrue(screen, screen.contains("01:05"));
        });
    }

    @Test
    public void oddsHelpExplainsTheOdds() {
        BetArithmeticExplainActivity activity = open(BetArithmeticExplainActivity.class);
        // The text is read at once, without a wait, so the help content must be on screen when
        // setup returns.
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("How odds work"));
        assertTrue(screen.contains("your winnings are the stake times the odds"));
        // The worked example on the help screen: a stake of 1,000 at odds of 1.85 returns 1,850.
        assertTrue(screen.contains("you get 1,000 × 1.85 = 1,850 P"));
    }
}
