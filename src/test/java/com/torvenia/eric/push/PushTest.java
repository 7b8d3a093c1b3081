/*
 * Follows push messages from delivery to the opened screen. push() feeds a UTF-8 payload to the
 * push intent service's onReceiveMessageData and takes the newest posted notification. It checks
 * that the notification's tap intent targets PushReceiver, delivers that intent to a new receiver
 * and returns the next activity the application started. Tests check the target screen and extras
 * for each payload type, the tap report, client-id storage and the daily check-in reminder. The
 * reminder test follows the chain from alarm to service, then broadcast, then notification.
 * Notifications pile up within a test, so the newest is read from the end of the list.
 */
package com.torvenia.eric.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.igexin.sdk.message.GTTransmitMessage;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.mine.ui.activity.SignInActivity;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.utils.sp.SPUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Push messages arrive through the push stand-in's service callbacks and open the screen their type names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Every notification posted so far in this test; nothing clears them between pushes.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Delivers the payload as the push SDK does, taps the notification it posts; returns the screen opened. */
    private Intent push(String payload) {
        // setupService runs onCreate first, so the service is ready as the system would leave it
        // before a message arrives.
        GeTuiPushIntentService service = Robolectric.setupService(GeTuiPushIntentService.class);
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(app, message);
        List<Notification> posted = notifications();
        // The newest notification is last in the list; getSavedIntent unwraps its tap
        // PendingIntent. A payload that posts nothing fails here with an index error.
        Intent tap = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
        assertEquals(PushReceiver.class.getName(), tap.getComponent().getClassName());
        new PushReceiver().onReceive(app, tap);
        // Taking the start removes it from the record, so each push returns only the screen it
        // opened.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anArticlePushOpensTheNewsItemAndReportsTheTap() {
        Intent opened = push("{\"type\":\"article\",\"article_id\":\"311\",\"title\":\"Finals tonight\","
                + "\"text\":\"Read the preview\",\"ticker\":\"News\",\"log_id\":\"L9\"}");
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("311", opened.getStringExtra("arg_param_item_id"));
        // The payload's title becomes the notification title.
        assertEquals("Finals tonight", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // start() here only returns the running server, and the bus is not reset since the test
        // class is unchanged; the report comes asynchronously and must carry the payload's log_id.
        TestBackend.waitFor(() -> TestBackend.start().requests().stream()
                .anyMatch(r -> r.path.equals("/api.gamesite.example/push/click") && r.body.contains("L9")));
    }

    @Test
    public void anArticlePushWithoutItsIdStillOpensTheNews() {
        // A missing article_id must not stop the news screen from opening.
        Intent opened = push("{\"type\":\"article\",\"title\":\"t\",\"text\":\"x\"}");
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        Intent match = push("{\"type\":\"match_push\",\"match_id\":\"7101\",\"title\":\"t\",\"text\":\"x\"}");
        assertEquals(BetDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("7101", match.getStringExtra("predict_match_item_id"));
        // Building the detail from the pushed intent shows the intent carries enough to load the
        // match from the sample data.
        BetDetailsActivity detail = Robolectric.buildActivity(BetDetailsActivity.class, match).setup().get();
        // the detail loads whole: its bet button opens once the match is shown
        TestBackend.waitFor(() -> detail.findViewById(com.torvenia.eric.R.id.competition_detail_fab_bet).isEnabled());
        assertTrue(TestBackend.screenText(detail).contains("Ironclad"));
        Intent award = push("{\"type\":\"system_award\",\"system_award_id\":\"5\",\"title\":\"t\",\"text\":\"x\"}");
        // A system award opens the main screen with the award id as an extra.
        assertEquals(MainActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("5", award.getStringExtra("system_award_id"));
        // A type with no screen of its own opens the message center.
        Intent other = push("{\"type\":\"notice\",\"title\":\"t\",\"text\":\"x\"}");
        assertEquals(MessageCenterActivity.class.getName(), other.getComponent().getClassName());
    }

    @Test
    public void anUnbindPushForAnAccountWithoutAStoredTokenIsShown() {
        // The notification is still posted with the payload's title, and its tap opens the message
        // center.
        Intent opened = push("{\"type\":\"vp_unbind_guard\",\"uid\":\"90417\",\"title\":\"Guard unbound\",\"text\":\"x\"}");
        assertEquals(MessageCenterActivity.class.getName(), opened.getComponent().getClassName());
        List<Notification> posted = notifications();
        assertEquals("Guard unbound", posted.get(posted.size() - 1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aNewClientIdIsStoredAndBound() {
        GeTuiPushIntentService service = Robolectric.setupService(GeTuiPushIntentService.class);
        // A non-empty id is stored under client_id and sent to the backend; the wait below matches
        // it anywhere in a recorded request's text.
        service.onReceiveClientId(app, "cid-123");
        assertEquals("cid-123", SPUtils.getString("client_id", ""));
        TestBackend.waitFor(() -> TestBackend.start().requests().stream().anyMatch(r -> r.toString().contains("cid-123")));
        // An empty id is ignored, leaving the stored one in place.
        service.onReceiveClientId(app, "");
        assertEquals("cid-123", SPUtils.getString("client_id", ""));
    }

    /** With the reminder switched on, the main screen sets the daily alarm; it reminds only until the day's check-in. */
    @Test
    public void theDailyCheckInReminderOpensTheCheckInScreen() {
        // The key as the app spells it; with it on, starting the main screen schedules the alarm.
        SPUtils.put("Sign_awoke_witch", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm gives null when no alarm was set, so the test fails here if the
        // switch had no effect.
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(GeTuiPushService.class.getName(), alarm.getComponent().getClassName());

        // create and then startCommand, with flags 0 and start id 1, run the service as the alarm
        // would; it sends a broadcast addressed to SignPushReceiver.
        Robolectric.buildService(GeTuiPushService.class, alarm).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent reminder = sent.get(sent.size() - 1);
        assertEquals(SignPushReceiver.class.getName(), reminder.getComponent().getClassName());
        // A baseline, so the check sees exactly one new notification.
        int before = notifications().size();
        new SignPushReceiver().onReceive(app, reminder);
        List<Notification> posted = notifications();
        assertEquals(before + 1, posted.size());
        Intent tap = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
        assertEquals(SignInActivity.class.getName(), tap.getComponent().getClassName());

        // Once the day's check-in is marked, the same reminder posts nothing and the count stays
        // at before + 1.
        SPUtils.put("is_check_in", true);
        new SignPushReceiver().onReceive(app, reminder);
        assertEquals(before + 1, notifications().size());
    }
}
