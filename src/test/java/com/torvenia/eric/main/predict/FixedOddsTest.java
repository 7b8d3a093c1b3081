/*
 * Covers the fixed-odds page of the prediction tab in MainActivity. That covers its live list
 * loaded from the schedules request, an update pushed into its socket listener, the in-play bet
 * panel with its limits, and the game filter. openFixedOdds opens the tab and returns the
 * controller so that each test can pause, stop and destroy the activity. fixedPage finds the page
 * among child fragments. socketOf reaches the presenter's socket by reflection, and schedulesPush
 * builds a push message in the socket's packed format. The theFilter test builds its two-game
 * sample from the server's own data file before opening the page.
 */
package com.torvenia.eric.main.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter;
import com.torvenia.eric.main.predict.ui.fragment.BetFixedListFragment;
import com.torvenia.eric.main.predict.ui.fragment.PredictMainFragment;
import com.torvenia.eric.main.predict.ui.fragment.PredictingDialogFragment;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import kotlin.Lazy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h10000dp") // tall enough for every row of the lists
public class FixedOddsTest {
    /**
     * Matched exactly against recorded paths. The limit request ends in "/guess/limit", so it is
     * never counted as a bet.
     */
    static final String REAL_TIME_BET = "/api.gamesite.example/inplay/guess";
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    /** The fixed-odds page of the prediction tab, as the tab shows it. */
    private static BetFixedListFragment fixedPage(MainActivity activity) {
        for (Fragment root : activity.getSupportFragmentManager().getFragments()) {
            // Only added fragments are searched, because asking a fragment that is not attached
            // for its child fragment manager throws an IllegalStateException.
            for (Fragment child : root.isAdded() ? root.getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
                // Several BetFixedListFragment pages can exist, and the "arg_param_type" argument
                // value "fixed" picks out the fixed-odds one. Null is returned if none is found.
                if (child instanceof BetFixedListFragment && "fixed".equals(child.getArguments().getString("arg_param_type"))) {
                    return (BetFixedListFragment) child;
                }
            }
        }
        return null;
    }

    /** The socket the page's presenter opened when the page showed. */
    private static Socket socketOf(BetFixedListFragment page) throws Exception {
        // A Kotlin "by lazy" property is stored in a field named after the property with
        // "$delegate" added. getValue() returns the presenter, creating it if it has not been made
        // yet.
        Field lazy = BetFixedListFragment.class.getDeclaredField("mPresenter$delegate");
        lazy.setAccessible(true);
        BetFixedPresenter presenter = (BetFixedPresenter) ((Lazy<?>) lazy.get(page)).getValue();
        // mSocket is private to the presenter. Renaming either field breaks this lookup at run
        // time with NoSuchFieldException.
        Field socket = BetFixedPresenter.class.getDeclaredField("mSocket");
        socket.setAccessible(true);
        return (Socket) socket.get(presenter);
    }

    /**
     * A "schedules" push as the socket sends it: Base64 MessagePack behind "B64:", its field names
     * replaced by their index in "keys".
     */
    private static String schedulesPush(String leftOdds) throws Exception {
        MessageBufferPacker p = MessagePack.newDefaultBufferPacker();
        // The outer map has two entries: "keys", and the message itself stored under integer key
        // 1.
        p.packMapHeader(2);
        // Each key in the message is an index into this array: 1 stands for "data", 2 for "type"
        // and 3 for "timestamp". Index 0 is not used as a key in this message.
        p.packString("keys").packArrayHeader(4).packString("").packString("data").packString("type").packString("timestamp");
        p.packInt(1).packMapHeader(3);
        // Index 2, "type", tells the listener that this is a "schedules" message.
        p.packInt(2).packString("schedules");
        p.packInt(3).packLong(1797000300L);
        // Index 1, "data", holds one schedule. Its own nine field names are written out in full,
        // not as indexes.
        p.packInt(1).packArrayHeader(1);
        p.packMapHeader(9);
        p.packString("schedule_id").packString("6201");
        p.packString("gaming_id").packString("990201");
        p.packString("category").packString("csgo");
        p.packString("tournament_name").packString("Winter Clash");
        p.packString("status").packString("playing");
        p.packString("status_name").packString("Live");
        p.packString("predictions_total").packInt(1);
        p.packString("teams").packMapHeader(2);
        p.packString("left").packMapHeader(2).packString("name").packString("Glacier").packString("score").packString("2");
        p.packString("right").packMapHeader(2).packString("name").packString("Emberfall").packString("score").packString("0");
        // One live prediction with two options. Only the left option's odds come from the
        // argument, so each call can push new odds while the right side stays at 3.05.
        p.packString("predictions").packArrayHeader(1).packMapHeader(8);
        p.packString("id").packString("9301");
        p.packString("mode").packString("winner");
        p.packString("inning").packString("3");
        p.packString("option_display_type").packString("2");
        p.packString("mode_name").packString("Map 3 winner");
        p.packString("mode_type").packString("winner");
        p.packString("status").packString("playing");
        p.packString("option").packArrayHeader(2);
        p.packMapHeader(4).packString("id").packString("93011").packString("option_name").packString("Glacier")
                .packString("odds").packString(leftOdds).packString("column").packString("left");
        p.packMapHeader(4).packString("id").packString("93012").packString("option_name").packString("Emberfall")
                .packString("odds").packString("3.05").packString("column").packString("right");
        // NO_WRAP keeps the Base64 on one line with no line breaks inside the "B64:" string.
        return "B64:" + Base64.encodeToString(p.toByteArray(), Base64.NO_WRAP);
    }

