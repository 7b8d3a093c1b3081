package com.torvenia.eric.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.torvenia.eric.R;
import com.torvenia.eric.main.news.bean.VideoParcelBean;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.news.ui.activity.ReportActivity;
import com.torvenia.eric.main.news.ui.activity.VideoDetailProxyLoadingActivity;
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens a feed item opens: the article, the video (through the loading screen) and the report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewsItemScreensTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static NewsDetailActivity article() {
        Intent intent = new Intent().putExtra("arg_param_id", "n101");
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void anArticleLoadsItsPageAndCanBeCollected() {
        NewsDetailActivity activity = article();
        WebView web = (WebView) ((FrameLayout) activity.findViewById(R.id.flWebContainer)).getChildAt(0);
        Views.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://m.gamesite.example/news/n101", shadowOf(web).getLastLoadedUrl());
        assertTrue(TestBackend.received("/api.gamesite.example/news/article/ex/n101"));

        TestLogin.logIn();
        activity.findViewById(R.id.ivCollect).performClick();
        Views.waitFor(() -> "Added to favorites".equals(com.torvenia.eric.testing.TestBackend.toast()));
        assertTrue(activity.findViewById(R.id.ivCollect).isSelected());
        assertTrue(NewsFeedTest.last("news/feed/favorite").body.contains("\"id\":\"n101\""));
    }

    @Test
    public void anArticleThatFailsToLoadSaysSo() throws Exception {
        TestBackend.without("api.gamesite.example/news/article/ex/n101.json", () -> {
            article();
            Views.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null);
        });
    }

    @Test
    public void aMatchReportShowsItsScheduleMatchesUnderTheDataTab() throws Exception {
        String report = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/api.gamesite.example/news/article/ex/n101.json")), java.nio.charset.StandardCharsets.UTF_8)
                .replace("\"schedule_id\": \"\"", "\"schedule_id\": \"990201\"");
        String overview = "{\"code\": 0, \"message\": \"ok\", \"data\": {\"schedule_id\": \"990201\", \"match_list\": ["
                + "{\"match_id\": \"/matches/501/1\", \"title\": \"Game 1\"}, {\"match_id\": \"/matches/501/2\", \"title\": \"Game 2\"}]}}";
        TestBackend.with("api.gamesite.example/news/article/ex/n101.json", report, () -> {
            try {
                TestBackend.with("dataservice-sec.gamesite.example/csgo/data/postgame/csgo/overview.json", overview, () -> {
                    NewsDetailActivity activity = article();
                    Views.waitFor(() -> activity.getMatchTabCount() == 2);
                    activity.findViewById(R.id.clDataTab).performClick();
                    View strip = activity.findViewById(R.id.matchTab);
                    assertEquals(View.VISIBLE, strip.getVisibility());
                    assertTrue(TestBackend.text(strip), TestBackend.text(strip).contains("Game 1") && TestBackend.text(strip).contains("Game 2"));
                });
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    @Test
    public void theVideoLoadingScreenOpensTheYouTubePlayerForAYouTubeVideo() {
        Intent intent = new Intent().putExtra("arg_param_id", "v1");
        VideoDetailProxyLoadingActivity activity =
                Robolectric.buildActivity(VideoDetailProxyLoadingActivity.class, intent).setup().get();
        Views.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayYouTubeDetailActivity.class.getName(), next.getComponent().getClassName());
        VideoParcelBean video = next.getParcelableExtra("arg_param_item");
        assertEquals("yt123", video.getVod_source_id());
        assertTrue(NewsFeedTest.last("news/feed/video").query.contains("id=v1"));
    }

    @Test
    public void theVideoLoadingScreenClosesWhenTheVideoCannotBeLoaded() throws Exception {
        TestBackend.without("api.gamesite.example/news/feed/video.json", () -> {
            Intent intent = new Intent().putExtra("arg_param_id", "v1");
            VideoDetailProxyLoadingActivity activity =
                    Robolectric.buildActivity(VideoDetailProxyLoadingActivity.class, intent).setup().get();
            Views.waitFor(activity::isFinishing);
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        });
    }

    @Test
    public void theReportScreenReturnsTheChosenReason() {
        Intent intent = new Intent().putExtra("arg_param_id", "n101").putExtra("arg_param_int", 5)
                .putExtra("arg_param_item_position", 3);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        Views.waitFor(() -> TestBackend.screenText(activity).contains("Abusive content"));
        // nothing chosen yet: submitting does nothing
        activity.findViewById(R.id.tvCommit).performClick();
        assertFalse(activity.isFinishing());

        Views.rowWithText(activity.getWindow().getDecorView(), "Abusive content").performClick();
        assertTrue(activity.findViewById(R.id.tvCommit).isEnabled());
        activity.findViewById(R.id.tvCommit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result);
        assertEquals(2, result.getIntExtra("arg_param_int", 0));
        assertEquals(3, result.getIntExtra("arg_param_item_position", 0));
    }

    @Test
    public void theReportScreenOffersARetryWhenTheReasonsFailToLoad() throws Exception {
        TestBackend.without("api.gamesite.example/news/feed/report.json", () -> {
            ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                    new Intent().putExtra("arg_param_id", "n101")).setup().get();
            Views.waitFor(() -> TestBackend.screenText(activity).contains("Tap to retry"));
        });
    }
}
