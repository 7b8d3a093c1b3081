/*
 * Tests the match follow screens with a logged-in user: the followed-teams list with each row's
 * more menu for unfollowing or turning a team's push back on, the all-teams page where chosen
 * teams are followed in one batch, and the push settings with their types, sound and behaviour
 * when system notifications are off. The server is kept in a static field so posted and
 * listFetches can search its recorded requests by method, path and body. Dialog taps go through
 * the latest Robolectric dialog's window, and the layout checks compare pixel sizes and screen
 * positions.
 */
package com.torvenia.eric.main.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.match.ui.activity.MatchFollowMoreTeamActivity;
import com.torvenia.eric.main.match.ui.activity.MatchFollowSettingActivity;
import com.torvenia.eric.main.match.ui.activity.MatchSendSettingActivity;
import com.torvenia.eric.main.widget.teamlistview.SideBarView;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Followed teams, following more teams and the match push settings. */
@RunWith(RobolectricTestRunner.class)
public class MatchFollowTest {
    private static final String TEAMS = "/dataservice-sec.gamesite.example/dota2/pro/webservice/dota2-new/";
    private static final String NEWS = "/api.gamesite.example/news/";
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /**
     * True when any POST to exactly this path has a body containing the fragment anywhere, so "19"
     * is matched as a substring.
     */
    private static boolean posted(String path, String body) {
        return server.requests().stream().anyMatch(r -> r.method.equals("POST") && r.path.equals(path) && r.body.contains(body));
    }

    /**
     * Counts fetches of the followed list; comparing with an earlier count shows whether the list
     * was fetched again.
     */
    private static long listFetches() {
        return server.requests().stream().filter(r -> r.path.equals(TEAMS + "user/team/follow/list")).count();
    }

    private static View dialog() {
        // Only the most recent dialog is searched, so each tap must come after the dialog it
        // belongs to is shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void followedTeamsListUnfollowsATeamAndLeadsToMoreTeamsAndPushSettings() {
        Activity activity = Robolectric.buildActivity(MatchFollowSettingActivity.class).setup().get();
        MatchViews.waitForText(() -> TestBackend.screenText(activity), "Ember Foxes");
        assertTrue(TestBackend.received(TEAMS + "user/team/follow/list"));
        // Taken after the first load so the later wait can tell a refetch from it.
        long fetched = listFetches();
        assertTrue(TestBackend.screenText(activity).contains("Northwind Ravens"));

        // more -> unfollow -> confirm; the more button shows an image in a finger-sized target
        ImageView more = MatchViews.rowOf(MatchViews.content(activity), "Northwind Ravens").findViewById(R.id.btn_do_more);
        // Pixels per dp, so 40 * dp below is a 40dp minimum touch target expressed in pixels.
        float dp = activity.getResources().getDisplayMetrics().density;
        assertTrue(more.isShown() && more.getDrawable() != null);
        assertTrue(more.getWidth() >= 40 * dp && more.getHeight() >= 40 * dp);
        // Width less padding must stay positive, so the padding does not leave the image no room.
        assertTrue(more.getWidth() - more.getPaddingLeft() - more.getPaddingRight() > 0);
        more.performClick();
        // Two dialogs in turn: the menu item for unfollowing, then the confirmation.
        MatchViews.tap(dialog(), activity.getString(R.string.match_cancel_follow_team_str));
        MatchViews.tap(dialog(), activity.getString(R.string.confirm));
        // The unfollow is sent after the confirmation, so the request is polled before its body is
        // checked.
        TestBackend.waitFor(() -> TestBackend.received(NEWS + "unsubscribe/t11"));
        assertTrue(posted(NEWS + "unsubscribe/t11", "19"));
        // the row goes and the followed list is fetched again
        TestBackend.waitFor(() -> listFetches() > fetched);

        activity.findViewById(R.id.followMoreBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchFollowMoreTeamActivity.class.getName(), next.getComponent().getClassName());
        // The more-teams screen receives the game type as the string "dota".
        assertEquals("dota", next.getStringExtra("arg_param_game_type"));
        activity.findViewById(R.id.toolbar_right_img_next).performClick();
        assertEquals(MatchSendSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTeamsPushIsSwitchedBackOn() {
        Activity activity = Robolectric.buildActivity(MatchFollowSettingActivity.class).setup().get();
        MatchViews.waitForText(() -> TestBackend.screenText(activity), "Ember Foxes");
        MatchViews.rowOf(MatchViews.content(activity), "Ember Foxes").findViewById(R.id.btn_do_more).performClick();
        // The same menu with the push option, whose confirmation subscribes team t12 again.
        MatchViews.tap(dialog(), activity.getString(R.string.match_open_team_send_str));
        MatchViews.tap(dialog(), activity.getString(R.string.confirm));
        TestBackend.waitFor(() -> TestBackend.received(NEWS + "subscribe/t12"));
        assertTrue(posted(NEWS + "subscribe/t12", "19"));
    }

    @Test
    public void followMoreTeamsSavesTheChosenTeams() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchFollowMoreTeamActivity.class)
                .putExtra("arg_param_game_type", "dota");
        Activity activity = Robolectric.buildActivity(MatchFollowMoreTeamActivity.class, intent).setup().get();
        MatchViews.waitForText(() -> TestBackend.screenText(activity), "Granite Owls");
        // The all-teams request must be for the game type the intent passed.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals(TEAMS + "team/all/list") && r.query.contains("game_type=dota")));

        // nothing chosen: a tip and no request
        activity.findViewById(R.id.toolbar_right_text_next).performClick();
        // With nothing chosen, saving shows the tip toast and no batch request is sent.
        assertEquals(activity.getString(R.string.match_no_follow_click_tips_str), com.torvenia.eric.testing.TestBackend.toast());
        assertFalse(TestBackend.received(NEWS + "subscribe_batch"));

        // each row's follow "+" lies left of the A-Z side bar, so the bar neither hides nor takes its taps
        View plus = TestBackend.withText(MatchViews.rowOf(MatchViews.content(activity), "Granite Owls"), "+");
        View bar = MatchViews.ofType(MatchViews.content(activity), SideBarView.class);
        // getLocationOnScreen fills x at index 0 and y at index 1.
        int[] plusAt = new int[2];
        int[] barAt = new int[2];
        plus.getLocationOnScreen(plusAt);
        bar.getLocationOnScreen(barAt);
        assertTrue(plus.getWidth() > 0 && bar.getWidth() > 0);
        // The plus's right edge must not pass the bar's left edge; a plus at x 600 that is 48 wide
        // needs the bar to start at 648 or further right.
        assertTrue(plusAt[0] + plus.getWidth() <= barAt[0]);

        MatchViews.tap(MatchViews.content(activity), "Granite Owls");
        MatchViews.tap(MatchViews.content(activity), "Amber Stags");
        activity.findViewById(R.id.toolbar_right_text_next).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // Either order of the two ids is accepted, since the order of the chosen teams in the body
        // is not fixed.
        assertTrue(posted(NEWS + "subscribe_batch", "t13,t14") || posted(NEWS + "subscribe_batch", "t14,t13"));
        assertEquals(activity.getString(R.string.follow_success_text), com.torvenia.eric.testing.TestBackend.toast());
    }

