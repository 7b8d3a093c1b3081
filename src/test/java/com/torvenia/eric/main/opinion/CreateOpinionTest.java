/*
 * Walks the opinion creation screen from an expert's side: choosing a match on the picker screen
 * and passing its result back, then the handicap type, the pick, the title, the reasons and the
 * price. Each test checks that publishing is refused with the matching toast until every check
 * passes. Publish requests are counted on the shared stub server before and after each action, so
 * tests only compare differences. The confirm dialog is tapped to send exactly one publish, whose
 * JSON body is then inspected. Leaving with only the summary written must ask first.
 */
package com.torvenia.eric.main.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.ui.activity.CreateOpinionActivity;
import com.torvenia.eric.main.opinion.ui.activity.VPCreatePushAddMatchActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Creating and publishing an opinion: match, handicap, pick, content, price, with the checks. */
@RunWith(RobolectricTestRunner.class)
public class CreateOpinionTest {
    private static final String PUBLISH = "/api.gamesite.example/expert/expert/101/suggestions";
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    /** A logged-in expert, with the expert settings the opinions home stores from expert/experts/user. */
    @Before
    public void expert() {
        // Runs before each test, so every screen starts with a logged-in user and the same stored
        // expert settings. It stores the expert id and game type and the minimum and maximum sale
        // amounts for both price kinds.
        TestLogin.logIn();
        SPUtils.put("push_opinion_expert_id", 101);
        SPUtils.put("push_opinion_expert_game_type", 1);
        SPUtils.put("push_opinion_is_expert", 1);
        SPUtils.put("push_opinion_p_coin_sale_min", 1000L);
        SPUtils.put("push_opinion_p_coin_sale_max", 50000L);
        SPUtils.put("push_opinion_integral_sale_min", 10L);
        SPUtils.put("push_opinion_integral_sale_max", 500L);
    }

