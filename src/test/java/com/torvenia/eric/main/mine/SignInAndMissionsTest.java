/*
 * Tests the daily sign-in screen, with its status, seven-day strip, ranks and award dialogs, and
 * the missions page with its claim button and reward cards. openSignIn builds the screen and waits
 * for both the status and rank requests before reading it. Other tests replace or withhold a
 * response with TestBackend.with or without, and then check dialogs, toasts, visibility and the
 * points stored in SPUtils. The @Config qualifiers fix a phone-sized screen where layout decides
 * what is visible.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.testing.TestBackend.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.MyMissionActivity;
import com.torvenia.eric.main.mine.ui.activity.SignInActivity;
import com.torvenia.eric.main.widget.viewgroup.swipecardview.SwipeCardView;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Daily sign-in with its ranks, and the missions page. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndMissionsTest {
    /**
     * Paths in the "/host/path" form matched exactly by MineTesting.requests.
     */
    private static final String STATUS = "/api.gamesite.example/missions/checkin/status/app_new";
    private static final String RANK = "/api.gamesite.example/missions/checkin/rank/app";
    private static final String CHECK_IN = "/api.gamesite.example/missions/checkin/app_new";
    private static final String MISSIONS = "/api.gamesite.example/mission/list";
    private static final String AWARD = "/api.gamesite.example/mission/award/m-301";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    private static SignInActivity openSignIn() {
        // Both counts are taken before the build, because creating the activity fires both
        // requests.
        int status = count(STATUS), rank = count(RANK);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TestBackend.waitFor(() -> count(STATUS) > status && count(RANK) > rank);
        // After both requests are recorded, a short settle lets their answers render before the
        // screen is read.
        MineTesting.settle(300);
        System.out.println("sign-in screen:\n" + TestBackend.screenText(activity));
        return activity;
    }

    @Test
    public void showsTodaysStatusAndTheRanks() {
        SignInActivity activity = openSignIn();
        String screen = TestBackend.screenText(activity);
        assertTrue(screen, screen.contains(String.format(activity.getString(R.string.sign_statistic), 2048)));
        assertTrue(screen.contains(activity.getString(R.string.sign_text)));
        // the seven-day strip shows several 87dp days side by side
        androidx.recyclerview.widget.RecyclerView days = activity.findViewById(R.id.rvSign);
        // The cast truncates. At a density of 1.5, for example, 87 * 1.5 = 130.5 becomes 130
        // pixels, matching how the width is expected to be rounded.
        int cell = (int) (87 * activity.getResources().getDisplayMetrics().density);
        assertTrue(days.getChildCount() >= 3);
        assertEquals(cell, days.getChildAt(0).getWidth());
        // the monthly rank tab (its month name) comes first, with its list
        assertTrue(screen.contains("December\n") && screen.contains("Harbor\n"));
    }

    @Test
    public void signsInAndShowsTheAward() {
        // Starting from 100 stored points, an award score of 20 gives the 120 expected on screen
        // and in SPUtils.
        SPUtils.put("Social_Integral", "100");
        SignInActivity activity = openSignIn();
        int before = count(CHECK_IN);
        activity.findViewById(R.id.llSign).performClick();
        // points grow by the award's score; the award dialog shows gold and score
        TestBackend.waitFor(() -> count(CHECK_IN) > before
                && "120".equals(((TextView) activity.findViewById(R.id.tvPoints)).getText().toString()));
        assertEquals("120", SPUtils.getString("Social_Integral"));
        String dialog = MineTesting.dialogText();
        assertTrue(dialog, dialog.contains("+10") && dialog.contains("+20"));
    }

    @Test
    public void aSignInThatRaisesTheMasterLevelShowsItsDialog() throws Exception {
        // The replaced check-in answer adds user_talent with level 2, so the sign-in should open
        // the level dialog instead of only the award.
        TestBackend.with("api.gamesite.example/missions/checkin/app_new.json", "{\"status\":\"200\",\"data\":{\"award\":{\"gold\":10,\"score\":20},"
                + "\"user_talent\":{\"user_talent_type_id\":\"2\",\"level\":2,\"nper_time\":1765756800}}}", () -> {
            SignInActivity activity = openSignIn();
            int before = count(CHECK_IN);
            activity.findViewById(R.id.llSign).performClick();
            TestBackend.waitFor(() -> count(CHECK_IN) > before && MineTesting.dialogText().contains("Sign-in master Lv.2"));
        });
    }

    @Test
    public void aFailedStatusHidesTheSignInPanel() throws Exception {
        // With the status response withheld, the sign-in panel must be hidden. The failure toast
        // is checked after the block ends.
        TestBackend.without("api.gamesite.example/missions/checkin/status/app_new.json", () -> {
            SignInActivity activity = openSignIn();
            assertEquals(View.GONE, activity.findViewById(R.id.llSignContent).getVisibility());
        });
        assertTrue(toast().contains("no sample data"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone: both daily missions fit below the header
    public void missionsListAndClaim() {
        int before = count(MISSIONS);
        MyMissionActivity activity = Robolectric.buildActivity(MyMissionActivity.class).setup().get();
        // Waits for the request first, then for a mission title, so the list has been bound before
        // it is read.
        TestBackend.waitFor(() -> count(MISSIONS) > before);
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("Read three articles"));
        String screen = TestBackend.screenText(activity);
        System.out.println("missions:\n" + screen);
        assertTrue(screen.contains("Daily missions\n") && screen.contains("Post a comment"));
        assertTrue(!screen.contains("Growth missions"));
        int awards = count(AWARD);
        // clickText takes the first claim label in depth-first order. The award request and the
        // finished status expected afterwards tie that click to mission m-301.
        assertTrue(MineTesting.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.mission_status_claim)));
        TestBackend.waitFor(() -> count(AWARD) > awards
                && TestBackend.screenText(activity).contains(activity.getString(R.string.mission_status_finished)));
        assertEquals("7905", SPUtils.getString("Social_Integral"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void draggingTheTopRewardCardSidewaysShowsTheNextCard() throws Exception {
        // Two unfinished reward missions are supplied, so one card lies under the other.
        TestBackend.with("api.gamesite.example/mission/offer_reward.json", "{\"status\":\"200\",\"paging\":{\"status\":2,"
                + "\"user_task_num\":2,\"user_task_finished_num\":0,\"pool_num\":50},\"data\":["
                + "{\"user_mission_id\":\"r1\",\"title\":\"Share a post\",\"status\":2},"
                + "{\"user_mission_id\":\"r2\",\"title\":\"Watch a match\",\"status\":2}]}", () -> {
            MyMissionActivity activity = Robolectric.buildActivity(MyMissionActivity.class).setup().get();
            // Waits until the card view is visible, laid out with a non-zero width and showing the
            // first title. The drag distances below depend on that width.
            TestBackend.waitFor(() -> {
                SwipeCardView shown = activity.findViewById(R.id.swipeCard);
                return shown != null && shown.getVisibility() == View.VISIBLE && shown.getWidth() > 0
                        && TestBackend.text(shown).contains("Share a post");
            });
            SwipeCardView cards = activity.findViewById(R.id.swipeCard);
            // the title is plain text, not a button: the drag starts on it
            View title = cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tvRewardMissionTitle);
            // The drag starts a quarter of the way in and ends three quarters of the way in. For a
            // width of 320, it goes down at 80, then moves to 160 and 240, and is released at 240,
            // on the title's vertical centre.
            float x = cards.getWidth() / 4f, y = title.getTop() + title.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + cards.getWidth() / 4f, y, 0));
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + cards.getWidth() / 2f, y, 0));
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + cards.getWidth() / 2f, y, 0));
            // After the release, the new last child must carry the second mission's title.
            View top = cards.getChildAt(cards.getChildCount() - 1);
            String shown = ((TextView) top.findViewById(R.id.tvRewardMissionTitle)).getText().toString();
            assertTrue(shown, shown.contains("Watch a match"));
        });
    }
}
