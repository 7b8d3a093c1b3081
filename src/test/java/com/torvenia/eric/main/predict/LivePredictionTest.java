/*
 * Runs the live-match detail screen under Robolectric against a test backend that is started once
 * and shared by both tests. The first test opens a schedule id and waits for a team name. It then
 * checks the schedule request, the title and the score. It opens the Chat tab while a history body
 * is substituted and reads the rendered messages. The second test opens a different id and polls
 * until the screen's error layout is shown.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torvenia.eric.main.predict.ui.activity.PredictLivingDetailActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h10000dp") // tall enough for every row of the lists
public class LivePredictionTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void liveDetailShowsTheScoreAndTheInPlayPredictions() throws Exception {
        // as the bet detail's live banner starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictLivingDetailActivity.class)
                .putExtra("gaming_id", "990201").putExtra("sub_tab", "");
        // setup() takes the activity through create, start, resume and visible, so its loading is
        // already under way when the waits below begin.
        PredictLivingDetailActivity activity = Robolectric.buildActivity(PredictLivingDetailActivity.class, intent).setup().get();
        Views.waitShown(activity, "Emberfall");
        assertTrue(TestBackend.received("/api.gamesite.example/baize/schedule/990201"));
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Winter Clash"));
        assertTrue(screen.contains("1 - 0"));
        // the in-play tab lists the open predictions of the schedule with their odds
        Views.waitShown(activity, "2.35");
        System.out.println("live detail:\n" + TestBackend.screenText(activity));
        // the chat tab lists the room's history: users' messages (a VIP 5 one with its badge) and a system message
        TestBackend.with("api.gamesite.example/cream-im/group/history/990201.json", "{\"code\":0,\"message\":\"ok\",\"data\":{\"list\":["
                + "{\"id\":\"m1\",\"type\":1,\"content_type\":1,\"msg\":\"Glacier takes this one\",\"account_id\":\"u31\",\"account_nick\":\"FrostFan\",\"vip\":2},"
                + "{\"id\":\"m3\",\"type\":1,\"content_type\":1,\"msg\":\"Hold the high ground\",\"account_id\":\"u32\",\"account_nick\":\"GoldWing\",\"vip\":5},"
                + "{\"id\":\"m2\",\"type\":2,\"content_type\":1,\"msg\":\"Map 2 has started\"}]}}", () -> {
            // The tab is tapped and its last message awaited inside the block given the
            // substituted history, so the room's messages are requested and drawn from that body;
            // the nickname checks after the block only read what is already on screen.
            Views.click(activity.getWindow().getDecorView(), "Chat");
            Views.waitShown(activity, "Map 2 has started");
        });
        // Nickname and message are joined by a full-width colon, not an ASCII one, so the expected
        // text must keep that exact character.
        assertTrue(TestBackend.screenText(activity).contains("FrostFan：Glacier takes this one"));
        assertTrue(TestBackend.screenText(activity).contains("GoldWing：Hold the high ground"));
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictLivingDetailActivity.class)
                .putExtra("gaming_id", "990299");
        PredictLivingDetailActivity activity = Robolectric.buildActivity(PredictLivingDetailActivity.class, intent).setup().get();
        // The request and the error layout are checked in one polled condition because the failure
        // is handled asynchronously; checking the layout right after setup would see it still
        // hidden.
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/baize/schedule/990299")
                && activity.findViewById(com.torvenia.eric.R.id.llError).isShown());
    }
}
