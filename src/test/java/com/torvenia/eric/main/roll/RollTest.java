/*
 * Tests the roll screens against the shared test backend: the home grid, search, joined rolls, and
 * a roll's detail. The detail covers its tabs, join dialog, winner prize dialog, result push
 * dialog and friends roll. Request checks go through Ui's counters and queries on the rolls path,
 * with a count taken before an action so only new requests count. Most detail tests reach the
 * screen through openDetail, which waits for the owner's name, and taps on status_btn. The button
 * leads to login, a code dialog, a prize dialog or a terms dialog, depending on login and roll
 * state.
 */
package com.torvenia.eric.main.roll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.community.Ui;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.roll.ui.activity.RollHomeActivity;
import com.torvenia.eric.main.roll.ui.activity.RollJoinActivity;
import com.torvenia.eric.main.roll.ui.activity.RollSearchActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rolls (giveaways): the home grid, search, joined rolls and a roll's detail with its tabs and join. */
@RunWith(RobolectricTestRunner.class)
public class RollTest {
    /**
     * One list path serves the home, search and joined screens; the filter and owner_nickname
     * query parameters tell those requests apart.
     */
    private static final String ROLLS = "/api.gamesite.example/roll/roll";
    private static final String JOIN = "/www.gamesite.example/roll/joinroom/r1";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
    }

    /**
     * Returns null when no start was requested; getNextStartedActivity removes the intent it
     * returns, so a second call sees the next one.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeGridShowsTheRollsAndOpensOne() {
        // The count is taken before the activity is built so the later check proves this screen
        // made its own request.
        int before = Ui.count(ROLLS);
        RollHomeActivity activity = Robolectric.buildActivity(RollHomeActivity.class).setup().get();
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("SkinDealer"));
        assertTrue(Ui.count(ROLLS) > before);
        assertTrue(Ui.query(ROLLS).contains("filter=all"));
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("CaseOpener"));
        assertTrue(screen.contains("128"));
        Ui.tap(activity.getWindow().getDecorView(), "SkinDealer");
        // The tile tap must start the detail screen with the tapped roll's id, r1.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RollDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra(RollDetailActivity.ROLL_ID_KEY));
    }

    @Test
    public void searchLooksRollsUpByOwnerNickname() {
        RollHomeActivity home = Robolectric.buildActivity(RollHomeActivity.class).setup().get();
        home.findViewById(R.id.rollSearchCl).performClick();
        assertEquals(RollSearchActivity.class.getName(), nextStarted(home));

        // Robolectric does not launch the started search screen itself, so the test builds a new
        // one directly.
        RollSearchActivity activity = Robolectric.buildActivity(RollSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("  SkinDealer ");
        int before = Ui.count(ROLLS);
        activity.findViewById(com.torvenia.esports.R.id.iv_search).performClick();
        TestBackend.waitFor(() -> Ui.count(ROLLS) > before && TestBackend.screenText(activity).contains("SkinDealer"));
        assertTrue(Ui.query(ROLLS), Ui.query(ROLLS).contains("owner_nickname=SkinDealer"));
    }

    @Test
    public void recordsOpenTheRollRecordPageForALoggedInUser() {
        // the record entry shows while the prediction switch is on
        com.torvenia.eric.utils.sp.SPUtils.put("switch_bet_closed_status", false);
        RollHomeActivity activity = Robolectric.buildActivity(RollHomeActivity.class).setup().get();
        activity.findViewById(R.id.rollRecordTv).performClick();
        // Logged out, the record entry sends the user to the launch screen instead of the record
        // page.
        assertEquals(LaunchActivity.class.getName(), nextStarted(activity));
        TestLogin.logIn();
        // A new home screen is built after logging in, so the record entry is tapped on a screen
        // that was created in the logged-in state.
        RollHomeActivity again = Robolectric.buildActivity(RollHomeActivity.class).setup().get();
        again.findViewById(R.id.rollRecordTv).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(com.torvenia.eric.main.web.CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("arg_param_item_url"), next.getStringExtra("arg_param_item_url").endsWith("expert/roll/room"));
    }

    @Test
    public void joinedRollsListTheUsersRolls() {
        TestLogin.logIn();
        int before = Ui.count(ROLLS);
        RollJoinActivity activity = Robolectric.buildActivity(RollJoinActivity.class).setup().get();
        TestBackend.waitFor(() -> Ui.count(ROLLS) > before && TestBackend.screenText(activity).contains("SkinDealer"));
        // The joined list reuses the rolls path, and only its filter=joined query marks it as the
        // user's rolls.
        assertTrue(Ui.query(ROLLS).contains("filter=joined"));
    }

    /**
     * Opens roll r1 and waits for its owner's name, so the callers start from a loaded detail.
     */
    private RollDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RollDetailActivity.class)
                .putExtra(RollDetailActivity.ROLL_ID_KEY, "r1");
        RollDetailActivity activity = Robolectric.buildActivity(RollDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("SkinDealer"));
        return activity;
    }

    @Test
    public void detailShowsTheOwnerItemsParticipantsAndWinners() {
        RollDetailActivity activity = openDetail();
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/roll/roll/r1/players"));
        TestBackend.waitFor(() -> true);
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Weekly skin giveaway for followers"));
        assertTrue(screen.contains("SkinDealer\nStreamer"));
        assertTrue(screen.contains("3 items, total value 45.80"));
        // the prize grid fills the width: each of its four columns shows a prize
        android.view.ViewGroup prizes = activity.findViewById(R.id.items_rv);
        TestBackend.waitFor(() -> prizes.getChildCount() > 0 && prizes.getChildAt(0).getWidth() > 0);
        // A quarter of the width stays above one fifth of the window even after spacing, so a grid
        // of four columns passes while one with five or more columns fails.
        assertTrue(prizes.getChildAt(0).getWidth() >= activity.getWindow().getDecorView().getWidth() / 5);
        assertTrue(screen.contains("Description") && screen.contains("Time") && screen.contains("Rules"));
        // the tabs count what the participant and winner lists returned
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("Participants \n(2)"));
        assertTrue(TestBackend.screenText(activity).contains("Winners \n(1)"));
        assertTrue(TestBackend.received("/api.gamesite.example/roll/roll/r1/winners"));
    }

    @Test
    public void participantsShowWhenTheListComesWithoutPaging() throws Exception {
        // The players body is a bare array rather than a paged object, and the participants page
        // must still fill from it.
        TestBackend.with("api.gamesite.example/roll/roll/r1/players.json",
                "{\"code\": 0, \"message\": \"ok\", \"data\": [{\"user_id\": \"601\", \"nickname\": \"LuckyLuke\", \"vp_avatar\": \"\", \"level\": \"8\"}]}",
                () -> {
                    RollDetailActivity activity = openDetail();
                    // the participants page shows one avatar per player
                    TestBackend.waitFor(() -> activity.findViewById(R.id.iv_player) != null);
                });
    }

    @Test
    public void joiningNeedsTheCodeThenJoins() throws Exception {
        TestLogin.logIn();
        RollDetailActivity activity = openDetail();
        activity.findViewById(R.id.status_btn).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The code fetch is awaited first so the empty-code tap below is tested with the dialog
        // fully set up.
        TestBackend.waitFor(() -> TestBackend.received("/www.gamesite.example/roll/captcha"));
        int joins = Ui.count(JOIN);
        dialog.findViewById(R.id.btn_join).performClick();
        assertEquals(activity.getString(R.string.toast_error_code_null_tips), com.torvenia.eric.testing.TestBackend.toast());
        // An empty code must give the tips toast and send no join request, so the join count stays
        // unchanged.
        assertEquals(joins, Ui.count(JOIN));
        ((EditText) dialog.findViewById(R.id.et_code)).setText("x7k2");
        Thread.sleep(1100); // the join button ignores a second tap within a second
        dialog.findViewById(R.id.btn_join).performClick();
        TestBackend.waitFor(() -> Ui.count(JOIN) > joins);
        // The typed code must travel in the join request's JSON body under the captcha key.
        assertTrue(Ui.body(JOIN), Ui.body(JOIN).contains("\"captcha\":\"x7k2\""));
        TestBackend.waitFor(() -> activity.getString(R.string.toast_roll_join_successful).equals(com.torvenia.eric.testing.TestBackend.toast()));
    }

    @Test
    public void aWinnerSeesThePrizeWon() throws Exception {
        TestLogin.logIn();
        // The "my result" body marks the user as a winner with one item, which turns the status
        // button into the reward action.
        TestBackend.with("api.gamesite.example/roll/roll/r1/result/my.json", "{\"code\": 0, \"message\": \"ok\", \"data\": {\"win\": true,"
                + " \"items\": [{\"name\": \"M4A1-S | Hot Rod\", \"image\": \"\", \"price\": \"21.75\", \"rarity_internal_name\": \"Rarity_Rare\", \"rarity\": 3, \"appid\": \"730\"}]}}", () -> {
            RollDetailActivity activity = openDetail();
            TestBackend.waitFor(() -> TestBackend.screenText(activity).contains(activity.getString(R.string.roll_friends_btn_reward)));
            activity.findViewById(R.id.status_btn).performClick();
            TestBackend.waitFor(() -> true);
            String prize = TestBackend.text(Ui.dialog());
            // Both the price and the rarity name of the won item must appear in the dialog's text.
            assertTrue(prize, prize.contains(" 21.75") && prize.contains("Rarity_Rare"));
            // the prize list has room in the dialog, whose buttons say what they do
            assertTrue(Ui.dialog().findViewById(com.torvenia.esports.R.id.rv_items).getHeight() > 0);
            assertTrue(prize, prize.contains(activity.getString(R.string.ok)));
        });
    }

    @Test
    public void aRollResultPushShowsTheWonItemsAndSharesTheirImage() throws Exception {
        // The first item's image is a file on disk, so at least one image can load without the
        // network, which the share button needs.
        String result = "{\"code\":0,\"message\":\"ok\",\"data\":{\"topic_id\":\"t5\",\"topic_title\":\"Winter giveaway\","
                + "\"topic_game_type\":\"dota2\",\"txt\":\" You won 2 items \",\"items\":["
                + "{\"image\":\"" + new java.io.File("src/main/res/mipmap-xxhdpi/img_placeholder_wide.png").getAbsolutePath() + "\",\"price\":\"12.30\",\"rarity\":\"4\",\"rarity_internal_name\":\"Frost Ward\"},"
                + "{\"image\":\"https://img.gamesite.example/items/2.png\",\"price\":\"3.20\",\"rarity\":\"2\",\"rarity_internal_name\":\"Ember Blade\"}]}}";
        TestBackend.with("api.gamesite.example/comment/roll_pay_info/r1.json", result, () -> {
            // as the roll result push opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RollDetailActivity.class)
                    .putExtra(RollDetailActivity.ROLL_ID_KEY, "r1").putExtra(RollDetailActivity.WHERE_FROM_KEY, 1)
                    .putExtra("arg_param_boolean", true);
            Robolectric.buildActivity(RollDetailActivity.class, intent).setup();
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String shown = TestBackend.text(dialog);
        assertTrue(shown, shown.contains("You won 2 items") && shown.contains("12.30") && shown.contains("Ember Blade"));
        // Each item must show once, and the dialog must offer no Cancel button.
        assertTrue(shown, shown.indexOf("Ember Blade") == shown.lastIndexOf("Ember Blade") && !shown.contains("Cancel"));
        // Share opens the platform sheet once an item's image is in; its platform renders the
        // result and uploads the image
        View sheet = dialog.findViewById(R.id.ll_share);
        // The tap is repeated inside the poll because it opens the sheet only after an image has
        // loaded; an earlier tap leaves the sheet hidden.
        TestBackend.waitFor(() -> {
            dialog.findViewById(R.id.tvShareBtn).performClick();
            return sheet.getVisibility() == View.VISIBLE;
        });
        // The token-request count is taken before the platform tap so only an upload attempt after
        // it satisfies the wait.
        int tokens = Ui.count("/api.gamesite.example/common/get_oss_token");
        androidx.recyclerview.widget.RecyclerView platforms = dialog.findViewById(com.torvenia.esports.R.id.rv);
        // Taps the first platform in the sheet's list.
        platforms.getChildAt(0).performClick();
        // the stand-in hands out no storage token: the upload fails with the network message
        String failed = RuntimeEnvironment.getApplication().getString(R.string.empty_net_error);
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/common/get_oss_token") > tokens && failed.equals(TestBackend.toast()));
    }

    @Test
    public void joiningNeedsALogin() {
        RollDetailActivity activity = openDetail();
        activity.findViewById(R.id.status_btn).performClick();
        // Logged out, the join button leads to the launch screen instead of the code dialog.
        assertEquals(LaunchActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aFriendsRollCountsTheInvitedFriendsAndShowsItsTermsFirst() {
        TestLogin.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RollDetailActivity.class)
                .putExtra(RollDetailActivity.ROLL_ID_KEY, "r3");
        RollDetailActivity activity = Robolectric.buildActivity(RollDetailActivity.class, intent).setup().get();
        // The friends roll asks the assist endpoint with the roll id and the logged-in user's id,
        // which the tab count below depends on.
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/roll/share/assist/r3/" + TestLogin.UID));
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("Friends \n(2)"));
        activity.findViewById(R.id.status_btn).performClick();
        assertTrue(Ui.dialog().findViewById(R.id.btn_confirm).isShown());
        // Showing the terms stores a flag under the user id followed by "r3Term", so the terms
        // come first only once per user and roll.
        assertTrue(com.torvenia.eric.utils.sp.SPUtils.getBoolean(TestLogin.UID + "r3Term", false));
        assertTrue(TestBackend.screenText(activity).contains(activity.getString(R.string.roll_friends_btn_joined_txt)));
    }
}