    @Test
    public void pushSettingsShowTheChosenTypesAddOneAndSetTheSound() {
        Activity activity = Robolectric.buildActivity(MatchSendSettingActivity.class).setup().get();
        MatchViews.waitForText(() -> TestBackend.screenText(activity), activity.getString(R.string.roshan));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals(NEWS + "subscribe/list") && r.query.contains("module=20")));
        assertTrue(TestBackend.received(NEWS + "subscribe/one/evening"));

        MatchViews.tap(MatchViews.content(activity), activity.getString(R.string.roshan));
        TestBackend.waitFor(() -> TestBackend.received(NEWS + "subscribe/match"));
        // One tap on roshan posts it together with the types already chosen, in this order.
        assertTrue(posted(NEWS + "subscribe/match", "bp_start,match_end,roshan"));

        activity.findViewById(R.id.noVoiceIv).performClick();
        // The no-sound choice is stored in preferences straight away.
        assertEquals("send_voice_no", SPUtils.getString("preferences_match_push_voice_type", ""));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone
    public void withSystemNotificationsOffTheNightAndSoundRowsStayOnScreen() {
        // Notifications are turned off before the screen is built, so it starts in its
        // notifications-off state with the mask showing.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity activity = Robolectric.buildActivity(MatchSendSettingActivity.class).setup().get();
        MatchViews.waitForText(() -> TestBackend.screenText(activity), activity.getString(R.string.roshan));
        // Idling the main looper runs anything still queued, so the heights read below are final.
        shadowOf(Looper.getMainLooper()).idle();
        // the grey mask covers the match settings only
        View mask = activity.findViewById(R.id.btnMengceng);
        assertTrue(mask.isShown());
        // Equal heights show the mask covers exactly the match-settings block.
        assertEquals(activity.findViewById(R.id.match_send_settings).getHeight(), mask.getHeight());
        int screen = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[] {R.id.evening_no_send_switch, R.id.noVoiceIv, R.id.nomalVoiceIv, R.id.gameVoiceIv}) {
            // Each control's parent row is measured and must end within the decor view's height on
            // this 360 by 640 dp screen.
            View v = (View) activity.findViewById(id).getParent();
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            assertTrue(v.getHeight() > 0 && at[1] + v.getHeight() <= screen);
        }
    }
}
