/*
 * Robolectric tests of the info screens: WikiDetailActivity for c1 and its picture list that opens
 * MemeFeaturedActivity, the delayed support button, IpLandingActivity with its news and post tabs,
 * and GameSectionActivity's game choice. All of them use the backend kept in server. Request
 * checks either read the newest request to a path through last, or take NewsFeedTest.mark() before
 * an action and ask sent for a request after it. serving nests TestBackend.with calls so that one
 * test can replace several sample answers at once.
 */
package com.torvenia.eric.main.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.R;
import com.torvenia.eric.main.info.ui.activity.GameSectionActivity;
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity;
import com.torvenia.eric.main.info.ui.activity.MemeFeaturedActivity;
import com.torvenia.eric.main.info.ui.activity.WikiDetailActivity;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.main.news.Views;
import com.torvenia.eric.main.news.ViewsAccess;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The wiki page of a player, its pictures, a game's section page and the choice of games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class InfoScreensTest {
    /**
     * Kept from start() so last() can scan the requests it recorded.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    /**
     * Adds the host prefix, so callers pass short paths such as news/section/info. Returns the
     * newest match, or null when nothing was sent.
     */
    private static StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals("/api.gamesite.example/" + path)) {
                found = r;
            }
        }
        return found;
    }

    /**
     * Only arg_param_id is set. Waiting for the text Miracle ensures the profile answer is bound
     * before any test reads the screen.
     */
    private static WikiDetailActivity wiki() {
        Intent intent = new Intent().putExtra("arg_param_id", "c1");
        WikiDetailActivity activity = Robolectric.buildActivity(WikiDetailActivity.class, intent).setup().get();
        com.torvenia.eric.main.news.Views.waitFor(() -> TestBackend.screenText(activity).contains("Miracle"));
        return activity;
    }

    /**
     * Depth-first search for the first shown RecyclerView whose adapter holds at least minItems
     * items. With minItems 2, a list holding only one item is skipped. Returns null when none
     * qualifies, and the callers' waits retry until one does.
     */
    private static RecyclerView findList(View view, int minItems) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() >= minItems && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i), minItems);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWikiPageShowsTheProfileWithItsPictureAndInfoTabs() {
        WikiDetailActivity activity = wiki();
        String screen = TestBackend.screenText(activity);
        System.out.println("wiki:\n" + screen);
        for (String text : new String[] {"Jordan", "Amer Al-Barkawi/1997-06-20", "M-God", "Carry player",
                "Nigma Galaxy", "3 pictures", "Pictures", "Info"}) {
            assertTrue(text, screen.contains(text));
        }
        // The Info tab's content is waited for separately, after the profile, before its team name
        // and bio are checked.
        com.torvenia.eric.main.news.Views.waitFor(() -> TestBackend.screenText(activity).contains("Team Liquid"));
        assertTrue(TestBackend.screenText(activity).contains("One of the best carry players of his time."));
        assertTrue(TestBackend.received("/api.gamesite.example/news/wiki/character/fun_picture/c1"));
    }

    @Test
    public void aWikiPictureOpensTheMemeViewer() {
        WikiDetailActivity activity = wiki();
        com.torvenia.eric.main.news.Views.waitFor(() -> findList(activity.getWindow().getDecorView(), 2) != null);
        RecyclerView pictures = findList(activity.getWindow().getDecorView(), 2);
        // Child 1 is the second picture. The viewer gets position 1, and its counter reads 2 / 2,
        // so position 1 of two pictures shows as 2.
        pictures.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemeFeaturedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("arg_param_item_position", -1));

        // The viewer is built from the captured intent, so it reads exactly the extras the wiki
        // page sent.
        MemeFeaturedActivity memes = Robolectric.buildActivity(MemeFeaturedActivity.class, next).setup().get();
        assertTrue(TestBackend.screenText(memes).contains("2 / 2"));
    }

    @Test
    public void supportingThePlayerIsSentOnceTheTapsSettle() {
        TestLogin.logIn();
        WikiDetailActivity activity = wiki();
        // sent with this mark stays null until a support request is recorded after it.
        int from = com.torvenia.eric.main.news.NewsFeedTest.mark();
        activity.findViewById(R.id.llIncrease).performClick();
        // Nothing is sent after 500 ms, but a request is there after 600 ms more (1100 ms in
        // total). So the send waits for the taps to settle for somewhere between 500 and 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(null, com.torvenia.eric.main.news.NewsFeedTest.sent("news/wiki/support", from, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        com.torvenia.eric.main.news.Views.waitFor(() -> com.torvenia.eric.main.news.NewsFeedTest.sent("news/wiki/support", from, true) != null);
        String body = com.torvenia.eric.main.news.NewsFeedTest.sent("news/wiki/support", from, true).body;
        assertTrue(body, body.contains("\"type\":1") && body.contains("\"id\":\"c1\""));
    }

    @Test
    public void supportingThePlayerNeedsTheUser() {
        WikiDetailActivity activity = wiki();
        int from = com.torvenia.eric.main.news.NewsFeedTest.mark();
        activity.findViewById(R.id.llIncrease).performClick();
        // Without a user, the tap opens LaunchActivity. Idling 1100 ms, past the point where a
        // logged-in tap was sent, shows that no support request follows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torvenia.eric.main.auth.ui.activity.LaunchActivity", next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(null, com.torvenia.eric.main.news.NewsFeedTest.sent("news/wiki/support", from, true));
    }

    @Test
    public void theGameSectionPageShowsItsTabsAndCanBeFollowed() {
        TestLogin.logIn();
        Intent intent = new Intent().putExtra("arg_param_game_type", 1).putExtra("arg_param_game_name", "DOTA2");
        IpLandingActivity activity = Robolectric.buildActivity(IpLandingActivity.class, intent).setup().get();
        com.torvenia.eric.main.news.Views.waitFor(() -> TestBackend.screenText(activity).contains("Wiki"));
        // game_type 1 from the intent must reach the section info query.
        assertTrue(last("news/section/info").query.contains("game_type=1"));
        int from = com.torvenia.eric.main.news.NewsFeedTest.mark();
        activity.findViewById(R.id.tvFollow).performClick();
        com.torvenia.eric.main.news.Views.waitFor(() -> com.torvenia.eric.main.news.NewsFeedTest.sent("news/section/favorite", from, true) != null);
        assertTrue(com.torvenia.eric.main.news.NewsFeedTest.sent("news/section/favorite", from, true).body.contains("\"game_type\":1"));
        // The follow button turns selected only after the favorite request, so this is waited for
        // rather than asserted at once.
        com.torvenia.eric.main.news.Views.waitFor(() -> activity.findViewById(R.id.tvFollow).isSelected());
    }

    /** Runs the step with each sample file answering the JSON after it instead (file, json, file, json ...). */
    private static void serving(Runnable step, String... answers) throws IOException {
        // Each level consumes one file and JSON pair and wraps the rest in TestBackend.with. With
        // three pairs, the step runs inside three nested replacements that all hold while it runs.
        // answers must therefore come in pairs.
        if (answers.length == 0) {
            step.run();
            return;
        }
        TestBackend.with(answers[0], answers[1], () -> {
            try {
                serving(step, Arrays.copyOfRange(answers, 2, answers.length));
            } catch (IOException e) {
                // The lambda passed to with cannot throw the checked IOException, so the exception
                // is rethrown as UncheckedIOException.
                throw new UncheckedIOException(e);
            }
        });
    }

    @Test
    public void aSectionsNewsAndPostTabsListTheGamesNewsAndPosts() throws Exception {
        TestLogin.logIn();
        // A one-item news answer. The post tab reuses it with n501 changed to p501, type news
        // changed to post, and a new title.
        String news = "{\"code\":0,\"message\":\"ok\",\"info\":{\"page\":1,\"group_id\":\"g5\"},\"list\":[{\"id\":\"n501\","
                + "\"type\":\"news\",\"title\":\"Lotus patch 2.1 notes\",\"last_id\":\"n501\",\"user_info\":{\"id\":\"u5\"},\"img\":[]}]}";
        serving(() -> {
            IpLandingActivity activity = Robolectric.buildActivity(IpLandingActivity.class,
                    new Intent().putExtra("arg_param_game_type", 5)).setup().get();
            Views.waitFor(() -> TestBackend.screenText(activity).contains("Lotus patch 2.1 notes"));
            assertTrue(last("news/feed/news/list").query.contains("game_type=5"));
            // a row opens its detail
            ViewsAccess.rowWithText(activity, "Lotus patch 2.1 notes").findViewById(R.id.clContent).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            // Class name and id are joined in one string, so a failed assertion shows both.
            assertEquals(NewsDetailActivity.class.getName() + " n501", detail.getComponent().getClassName() + " " + detail.getStringExtra("arg_param_id"));
            // its share opens the share sheet, whose copy takes the link
            ViewsAccess.rowWithText(activity, "Lotus patch 2.1 notes").findViewById(R.id.llShare).performClick();
            String copy = activity.getString(R.string.copy_title);
            Views.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && TestBackend.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(copy));
            Views.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), copy);
            assertEquals(activity.getString(R.string.v_287_toast_share_link_success), com.torvenia.eric.testing.TestBackend.toast());
            // a "not interested" option is sent and takes the row away
            ViewsAccess.rowWithText(activity, "Lotus patch 2.1 notes").findViewById(R.id.ivUninterested).performClick();
            Views.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && TestBackend.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Seen it before"));
            Views.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Seen it before");
            // Tapping the reason must send a POST to the dislike path that carries the row's id
            // n501.
            Views.waitFor(() -> last("news/feed/dislike") != null && "POST".equals(last("news/feed/dislike").method));
            assertTrue(last("news/feed/dislike").body.contains("\"id\":\"n501\""));
            assertFalse(TestBackend.screenText(activity).contains("Lotus patch 2.1 notes"));
            // the emptied list says so
            Views.waitFor(() -> TestBackend.screenText(activity).contains(activity.getString(R.string.empty_normal)));
            ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
            Views.waitFor(() -> TestBackend.screenText(activity).contains("My Lotus tier list"));
            assertTrue(last("news/feed/post/list").query.contains("game_type=5"));
            // its comments open the detail at the comments
            ViewsAccess.rowWithText(activity, "My Lotus tier list").findViewById(R.id.llComment).performClick();
            detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostDetailActivity.class.getName() + " p501", detail.getComponent().getClassName() + " " + detail.getStringExtra("arg_param_id"));
            // Opening from the comment button must also ask the detail to scroll to the comments.
            assertTrue(detail.getBooleanExtra("arg_param_to_comment", false));
        }, "api.gamesite.example/news/section/info.json", "{\"code\":0,\"message\":\"ok\",\"data\":{\"game_type\":5,\"name\":\"Lotus\","
                + "\"tabs\":[{\"id\":21,\"name\":\"News\",\"module\":\"news\"},{\"id\":22,\"name\":\"Posts\",\"module\":\"post\"}]}}",
                "api.gamesite.example/news/feed/news/list.json", news,
                "api.gamesite.example/news/feed/post/list.json", news.replace("n501", "p501").replace("\"news\"", "\"post\"")
                        .replace("Lotus patch 2.1 notes", "My Lotus tier list"));
    }

    @Test
    public void choosingGamesSavesTheChoiceWhenTheScreenCloses() {
        GameSectionActivity activity = Robolectric.buildActivity(GameSectionActivity.class,
                new Intent().putExtra("arg_param_str", "news")).setup().get();
        com.torvenia.eric.main.news.Views.waitFor(() -> TestBackend.screenText(activity).contains("CSGO"));
        assertTrue(TestBackend.screenText(activity).contains("DOTA2"));
        // the last game can't be taken away
        com.torvenia.eric.main.news.ViewsAccess.rowWithText(activity, "DOTA2").performClick();
        assertEquals(activity.getString(R.string.at_least_choose_one), com.torvenia.eric.testing.TestBackend.toast());
        com.torvenia.eric.main.news.ViewsAccess.rowWithText(activity, "CSGO").performClick();
        int from = com.torvenia.eric.main.news.NewsFeedTest.mark();
        // The choice is sent only when the screen finishes, so the mark is taken just before
        // finish(). The body lists both game types joined by a comma in one string.
        activity.finish();
        com.torvenia.eric.main.news.Views.waitFor(() -> com.torvenia.eric.main.news.NewsFeedTest.sent("news/feed/user/games", from, true) != null);
        String body = com.torvenia.eric.main.news.NewsFeedTest.sent("news/feed/user/games", from, true).body;
        assertTrue(body, body.contains("\"game_type\":\"1,3\""));
    }
}
