/*
 * Robolectric tests open the Community tab of MainActivity and act on the sample post titled
 * POST_TITLE, whose id is p101 and whose author is AimTrainer, user u7. openCommunityTab sets the
 * shared activity field that communityView, feedRow and nextStarted read, so every test calls it
 * first, and calling it again replaces that activity. Row actions are checked by counting a
 * request path before the tap, waiting for the count to grow and then reading the latest body
 * through Ui. Tests that need a user call TestLogin.logIn before opening the tab; the
 * message-centre test opens it first without logging in.
 */
package com.torvenia.eric.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.community.ui.CommunityMainFragment;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.main.community.ui.activity.VideoPostEditEnActivity;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.news.ui.activity.ReportActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Community tab of the main screen: sections, the hot feed and its row actions. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {
    /**
     * Path of the feed request; a growing count shows that a fresh feed load has happened.
     */
    static final String FEED = "/api.gamesite.example/news/feed/post/list";
    /**
     * Title of the sample post that every row action targets.
     */
    static final String POST_TITLE = "Best budget crosshair settings";

    /**
     * Set by openCommunityTab and read by the helpers below; it is null until a test opens the
     * tab.
     */
    private MainActivity activity;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Starts the main screen and taps the Community tab; returns once the hot feed shows. */
    private MainActivity openCommunityTab() {
        // Counting first makes the wait below need a new feed request, not one left from an
        // earlier open.
        int feeds = Ui.count(FEED);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One pass of queued work lets the main screen finish starting before its Community tab is
        // tapped.
        TestBackend.waitFor(() -> true);
        Ui.tap(activity.getWindow().getDecorView(), "Community");
        TestBackend.waitFor(() -> Ui.count(FEED) > feeds);
        return activity;
    }

    private View feedRow() {
        // Waits until the post title is on the tab, then returns the row that holds it.
        TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.withText(communityView(), POST_TITLE) != null);
        return Ui.row(communityView(), POST_TITLE);
    }

    private View communityView() {
        // The tab's view is looked up again on each call among the fragments currently attached;
        // an AssertionError means the Community fragment is not among them.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityMainFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no community tab");
    }

    private String nextStarted() {
        // Consumes the next started intent and returns its class name, or null when nothing was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabShowsSectionsHotPostsAndTheDailyBrowseMission() {
        TestLogin.logIn();
        // Clearing the daily record lets today's browse reminder show again.
        SPUtils.put("post_read_mission_daily_record", "");
        openCommunityTab();
        feedRow();
        // The reminder depends on the stay-mission check, so the screen is read only after that
        // request has arrived.
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/mission/check/stay"));
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Hot posts"));
        // the sections come from the game list the app fetches (news/feed/user/games)
        assertTrue(screen.contains("DOTA2\nCSGO"));
        assertTrue(screen.contains(POST_TITLE));
        assertTrue(screen.contains("AimTrainer"));
        // the mission is not finished yet: the reminder shows its 20 points once a day
        String remind = "Stay in the community to earn 20 points today";
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains(remind));
        // Showing the reminder fills the daily record that was cleared above.
        assertFalse(SPUtils.getString("post_read_mission_daily_record").isEmpty());
        // three seconds later the reminder slides away with its text
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        TestBackend.waitFor(() -> !TestBackend.screenText(activity).contains(remind));
        // only the selected section filters the feed
        assertTrue(Ui.query(FEED).contains("game_type=1&"));
    }

    @Test
    public void messageCentreOpensForALoggedInUserAndAsksOthersToLogIn() {
        // Opened without logging in first, so the tab sees a guest.
        openCommunityTab();
        // no browse mission to remind a guest of: no reminder strip
        assertFalse(communityView().findViewById(R.id.flRemind).isShown());
        // the section tabs have room above the pages; a guest has no unread-message dot
        assertTrue(communityView().findViewById(R.id.indicator).getHeight() > 0);
        assertFalse(communityView().findViewById(R.id.tvMessageDot).isShown());
        communityView().findViewById(R.id.ivMessage).performClick();
        // A guest's tap on the message icon leads to the login screen.
        assertEquals(LaunchActivity.class.getName(), nextStarted());

        // After logging in, the tab is opened again on a new MainActivity, which replaces the
        // activity field.
        TestLogin.logIn();
        openCommunityTab();
        communityView().findViewById(R.id.ivMessage).performClick();
        assertEquals(MessageCenterActivity.class.getName(), nextStarted());
    }

    @Test
    public void openingAPostStartsItsDetail() {
        openCommunityTab();
        // Tapping the row's content opens the post detail with the post id as arg_param_id.
        feedRow().findViewById(R.id.clContent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p101", next.getStringExtra("arg_param_id"));
    }

    @Test
    public void theWriteButtonOpensThePostEditor() {
        openCommunityTab();
        communityView().findViewById(R.id.fbEdit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // the English edition (an English system) writes with the English editor
        assertEquals(VideoPostEditEnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("post", next.getStringExtra("arg_param_from"));
    }

    @Test
    public void likeSendsTheApproval() {
        TestLogin.logIn();
        openCommunityTab();
        // Counting before the tap makes the wait below need a fresh approval request.
        int likes = Ui.count("/api.gamesite.example/comment/approve");
        feedRow().findViewById(R.id.llLike).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/comment/approve") > likes);
        String body = Ui.body("/api.gamesite.example/comment/approve");
        assertTrue(body, body.contains("\"rowid\":\"p101\"") && body.contains("\"approve_type\":1") && body.contains("\"model\":9"));
    }

    @Test
    public void shareSheetCopiesThePostLink() {
        openCommunityTab();
        feedRow().findViewById(R.id.llShare).performClick();
        // The share sheet is the latest dialog; copying puts a link with the post id on the system
        // clipboard and shows the success toast.
        Ui.tap(Ui.dialog(), activity.getString(R.string.copy_title));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("p101"));
        assertEquals(activity.getString(R.string.v_287_toast_share_link_success), com.torvenia.eric.testing.TestBackend.toast());
    }

    @Test
    public void dislikeSendsTheReasonAndDropsThePost() {
        TestLogin.logIn();
        openCommunityTab();
        feedRow().findViewById(R.id.ivUninterested).performClick();
        // Opening the menu already sends a dislike request, so the count is taken only once the
        // menu shows, and the wait below needs the request that the chosen reason sends.
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/news/feed/dislike") && isShowing());
        int dislikes = Ui.count("/api.gamesite.example/news/feed/dislike");
        Ui.tap(Ui.dialog(), "not_interested");
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/news/feed/dislike") > dislikes);
        String body = Ui.body("/api.gamesite.example/news/feed/dislike");
        // The reason's request names the post, dislike_type 1 and the reason d1, and the post then
        // leaves the feed.
        assertTrue(body, body.contains("\"id\":\"p101\"") && body.contains("\"dislike_type\":1") && body.contains("\"content\":\"d1\""));
        assertEquals(activity.getString(R.string.reduce_similarly_recommend_tips), com.torvenia.eric.testing.TestBackend.toast());
        assertFalse(TestBackend.screenText(activity).contains(POST_TITLE));
    }

    private static boolean isShowing() {
        // True only when a dialog has been shown and is still open.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void blockingTheAuthorAsksFirstThenSendsIt() {
        TestLogin.logIn();
        openCommunityTab();
        feedRow().findViewById(R.id.ivUninterested).performClick();
        TestBackend.waitFor(CommunityTabTest::isShowing);
        Ui.tap(Ui.dialog(), "Block AimTrainer");
        // The count is taken after choosing the block option but before confirming, so the request
        // counted must come from the confirmation.
        int blocks = Ui.count("/api.gamesite.example/news/feed/block");
        Ui.dialog().findViewById(R.id.tvSure).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/news/feed/block") > blocks);
        String body = Ui.body("/api.gamesite.example/news/feed/block");
        assertTrue(body, body.contains("\"user_id\":\"u7\"") && body.contains("\"id\":\"p101\""));
    }

    @Test
    public void reportOpensTheReportPageAndSendsItsAnswer() {
        TestLogin.logIn();
        openCommunityTab();
        feedRow().findViewById(R.id.ivUninterested).performClick();
        TestBackend.waitFor(CommunityTabTest::isShowing);
        Ui.dialog().findViewById(R.id.tvReport).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        int reports = Ui.count("/api.gamesite.example/comment/add_report");
        // The report page itself is not run; its OK result is handed straight to MainActivity with
        // position 0 and arg_param_int 3, and the report request must then carry report_type 3 for
        // the post.
        shadowOf(activity).receiveResult(report, Activity.RESULT_OK,
                new Intent().putExtra("arg_param_item_position", 0).putExtra("arg_param_int", 3));
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/comment/add_report") > reports);
        String body = Ui.body("/api.gamesite.example/comment/add_report");
        assertTrue(body, body.contains("\"rowid\":\"p101\"") && body.contains("\"report_type\":3"));
        // A reported post leaves the feed just like a disliked one.
        assertFalse(TestBackend.screenText(activity).contains(POST_TITLE));
    }
}
