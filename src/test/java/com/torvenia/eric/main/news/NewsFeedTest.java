/*
 * Drives the News tab of MainActivity under Robolectric against the local backend. The class also
 * holds request-log helpers that CommentSheetTest uses. openNews() builds the main screen and
 * waits until a known feed item is shown. Tests then tap inside rows found by text, follow the
 * started intents and inspect the requests: mark() records the log size before an action, sent()
 * searches only after it, and last() scans the whole log. feedIds() and page() walk three levels
 * of fragment managers (activity, main tab, News page) to reach the feed adapters and page views.
 */
package com.torvenia.eric.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torvenia.eric.R;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.info.ui.activity.GameSectionActivity;
import com.torvenia.eric.main.news.ui.activity.GalleryFeaturedActivity;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.news.ui.activity.ReportActivity;
import com.torvenia.eric.main.news.event.GameCategoryChangeEvent;
import com.torvenia.eric.main.news.ui.fragment.NewsChildFragment;
import com.torvenia.eric.main.news.ui.fragment.NewsHotFragment;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The News tab of the main screen: the game feed, its tabs and the actions on a feed item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewsFeedTest {
    /**
     * Title of item n101, the item most tests act on; the ids expected in intents and bodies
     * follow from it.
     */
    static final String SPIRIT = "Team Spirit wins the Riyadh final";
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    /**
     * Scans the whole log and overwrites found on each match, so it returns the latest request for
     * the path, or null if there is none. Unlike sent(), it ignores the method and also sees
     * requests made by earlier tests.
     */
    static StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : TestBackend.start().requests()) {
            if (r.path.equals("/api.gamesite.example/" + path)) {
                found = r;
            }
        }
        return found;
    }

    /** How many requests the stand-in has had so far: sent(path, mark()) looks only at later ones. */
    public static int mark() {
        // The log only grows, so its size now is the index of the next request.
        return TestBackend.start().requests().size();
    }

    /** The last request for this path (a POST when post) among those after the mark, or null. */
    public static StubServer.Request sent(String path, int from, boolean post) {
        // subList(from, size) limits the search to requests after the mark; a from larger than the
        // log's size throws.
        java.util.List<StubServer.Request> all = TestBackend.start().requests();
        StubServer.Request found = null;
        for (StubServer.Request r : all.subList(from, all.size())) {
            // With post false, any method matches. The last match wins, so two sends after one
            // mark return the second.
            if (r.path.equals("/api.gamesite.example/" + path) && (!post || "POST".equals(r.method))) {
                found = r;
            }
        }
        return found;
    }

    /**
     * Waiting for SPIRIT means the feed's first page has arrived and rendered.
     */
    private static MainActivity openNews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.waitFor(() -> TestBackend.screenText(activity).contains(SPIRIT));
        return activity;
    }

    /**
     * The ids of the game feed's items, in order (the sample data: n100 pinned, n101 and n102). A
     * removed item leaves the list; the stand-in then serves the same page as the next one.
     */
    private static String feedIds(MainActivity activity) {
        // Each id is followed by a space, e.g. "n100 n102 " once n101 is removed. The tests use
        // startsWith because later pages may append more ids.
        StringBuilder out = new StringBuilder();
        for (androidx.fragment.app.Fragment main : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment tab : main.getChildFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof NewsChildFragment) {
                        // The ids are read from adapter data, so a removal shows here without
                        // waiting for the list to lay out.
                        for (com.torvenia.eric.main.news.bean.RecommendNewsBean b : ((NewsChildFragment) child).getMAdapter$esports().getData()) {
                            out.append(b.getId()).append(' ');
                        }
                    }
                }
            }
        }
        return out.toString();
    }

    /** The view of the News tab's page of this type. */
    private static View page(MainActivity activity, Class<?> type) {
        // Returns the view of the first fragment of the given type at the third level. The
        // AssertionError names the type when that page has not been created yet.
        for (androidx.fragment.app.Fragment main : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment tab : main.getChildFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return child.getView();
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View root(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void theFeedShowsTheChosenGamesTopAndLatestItems() {
        MainActivity activity = openNews();
        String screen = TestBackend.screenText(activity);
        System.out.println("news tab:\n" + screen);
        for (String text : new String[] {"Recommended", "Hot", "DOTA2", "Videos", "All",
                "Patch 7.35 notes explained", SPIRIT, "Roster changes before the new season"}) {
            assertTrue(text, screen.contains(text));
        }
        // The latest feed-list request must carry game_type=1, and the top items must also have
        // been requested.
        assertTrue(last("news/feed/list").query.contains("game_type=1"));
        assertTrue(TestBackend.received("/api.gamesite.example/news/feed/tops"));
        // a text-only row shows no picture labels and no comment author tag
        String row = TestBackend.text(Views.rowWithText(root(activity), SPIRIT));
        assertFalse(row, row.contains("GIF") || row.contains("Author"));
    }

    @Test
    public void tappingAnItemOpensItsArticle() {
        MainActivity activity = openNews();
        // The tap lands on clContent inside the row; the started intent must carry the item's id
        // n101.
        Views.tapInRow(root(activity), SPIRIT, R.id.clContent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n101", next.getStringExtra("arg_param_id"));
    }

    @Test
    public void tappingAPictureOpensTheGalleryOnIt() {
        MainActivity activity = openNews();
        // ivImg2 is the item's second picture, so the gallery must open on that picture's URL and
        // show 2 / 3.
        Views.tapInRow(root(activity), "Roster changes before the new season", R.id.ivImg2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryFeaturedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://img.example/r2.jpg", next.getStringExtra("arg_param_str"));
        GalleryFeaturedActivity gallery = Robolectric.buildActivity(GalleryFeaturedActivity.class, next).setup().get();
        assertTrue(TestBackend.screenText(gallery).contains("2 / 3"));
    }

    @Test
    public void theOtherTabsShowTheHotRankingVideosAndAllNews() {
        MainActivity activity = openNews();
        // Tabs are switched by clicking their titles; each switch is confirmed by content only
        // that tab loads.
        com.torvenia.eric.testing.TestBackend.withText(root(activity), "Videos").performClick();
        Views.waitFor(() -> TestBackend.screenText(activity).contains("Top 10 plays of the week"));
        assertTrue(last("news/feed/video/list").query.contains("game_type=1"));

        com.torvenia.eric.testing.TestBackend.withText(root(activity), "All").performClick();
        // The All tab has loaded once the latest feed-list query carries position=0.
        Views.waitFor(() -> last("news/feed/list").query.contains("position=0"));
        // the All list is the one its pull-to-refresh holds, and it shows the rows; both pages are opaque
        View all = page(activity, com.torvenia.eric.main.news.ui.fragment.NewsAllFragment.class);
        androidx.recyclerview.widget.RecyclerView list = all.findViewById(R.id.recyclerView);
        assertEquals(R.id.smartRefresh, ((View) list.getParent()).getId());
        // Children and a non-zero height together show that the rows were both bound and laid out.
        Views.waitFor(() -> list.getChildCount() > 0 && list.getHeight() > 0);
        assertTrue(all.getBackground() != null
                && page(activity, com.torvenia.eric.main.news.ui.fragment.NewsVideoFragment.class).getBackground() != null);

        com.torvenia.eric.testing.TestBackend.withText(root(activity), "Hot").performClick();
        Views.waitFor(() -> TestBackend.screenText(activity).contains("Most read: the biggest upset of the year"));
        // The hot list is asked with the gameType key, not game_type.
        assertTrue(last("gluttony/feed/hot_list").query.contains("gameType=1"));
    }

    @Test
    public void aLikeNeedsTheUserAndThenReachesTheServer() {
        MainActivity activity = openNews();
        // The user is not logged in here, so the tap must start LaunchActivity and send no like.
        int before = mark();
        Views.tapInRow(root(activity), SPIRIT, R.id.llLike);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torvenia.eric.main.auth.ui.activity.LaunchActivity", next.getComponent().getClassName());
        Views.waitFor(() -> true);
        assertEquals(null, sent("comment/approve", before, true));

        // After logging in on the same screen, the second tap sends the like for n101 with
        // approve_type 1, and the screen must then show 31.
        TestLogin.logIn();
        int from = mark();
        Views.tapInRow(root(activity), SPIRIT, R.id.llLike);
        Views.waitFor(() -> sent("comment/approve", from, true) != null);
        String body = sent("comment/approve", from, true).body;
        assertTrue(body, body.contains("\"rowid\":\"n101\"") && body.contains("\"approve_type\":1"));
        assertTrue(TestBackend.screenText(activity).contains("31"));
    }

    @Test
    public void notInterestedSendsTheChosenReasonAndDropsTheItem() {
        TestLogin.logIn();
        MainActivity activity = openNews();
        // The not-interested button opens a reason dialog that also offers blocking the author.
        Views.tapInRow(root(activity), SPIRIT, R.id.ivUninterested);
        Views.waitFor(() -> Views.dialogText().contains("Seen it before"));
        assertTrue(Views.dialogText().contains("Block Lena"));
        int from = mark();
        // Tapping a reason sends it at once; this one must arrive as dislike_type 2 for n101,
        // followed by the toast.
        com.torvenia.eric.testing.TestBackend.withText(Views.latestDialog().getWindow().getDecorView(), "Seen it before").performClick();
        Views.waitFor(() -> sent("news/feed/dislike", from, true) != null);
        String body = sent("news/feed/dislike", from, true).body;
        assertTrue(body, body.contains("\"id\":\"n101\"") && body.contains("\"dislike_type\":2"));
        assertEquals("You will see less content like this", com.torvenia.eric.testing.TestBackend.toast());
        // The disliked item leaves the feed, so the pinned item is now followed directly by n102.
        Views.waitFor(() -> feedIds(activity).startsWith("n100 n102"));
    }

    @Test
    public void blockingTheAuthorAsksFirstThenSendsIt() {
        TestLogin.logIn();
        MainActivity activity = openNews();
        Views.tapInRow(root(activity), SPIRIT, R.id.ivUninterested);
        Views.waitFor(() -> Views.dialogText().contains("Block Lena"));
        // tvBlock only asks for confirmation; no block request is expected until tvSure is tapped
        // below.
        Views.latestDialog().findViewById(R.id.tvBlock).performClick();
        Views.waitFor(() -> Views.latestDialog().isShowing());
        int from = mark();
        Views.latestDialog().findViewById(R.id.tvSure).performClick();
        Views.waitFor(() -> sent("news/feed/block", from, true) != null);
        String body = sent("news/feed/block", from, true).body;
        // The block body must name the author's user id and the item.
        assertTrue(body, body.contains("\"user_id\":\"u8\"") && body.contains("\"id\":\"n101\""));
        Views.waitFor(() -> feedIds(activity).startsWith("n100 n102"));
    }

    @Test
    public void reportOpensTheReportScreenForTheItem() {
        TestLogin.logIn();
        MainActivity activity = openNews();
        Views.tapInRow(root(activity), SPIRIT, R.id.ivUninterested);
        Views.waitFor(() -> Views.dialogText().contains("Block Lena"));
        Views.latestDialog().findViewById(R.id.tvReport).performClick();
        // The report row starts ReportActivity for n101 instead of sending anything itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n101", next.getStringExtra("arg_param_id"));
        assertEquals(5, next.getIntExtra("arg_param_int", 0));
        // the report screen answers with the reason chosen: the feed sends the report
        int from = mark();
        // The report screen's answer is delivered directly as RESULT_OK, with the item position
        // echoed back and reason 2. The feed must then post report_type 2 for n101 and drop the
        // item.
        shadowOf(activity).receiveResult(next, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("arg_param_item_position", next.getIntExtra("arg_param_item_position", -1))
                .putExtra("arg_param_int", 2));
        Views.waitFor(() -> sent("comment/add_report", from, true) != null);
        String body = sent("comment/add_report", from, true).body;
        assertTrue(body, body.contains("\"rowid\":\"n101\"") && body.contains("\"report_type\":2"));
        Views.waitFor(() -> feedIds(activity).startsWith("n100 n102"));
    }

    @Test
    public void shareOffersCopyingTheLink() {
        MainActivity activity = openNews();
        Views.tapInRow(root(activity), SPIRIT, R.id.llShare);
        // The copy row is found by the copy_title string in the share dialog; clicking it must
        // show the link-copied toast.
        String copy = activity.getString(R.string.copy_title);
        Views.waitFor(() -> Views.dialogText().contains(copy));
        Views.rowWithText(Views.latestDialog().getWindow().getDecorView(), copy).performClick();
        assertEquals(activity.getString(R.string.v_287_toast_share_link_success), com.torvenia.eric.testing.TestBackend.toast());
    }

    @Test
    public void theGameButtonOpensTheGameChoice() throws Exception {
        MainActivity activity = openNews();
        activity.findViewById(R.id.ivManage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameSectionActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells the game-choice screen it was opened from News.
        assertEquals("news", next.getStringExtra("arg_param_str"));
        // a game added there becomes a News tab when that screen closes
        TestBackend.with("api.gamesite.example/news/section/content.json", "{\"code\":0,\"message\":\"ok\",\"data\":["
                + "{\"type\":1,\"list\":[{\"section\":{\"game_type\":1,\"name\":\"DOTA2\"}}]},"
                + "{\"type\":0,\"list\":[{\"section\":{\"game_type\":7,\"name\":\"Valorant\"}}]}]}", () -> {
            GameSectionActivity choice = Robolectric.buildActivity(GameSectionActivity.class, next).setup().get();
            Views.waitFor(() -> TestBackend.screenText(choice).contains("Valorant"));
            ViewsAccess.rowWithText(choice, "Valorant").performClick();
            // The choice screen is finished inside the lambda. The wait that follows shows the
            // News tab has picked up the added game as a tab.
            choice.finish();
        });
        Views.waitFor(() -> TestBackend.screenText(activity).contains("Valorant"));
        // each feed page is opaque, so a page left below the shown one can't show through
        for (androidx.fragment.app.Fragment main : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment tab : main.getChildFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment child : tab.getChildFragmentManager().getFragments()) {
                    // Every NewsChildFragment page must have a background, checked after the new
                    // tab has been added.
                    assertTrue(!(child instanceof NewsChildFragment) || child.getView().getBackground() != null);
                }
            }
        }
    }

    @Test
    public void whenTheReasonsCannotBeLoadedTheUserIsToldAndNoChoiceOpens() throws Exception {
        MainActivity activity = openNews();
        // Without the reasons response, the tap must end in a toast and no reason dialog.
        TestBackend.without("api.gamesite.example/news/feed/dislike.json", () -> {
            Views.tapInRow(root(activity), SPIRIT, R.id.ivUninterested);
            Views.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null);
            assertFalse(Views.dialogText().contains("Block Lena"));
        });
    }

    @Test
    public void aFailedLoadShowsTheErrorAndReTappingTheTabLoadsTheFeed() throws Exception {
        // A one-element array lets the lambda hand the built activity out, since a lambda cannot
        // assign a local variable.
        MainActivity[] activity = new MainActivity[1];
        // Broken JSON for the module list makes the first load fail with the Failed to load text.
        TestBackend.with("api.gamesite.example/news/section/module.json", "not json", () -> {
            activity[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
            Views.waitFor(() -> TestBackend.screenText(activity[0]).contains("Failed to load"));
        });
        assertFalse(TestBackend.screenText(activity[0]).contains(SPIRIT));
        ((com.torvenia.eric.main.widget.tab.BottomBar) activity[0].findViewById(R.id.tabMain)).getItem(0).performClick();
        Views.waitFor(() -> TestBackend.screenText(activity[0]).contains(SPIRIT));
    }

    @Test
    public void aFeedPageThatFailsShowsTheError() throws Exception {
        // Without the feed list, the page shows the status layout's error text.
        TestBackend.without("api.gamesite.example/news/feed/list.json", () -> {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            String error = activity.getString(R.string.status_layout_error_text);
            Views.waitFor(() -> TestBackend.screenText(activity).contains(error));
        });
    }

    @Test
    public void aChangedGameChoiceLeavesOnlyTheNewFirstPageShown() {
        MainActivity activity = openNews();
        NewsHotFragment hot = null;
        for (androidx.fragment.app.Fragment main : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment tab : main.getChildFragmentManager().getFragments()) {
                if (tab instanceof NewsHotFragment) {
                    hot = (NewsHotFragment) tab;
                }
            }
        }
        // The event is delivered by a direct call, and idle() then runs the work it queued on the
        // main looper before counting.
        hot.onEventMainThread(new GameCategoryChangeEvent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one child page of the hot fragment may remain added and not hidden.
        assertEquals(1, hot.getChildFragmentManager().getFragments().stream().filter(f -> f.isAdded() && !f.isHidden()).count());
    }
}
