/*
 * Drives the post editors under Robolectric as a logged-in user: the video editors
 * VideoPostEditCnActivity and VideoPostEditEnActivity, and the text editor PostGoEditActivity.
 * setUp writes a cached game tab list with two sections, type 1 selected and type 3 not, and the
 * editors offer these as sections. Each test types into fields, taps buttons and checks the
 * video_parse and post/create requests, the toasts, the drafts kept through CacheUtils, and the
 * detail screen opened for the new post p202. Repeated taps on the same button sleep over a second
 * in between because of the one-second tap guard.
 */
package com.torvenia.eric.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.main.community.ui.activity.PostGoEditActivity;
import com.torvenia.eric.main.community.ui.activity.VideoPostEditCnActivity;
import com.torvenia.eric.main.community.ui.activity.VideoPostEditEnActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.CommonJumps;
import com.torvenia.eric.utils.cache.CacheUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Writing a post: the video post editors (section, title, link check, drafts) and the text post editor. */
@RunWith(RobolectricTestRunner.class)
public class PostEditorTest {
    /**
     * Most tests take a baseline count on this path before submitting and compare against it
     * afterwards.
     */
    private static final String CREATE = "/api.gamesite.example/gluttony/post/create";
    private static final String PARSE = "/api.gamesite.example/gluttony/post/video_parse";
    /**
     * This value is both the link typed into the editor and the vod_url expected in the create
     * body.
     */
    private static final String LINK = "https://video.example/watch/v77";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
        TestLogin.logIn();
        // Sections are offered by name from this cache. Tapping an entry sends its type as
        // game_type: the first entry gives "game_type":1 and the second gives "game_type":3, as
        // the create bodies check.
        SPUtils.put("preferences_news_game_tabs_cache", "[{\"type\":1,\"name\":\"CS2\",\"selected\":1,\"community_lang_type\":3},"
                + "{\"type\":3,\"name\":\"Valorant\",\"selected\":0,\"community_lang_type\":3}]");
    }

    /** The editor as the feed's write button opens it. */
    private VideoPostEditCnActivity openEditor() {
        // The intent is built the same way the feed's write button builds it, with the argument
        // "post".
        Intent intent = CommonJumps.getFeedbackIntent(RuntimeEnvironment.getApplication(), "post");
        VideoPostEditCnActivity activity = Robolectric.buildActivity(VideoPostEditCnActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> true);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * This returns the class name and arg_param_id as one string, or null when nothing was
     * started. One comparison thus checks both the target screen and the post id.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("arg_param_id");
    }

    @Test
    public void aVideoPostGoesOutWithSectionTitleAndCheckedLink() {
        VideoPostEditCnActivity activity = openEditor();
        type(activity, R.id.etTitle, "Clutch of the week");
        type(activity, R.id.etContent, "1v4 on Inferno");
        Ui.tap(activity.getWindow().getDecorView(), "CS2");
        type(activity, R.id.etVideoLink, LINK);
        int parses = Ui.count(PARSE);
        // Confirming the link sends it to video_parse, and the query must contain the link's host.
        activity.findViewById(R.id.tvLinkConfirm).performClick();
        TestBackend.waitFor(() -> Ui.count(PARSE) > parses);
        assertTrue(Ui.query(PARSE).contains("video.example"));
        // Post becomes enabled only after the parse reply, so tapping before this wait would not
        // post.
        TestBackend.waitFor(() -> activity.findViewById(R.id.tvPost).isEnabled());
        int posts = Ui.count(CREATE);
        activity.findViewById(R.id.tvPost).performClick();
        TestBackend.waitFor(() -> Ui.count(CREATE) > posts);
        String body = Ui.body(CREATE);
        // The create body joins the chosen section's type, the title, the content as text and the
        // checked link as vod_url.
        assertTrue(body, body.contains("\"game_type\":1") && body.contains("\"title\":\"Clutch of the week\"")
                && body.contains("\"text\":\"1v4 on Inferno\"") && body.contains("\"vod_url\":\"" + LINK + "\""));
        TestBackend.waitFor(activity::isFinishing);
        // After a successful create, the editor finishes and opens the detail screen of p202.
        assertEquals(PostDetailActivity.class.getName() + " p202", nextStarted(activity));
    }

    @Test
    public void postingChecksTitleThenSectionThenVideo() throws Exception {
        VideoPostEditCnActivity activity = openEditor();
        assertEquals("Post", ((TextView) activity.findViewById(R.id.tvPost)).getText().toString());
        assertEquals("Title (up to 30 characters)", ((EditText) activity.findViewById(R.id.etTitle)).getHint().toString());
        // Each missing field stops the post with its own toast, in the order title, section,
        // video. The unchanged create count at the end shows that none of the three taps sent
        // anything.
        int posts = Ui.count(CREATE);
        activity.findViewById(R.id.tvPost).performClick();
        assertEquals("Enter a video title", com.torvenia.eric.testing.TestBackend.toast());
        type(activity, R.id.etTitle, "Clutch of the week");
        Thread.sleep(1100); // the buttons ignore a second tap within a second
        activity.findViewById(R.id.tvPost).performClick();
        assertEquals("Choose a section", com.torvenia.eric.testing.TestBackend.toast());
        Ui.tap(activity.getWindow().getDecorView(), "Valorant");
        Thread.sleep(1100); // the buttons ignore a second tap within a second
        activity.findViewById(R.id.tvPost).performClick();
        assertEquals("Add a video link first", com.torvenia.eric.testing.TestBackend.toast());
        assertEquals(posts, Ui.count(CREATE));
    }

    @Test
    public void aLinkTheServerCannotReadIsReportedAndCanBeChanged() throws Exception {
        VideoPostEditCnActivity activity = openEditor();
        // Without a parse response, the link field is enabled again and the confirm button stays
        // visible, so another link can be typed.
        TestBackend.without("api.gamesite.example/gluttony/post/video_parse.json", () -> {
            type(activity, R.id.etVideoLink, "https://video.example/nothing");
            activity.findViewById(R.id.tvLinkConfirm).performClick();
            TestBackend.waitFor(() -> activity.findViewById(R.id.etVideoLink).isEnabled());
            // the server's message is shown in a dialog and the link can be typed again
            Ui.dialog();
            assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tvLinkConfirm).getVisibility());
        });
    }

    @Test
    public void leavingKeepsADraftThatTheNextVisitRestores() {
        VideoPostEditCnActivity activity = openEditor();
        type(activity, R.id.etTitle, "Half-written post");
        type(activity, R.id.etContent, "to be continued");
        // Pressing back with text typed asks first, and tvSure on that dialog keeps a draft and
        // closes the editor. The draft's title is then read back through CacheUtils.
        activity.onBackPressed();
        Ui.dialog().findViewById(R.id.tvSure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Half-written post", CacheUtils.Companion.getVideoPostDraft().getTitle());

        VideoPostEditCnActivity again = openEditor();
        // On the next open the draft is offered in a dialog, and only after confirming it do the
        // title and content fields hold the saved text.
        Ui.dialog().findViewById(R.id.tvSure).performClick();
        assertEquals("Half-written post", ((EditText) again.findViewById(R.id.etTitle)).getText().toString());
        assertEquals("to be continued", ((EditText) again.findViewById(R.id.etContent)).getText().toString());
    }

    /** The English editor as the feed's write button opens it (no section given). */
    private static VideoPostEditEnActivity openEnEditor() {
        Intent intent = CommonJumps.getFeedbackIntent(RuntimeEnvironment.getApplication(), "post");
        return Robolectric.buildActivity(VideoPostEditEnActivity.class, intent).setup().get();
    }

    @Test
    public void theYouTubeEditorSendsAPostToTheChosenSection() throws Exception {
        VideoPostEditEnActivity activity = openEnEditor();
        Ui.tap(activity.getWindow().getDecorView(), "Valorant");
        // Tapping a section shows its name in tvSection.
        assertEquals("Valorant", ((TextView) activity.findViewById(R.id.tvSection)).getText().toString());
        type(activity, R.id.etTitle, "A");
        // no video yet: Post can't be used
        assertFalse(activity.findViewById(R.id.tvSubmit).isEnabled());
        type(activity, R.id.etVideoLink, LINK);
        int parses = Ui.count(PARSE);
        activity.findViewById(R.id.tvLinkConfirm).performClick();
        // Submit becomes enabled only once the link has been parsed, so the wait covers both the
        // request and the reply.
        TestBackend.waitFor(() -> Ui.count(PARSE) > parses && activity.findViewById(R.id.tvSubmit).isEnabled());
        int posts = Ui.count(CREATE);
        activity.findViewById(R.id.tvSubmit).performClick();
        // A one-letter title is refused with the minimum-length tip, formatted with 2.
        assertEquals(String.format(activity.getString(R.string.post_edit_post_title_min_limit_tips), 2), com.torvenia.eric.testing.TestBackend.toast());
        type(activity, R.id.etTitle, "Ace on Ascent");
        Thread.sleep(1100); // the buttons ignore a second tap within a second
        activity.findViewById(R.id.tvSubmit).performClick();
        TestBackend.waitFor(() -> Ui.count(CREATE) > posts);
        String body = Ui.body(CREATE);
        // The body carries game_type 3, the type of the tapped section, and the corrected title.
        assertTrue(body, body.contains("\"game_type\":3") && body.contains("\"title\":\"Ace on Ascent\""));
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(PostDetailActivity.class.getName() + " p202", nextStarted(activity));
    }

    @Test
    public void theYouTubeEditorShowsAOneMinuteVideoAsOneMinute() throws Exception {
        String file = "api.gamesite.example/gluttony/post/video_parse.json";
        String sample = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data", file)), "UTF-8");
        // time_length 95 is swapped for 60 in the sample parse reply. Sixty seconds must then show
        // as 01:00, neither 00:60 nor 1:00.
        TestBackend.with(file, sample.replace("\"time_length\": 95", "\"time_length\": 60"), () -> {
            VideoPostEditEnActivity activity = openEnEditor();
            type(activity, R.id.etVideoLink, LINK);
            int parses = Ui.count(PARSE);
            activity.findViewById(R.id.tvLinkConfirm).performClick();
            // The wait ends once the duration text is filled in, which happens only after the
            // parse reply arrives.
            TestBackend.waitFor(() -> Ui.count(PARSE) > parses && ((TextView) activity.findViewById(R.id.tvDuration)).length() > 0);
            assertEquals("01:00", ((TextView) activity.findViewById(R.id.tvDuration)).getText().toString());
        });
    }

    @Test
    public void theYouTubeEditorKeepsWhatWasWrittenOnKeep() {
        VideoPostEditEnActivity activity = openEnEditor();
        Ui.tap(activity.getWindow().getDecorView(), "CS2");
        type(activity, R.id.etTitle, "Half-written clip");
        type(activity, R.id.etContent, "to be continued");
        activity.onBackPressed();
        // Keep on the exit dialog saves the title, the content and the section. Unlike the other
        // video editor, the next open fills them in with no dialog.
        Ui.tap(Ui.dialog(), "Keep");
        assertTrue(activity.isFinishing());
        VideoPostEditEnActivity again = openEnEditor();
        assertEquals("Half-written clip", ((EditText) again.findViewById(R.id.etTitle)).getText().toString());
        assertEquals("to be continued", ((EditText) again.findViewById(R.id.etContent)).getText().toString());
        assertEquals("CS2", ((TextView) again.findViewById(R.id.tvSection)).getText().toString());
    }

    @Test
    public void theTextPostEditorChecksTheTitleSendsThePostAndKeepsDrafts() {
        // This is built with no intent extras, so the editor starts from its default state or a
        // kept draft.
        PostGoEditActivity activity = Robolectric.buildActivity(PostGoEditActivity.class).setup().get();
        type(activity, R.id.etTitle, "A");
        int posts = Ui.count(CREATE);
        activity.findViewById(R.id.tvSubmit).performClick();
        // The too-short title is refused before any create request goes out.
        assertEquals(String.format(activity.getString(R.string.post_edit_post_title_min_limit_tips), 2), com.torvenia.eric.testing.TestBackend.toast());
        assertEquals(posts, Ui.count(CREATE));
        // leaving keeps what was written, and the next visit shows it again
        type(activity, R.id.etTitle, "Best CS2 budget mice");
        type(activity, R.id.etContent, "Under 50 dollars");
        // A plain finish, with no dialog, is enough for the text draft to be kept.
        activity.finish();
        PostGoEditActivity again = Robolectric.buildActivity(PostGoEditActivity.class).setup().get();
        assertEquals("Best CS2 budget mice", ((EditText) again.findViewById(R.id.etTitle)).getText().toString());
        // The restored draft is submitted as it is, so the body must carry both restored fields.
        again.findViewById(R.id.tvSubmit).performClick();
        TestBackend.waitFor(() -> Ui.count(CREATE) > posts);
        String body = Ui.body(CREATE);
        assertTrue(body, body.contains("\"title\":\"Best CS2 budget mice\"") && body.contains("\"text\":\"Under 50 dollars\""));
        TestBackend.waitFor(again::isFinishing);
        assertEquals(PostDetailActivity.class.getName() + " p202", nextStarted(again));
        // A successful post leaves no text draft behind.
        assertNull(CacheUtils.Companion.getTextPostDraft());
    }

    @Test
    public void aPictureIsUploadedBeforeThePostAndAFailedUploadStopsIt() throws Exception {
        PostGoEditActivity activity = Robolectric.buildActivity(PostGoEditActivity.class).setup().get();
        // The looper is idled so the image list has laid out its first child before it is clicked.
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView images = activity.findViewById(R.id.rvImages);
        images.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Tapping the first image slot starts a GET_CONTENT picker.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File picture = java.io.File.createTempFile("mouse", ".gif");
        java.nio.file.Files.write(picture.toPath(), new byte[] {'G', 'I', 'F', '8', '9', 'a'});
        // The picker's reply is fed back with the file's Uri, as a real picker result would be.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        type(activity, R.id.etTitle, "My desk setup");
        int tokens = Ui.count("/api.gamesite.example/common/get_oss_token");
        int posts = Ui.count(CREATE);
        activity.findViewById(R.id.tvSubmit).performClick();
        // the stand-in hands out no storage token, so the picture cannot go up and the post is not sent
        TestBackend.waitFor(() -> Ui.count("/api.gamesite.example/common/get_oss_token") > tokens && com.torvenia.eric.testing.TestBackend.toast() != null);
        assertEquals(posts, Ui.count(CREATE));
        assertTrue(!activity.isFinishing());
    }
}
