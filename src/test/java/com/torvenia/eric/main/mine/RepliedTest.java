/*
 * Tests the reply thread, reached from the message centre's replies list, and the reply panel of
 * its bottom bar. openReplyPanel waits for the replies list to load, clicks the sample reply, and
 * builds RepliedActivity from the intent that click started. It then waits for the thread detail
 * to load and opens the dialog that holds the input. The tests then send text, an empty string or
 * a failing request. They check the add_reply body and whether the detail was requested again.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.mine.ui.activity.RepliedActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "replied to me" thread (RepliedActivity): answering the reply from its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class RepliedTest {
    private static final String REPLIES = "/api.gamesite.example/comment/message/reply";
    private static final String DETAIL = "/api.gamesite.example/comment/replies_info";
    private static final String ADD_REPLY = "/api.gamesite.example/comment/add_reply";

    /**
     * Set by openReplyPanel, so a test can reopen the panel on the same thread after a send.
     */
    private RepliedActivity activity;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    /** Opens the thread from the message centre's replies list, then the reply panel of its bottom bar. */
    private View openReplyPanel() {
        // Taken before the activity is built, because its creation triggers the replies request.
        int replies = count(REPLIES);
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TestBackend.waitFor(() -> count(REPLIES) > replies
                && TestBackend.screenText(centre).contains("That game was decided in the draft"));
        assertTrue(MineTesting.clickText(centre.getWindow().getDecorView(), "That game was decided in the draft"));
        Intent next = shadowOf(centre).getNextStartedActivity();
        int details = count(DETAIL);
        // Building from the captured intent carries whatever extras the message centre put on it.
        // A plain buildActivity would open the thread without them.
        activity = Robolectric.buildActivity(RepliedActivity.class, next).setup().get();
        TestBackend.waitFor(() -> count(DETAIL) > details
                && TestBackend.screenText(this.activity).contains("Gap -3 feels too tight for me."));
        System.out.println("replied:\n" + TestBackend.screenText(activity));
        activity.findViewById(R.id.clBottom).performClick();
        // The panel is a dialog, so its views are looked up in the latest dialog's decor view, not
        // in the activity.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void replyIsSentToTheCommentAndTheThreadReloads() {
        View panel = openReplyPanel();
        ((EditText) panel.findViewById(R.id.emojiEdtInput)).setText("Fair, the bans were odd too.");
        // Both counts matter. A successful send is expected to add a reply request and then
        // request the thread detail again.
        int sent = count(ADD_REPLY), details = count(DETAIL);
        panel.findViewById(R.id.emojiTvSend).performClick();
        TestBackend.waitFor(() -> count(ADD_REPLY) > sent && count(DETAIL) > details);
        String body = MineTesting.requests(ADD_REPLY).get(sent).body;
        // The ids are those of the sample thread opened in openReplyPanel, so they show the reply
        // is addressed to that comment.
        assertTrue(body, body.contains("\"content\":\"Fair, the bans were odd too.\"")
                && body.contains("\"comment_id\":\"r-901\"") && body.contains("\"rowid\":\"n-51\""));
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        View panel = openReplyPanel();
        ((EditText) panel.findViewById(R.id.emojiEdtInput)).setText("");
        int sent = count(ADD_REPLY);
        panel.findViewById(R.id.emojiTvSend).performClick();
        String empty = panel.getContext().getString(R.string.vp_dynamic_send_empty);
        TestBackend.waitFor(() -> empty.equals(com.torvenia.eric.testing.TestBackend.toast()));
        // After the toast, a short settle gives any late request time to be recorded before the
        // count is compared.
        MineTesting.settle(200);
        assertEquals(sent, count(ADD_REPLY));
    }

    @Test
    public void aFailedReplyShowsAMessageAndDoesNotReload() throws Exception {
        View panel = openReplyPanel();
        ((EditText) panel.findViewById(R.id.emojiEdtInput)).setText("Fair, the bans were odd too.");
        // The toast count is compared instead of the toast text, since only the fact that some
        // message appeared is asserted.
        int sent = count(ADD_REPLY), toasts = ShadowToast.shownToastCount();
        TestBackend.without("api.gamesite.example/comment/add_reply.json", () -> {
            panel.findViewById(R.id.emojiTvSend).performClick();
            TestBackend.waitFor(() -> count(ADD_REPLY) > sent && ShadowToast.shownToastCount() > toasts);
        });
        // Snapshot after the failure. If the detail count is unchanged after the settle, the
        // thread was not reloaded.
        int details = count(DETAIL);
        MineTesting.settle(200);
        assertEquals(details, count(DETAIL));
        // the draft is kept for another try
        activity.findViewById(R.id.clBottom).performClick();
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Fair, the bans were odd too.",
                ((EditText) again.findViewById(R.id.emojiEdtInput)).getText().toString());
    }
}
