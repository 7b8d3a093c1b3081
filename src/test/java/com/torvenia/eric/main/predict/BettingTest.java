/*
 * Drives the betting screen for prediction 7101 under Robolectric against the StubServer started
 * once for the class, and checks what each page sends. The gold, diamond and item pages are found
 * inside the screen's pager through page(), which first waits for a fragment of the wanted type.
 * Each test enters an amount or picks items, presses a bet button, and then reads the requests the
 * server has recorded, along with the toast, the dialog or the next activity. The server and its
 * request log live for the whole class, so tests compare counts before and after, or take the last
 * matching request, instead of assuming an empty log.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.ui.activity.BettingActivity;
import com.torvenia.eric.main.predict.ui.fragment.BettingDOTA2Fragment;
import com.torvenia.eric.main.predict.ui.fragment.BettingPFragment;
import com.torvenia.eric.main.predict.ui.fragment.VPDiamondPredictionFragment;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h10000dp") // tall enough for every row of the lists
public class BettingTest {
    /**
     * Request paths are compared for exact equality with the recorded path, so these must match
     * what the app sends character for character.
     */
    static final String GOLD_GUESS = "/api.gamesite.example/prediction/gold/guess";
    static final String DIAMOND_GUESS = "/api.gamesite.example/prediction/userDiamond/guess";
    static final String ITEM_GUESS = "/api.gamesite.example/prediction/item/guess";
    /**
     * Set once in backend() and shared by every test, so requests from earlier tests stay in its
     * log.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn(); // the sample user holds 1500 gold
    }

    /** Opens the betting screen of prediction 7101 as its detail screen does, on the gold page. */
    static BettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BettingActivity.class)
                .putExtra("BetDetailInfoId", "7101")
                .putExtra("predict_child_game_type", "dota")
                .putExtra("PAGE_INDEX", 2);
        // setup() takes the activity through create, start and resume, so the screen begins
        // loading the prediction's detail before the wait below.
        BettingActivity activity = Robolectric.buildActivity(BettingActivity.class, intent).setup().get();
        // Callers find a gold page that has been laid out because open() does not return until the
        // text "1K" is shown.
        Views.waitShown(activity, "1K");
        return activity;
    }

    /** The root view of the betting page of this type inside the screen's pager. */
    static View page(BettingActivity activity, Class<? extends Fragment> type) {
        // the pages are made once the prediction's detail has come
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Only reached if the fragment seen by the wait has left the fragment manager before this
        // loop runs.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static View gold(BettingActivity activity) {
        return page(activity, BettingPFragment.class);
    }

    /**
     * Counts every gold bet made since the class started, so it is only meaningful as a difference
     * between two calls.
     */
    private static long goldBets() {
        return server.requests().stream().filter(r -> r.path.equals(GOLD_GUESS)).count();
    }

    @Test
    public void goldBetIsSentAndClosesTheScreen() {
        BettingActivity activity = open();
        System.out.println("betting screen:\n" + TestBackend.screenText(activity));
        ((EditText) gold(activity).findViewById(R.id.cp_bet_p_betting_content)).setText("1000");
        // the stake times the odds of each side
        assertTrue(TestBackend.screenText(activity).contains("1,850"));
        // The left button bets on the left side, which the body check below expects as
        // match_odd_id 1.
        gold(activity).findViewById(R.id.bet_d2_left_bet_btn).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // reduce((a, b) -> b) keeps the last matching request, because gold bets sent by other
        // tests in this class are still in the log.
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.equals(GOLD_GUESS)).reduce((a, b) -> b).get();
        assertEquals("POST", sent.method);
        // The body is passed as the assertion message so that a failure prints what was actually
        // sent.
        assertTrue(sent.body, sent.body.contains("\"gold\":1000") && sent.body.contains("\"match_odd_id\":1"));
        assertEquals(activity.getString(R.string.vp_diamond_predict_success_tips), com.torvenia.eric.testing.TestBackend.toast());
    }

    @Test
    public void amountIsHeldToTheBalanceAndAZeroAmountCannotBeBet() {
        BettingActivity activity = open();
        EditText amount = gold(activity).findViewById(R.id.cp_bet_p_betting_content);
        // 99999 is above the 1500 gold that the sample user holds, so the field clamps it to the
        // balance.
        amount.setText("99999");
        assertEquals("1500", amount.getText().toString());
        // Clearing the field makes it show "0" rather than staying empty, and at zero both bet
        // buttons are disabled.
        amount.setText("");
        assertEquals("0", amount.getText().toString());
        assertFalse(gold(activity).findViewById(R.id.bet_d2_left_bet_btn).isEnabled());
        assertFalse(gold(activity).findViewById(R.id.bet_d2_right_bet_btn).isEnabled());
    }

    @Test
    public void aDigitTypedIntoAClearedAmountIsTheStake() {
        BettingActivity activity = open();
        EditText amount = gold(activity).findViewById(R.id.cp_bet_p_betting_content);
        // The field becomes "0" after this line, so a digit typed at the cursor could end up as
        // "05" or "50" unless the screen treats it as a new stake.
        amount.setText("");
        amount.getText().insert(amount.getSelectionStart(), "5");
        gold(activity).findViewById(R.id.bet_d2_left_bet_btn).performClick();
        TestBackend.waitFor(activity::isFinishing);
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.equals(GOLD_GUESS)).reduce((a, b) -> b).get();
        // The pattern requires 5 followed by a comma or a closing brace. For example, "gold":50
        // fails because 0 follows the 5, and "gold":5} passes.
        assertTrue(sent.body, sent.body.matches(".*\"gold\":5[,}].*"));
    }

    @Test
    public void aQuickKeyAboveTheBalanceAsksToTopUpAndSendsNothing() {
        BettingActivity activity = open();
        long before = goldBets();
        // The amount is recorded before the click, so the assertion can show that a refused quick
        // key leaves the field as it was.
        String amount = ((EditText) gold(activity).findViewById(R.id.cp_bet_p_betting_content)).getText().toString();
        // "50K" is larger than the 1500 gold balance. The expected result is a top-up dialog, with
        // no change to the field and no new request.
        Views.click(gold(activity), "50K");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(Views.dump(dialog.getWindow().getDecorView()).contains("You don't have enough P-coins."));
        assertEquals(amount, ((EditText) gold(activity).findViewById(R.id.cp_bet_p_betting_content)).getText().toString());
        assertEquals(before, goldBets());
    }

    @Test
    public void aRefusedBetShowsTheServerMessageAndStays() throws Exception {
        BettingActivity activity = open();
        // The block runs while the server has no sample data for the gold bet, and the test
        // expects that server message to come back as a toast.
        TestBackend.without("api.gamesite.example/prediction/gold/guess.json", () -> {
            ((EditText) gold(activity).findViewById(R.id.cp_bet_p_betting_content)).setText("500");
            gold(activity).findViewById(R.id.bet_d2_right_bet_btn).performClick();
            TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null
                    && com.torvenia.eric.testing.TestBackend.toast().contains("no sample data"));
        });
        // A refused bet must not close the screen, whereas a bet that succeeds does.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void diamondBetChecksTheSideAndAmountThenSendsIt() {
        BettingActivity activity = open();
        View diamond = page(activity, VPDiamondPredictionFragment.class);
        // The balance label is waited on first because the amount cap checked later depends on the
        // 75 diamonds it loads.
        TestBackend.waitFor(() -> ((android.widget.TextView) diamond.findViewById(R.id.diamond_blance_tv)).getText().toString().startsWith("75"));
        View confirm = diamond.findViewById(R.id.textView51);
        EditText amount = diamond.findViewById(R.id.po_input_diamond_num_et);
        // The confirm button checks its inputs in a fixed order: first the side, then a missing
        // amount, then the 0.1 minimum. Each failed check shows one toast and sends nothing.
        confirm.performClick();
        assertEquals("Pick a team first", com.torvenia.eric.testing.TestBackend.toast());
        diamond.findViewById(R.id.textView11).performClick(); // the left side
        confirm.performClick();
        assertEquals("Enter the diamonds to stake", com.torvenia.eric.testing.TestBackend.toast());
        amount.setText("0.05");
        confirm.performClick();
        assertEquals("Stake at least 0.1 diamonds", com.torvenia.eric.testing.TestBackend.toast());
        assertFalse(TestBackend.received(DIAMOND_GUESS));
        amount.setText("500"); // more than the 75 held
        // The clamped value is shown with one decimal place, "75.0", unlike the gold field, which
        // shows a whole number.
        assertEquals("75.0", amount.getText().toString());
        amount.setText("10");
        // 10 diamonds on the left side show a payout of 18.5. That is the same 1.85 ratio as the
        // gold page, where 1000 became 1,850.
        assertEquals("18.5", ((android.widget.TextView) diamond.findViewById(R.id.get_left_tv)).getText().toString());
        confirm.performClick();
        TestBackend.waitFor(() -> activity.getString(R.string.vp_diamond_predict_success_tips).equals(com.torvenia.eric.testing.TestBackend.toast()));
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.equals(DIAMOND_GUESS)).findFirst().get();
        // The diamond request sends the amount and odd id as quoted strings, while the gold
        // request sends them as bare numbers.
        assertTrue(sent.body, sent.body.contains("\"diamond\":\"10.0\"") && sent.body.contains("\"match_odd_id\":\"1\""));
    }

    @Test
    public void itemBetSendsThePickedInventoryItems() {
        // No PAGE_INDEX extra is passed here, so the screen opens on its default page, and the
        // item page is looked up by type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BettingActivity.class)
                .putExtra("BetDetailInfoId", "7101")
                .putExtra("predict_child_game_type", "dota");
        BettingActivity activity = Robolectric.buildActivity(BettingActivity.class, intent).setup().get();
        View items = page(activity, BettingDOTA2Fragment.class);
        // The leading space in " 12.5" is part of the price text that the inventory row shows.
        TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.withText(items, " 12.5") != null); // Frost Ward in the inventory
        View left = items.findViewById(R.id.bet_d2_left_bet_btn);
        assertFalse(left.isEnabled()); // nothing picked yet
        ((View) com.torvenia.eric.testing.TestBackend.withText(items, " 12.5").getParent()).findViewById(R.id.market_inv_item_iv).performClick();
        // Once the item is picked, the " 12.5" text is gone from the page. The title's copy does
        // not match that lookup because it carries two leading spaces.
        TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.withText(items, " 12.5") == null);
        assertEquals("  12.5", ((android.widget.TextView) items.findViewById(R.id.bet_d2_title_right_price)).getText().toString());
        assertTrue(left.isEnabled());
        // The first press only opens the rules dialog. The checks below show that no item request
        // was made until the second press.
        left.performClick(); // the first bet shows the changed payout rules once
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(TestBackend.received(ITEM_GUESS));
        left.performClick();
        TestBackend.waitFor(activity::isFinishing);
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.equals(ITEM_GUESS)).findFirst().get();
        // The request names the odd on the left side and the inventory item that was picked.
        assertTrue(sent.body, sent.body.contains("\"match_odd_id\":1") && sent.body.contains("\"item_id\":4101"));
    }

    @Test
    public void anEmptyInventoryOffersToAddItemsOrBuyThem() throws Exception {
        // The backpack data is replaced by an empty list for this block, so the item page shows
        // its empty-state actions instead of items.
        TestBackend.with("api.gamesite.example/roll/backpack.json", "{\"code\":\"0\",\"message\":\"ok\",\"data\":[]}", () -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BettingActivity.class)
                    .putExtra("BetDetailInfoId", "7101")
                    .putExtra("predict_child_game_type", "dota");
            BettingActivity activity = Robolectric.buildActivity(BettingActivity.class, intent).setup().get();
            View items = page(activity, BettingDOTA2Fragment.class);
            String add = activity.getString(R.string.betting_empty_add_inventory);
            TestBackend.waitFor(() -> TestBackend.withText(items, add) != null);
            Views.click(items, activity.getString(R.string.betting_empty_go_mall));
            // Pressing the mall action must start MarketHomeActivity. Robolectric records the
            // started intent rather than launching it.
            assertEquals(com.torvenia.eric.main.market.ui.activity.MarketHomeActivity.class.getName(),
                    org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        });
    }
}
