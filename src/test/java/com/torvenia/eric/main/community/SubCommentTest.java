/*
 * Drives SubCommentActivity under Robolectric against the test backend, opening the replies of
 * comment c1 under post p101 and waiting until the reply text is on screen before any check. Each
 * test calls open() itself, and tests that need a user call TestLogin.logIn() before it. replyRow
 * and moreAction locate the row holding REPLY and choose an item from its more menu by label. Sent
 * requests are checked through Ui.count and Ui.body: a count is taken before the action, and the
 * test then waits for it to grow, so only a newer request is read.
 */
package com.torvenia.eric.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torvenia.eric.R;
import com.torvenia.eric.main.community.ui.activity.SubCommentActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A comment's replies (SubCommentActivity): shown, replied to, liked, copied and reported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone: the sheet has its title and comment bars
public class SubCommentTest {
    /**
     * Text of the reply whose id is c11 in the sample answer. open() waits for it, replyRow()
     * finds its row, and the like and report tests expect c11 in their request bodies.
     */
    private static final String REPLY = "Try -2 with outline on.";

    /**
     * Set by open() and read by the helpers, so the helpers only work after open() has run in the
     * same test.
     */
    private SubCommentActivity activity;

    /**
     * Starts the backend once for the class, so replies_info can be answered when each test's
     * open() loads the screen.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
    }

    /** Opens the replies of comment c1 under post p101 as the post screens start it. */
    private SubCommentActivity open() {
        // arg_param_item_id selects the comment whose replies load, and
        // showsTheCommentAndItsReplies finds that same value, c1, in the replies_info query.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SubCommentActivity.class)
                .putExtra("arg_param_title", "Best budget crosshair settings").putExtra("arg_param_model", 9)
                .putExtra("arg_param_id", "p101").putExtra("arg_param_item_id", "c1")
                .putExtra("arg_param_item_position", 0).putExtra("arg_param_game_name", "CS2");
        // setup() takes the activity to resumed, which starts the load. The wait below blocks
        // until the reply is bound, so no test reads an empty list.
        activity = Robolectric.buildActivity(SubCommentActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains(REPLY));
        return activity;
    }

    /**
     * Throws AssertionError through Ui.row when the reply is not on screen.
     */
    private View replyRow() {
        return Ui.row(activity.getWindow().getDecorView(), REPLY);
    }

