/*
 * Tests the prediction bet detail screen against a backend started once per class, logging in
 * before every test. open() builds the screen for prediction 7101 on a named tab and waits until
 * Ironclad is shown. The tests then read the screen text, tap buttons and comments, and inspect
 * the latest dialog, the next started intent or the server's recorded requests. The cancel test
 * swaps in a gold/cancel response and treats a rise in requests to the my-bets path as the sign
 * that the bets were reloaded. The tall screen qualifier lets every list row be laid out, so it
 * appears in the text.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionBetDetailSportFragment;
import com.torvenia.eric.main.predict.ui.activity.BettingActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h10000dp") // tall enough for every row of the lists
public class BetDetailTest {
    /**
     * This is the request that loads my bets for prediction 7101; the cancel test counts requests
     * to it to tell when the list has been reloaded.
     */
    private static final String MY_BETS = "/api.gamesite.example/prediction/user/prediction/7101";
    private static stubserver.StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /** Opens the detail of prediction 7101 on the given tab, as the prediction list does. */
    static BetDetailsActivity open(String tab) {
        // The id goes in as a string and the tab by name; the tests use default, comment and
        // expert.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetDetailsActivity.class)
                .putExtra("predict_match_item_id", "7101")
                .putExtra("predict_child_tab", tab);
        BetDetailsActivity activity = Robolectric.buildActivity(BetDetailsActivity.class, intent).setup().get();
        // Ironclad appears once the match has loaded, so every test starts from a filled screen.
        Views.waitShown(activity, "Ironclad");
        return activity;
    }

    @Test
    public void detailShowsTheMatchTheOddsAndMyBet() {
        BetDetailsActivity activity = open("default");
        String screen = TestBackend.screenText(activity);
        System.out.println("bet detail:\n" + screen);
        assertTrue(TestBackend.received("/api.gamesite.example/prediction/prediction/7101"));
        assertTrue(screen.contains("Spring Major"));
        assertTrue(screen.contains("1.85"));
        assertTrue(screen.contains("60%"));
        assertTrue(screen.contains("History"));
        // my gold bet on the match
        Views.waitShown(activity, "500");
        // its cancel and change buttons show their words and ask before they act
        int[] ids = {com.torvenia.eric.R.id.item_btn_cancel, com.torvenia.eric.R.id.item_btn_change};
        // The change prompt is bet_switch_team_tips formatted with Ironclad, so the dialog must
        // contain the filled-in sentence, not the raw resource.
        String[] asks = {activity.getString(com.torvenia.eric.R.string.bet_cancel), activity.getString(com.torvenia.eric.R.string.bet_switch_team_tips, "Ironclad")};
        // Each button must be shown, taller than 1 pixel and labelled before it is clicked. The
        // latest dialog must then be showing and contain the matching prompt, and it is dismissed
        // before the next button is tried.
        for (int i = 0; i < ids.length; i++) {
            android.widget.TextView view = activity.findViewById(ids[i]);
            assertTrue(asks[i], view.isShown() && view.getHeight() > 1 && view.getText().length() > 0);
            view.performClick();
            android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(asks[i], asked != null && asked.isShowing() && TestBackend.text(asked.getWindow().getDecorView()).contains(asks[i]));
            asked.dismiss();
        }
    }

    @Test
    public void cancellingABetAsksInReadableWordsAndConfirmCancelsIt() throws Exception {
        BetDetailsActivity activity = open("default");
        Views.waitShown(activity, "500");
        activity.findViewById(com.torvenia.eric.R.id.item_btn_cancel).performClick();
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The window background is read as a ColorDrawable; the cast throws if the window uses any
        // other drawable.
        int window = ((android.graphics.drawable.ColorDrawable) asked.getWindow().getDecorView().getBackground()).getColor();
        android.widget.TextView question = asked.findViewById(com.torvenia.eric.R.id.subtitle);
        android.widget.TextView confirm = asked.findViewById(com.torvenia.eric.R.id.compareBtn);
        assertEquals("Cancel this bet?", question.getText().toString());
        assertEquals(activity.getString(com.torvenia.eric.R.string.confirm), confirm.getText().toString());
        // both read against the window: at least 3:1 contrast, not near-white on white
        for (android.widget.TextView text : new android.widget.TextView[] {question, confirm}) {
            // calculateContrast returns a ratio from 1 to 21, so at least 3 rules out pale text on
            // a white window; it throws if the window colour is not opaque.
            assertTrue(text.getText() + " " + Integer.toHexString(text.getCurrentTextColor()) + " on " + Integer.toHexString(window),
                    androidx.core.graphics.ColorUtils.calculateContrast(text.getCurrentTextColor(), window) >= 3);
        }
        // Confirm sends the cancel of my gold bet 88001, then my bets are loaded again
        TestBackend.with("api.gamesite.example/prediction/gold/cancel.json", "{\"code\": \"0\", \"message\": \"ok\"}", () -> {
            // The count is taken inside the replaced response and before the click, so a reload
            // counted afterwards can only come from Confirm.
            long loads = server.requests().stream().filter(r -> r.path.equals(MY_BETS)).count();
            confirm.performClick();
            // A rise in my-bets requests marks the reload; the cancel request's body must then
            // hold the id 88001 as a JSON string.
            TestBackend.waitFor(() -> server.requests().stream().filter(r -> r.path.equals(MY_BETS)).count() > loads);
            assertTrue(!asked.isShowing() && server.requests().stream()
                    .anyMatch(r -> r.path.equals("/api.gamesite.example/prediction/gold/cancel") && r.body.contains("\"id\":\"88001\"")));
        });
    }

    @Test
    public void commentsTabShowsTheComments() {
        BetDetailsActivity activity = open("comment");
        Views.waitShown(activity, "Nightfall take this one easily");
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("DotaFan77"));
        // the comment input can be seen and says what it is for
        android.widget.TextView input = activity.findViewById(com.torvenia.eric.R.id.tv_input);
        // The input may show text or only a hint; whichever is non-empty is compared with
        // bet_comment_edit_hint.
        CharSequence shown = input.getText().length() > 0 ? input.getText() : input.getHint();
        assertTrue(input.isShown() && input.getHeight() > 0 && input.getWidth() > 0);
        assertEquals(activity.getString(com.torvenia.eric.R.string.bet_comment_edit_hint), String.valueOf(shown));
        // the list's title names it alone: no label of a regal user beside it
        assertTrue(screen, screen.contains("1 new comment") && !screen.contains("Regal"));
    }

    @Test
    public void tappingAShownCommentOffersReplyAndReport() throws Exception {
        // The replaced list holds a single comment with status show on prediction 7101, so the
        // click below has exactly one target.
        TestBackend.with("api.gamesite.example/comment/prediction/new.json", "{\"list\": [{\"id\": \"c9\", \"rowid\": \"7101\", \"type\": \"prediction\","
                + " \"comment\": \"Ironclad will not survive the late game\", \"create_time\": \"2 minutes ago\", \"update_time\": \"\", \"game_type\": 1,"
                + " \"status\": \"show\", \"user\": {\"id\": \"81\", \"user_id\": \"81\", \"nickname\": \"MidOrFeed\", \"avatar\": \"\", \"level\": 2,"
                + " \"vip\": {\"tag\": \"\"}, \"user_talent\": []}}], \"paging\": {\"total\": 1, \"page\": 1}}", () -> {
            BetDetailsActivity activity = open("comment");
            Views.waitShown(activity, "Ironclad will not survive the late game");
            Views.click(activity.getWindow().getDecorView(), "Ironclad will not survive the late game");
            android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // A missing or closed dialog gives an empty string, so the assertion below fails with
            // that empty text instead of throwing.
            String offered = menu == null || !menu.isShowing() ? "" : TestBackend.text(menu.getWindow().getDecorView());
            assertTrue(offered, offered.contains(activity.getString(com.torvenia.eric.R.string.txt_reply))
                    && offered.contains(activity.getString(com.torvenia.eric.R.string.txt_report)));
        });
    }

    @Test
    public void betButtonOpensTheBettingScreen() {
        BetDetailsActivity activity = open("default");
        // Bet more is found by its text in the window; the intent it starts must carry prediction
        // 7101 and the game type dota.
        Views.click(activity.getWindow().getDecorView(), "Bet more");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7101", next.getStringExtra("BetDetailInfoId"));
        assertEquals("dota", next.getStringExtra("predict_child_game_type"));
    }

    @Test
    public void footballMatchOpensOnItsOpinionsTab() {
        // Prediction 7102 is opened directly instead of through open(), which waits for Ironclad,
        // a team this match does not show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetDetailsActivity.class)
                .putExtra("predict_match_item_id", "7102")
                .putExtra("predict_child_tab", "expert");
        BetDetailsActivity activity = Robolectric.buildActivity(BetDetailsActivity.class, intent).setup().get();
        Views.waitShown(activity, "Red Valley");
        // The expert tab counts as open only once an OpinionBetDetailSportFragment has a view, and
        // only then is the league text checked.
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OpinionBetDetailSportFragment && f.getView() != null));
        assertTrue(TestBackend.screenText(activity).contains("Coastal League"));
    }
}