    private static ActivityController<MainActivity> openFixedOdds() {
        // This preference is written before the activity is built, so anything that reads it while
        // MainActivity is being set up sees false.
        SPUtils.put("switch_bet_closed_status", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Views.click(activity.getWindow().getDecorView(), "Prediction");
        // The fixed tab only exists after the prediction tab has been shown, so the test waits for
        // it before clicking.
        TestBackend.waitFor(() -> activity.findViewById(R.id.tvTabFixed) != null);
        activity.findViewById(R.id.tvTabFixed).performClick();
        // "Glacier" is a team from the sample schedules, so seeing it shows that the list has
        // loaded.
        Views.waitShown(activity, "Glacier");
        return controller;
    }

    @Test
    public void fixedOddsPageListsTheLiveOddsAndTakesSocketUpdates() throws Exception {
        ActivityController<MainActivity> controller = openFixedOdds();
        MainActivity activity = controller.get();
        String screen = TestBackend.screenText(activity);
        System.out.println("fixed odds:\n" + screen);
        assertTrue(TestBackend.received("/api.gamesite.example/inplay/schedules"));
        assertTrue(screen.contains("Map 2 winner"));
        assertTrue(screen.contains("1.62"));

        // the stand-in speaks no socket.io: the page keeps its list while the socket retries
        BetFixedListFragment page = fixedPage(activity);
        assertNotNull(page);
        Socket socket = socketOf(page);
        assertNotNull(socket);
        // The page's presenter has registered a listener for the "msg" event even though no socket
        // connection exists. The test feeds that listener directly.
        List<Emitter.Listener> listeners = socket.listeners("msg");
        assertTrue(listeners.size() > 0);

        // a pushed update reaches the list through the page's own listener
        listeners.get(0).call(schedulesPush("1.48"));
        Views.waitShown(activity, "Map 3 winner");
        screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("1.48"));
        assertTrue(screen.contains("3.05"));
        // The activity is taken down at the end so its socket and presenter do not carry over into
        // later tests.
        controller.pause().stop().destroy();
    }

    private static long realTimeBets() {
        return server.requests().stream().filter(r -> r.path.equals(REAL_TIME_BET)).count();
    }