    /** Picks item label of the reply's more menu. */
    private void moreAction(String label) {
        // The menu is read as the latest AlertDialog, so it must be the one this click opened.
        replyRow().findViewById(R.id.ivMore).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(menu).getItems();
        // contentEquals needs the exact text, so a label that differs only in case or spacing
        // reaches the AssertionError below.
        for (int i = 0; i < items.length; i++) {
            if (label.contentEquals(items[i])) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void showsTheCommentAndItsReplies() {
        open();
        String screen = TestBackend.screenText(activity);
        assertTrue(TestBackend.received("/api.gamesite.example/comment/replies_info"));
        assertTrue(Ui.query("/api.gamesite.example/comment/replies_info").contains("c1"));
        assertTrue(screen.contains("Gap -3 feels too tight for me."));
        assertTrue(screen.contains("SprayControl"));
        assertTrue(screen.contains(REPLY));
        assertTrue(screen.contains("Same here, -2 is the sweet spot."));
        // the header's labels show in the list only, none stands under it
        String outside = TestBackend.screenText(activity).replace(TestBackend.text(activity.findViewById(R.id.recyclerView)), "");
        assertFalse(outside, outside.contains(activity.getString(R.string.author_text)) || outside.contains(activity.getString(R.string.core_gif)));
    }

    @Test
    public void replyingSendsTheTextToTheComment() {
        TestLogin.logIn();
        open();
        // Tapping the hint bar opens the comment panel as a dialog. Its input hint names
        // SprayControl, the comment's author shown on the screen.
        Ui.tap(activity.getWindow().getDecorView(), activity.getString(R.string.common_comment_hint_text));
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Reply to SprayControl", ((EditText) panel.findViewById(R.id.emojiEdtInput)).getHint().toString());
        ((EditText) panel.findViewById(R.id.emojiEdtInput)).setText("Thanks, trying -2 now.");
        // The count taken before sending means the wait can only pass on a new add_reply, not on
        // one recorded earlier in the run.
        int replies = Ui.count("/api.gamesite.example/comment/add_reply");
        panel.findViewById(R.id.emojiTvSend).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/comment/add_reply") > replies);
        String body = Ui.body("/api.gamesite.example/comment/add_reply");
        // The body must carry the typed text, the comment id c1 and the post id p101, all taken
        // from open()'s intent.
        assertTrue(body, body.contains("\"content\":\"Thanks, trying -2 now.\"") && body.contains("\"comment_id\":\"c1\"")
                && body.contains("\"rowid\":\"p101\""));
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        TestLogin.logIn();
        open();
        Ui.tap(activity.getWindow().getDecorView(), activity.getString(R.string.common_comment_hint_text));
        int replies = Ui.count("/api.gamesite.example/comment/add_reply");
        // Nothing is typed, so this click covers the empty case. The count taken just before
        // proves that no add_reply went out.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.emojiTvSend).performClick();
        assertEquals("Write something first", com.torvenia.eric.testing.TestBackend.toast());
        assertEquals(replies, Ui.count("/api.gamesite.example/comment/add_reply"));
    }

    @Test
    public void likingAReplySendsTheApproval() {
        TestLogin.logIn();
        open();
        int likes = Ui.count("/api.gamesite.example/comment/approve");
        // The tap is on the reply's row, so the approval names the reply c11 rather than its
        // parent c1. A single tap is expected to send approveType 1.
        replyRow().findViewById(R.id.llLike).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/comment/approve") > likes);
        String body = Ui.body("/api.gamesite.example/comment/approve");
        assertTrue(body, body.contains("\"comment_id\":\"c11\"") && body.contains("\"approveType\":1"));
    }

    @Test
    public void copyPutsTheReplyOnTheClipboard() throws Exception {
        open();
        moreAction("Copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(REPLY, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.text_copied), com.torvenia.eric.testing.TestBackend.toast());
        // a reply that is only a picture offers no copy
        String sample = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/api.gamesite.example/comment/replies_info.json")), java.nio.charset.StandardCharsets.UTF_8);
        // Reloads the screen with the sample answer rewritten so the other reply has empty text
        // and one image. The changed JSON is served while the lambda runs.
        TestBackend.with("api.gamesite.example/comment/replies_info.json", sample.replace("\"comment\": \"Same here, -2 is the sweet spot.\"",
                "\"comment\": \"\", \"comment_img\": [{\"img\": \"https://img.example/mouse.png\"}]"), () -> {
            open();
            // The changed reply is located by the text MapVeto, because its comment text is now
            // empty.
            Ui.row(activity.getWindow().getDecorView(), "MapVeto").findViewById(R.id.ivMore).performClick();
            assertFalse(java.util.Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains("Copy"));
        });
    }

    @Test
    public void reportAsksToConfirmThenSendsIt() {
        TestLogin.logIn();
        open();
        // an ordinary user gets no moderator actions: no comment menu, none in a reply's menu
        activity.findViewById(R.id.ivMore).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        moreAction("Report");
        java.util.List<CharSequence> items = java.util.Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertFalse(items.toString(), items.contains(activity.getString(R.string.comment_action_hide))
                || items.contains(activity.getString(R.string.comment_action_ban)) || items.contains(activity.getString(R.string.comment_action_delete)));
        int reports = Ui.count("/api.gamesite.example/comment/add_report");
        // Ui.dialog idles the main looper first, so the confirm dialog opened by the Report item
        // is showing before tvSure is clicked.
        Ui.dialog().findViewById(R.id.tvSure).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/comment/add_report") > reports);
        String body = Ui.body("/api.gamesite.example/comment/add_report");
        assertTrue(body, body.contains("\"comment_id\":\"c11\"") && body.contains("\"rowid\":\"p101\""));
        // Ends only once a toast has appeared after the report was sent.
        TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null);
    }
}
