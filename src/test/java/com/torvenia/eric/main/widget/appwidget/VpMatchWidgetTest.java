/*
 * Checks the home-screen match widget from placement to refresh. A widget is placed through the
 * shadow AppWidgetManager, and the main screen is started so it sends the widget's REQ_DATA_FINISH
 * broadcast. That broadcast is then handed to the widget's onReceive, as the system would. The
 * single test runs three refreshes in order: sample data, a replaced schedule file, then a removed
 * one. Each refresh is passed how many refresh broadcasts came before it, so it handles only the
 * new one.
 */
package com.torvenia.eric.main.widget.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torvenia.eric.R;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The main screen refreshes the home-screen match widget with the chosen game's schedules. */
@RunWith(RobolectricTestRunner.class)
public class VpMatchWidgetTest {
    /**
     * The application context whose recorded broadcasts the refresh helper reads.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Reads the widget's current view and gives "game / status", e.g. "DOTA / Tap to open the
     * schedule" before any refresh.
     */
    private static String status(ShadowAppWidgetManager widgets, int id) {
        View view = widgets.getViewFor(id);
        return ((TextView) view.findViewById(R.id.widget_match_game)).getText() + " / "
                + ((TextView) view.findViewById(R.id.widget_match_status)).getText();
    }

    /** Starts the main screen and hands the widget the broadcast it sends, as the system does. */
    private void refreshFromTheMainScreen(int sent) {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The application keeps every broadcast sent in this test, earlier refreshes included, so
        // the wait is for more than sent of them.
        TestBackend.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> VpMatchWidget.Companion.getREQ_DATA_FINISH().equals(i.getAction())).count() > sent);
        // skip(sent) picks the first broadcast after those already handled; with sent 1 it is the
        // second one.
        Intent refresh = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> VpMatchWidget.Companion.getREQ_DATA_FINISH().equals(i.getAction())).skip(sent).findFirst().get();
        // The broadcast must be explicit, addressed to the widget class.
        assertEquals(VpMatchWidget.class.getName(), refresh.getComponent().getClassName());
        // Delivered by hand to a new widget instance, which then updates the placed widget's
        // views.
        new VpMatchWidget().onReceive(app, refresh);
    }

    @Test
    public void theMainScreenRefreshesThePlacedWidget() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(VpMatchWidget.class, R.layout.widget_vp_match);
        assertEquals("DOTA / Tap to open the schedule", status(widgets, id));
        refreshFromTheMainScreen(0);
        // The update time follows the prefix, so only the prefix is compared.
        assertTrue(status(widgets, id), status(widgets, id).startsWith("DOTA / Updated at "));
        assertTrue(TestBackend.received("/baize/widget/v1/schedule_list"));

        // the widget lists the matches it was sent
        TestBackend.with("baize/widget/v1/schedule_list.json", "{\"code\":0,\"message\":\"ok\",\"data\":{\"all_list\":["
                + "{\"id\":\"w1\",\"league_name\":\"Delta Open\",\"game_time\":1797271200000,\"status\":\"FINISHED\","
                + "\"left_team\":{\"name\":\"Quartz Bears\",\"big_score\":2},\"right_team\":{\"name\":\"Lumen Crows\",\"big_score\":1}},"
                + "{\"id\":\"w2\",\"game_time\":1797350400000,\"status\":\"UNSTART\","
                + "\"left_team\":{\"name\":\"Dune Hawks\"},\"right_team\":{\"name\":\"Frost Moles\"}}]}}", () -> {
            refreshFromTheMainScreen(1);
            String rows = TestBackend.text(widgets.getViewFor(id));
            assertTrue(rows, rows.contains("Quartz Bears 2:1 Lumen Crows") && rows.contains("Dune Hawks vs Frost Moles"));
        });

        // With no schedule file the widget shows the error status, and the rows from the previous
        // refresh must be gone.
        TestBackend.without("baize/widget/v1/schedule_list.json", () -> {
            refreshFromTheMainScreen(2);
            assertEquals("DOTA / Could not load matches", status(widgets, id));
            assertTrue(!TestBackend.text(widgets.getViewFor(id)).contains("Quartz Bears"));
        });
    }
}
