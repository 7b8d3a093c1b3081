/*
 * Exercises the two YouTube video screens. The list screen is opened for a game's videos: it first
 * warns about playing off wifi, then pages through the backend's videos into its player fragment.
 * The detail screen is given a VideoParcelBean directly and shows its title and reply count, while
 * an alert dialog reports that no YouTube app is present.
 */
package com.torvenia.eric.main.news;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torvenia.eric.main.news.bean.VideoParcelBean;
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity;
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeListActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The YouTube video screens, with the YouTube stand-in, which has no player to offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class VideoScreensTest {
    /**
     * Starts the backend once for the class, before any screen sends a request.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void theYouTubeListPagesThroughTheGamesVideos() {
        // The id, game type and type extras must reach the videos request; the query check below
        // asserts id=v1 and game_type=1.
        Intent intent = new Intent().putExtra("arg_param_item_id", "v1").putExtra("arg_param_game_type", "1")
                .putExtra("arg_param_type", "vod");
        VideoPlayYouTubeListActivity activity = Robolectric.buildActivity(VideoPlayYouTubeListActivity.class, intent).setup().get();
        // off wifi the user is warned first, then goes on
        String goOn = activity.getString(com.torvenia.eric.R.string.go_on_play);
        // The warning dialog is found by its go_on_play text. Tapping tvSure on it is what lets
        // the list load.
        Views.waitFor(() -> Views.dialogText().contains(goOn));
        Views.latestDialog().findViewById(com.torvenia.eric.R.id.tvSure).performClick();
        Views.waitFor(() -> TestBackend.screenText(activity).contains("Top 10 plays of the week"));
        // the video's thumbnail is laid out with room to show it
        android.view.View thumbnail = activity.findViewById(com.torvenia.eric.R.id.thumbnail);
        // Width stays zero until a layout pass has run, so the test waits for it before checking
        // height and visibility.
        Views.waitFor(() -> thumbnail.getWidth() > 0);
        assertTrue(thumbnail.isShown() && thumbnail.getHeight() > 0);
        String query = NewsFeedTest.last("news/feed/videos").query;
        assertTrue(query, query.contains("id=v1") && query.contains("game_type=1"));
        // the layout's player fragment is the one the screen plays the videos in
        assertTrue(activity.getFragmentManager().findFragmentById(com.torvenia.eric.R.id.video_fragment_container)
                instanceof com.torvenia.eric.main.news.ui.fragment.VideoYouTubeFragment);
    }

    @Test
    public void aYouTubeVideoShowsItsTitleAndSaysTheYouTubeAppIsMissing() {
        VideoParcelBean video = new VideoParcelBean();
        video.setId("v1");
        video.setTitle("Top 10 plays of the week");
        video.setVod_source(2);
        video.setVod_source_id("yt123");
        // A reply count of 7 is what the screen check looks for next to the title.
        video.setReply(7);
        VideoPlayYouTubeDetailActivity activity = Robolectric.buildActivity(VideoPlayYouTubeDetailActivity.class,
                new Intent().putExtra("arg_param_item", video)).setup().get();
        String screen = TestBackend.screenText(activity);
        assertTrue(screen, screen.contains("Top 10 plays of the week") && screen.contains("7"));
        // The dialog may be posted after setup, so the test waits until one exists before checking
        // that it is showing.
        Views.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
