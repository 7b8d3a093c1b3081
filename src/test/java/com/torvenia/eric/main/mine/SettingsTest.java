/*
 * Tests the settings screen and the screens it opens: account, block list, language, cache, about
 * and log out. Most tests click a row, then use MineTesting.next to read the activity that was
 * started, or answer the dialog shown. They then check requests, toasts and SPUtils state. Login
 * is per test, so signed-out behaviour is tested by simply not logging in. ConfigManager keeps its
 * language choice across tests, so the language test resets it at the end.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.main.mine.MineTesting.next;
import static com.torvenia.eric.testing.TestBackend.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.framwork.storage.prefs.ConfigManager;
import com.torvenia.eric.main.auth.ui.activity.BindEmailActivity;
import com.torvenia.eric.main.auth.ui.activity.BindIdentityActivity;
import com.torvenia.eric.main.auth.ui.activity.BindMobileActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.auth.ui.activity.ResetEmailActivity;
import com.torvenia.eric.main.auth.ui.activity.ValidateMobileActivity;
import com.torvenia.eric.main.mine.ui.activity.AboutVpActivity;
import com.torvenia.eric.main.mine.ui.activity.AccountActivity;
import com.torvenia.eric.main.mine.ui.activity.BlockListActivity;
import com.torvenia.eric.main.mine.ui.activity.ChangePasswordActivity;
import com.torvenia.eric.main.mine.ui.activity.SteamSettingsActivity;
import com.torvenia.eric.main.mine.ui.activity.FAQActivity;
import com.torvenia.eric.main.mine.ui.activity.SettingActivity;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.mine.ui.activity.WifiStatusActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** Settings and the screens it opens: account, block list, cache, about, diagnostics, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Paths in the "/host/path" form matched exactly by MineTesting.requests.
     */
    private static final String SIGN_OUT = "/api.gamesite.example/sso/user/signout";
    private static final String BLACKLIST = "/api.gamesite.example/news/feed/blacklist";
    private static final String BLOCK = "/api.gamesite.example/news/feed/block";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void rowsOpenTheirScreens() {
        TestLogin.logIn();
        SettingActivity activity = open();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], and next
        // consumes each start before the following click.
        int[] rows = {R.id.rlAccount, R.id.rlBlock, R.id.rlFaq, R.id.rlDiagnose, R.id.clAboutVP};
        Class<?>[] screens = {AccountActivity.class, BlockListActivity.class, FAQActivity.class,
                WifiStatusActivity.class, AboutVpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(activity));
        }
        // a release build hides the environment switcher (DevPathActivity)
        assertEquals(View.GONE, activity.findViewById(R.id.rlEnvironment).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvLogOut).getVisibility());
        String screen = TestBackend.screenText(activity);
        // One contains check on consecutive lines asserts both the labels and their order on
        // screen.
        assertTrue(screen, screen.contains("Account\nUser agreement\nBlocked users\nClear cache\n") && screen.contains("Log out\n"));
    }

    @Test
    public void accountShowsTheProfileAndOpensItsEditors() {
        TestLogin.logIn();
        // The controller is kept so the same activity can be paused and resumed further down.
        ActivityController<AccountActivity> account = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity activity = account.get();
        assertTrue(TestBackend.screenText(activity).contains("Lumen\n"));
        activity.findViewById(R.id.llPassword).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), next(activity));
        activity.findViewById(R.id.llSteam).performClick();
        assertEquals(SteamSettingsActivity.class.getName(), next(activity));
        // a verified phone or email is changed (the phone after checking the old one), others bound
        SPUtils.put("mobile_active", "yes");
        SPUtils.put("email_active", "yes");
        activity.findViewById(R.id.llPhone).performClick();
        assertEquals(ValidateMobileActivity.class.getName(), next(activity));
        activity.findViewById(R.id.llEmail).performClick();
        assertEquals(ResetEmailActivity.class.getName(), next(activity));
        SPUtils.put("mobile_active", "no");
        SPUtils.put("email_active", "no");
        activity.findViewById(R.id.llPhone).performClick();
        assertEquals(BindMobileActivity.class.getName(), next(activity));
        activity.findViewById(R.id.llEmail).performClick();
        assertEquals(BindEmailActivity.class.getName(), next(activity));
        activity.findViewById(R.id.llRealName).performClick();
        assertEquals(BindIdentityActivity.class.getName(), next(activity));
        // back on the account screen it shows what those screens stored
        SPUtils.put("mobile", "137****7000");
        SPUtils.put("PREFERENCES_FULL_NAME", "Li Wei");
        // Pausing and resuming the same controller makes the screen show the values stored above.
        // The assertion expects them only after the resume.
        account.pause().resume();
        String screen = TestBackend.screenText(activity);
        assertTrue(screen, screen.contains("137****7000\n") && screen.contains("Li Wei\n"));
    }

    /** An English system starts in the English edition; the language switch changes edition and language together. */
    @Test
    public void theLanguageSwitchChangesEditionAndLanguage() {
        // This precondition reflects the English system locale under test. The editions array
        // below expects the Chinese pick to switch to 2 and the English pick back to 1.
        assertEquals(1, AppApplication.envType);
        String[] picks = {"Chinese", "English"};
        int[] editions = {2, 1};
        for (int i = 0; i < picks.length; i++) {
            // The killed-process record is cleared each round, so wasKilled reports only the kill
            // caused by this pick.
            ShadowProcess.clearKilledProcesses();
            SettingActivity activity = open();
            activity.findViewById(R.id.rlLanguageSetting).performClick();
            assertTrue(MineTesting.clickInDialog(picks[i]));
            // Idling 600 ms on the main looper lets delayed work after the pick run, which
            // includes the process kill asserted next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            // what the restarted app reads (AppApplication.initConfig)
            assertEquals(editions[i], ConfigManager.getInstance().getEnvType());
            assertEquals(i == 0 ? "zh_CN" : "en_US", ConfigManager.getInstance().getLanguage(activity));
        }
        // the stored choice outlives this test (ConfigManager is kept): later tests start on the system's language
        ConfigManager.getInstance().setLanguageType(ConfigManager.LANGUAGE_SYSTEM);
    }

    @Test
    public void loggedOutAccountAsksToLogIn() {
        // Runs without TestLogin.logIn. INVISIBLE, not GONE, is asserted, so the log-out view
        // still keeps its space in the layout.
        SettingActivity activity = open();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvLogOut).getVisibility());
        activity.findViewById(R.id.rlAccount).performClick();
        assertEquals(LaunchActivity.class.getName(), next(activity));
        activity.findViewById(R.id.rlBlock).performClick();
        assertEquals(LaunchActivity.class.getName(), next(activity));
    }

    @Test
    public void clearsTheCacheAfterConfirming() {
        // The storage permissions are granted before the screen opens, so the cache row works
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity activity = open();
        activity.findViewById(R.id.rlClearCache).performClick();
        assertTrue(MineTesting.dialogText(), MineTesting.dialogText().contains("Clear the cache?"));
        // The confirm button's label is the confirm string followed by " >", and clickText needs
        // that exact text.
        assertTrue(MineTesting.clickInDialog(activity.getString(R.string.btn_confirm) + " >"));
        assertEquals("0.0KB", ((TextView) activity.findViewById(R.id.tvCacheSize)).getText().toString());
        assertEquals(activity.getString(R.string.data_cleared), toast());
    }

    @Test
    public void logsOut() {
        TestLogin.logIn();
        SettingActivity activity = open();
        activity.findViewById(R.id.tvLogOut).performClick();
        // The count is taken after the log-out tap, which only opens the dialog. The request is
        // expected once the exit is confirmed.
        int before = count(SIGN_OUT);
        assertTrue(MineTesting.clickInDialog(activity.getString(R.string.confirm_the_exit)));
        TestBackend.waitFor(() -> count(SIGN_OUT) > before && activity.isFinishing());
        assertFalse(SPUtils.isLogin());
    }

    @Test
    public void aFailedLogOutKeepsTheSession() throws Exception {
        TestLogin.logIn();
        SettingActivity activity = open();
        activity.findViewById(R.id.tvLogOut).performClick();
        TestBackend.without("api.gamesite.example/sso/user/signout.json", () -> {
            int before = count(SIGN_OUT);
            assertTrue(MineTesting.clickInDialog(activity.getString(R.string.confirm_the_exit)));
            TestBackend.waitFor(() -> count(SIGN_OUT) > before && toast() != null);
        });
        // The message is the one expected when the sign-out response is withheld. The screen must
        // stay open and the login state must stay set.
        assertTrue(toast().contains("no sample data"));
        assertFalse(activity.isFinishing());
        assertTrue(SPUtils.isLogin());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() {
        AboutVpActivity activity = Robolectric.buildActivity(AboutVpActivity.class).setup().get();
        String screen = TestBackend.screenText(activity);
        assertTrue(screen, screen.contains("V4.12.0\n") && screen.contains(activity.getString(R.string.vp_home_no_update)));
        activity.findViewById(R.id.rlVersion).performClick();
        // The toast is built from the same format string with the version number, so it matches
        // the resource exactly.
        assertEquals(String.format(activity.getString(R.string.vp_home_no_update_toast), "4.12.0"), toast());
    }

    @Test
    public void blockListShowsBlockedUsersAndUnblocks() {
        TestLogin.logIn();
        int loads = count(BLACKLIST);
        BlockListActivity activity = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        // The first wait sees the list request go out. The settle and the text wait then let the
        // rows render before they are read.
        TestBackend.waitFor(() -> count(BLACKLIST) > loads);
        MineTesting.settle(500);
        System.out.println("block list:\n" + TestBackend.screenText(activity));
        TestBackend.waitFor(() -> TestBackend.screenText(activity).contains("Kite\n"));
        assertTrue(TestBackend.screenText(activity).contains("Ember\n"));
        // the name opens the user's home page
        MineTesting.find(activity.getWindow().getDecorView(), "Kite").performClick();
        assertEquals(UserHomeActivity.class.getName(), next(activity));
        int blocks = count(BLOCK);
        // The climb stops at the first ancestor whose subtree holds the unblock view. That is
        // Kite's own row, so Ember's button is never tapped.
        View row = (View) MineTesting.find(activity.getWindow().getDecorView(), "Kite").getParent();
        while (row.findViewById(R.id.tvRelieve) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tvRelieve).performClick();
        TestBackend.waitFor(() -> count(BLOCK) > blocks && !TestBackend.screenText(activity).contains("Kite\n"));
        String body = MineTesting.requests(BLOCK).get(blocks).body;
        // The body must name the unblocked user, with type sent as the number 2, not as a string.
        assertTrue(body, body.contains("\"user_id\":\"20001\"") && body.contains("\"type\":2"));
    }
}
