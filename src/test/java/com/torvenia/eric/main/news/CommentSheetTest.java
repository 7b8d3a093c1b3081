/*
 * Opens the comment sheet of a video item and drives it. comments() builds the video list with
 * item v1, game type 1 and type vod, then taps the comment button in the listed video's row. It
 * waits for the dialog fragment tagged "comments" and for the first comment, and returns the
 * dialog's root view. Each test acts inside that root and checks the request the backend recorded,
 * calling NewsFeedTest.mark() before the action so that NewsFeedTest.sent() looks only at later
 * requests. The tall screen qualifier lets more rows be laid out at once.
 */
package com.torvenia.eric.main.news;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity;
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

/** The comments of a video, opened from its comment button in the video list: list, like, reply, report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CommentSheetTest {
    /**
     * Text of the comment whose row the tests act on; the request bodies below expect comment id
     * cm1 for it.
     */
    static final String FIRST = "What a final, well played!";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    private static View comments() {
        Intent intent = new Intent().putExtra("arg_param_item_id", "v1").putExtra("arg_param_game_type", "1")
                .putExtra("arg_param_type", "vod");
        // The intent has no component; buildActivity supplies the class, and the extras carry the
        // item, game type and type.
        VideoPlayListActivity activity = Robolectric.buildActivity(VideoPlayListActivity.class, intent).setup().get();
        Views.waitFor(() -> TestBackend.screenText(activity).contains("Top 10 plays of the week"));
        // The comment button is tapped inside the video's row, which is found by its title.
        Views.tapInRow(activity.getWindow().getDecorView(), "Top 10 plays of the week", R.id.llComment);
        // The sheet is added asynchronously, so the tag is polled before the fragment is cast and
        // its dialog is read.
        Views.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("comments") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comments");
        View root = sheet.getDialog().getWindow().getDecorView();
        // Waiting for the first comment's text means the list request has been answered and
        // rendered.
        Views.waitFor(() -> com.torvenia.eric.testing.TestBackend.withText(root, FIRST) != null);
        return root;
    }

    @Test
    public void theCommentsOfTheArticleAreListed() {
        View root = comments();
        Views.waitFor(() -> com.torvenia.eric.testing.TestBackend.withText(root, "Game three was the best one.") != null);
        assertTrue(com.torvenia.eric.testing.TestBackend.withText(root, "Ana") != null);
        // The latest list query must name the item v1 from the intent and carry model=1.
        assertTrue(NewsFeedTest.last("comment/comment_list_new").query.contains("rowid=v1"));
        assertTrue(NewsFeedTest.last("comment/comment_list_new").query.contains("model=1"));
    }

    @Test
    public void aCommentCanBeLiked() {
        View root = comments();
        int from = NewsFeedTest.mark();
        Views.tapInRow(root, FIRST, R.id.llLike);
        // sent(..., true) counts only POSTs after from. The like must carry the comment id and
        // approveType 1.
        Views.waitFor(() -> NewsFeedTest.sent("comment/approve", from, true) != null);
        String body = NewsFeedTest.sent("comment/approve", from, true).body;
        assertTrue(body, body.contains("\"comment_id\":\"cm1\"") && body.contains("\"approveType\":1"));
    }

    @Test
    public void aReplyIsSentToTheComment() {
        View root = comments();
        // A plain click on the row opens the reply input dialog; its send button is clicked below.
        Views.rowWithText(root, FIRST).performClick();
        Views.waitFor(() -> Views.latestDialog() != null && Views.latestDialog().findViewById(R.id.emojiEdtInput) != null);
        EditText input = Views.latestDialog().findViewById(R.id.emojiEdtInput);
        input.setText("Agreed!");
        // The mark is taken after typing and just before sending, so only the send can produce the
        // matching request.
        int from = NewsFeedTest.mark();
        Views.latestDialog().findViewById(R.id.emojiTvSend).performClick();
        Views.waitFor(() -> NewsFeedTest.sent("comment/add_reply", from, true) != null);
        String body = NewsFeedTest.sent("comment/add_reply", from, true).body;
        // The reply body must hold the comment id, the typed text and the item id.
        assertTrue(body, body.contains("\"comment_id\":\"cm1\"") && body.contains("\"content\":\"Agreed!\"")
                && body.contains("\"rowid\":\"v1\""));
    }

    @Test
    public void aCommentCanBeReportedAfterConfirming() {
        View root = comments();
        // A long press opens a popup menu, which is reached through the application shadow's
        // latest popup window. Its Report item leads to a confirmation dialog.
        Views.rowWithText(root, FIRST).performLongClick();
        String report = "Report";
        Views.waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        Views.tapText(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), report);
        Views.waitFor(() -> Views.latestDialog().findViewById(R.id.tvSure) != null && Views.latestDialog().isShowing());
        // A report request is expected only after tvSure confirms it, so the mark is taken just
        // before that click.
        int from = NewsFeedTest.mark();
        Views.latestDialog().findViewById(R.id.tvSure).performClick();
        Views.waitFor(() -> NewsFeedTest.sent("comment/add_report", from, true) != null);
        String body = NewsFeedTest.sent("comment/add_report", from, true).body;
        assertTrue(body, body.contains("\"comment_id\":\"cm1\"") && body.contains("\"rowid\":\"v1\""));
    }
}