    /**
     * Opens the screen for game type 1 in create mode, not edit mode.
     */
    private static CreateOpinionActivity create() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOpinionActivity.class)
                .putExtra("arg_param_game_type", 1).putExtra("arg_param_create_opinion_is_edit", false);
        return Robolectric.buildActivity(CreateOpinionActivity.class, intent).setup().get();
    }

    private static long published() {
        return server.requests().stream().filter(r -> r.path.equals(PUBLISH)).count();
    }

    /** Picks the match on the match screen the create screen opens, and hands it back. */
    private static void chooseMatch(CreateOpinionActivity activity) {
        // Tapping the match row starts the picker for a result. Robolectric does not run the
        // picker, so the test builds it from the recorded intent and feeds its result back by
        // hand.
        activity.findViewById(R.id.add_match_linear_layout).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(VPCreatePushAddMatchActivity.class.getName(), started.getComponent().getClassName());
        VPCreatePushAddMatchActivity picker = Robolectric.buildActivity(VPCreatePushAddMatchActivity.class, started).setup().get();
        TestBackend.waitFor(() -> OpinionScreens.shown(picker).contains("Tundra"));
        // "done" without a match: its message, the screen stays
        picker.findViewById(R.id.toolbar_right_text_next).performClick();
        assertEquals(picker.getString(R.string.opinion_please_choose_match), com.torvenia.eric.testing.TestBackend.toast());
        assertFalse(picker.isFinishing());
        RecyclerView matches = OpinionScreens.findList(picker.getWindow().getDecorView());
        TestBackend.waitFor(() -> matches.getAdapter().getItemCount() > 0);
        // Rows exist as children only after a layout pass, so the list is laid out before its
        // children are scanned.
        OpinionScreens.layOut(matches);
        // Taps the first laid-out row that has the po_add_match_ll view.
        for (int i = 0; i < matches.getChildCount(); i++) {
            View row = matches.getChildAt(i).findViewById(R.id.po_add_match_ll);
            if (row != null) {
                row.performClick();
                break;
            }
        }
        picker.findViewById(R.id.toolbar_right_text_next).performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result intent to the create screen as if the picker had returned,
        // which is what makes the chosen match appear there.
        shadow.receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestBackend.waitFor(() -> OpinionScreens.shown(activity).contains("Team Spirit"));
    }

    @Test
    public void publishingWithNothingChosenStopsAtTheHandicapCheck() {
        CreateOpinionActivity activity = create();
        long sent = published();
        // With nothing filled in, publishing must stop at the first check, the handicap one, and
        // send nothing.
        assertEquals("Put on sale", ((TextView) activity.findViewById(R.id.sellBtn)).getText().toString());
        activity.findViewById(R.id.sellBtn).performClick();
        assertEquals(activity.getString(R.string.opinion_create_lose_handicap_info_tips), com.torvenia.eric.testing.TestBackend.toast());
        // An always-true wait gives any stray request time to be sent before the publish count is
        // compared.
        TestBackend.waitFor(() -> true);
        assertEquals(sent, published());
    }

    @Test
    public void aFullOpinionIsPublishedAfterTheConfirmDialog() {
        CreateOpinionActivity activity = create();
        long sent = published();
        chooseMatch(activity);
        // Choosing handicap type 0 is what shows its question; pick 1 is what the body check below
        // expects as select_id 2.
        OpinionScreens.tapItem(activity.findViewById(R.id.handicapTypeChooseRV), 0);
        assertTrue(OpinionScreens.shown(activity).contains("Who wins the best-of-three"));
        OpinionScreens.tapItem(activity.findViewById(R.id.confirm_result_chooose_recycleView), 1);

        // content: a title, but reasons under 200 characters -> the content check stops it
        ((EditText) activity.findViewById(R.id.handicap_title_et)).setText("Tundra take the series");
        // The reasons area fills in after the handicap is chosen, so the test waits until it holds
        // two children.
        TestBackend.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.recommend_reason_content_ll)).getChildCount() == 2);
        ViewGroup reasons = activity.findViewById(R.id.recommend_reason_content_ll);
        EditText form = reasons.getChildAt(0).findViewById(R.id.po_create_recommend_reason_et);
        form.setText("Short.");
        ((EditText) activity.findViewById(R.id.priceEt)).setText("5");
        // The dialog count is taken now so the test can show that a rejected publish opens no
        // confirm dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.sellBtn).performClick();
        assertEquals(activity.getString(R.string.opinion_create_title_reason_not_enough_tips), com.torvenia.eric.testing.TestBackend.toast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        StringBuilder longReason = new StringBuilder();
        // Each appended sentence is 44 characters, so five of them give 220 characters, above the
        // 200 the content check needs.
        while (longReason.length() < 210) {
            longReason.append("Tundra have won every series on this patch. ");
        }
        form.setText(longReason);
        ((EditText) activity.findViewById(R.id.po_create_po_recommend_reason_et)).setText("Tundra in three.");
        activity.findViewById(R.id.sellBtn).performClick();
        // The confirm dialog is read as the latest dialog and must show its message, a
        // do-not-show-again choice and cancel before confirm is tapped.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String asked = TestBackend.text(confirm);
        assertTrue(asked, asked.contains(activity.getString(R.string.opinion_submit_dialog_message))
                && asked.contains(activity.getString(R.string.mine_do_not_show_again)) && asked.contains(activity.getString(R.string.utils_dialog_cancel)));
        TestBackend.withText(confirm, activity.getString(R.string.utils_dialog_confirm)).performClick();
        // Waits for exactly one more publish than before. The last matching request is the one
        // whose body is checked.
        TestBackend.waitFor(() -> published() == sent + 1);
        String body = server.requests().stream().filter(r -> r.path.equals(PUBLISH)).reduce((a, b) -> b).get().body;
        System.out.println("publish body: " + body);
        assertTrue(body, body.contains("\"title\":\"Tundra take the series\""));
        assertTrue(body, body.contains("\"mid\":\"77\"") && body.contains("\"select_id\":\"2\""));
        // A typed price of 5 is expected in the body as an amount of 5000.
        assertTrue(body, body.contains("\"amount\":5000") && body.contains("\"save_as_draft\":false"));
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.opinion_handle_success), com.torvenia.eric.testing.TestBackend.toast());
    }

    @Test
    public void backWithOnlyTheSummaryWrittenAsksBeforeLeaving() {
        // Only the summary is filled in. Going back must then show one more dialog and leave the
        // screen open.
        CreateOpinionActivity activity = create();
        ((EditText) activity.findViewById(R.id.po_create_po_recommend_reason_et)).setText("Tundra in three.");
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