    @Test
    public void anInPlayBetIsCheckedAgainstItsLimitsThenSent() {
        TestLogin.logIn(); // 1500 gold
        ActivityController<MainActivity> controller = openFixedOdds();
        MainActivity activity = controller.get();
        // Tapping the 1.62 odds opens the bet panel. The panel asks for the bet's limits first,
        // which is checked through the limit request.
        Views.click(activity.getWindow().getDecorView(), "1.62");
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PredictingDialogFragment && ((PredictingDialogFragment) f).getDialog() != null));
        assertTrue(TestBackend.received("/api.gamesite.example/inplay/guess/limit"));
        PredictingDialogFragment dialog = (PredictingDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PredictingDialogFragment).findFirst().get();
        View panel = dialog.getDialog().getWindow().getDecorView();
        // The panel shows the allowed range of 100 to 1000 from the limit response. The key
        // presses below test both ends of that range.
        assertTrue(Views.dump(panel).contains("100 — 1000"));
        // the four quick amounts are laid out side by side within their list
        android.view.ViewGroup amounts = (android.view.ViewGroup) Views.allWithId(panel, R.id.rvNumbers).get(0);
        TestBackend.waitFor(() -> amounts.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            View amount = amounts.getChildAt(i);
            // Each quick amount must have a width and sit inside the list's bounds. If the four
            // were laid out with the wrong span, the later ones would fall outside the list.
            assertTrue(amount.getWidth() > 0 && amount.getLeft() >= 0 && amount.getRight() <= amounts.getWidth());
        }
        // Taken before any key is pressed, so later comparisons show that the rejected presses
        // sent nothing.
        long before = realTimeBets();
        View keys = Views.allWithId(panel, R.id.keysInput).get(0); // the panel's number keys

        Views.click(keys, "OK"); // nothing entered
        assertEquals("Enter at least the minimum amount", com.torvenia.eric.testing.TestBackend.toast());
        // The four 9 keys would make 9999, but the field is held to the 1000 maximum.
        for (String key : new String[] {"9", "9", "9", "9"}) {
            Views.click(keys, key);
        }
        EditText amount = (EditText) Views.allWithId(panel, R.id.etInput).get(0);
        assertEquals("1000", amount.getText().toString()); // held to the most allowed
        amount.setText("");
        Views.click(keys, "5");
        Views.click(keys, "0");
        // After the field is cleared, 5 then 0 gives 50, which is below the 100 minimum. Pressing
        // OK then shows no toast check and sends nothing.
        Views.click(keys, "OK"); // 50 is below the least allowed: the key does nothing
        assertEquals(before, realTimeBets());

        // Another 0 makes 500, which is inside the range, so OK sends the bet.
        Views.click(keys, "0");
        Views.click(keys, "OK");
        TestBackend.waitFor(() -> "Prediction placed".equals(com.torvenia.eric.testing.TestBackend.toast()));
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.equals(REAL_TIME_BET)).reduce((a, b) -> b).get();
        // The amount and the option are sent as strings. The option id must be that of the option
        // whose odds were tapped.
        assertTrue(sent.body, sent.body.contains("\"amount\":\"500\"") && sent.body.contains("\"option_id\":\"93011\"")
                && sent.body.contains("\"currency\":\"gold\""));
        controller.pause().stop().destroy();
    }

    @Test
    public void theFilterKeepsTheChosenGamesSchedulesOnly() throws Exception {
        // the sample's CS:GO schedule and a Dota one
        String sample = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.gamesite.example/inplay/schedules.json")), StandardCharsets.UTF_8);
        int end = sample.lastIndexOf(']');
        // Everything between the first '[' and the last ']' is taken as the schedule entries,
        // which assumes that the data list is the outermost array in the file.
        String csgo = sample.substring(sample.indexOf('[') + 1, end);
        // Replacing the prefix "9301 also renames the option ids. For example, 93011 becomes
        // 93021, so the copy shares no ids with the original.
        String dota = csgo.replace("\"csgo\"", "\"dota\"").replace("\"6201\"", "\"6202\"").replace("\"9301", "\"9302")
                .replace("Glacier", "Tidecallers").replace("Emberfall", "Stormwatch");
        // The copy is inserted just before the closing ']', which turns the list into two
        // schedules: the CS:GO one and the Dota copy.
        TestBackend.with("api.gamesite.example/inplay/schedules.json", sample.substring(0, end) + ", " + dota + sample.substring(end), () -> {
            ActivityController<MainActivity> controller = openFixedOdds();
            MainActivity activity = controller.get();
            Views.waitShown(activity, "Tidecallers");
            // under Robolectric the tab's games can come before its pager adds the pages: asked for again
            for (Fragment root : activity.getSupportFragmentManager().getFragments()) {
                if (root instanceof PredictMainFragment) {
                    ((PredictMainFragment) root).getPresenter().loadGames();
                }
            }
            View filter = fixedPage(activity).getView().findViewById(R.id.tv_select);
            // The filter only becomes clickable once it has its games. Clicking earlier would open
            // nothing.
            TestBackend.waitFor(filter::hasOnClickListeners);
            filter.performClick();
            // The main looper is advanced by 400 ms so the popup is showing before it is read
            // back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View label = TestBackend.withText(popup.getContentView(), "CS:GO");
            ((View) label.getParent()).findViewById(R.id.ll_bg).performClick();
            // This tv_next id comes from the com.torvenia.esports R class, not from the app's own
            // R class used elsewhere in this test.
            Views.allWithId(popup.getContentView(), com.torvenia.esports.R.id.tv_next).get(0).performClick();
            // Choosing CS:GO must remove the Dota copy's teams while keeping the CS:GO schedule.
            TestBackend.waitFor(() -> !TestBackend.screenText(activity).contains("Tidecallers"));
            assertTrue(TestBackend.screenText(activity).contains("Glacier"));
            controller.pause().stop().destroy();
        });
    }
}
