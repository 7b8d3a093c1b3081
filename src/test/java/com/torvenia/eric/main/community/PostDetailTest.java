/*
 * Opens PostDetailActivity under Robolectric for post p101 and checks the loaded text, the sliding
 * comments panel, collecting, liking and what happens when the detail or comment requests fail.
 * All tests run with a 360dp-wide, 2400dp-tall screen. open builds the activity from the extras a
 * feed row would pass and keeps it in the activity field, which the waits read. openComments
 * additionally serves a comment list and opens the panel from the comment button. setUp does
 * nothing, so tests that collect or like log in themselves.
 */
package com.torvenia.eric.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.common.click.ClickTimeOfKt;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.main.news.adapter.CommonCommentAdapter;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A post opened from the feed: its text, author, comments panel and collecting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PostDetailTest {
    /**
     * Request path of the detail load, used with Ui.query to check the post id that was sent.
     */
    private static final String DETAIL = "/api.gamesite.example/gluttony/post/detail";
    /**
     * This is a backend data file name rather than a request path like DETAIL, because it is
     * handed to TestBackend.with and without.
     */
    private static final String COMMENTS = "api.gamesite.example/comment/comment_list_new.json";
    // the comment list the stand-in answers for the post (model 9, rowid p101)
    private static final String POST_COMMENTS = "{\"code\": 0, \"message\": \"ok\", \"paging\": {\"total\": 1, \"has_more\": 0}, \"list\": ["
            + "{\"id\": \"pc1\", \"rowid\": \"p101\", \"type\": \"post\", \"comment\": \"Gap -3 is too tight for me.\","
            + " \"create_time\": \"2026-12-14 11:00\", \"status\": \"show\", \"approve\": 1, \"approve_status\": \"no\","
            + " \"floor_display\": \"#1\", \"user\": {\"id\": \"u30\", \"user_id\": \"u30\", \"nickname\": \"Cleo\", \"vp_avatar\": \"\"}}]}";

    /**
     * open sets this field, and the lambdas passed to waitFor read it, so they always see the most
     * recently opened screen.
     */
    private PostDetailActivity activity;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * This is intentionally empty: each test decides for itself whether to log in.
     */
    @Before
    public void setUp() {
    }

    private PostDetailActivity open() {
        return open(false);
    }

    /**
     * toComment travels as arg_param_to_comment. With true, the comments panel opens on its own
     * once the post has loaded, as commentsThatFailToLoadLeaveTheEmptyRow shows.
     */
    private PostDetailActivity open(boolean toComment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("arg_param_id", "p101").putExtra("arg_param_item_position", 0)
                .putExtra("arg_param_to_comment", toComment);
        activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        return activity;
    }

    @Test
    public void showsThePostAndOpensItsComments() {
        open();
        // getPostBean stays null until the detail reply has been applied, so this wait marks the
        // end of loading.
        TestBackend.waitFor(() -> activity.getPostBean() != null);
        // The detail request carries the post id from the intent as postId.
        assertTrue(Ui.query(DETAIL).contains("postId=p101"));
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Best budget crosshair settings"));
        assertTrue(screen.contains("My crosshair after 500 hours of practice: gap -3, size 2."));
        assertTrue(screen.contains("AimTrainer"));
        View comments = activity.findViewById(R.id.slideOutLayout);
        activity.findViewById(R.id.ivComment).performClick();
        // Pressing the comment button once makes the panel visible immediately, with no looper
        // advance.
        assertEquals(View.VISIBLE, comments.getVisibility());
        // closing hands the list position back to the feed
        activity.finish();
        // The result intent returns the position from the opening intent, 0 here. The -1 default
        // makes a missing extra fail the check.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("arg_param_item_position", -1));
    }

    @Test
    public void collectingSendsItAndMarksThePost() {
        TestLogin.logIn();
        open();
        TestBackend.waitFor(() -> activity.getPostBean() != null);
        // The count is taken before the click, so the wait below only passes for a new favorite
        // request.
        int before = Ui.count("/api.gamesite.example/news/feed/favorite");
        activity.findViewById(R.id.ivCollect).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/news/feed/favorite") > before);
        // The icon is waited on separately because the request being sent does not by itself show
        // that the reply was applied.
        TestBackend.waitFor(() -> activity.findViewById(R.id.ivCollect).isSelected());
        String body = Ui.body("/api.gamesite.example/news/feed/favorite");
        // The favorite body needs the post id, action 1 and the type "post".
        assertTrue(body, body.contains("\"id\":\"p101\"") && body.contains("\"action\":1") && body.contains("\"type\":\"post\""));
        assertEquals(activity.getString(R.string.collect_success), com.torvenia.eric.testing.TestBackend.toast());
    }

    @Test
    public void aMissingPostShowsTheServerMessage() throws Exception {
        // Without the detail response, the screen must show the server's message as a toast, leave
        // getPostBean null and never render the post title.
        TestBackend.without("api.gamesite.example/gluttony/post/detail.json", () -> {
            open();
            TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null);
            assertTrue(activity.getPostBean() == null);
            assertTrue(!TestBackend.screenText(activity).contains("Best budget crosshair settings"));
        });
    }

    /** Opens the post, then its comment panel from the comment button, with the post's comments served. */
    private View openComments() throws Exception {
        return openComments(POST_COMMENTS);
    }

    private View openComments(String comments) throws Exception {
        // The comment data is served only while this block runs. The panel therefore has to finish
        // loading inside it, which the wait for the comment's text ensures.
        TestBackend.with(COMMENTS, comments, () -> {
            open();
            TestBackend.waitFor(() -> activity.getPostBean() != null);
            activity.findViewById(R.id.ivComment).performClick();
            TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.withText(activity.findViewById(R.id.slideOutLayout), "Gap -3 is too tight for me.") != null);
        });
        // This is returned after the block has ended. Later taps see the comments only because the
        // panel keeps what it has already loaded.
        return activity.findViewById(R.id.slideOutLayout);
    }

    @Test
    public void thePostsCommentsAreListedInItsPanel() throws Exception {
        View panel = openComments();
        assertTrue(com.torvenia.eric.testing.TestBackend.withText(panel, "Cleo") != null);
        String query = Ui.query("/api.gamesite.example/comment/comment_list_new");
        // The comment list is requested for the post by model 9 and rowid p101.
        assertTrue(query, query.contains("model=9") && query.contains("rowid=p101"));
        // the comment button slides the panel away; pressed again it shows the same comments
        // (each tap after the button's double-tap guard)
        View button = activity.findViewById(R.id.ivComment);
        // the open panel lies below the top bar, so the button that closes it (and back) stay in reach
        int[] buttonAt = new int[2];
        // getLocationInWindow writes x into index 0 and y into index 1. The check therefore
        // compares the panel's top with the button's bottom edge, for example a button at y 40 and
        // 48 high puts the panel at y 88 or lower.
        int[] panelAt = new int[2];
        button.getLocationInWindow(buttonAt);
        panel.getLocationInWindow(panelAt);
        assertTrue(panelAt[1] >= buttonAt[1] + button.getHeight());
        // Clearing the last click time lets this performClick pass the button's double-tap guard
        // without waiting a real second.
        ClickTimeOfKt.setLastClickTime(button, 0L);
        button.performClick();
        // The main looper is advanced a full second before the visibility is read as GONE.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        ClickTimeOfKt.setLastClickTime(button, 0L);
        button.performClick();
        // Reopening shows the panel as visible at once, and it shows the same comment again.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(com.torvenia.eric.testing.TestBackend.withText(panel, "Gap -3 is too tight for me.") != null);
    }

    @Test
    public void aCommentsRepliesOpenInThePanel() throws Exception {
        // replies_num 4 and one inline reply are inserted before floor_display, so the row offers
        // "View all 4 replies". The full list then comes from replies_info.
        View panel = openComments(POST_COMMENTS.replace("\"floor_display\"", "\"replies_num\": 4, \"replies\": [{\"id\": \"pr1\","
                + " \"comment\": \"Go -2.\", \"status\": \"show\", \"user\": {\"id\": \"u31\", \"nickname\": \"Dee\"}}], \"floor_display\""));
        Ui.tap(panel, "View all 4 replies");
        TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.withText(panel, "Try -2 with outline on.") != null);
        // The replies request names the post's comment pc1, not the comment c1 used on the replies
        // screen.
        assertTrue(Ui.query("/api.gamesite.example/comment/replies_info").contains("comment_id=pc1"));
    }

    @Test
    public void aCommentOfThePostCanBeLiked() throws Exception {
        TestLogin.logIn();
        View panel = openComments();
        int before = Ui.count("/api.gamesite.example/comment/approve");
        // The like button is found inside the comment's own row, so the like goes to pc1.
        Ui.row(panel, "Gap -3 is too tight for me.").findViewById(R.id.llLike).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/comment/approve") > before);
        String body = Ui.body("/api.gamesite.example/comment/approve");
        // A like carries the comment id, rowid p101, model 9 and approveType 1.
        assertTrue(body, body.contains("\"comment_id\":\"pc1\"") && body.contains("\"rowid\":\"p101\"")
                && body.contains("\"model\":9") && body.contains("\"approveType\":1"));
    }

    @Test
    public void commentsThatFailToLoadLeaveTheEmptyRow() throws Exception {
        TestBackend.without(COMMENTS, () -> {
            // opened from a row's comment count: the panel opens once the post is there
            open(true);
            // rvMainComment exists only once the panel has been built, so this wait covers both
            // the post loading and the panel opening.
            TestBackend.waitFor(() -> activity.findViewById(R.id.rvMainComment) != null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.slideOutLayout).getVisibility());
            RecyclerView list = activity.findViewById(R.id.rvMainComment);
            CommonCommentAdapter adapter = (CommonCommentAdapter) list.getAdapter();
            // The adapter is filled only after the comment request fails, so the test waits for it
            // to be non-empty before counting rows.
            TestBackend.waitFor(() -> !adapter.getData().isEmpty());
            assertEquals(1, adapter.getData().size());
            // The adapter ends with exactly one row, of item type 6, which this test takes to be
            // the empty row.
            assertEquals(6, adapter.getData().get(0).getItemType());
        });
    }
}
