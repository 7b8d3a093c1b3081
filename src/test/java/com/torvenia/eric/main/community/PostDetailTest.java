package com.torvenia.eric.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A post opened from the feed: its text, author, comments panel and collecting. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    private static final String DETAIL = "/api.gamesite.example/gluttony/post/detail";

    private PostDetailActivity activity;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
    }

    private PostDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("arg_param_id", "p101").putExtra("arg_param_item_position", 0);
        activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        return activity;
    }

    @Test
    public void showsThePostAndOpensItsComments() {
        open();
        TestBackend.waitFor(() -> activity.getPostBean() != null);
        assertTrue(Ui.query(DETAIL).contains("postId=p101"));
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Best budget crosshair settings"));
        assertTrue(screen.contains("My crosshair after 500 hours of practice: gap -3, size 2."));
        assertTrue(screen.contains("AimTrainer"));
        View comments = activity.findViewById(R.id.slideOutLayout);
        activity.findViewById(R.id.ivComment).performClick();
        assertEquals(View.VISIBLE, comments.getVisibility());
        // closing hands the list position back to the feed
        activity.finish();
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("arg_param_item_position", -1));
    }

    @Test
    public void collectingSendsItAndMarksThePost() {
        TestLogin.logIn();
        open();
        TestBackend.waitFor(() -> activity.getPostBean() != null);
        int before = Ui.count("/api.gamesite.example/news/feed/favorite");
        activity.findViewById(R.id.ivCollect).performClick();
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/news/feed/favorite") > before);
        TestBackend.waitFor(() -> activity.findViewById(R.id.ivCollect).isSelected());
        String body = Ui.body("/api.gamesite.example/news/feed/favorite");
        assertTrue(body, body.contains("\"id\":\"p101\"") && body.contains("\"action\":1") && body.contains("\"type\":\"post\""));
        assertEquals(activity.getString(R.string.collect_success), Ui.toast());
    }

    @Test
    public void aMissingPostShowsTheServerMessage() throws Exception {
        TestBackend.without("api.gamesite.example/gluttony/post/detail.json", () -> {
            open();
            TestBackend.waitFor(() -> Ui.toast() != null);
            assertTrue(activity.getPostBean() == null);
            assertTrue(!TestBackend.screenText(activity).contains("Best budget crosshair settings"));
        });
    }
}
