/*
 * Checks the Mine tab of the main screen against the stub backend. openTab builds MainActivity,
 * switches to the Mine tab, and waits for the profile, detail and check-in status requests when
 * logged in and for the menu request in every case. It then stores the tab fragment's view in the
 * tab field for the later lookups. The tests cover the profile counts and balances, checking in,
 * the menu and activity links, the header entries, the logged-out header, an empty ad list, and
 * failed answers.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.main.mine.MineTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.mine.ui.MineMainFragment;
import com.torvenia.eric.main.mine.ui.activity.DiamondDetailActivity;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.mine.ui.activity.MyScoreActivity;
import com.torvenia.eric.main.mine.ui.activity.PCoinDetailActivity;
import com.torvenia.eric.main.mine.ui.activity.PersonalDataActivity;
import com.torvenia.eric.main.mine.ui.activity.SettingActivity;
import com.torvenia.eric.main.mine.ui.activity.TransactionActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The Mine tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static final String SOCIAL = "/webservice.gamesite.example/v2/social/user/info";
    private static final String DETAIL = "/api.gamesite.example/sso/user/info";
    private static final String STATUS = "/api.gamesite.example/missions/checkin/status/app_new";
    private static final String CHECK_IN = "/api.gamesite.example/missions/checkin/app_new";
    private static final String MENU = "/api.gamesite.example/common/app/service";
    private static final String SPECIALS = "/api.gamesite.example/common/specials";

    /**
     * Both fields are set by openTab, and each test calls it before using them.
     */
    private MainActivity activity;
    private View tab;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Opens the main screen on the Mine tab and waits for its profile (when logged in) and menu. */
    private void openTab(boolean loggedIn) {
        // All four counts are taken before the build, so the waits succeed only on requests made
        // by this opening.
        int social = count(SOCIAL), detail = count(DETAIL), status = count(STATUS), menu = count(MENU);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.switchTab(MainActivity.TAB_NAME_MINE);
        if (loggedIn) {
            // The profile, detail and check-in status requests are awaited only when logged in;
            // the menu is awaited in both cases.
            TestBackend.waitFor(() -> count(SOCIAL) > social && count(DETAIL) > detail && count(STATUS) > status);
        }
        TestBackend.waitFor(() -> count(MENU) > menu);
        // The settle lets the answers that arrived be drawn before the fragment view is looked up
        // and the screen is printed.
        MineTesting.settle(600);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineMainFragment) {
                tab = f.getView();
            }
        }
        System.out.println("mine tab:\n" + TestBackend.screenText(activity));
    }

    /**
     * Reads the text of a TextView in the tab by its id; the id must belong to a TextView.
     */
    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileCountsAndBalances() {
        TestLogin.logIn();
        openTab(true);
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Lumen\n"));
        assertEquals("12", text(R.id.tvPostNum));
        assertEquals("34", text(R.id.tvFollowNum));
        assertEquals("56", text(R.id.tvFansNum));
        // the property panel opens with its switch and shows the balances from sso/user/info
        tab.findViewById(R.id.ivPlatformSwitch).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.clProperty).getVisibility());
        assertEquals("320", text(R.id.tvVCoinValue));
        // The balances are shown as the answer formats them, with a thousands separator and two
        // decimal places.
        assertEquals("1,500", text(R.id.tvPCoinValue));
        assertEquals("75", text(R.id.tvDiamondValue));
        assertEquals("48.20", text(R.id.tvInventoryValue));
    }

    @Test
    public void signsInFromTheHeader() {
        TestLogin.logIn();
        openTab(true);
        assertEquals(activity.getString(R.string.sign_in_and_get_points), text(R.id.tvSign));
        int before = count(CHECK_IN);
        tab.findViewById(R.id.tvSign).performClick();
        TestBackend.waitFor(() -> count(CHECK_IN) > before);
        // The label change is checked only after the stored is_check_in flag turns true, which
        // shows the check-in answer has been handled.
        TestBackend.waitFor(() -> SPUtils.getBoolean("is_check_in"));
        assertEquals(activity.getString(R.string.sign_ed), text(R.id.tvSign));
        // the award dialog of the day
        String dialog = MineTesting.dialogText();
        // The award dialog must list both point awards and an OK button; its text is printed if it
        // fails.
        assertTrue(dialog, dialog.contains("+10 ") && dialog.contains("+20 ") && dialog.contains("OK\n"));
    }

    @Test
    public void menuPagesOpenTheirLinks() {
        TestLogin.logIn();
        openTab(true);
        String screen = TestBackend.screenText(activity);
        assertTrue(screen.contains("Missions\n") && screen.contains("Help\n"));
        assertTrue(MineTesting.clickRow(tab, "Missions"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), intent.getComponent().getClassName());
        // A menu entry opens its link through DeepLinkActivity with the URI from the menu answer.
        assertEquals(Uri.parse("https://oia.app.example/view/mission"), intent.getData());
        // the activity area from common/specials
        assertTrue(screen.contains("Lucky wheel\n"));
    }

    @Test
    public void headerEntriesOpenTheirScreens() {
        TestLogin.logIn();
        openTab(true);
        // The ids and screens arrays are read in pairs by index, so both must stay in the same
        // order and have the same length.
        int[] ids = {R.id.ivSetting, R.id.ivMessage, R.id.llPoint, R.id.clVCoin, R.id.clPCoin, R.id.clDiamond,
                R.id.clInventory, R.id.ivAvatar};
        Class<?>[] screens = {SettingActivity.class, MessageCenterActivity.class, MyScoreActivity.class,
                TransactionActivity.class, PCoinDetailActivity.class, DiamondDetailActivity.class,
                InventoryActivity.class, PersonalDataActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tab.findViewById(ids[i]).performClick();
            // Each next call takes the start caused by this click, so a missing start fails at the
            // entry that caused it.
            assertEquals(screens[i].getName(), next(activity));
        }
    }

    @Test
    public void loggedOutTheHeaderAsksToLogIn() {
        int before = count(CHECK_IN);
        // The before count is taken first, so the last assertion proves that no check-in request
        // was made while logged out.
        openTab(false);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvLogin).getVisibility());
        assertEquals("Log in / Sign up", text(R.id.tvLogin));
        assertEquals(View.GONE, tab.findViewById(R.id.tvNickName).getVisibility());
        tab.findViewById(R.id.tvSign).performClick();
        // Both the sign entry and the login entry send a logged-out user to LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), next(activity));
        tab.findViewById(R.id.tvLogin).performClick();
        assertEquals(LaunchActivity.class.getName(), next(activity));
        assertEquals(before, count(CHECK_IN));
    }

    @Test
    public void noAdsOpenTheTabWithoutAnError() {
        // the sample answer of common/app/ad_user is an empty list
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        java.io.PrintStream err = System.err;
        // Error output is caught while the tab opens so that the ad callback's failure output can
        // be checked; the finally block restores System.err even if openTab throws.
        System.setErr(new java.io.PrintStream(printed, true));
        try {
            openTab(false);
        } finally {
            System.setErr(err);
        }
        assertTrue(TestBackend.received("/api.gamesite.example/common/app/ad_user"));
        // Nothing printed may mention onFetchMineAdSuccess, and the caught output is shown if it
        // does.
        assertFalse(printed.toString(), printed.toString().contains("onFetchMineAdSuccess"));
    }

    @Test
    public void failedAnswersLeaveTheTabUsable() throws Exception {
        TestLogin.logIn();
        // Without the specials sample the activity list gets no data, and the tab is expected to
        // hide it.
        TestBackend.without("api.gamesite.example/common/specials.json", () -> openTab(true));
        assertEquals(View.GONE, tab.findViewById(R.id.rvActive).getVisibility());
        // The check-in request fails without its sample, so the wait is on the request and then on
        // a toast reporting the failure.
        TestBackend.without("api.gamesite.example/missions/checkin/app_new.json", () -> {
            int before = count(CHECK_IN);
            tab.findViewById(R.id.tvSign).performClick();
            TestBackend.waitFor(() -> count(CHECK_IN) > before);
            TestBackend.waitFor(() -> com.torvenia.eric.testing.TestBackend.toast() != null);
        });
        assertTrue(com.torvenia.eric.testing.TestBackend.toast().contains("no sample data"));
        // After the failure the stored check-in flag stays false and the sign label keeps its
        // offer text.
        assertFalse(SPUtils.getBoolean("is_check_in"));
        assertEquals(activity.getString(R.string.sign_in_and_get_points), text(R.id.tvSign));
    }
}
