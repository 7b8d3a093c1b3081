/*
 * Runs MainActivity under Robolectric against a stub backend that is started once for the class
 * and serves canned JSON files by request path. Each test builds an activity through start(),
 * drives it through clicks, new intents, EventBus events or key presses, and then checks the
 * visible tab, dialogs, toasts or the requests the backend logged. State shared between tests
 * lives in the backend's request log, in SPUtils preferences and in the default EventBus. Tests
 * therefore skip requests that were logged earlier, the sticky events are removed after each test,
 * and a fresh bus is taken when only one activity may receive an event. TestBackend.with swaps in
 * a reply for one file only while its runnable runs.
 */
package com.torvenia.eric.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.community.ui.CommunityMainFragment;
import com.torvenia.eric.main.match.ui.MatchMainFragment;
import com.torvenia.eric.main.mine.ui.MineMainFragment;
import com.torvenia.eric.main.news.ui.NewsMainFragment;
import com.torvenia.eric.main.predict.ui.fragment.PredictMainFragment;
import com.torvenia.eric.main.start.ui.activity.LaunchScreenActivity;
import com.torvenia.eric.main.start.ui.activity.SplashAdActivity;
import com.torvenia.eric.main.widget.tab.BottomBar;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.trackerReport.utils.TrackerUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A host prefix without a scheme. Logged request paths are "/" plus this plus the endpoint,
     * and stub files use the same text plus ".json", as CONFIG does.
     */
    private static final String API = "api.gamesite.example/";
    private static final String CONFIG = API + "common/app/config.json";

    @BeforeClass
    public static void backend() {
        // Started once per class; the tests call TestBackend.start() again later only to reach its
        // request log.
        TestBackend.start();
    }

    @After
    public void dropStickyEvents() {
        // Without this, a sticky event such as the LoginEvent posted below would reach the next
        // test's activity when it registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static MainActivity start() {
        // setup() runs the activity through create, start, resume and visible before the backend
        // wait lets posted work catch up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        return activity;
    }

    /** The tab root screen that is shown (the roots are the activity's fragments in the tab container). */
    private static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Tab roots sit in the flContainer and are switched by hiding and showing them, so the
            // root that is not hidden is the one on screen.
            if (fragment.getId() == R.id.flContainer && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void mainScreenShowsItsTabsAndEachTabItsRootScreen() {
        MainActivity activity = start();
        String screen = TestBackend.screenText(activity);
        System.out.println("main screen:\n" + screen);
        // The bottom bar titles (strings fragment_main_*); prediction stays hidden while the
        // switch_bet_closed_status switch is at its default.
        for (String tab : new String[] {"News", "Community", "Matches", "Me"}) {
            // Putting "\n" before the text and after the title makes each title match a whole
            // line, the first line included, so "Me" does not match inside a longer line.
            assertTrue("bottom bar shows " + tab, ("\n" + screen).contains("\n" + tab + "\n"));
        }
        assertFalse(screen.contains("Prediction"));
        BottomBar bar = activity.findViewById(R.id.tabMain);
        Class<?>[] roots = {NewsMainFragment.class, CommunityMainFragment.class, MatchMainFragment.class,
                MineMainFragment.class};
        // Clicking from the last tab back to the first means each click moves away from the tab
        // shown before it, and the News tab is clicked last. Item indexes match the roots array
        // only while the prediction tab is hidden.
        for (int i = roots.length - 1; i >= 0; i--) {
            bar.getItem(i).performClick();
            TestBackend.waitFor(() -> true);
            assertTrue(roots[i].getSimpleName(), roots[i].isInstance(shown(activity)));
        }
    }

    @Test
    public void theConfigSwitchShowsThePredictionTab() {
        // Stored before start so the activity reads the switch as off and adds the Prediction tab
        // when it builds the bar.
        SPUtils.put("switch_bet_closed_status", false);
        MainActivity activity = start();
        String screen = TestBackend.screenText(activity);
        System.out.println("main screen with prediction:\n" + screen);
        assertTrue(screen.contains("Prediction\n"));
        // Switches by tab name instead of by bar index, because adding the prediction tab shifts
        // the indexes.
        activity.switchTab(MainActivity.TAB_NAME_PREDICTION);
        TestBackend.waitFor(() -> true);
        assertTrue(shown(activity) instanceof PredictMainFragment);
        activity.switchTab(MainActivity.TAB_NAME_MINE);
        TestBackend.waitFor(() -> true);
        assertTrue(shown(activity) instanceof MineMainFragment);
    }

    @Test
    public void startingReportsTheDeviceBindsThePushIdAndLoadsTheAds() {
        start();
        // Waits for all three startup calls, which may arrive in any order.
        TestBackend.waitFor(() -> TestBackend.received("/" + API + "common/device")
                && TestBackend.received("/webservice.gamesite.example/v2/social/default/iphone_binding")
                && TestBackend.received("/" + API + "common/app/advertising"));
        // The earlier wait guarantees a matching request exists, so get() cannot fail here.
        StubServer.Request device = TestBackend.start().requests().stream()
                .filter(r -> r.path.equals("/" + API + "common/device")).findFirst().get();
        assertTrue(device.body.contains("\"device_id\"") && device.body.contains("\"is_simulator\""));
    }

    @Test
    public void aCachedSplashAdShowsOnTheNextStart() throws Exception {
        // One image ad whose end time lies far in the future, so the cached ad has not expired
        // when the second start checks it.
        String ads = "{\"code\":0,\"data\":[{\"id\":\"9\",\"type\":1,\"url\":\"https://img.example/ad.png\","
                + "\"link_type\":1,\"end_at\":\"2999-01-01 00:00:00\",\"duration\":3}]}";
        TestBackend.with(API + "common/app/advertising.json", ads, () -> {
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            // The first start has no cached ad yet, so it opens no splash screen; it only fetches
            // the ads and stores them under a key that ends in the language.
            assertNull(shadowOf(first.get()).getNextStartedActivity());
            TestBackend.waitFor(() -> SPUtils.getString("splash_advertising_" + com.torvenia.eric.app.AppApplication.language, "").contains("ad.png"));
            // The second start finds the cached ad and starts SplashAdActivity.
            MainActivity second = start();
            Intent next = shadowOf(second).getNextStartedActivity();
            assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());
            SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, next).setup().get();
            // Tapping skip must finish the ad screen.
            ad.findViewById(R.id.tvSplashSkip).performClick();
            assertTrue(ad.isFinishing());
        });
    }

    /** The config's update info reaches the main screen as an update dialog; forced ones can't be closed. */
    @Test
    public void aNewerVersionInTheConfigShowsTheUpdateDialog() throws Exception {
        // Both update modes run in one test, so per-iteration cleanup happens at the end of the
        // loop instead of in the @After method.
        for (String update : new String[] {"optional", "forced"}) {
            // The replace calls need the stub file's exact text, a space after the colon included;
            // if it does not match, the config stays at 4.12.0 and the dialog assertions fail.
            String config = new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/data/" + CONFIG)), "UTF-8")
                    .replace("\"current_version\": \"4.12.0\"", "\"current_version\": \"4.13.0\"")
                    .replace("\"update\": \"optional\"", "\"update\": \"" + update + "\"");
            TestBackend.with(CONFIG, config, () -> {
                // The launch screen loads the config before the main screen; waiting for it to
                // finish makes sure the update info is stored before MainActivity starts.
                LaunchScreenActivity launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
                TestBackend.waitFor(launcher::isFinishing);
                MainActivity main = start();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertNotNull(dialog);
                assertTrue(dialog.isShowing());
                assertEquals("Version V4.13.0", ((android.widget.TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
                // A forced update hides the cancel button, and an optional update shows it.
                assertEquals(update.equals("forced") ? View.GONE : View.VISIBLE,
                        dialog.findViewById(R.id.cancelBtn).getVisibility());
                assertTrue(SPUtils.getBoolean("haveNewVersion"));
                if (update.equals("forced")) {
                    // this build's channel is the app store: the update is fetched there
                    dialog.findViewById(R.id.down_bt).performClick();
                    assertEquals("market://details?id=com.torvenia.esports",
                            shadowOf(main).getNextStartedActivity().getDataString());
                    assertTrue(dialog.isShowing());
                }
            });
            EventBus.getDefault().removeAllStickyEvents();
            // Resetting ensures that getLatestDialog in the next iteration cannot return this
            // iteration's dialog.
            ShadowDialog.reset();
        }
    }

    @Test
    public void aSystemAwardInTheIntentShowsTheAwardOrTheError() throws Exception {
        String award = "{\"code\":0,\"data\":{\"message\":\"Well played\",\"item\":[],\"score\":10,\"gold\":3,\"exp\":0}}";
        TestBackend.with(API + "missions/user/award/7.json", award, () -> {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // The award id 7 matches the overridden reply, and the "matches" param also moves the
            // screen to the Matches tab.
            controller.newIntent(new Intent().putExtra("system_award_id", "7").putExtra("arg_param_str", "matches"));
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.torvenia.eric.main.widget.dialog.SystemAwardDialog);
            assertTrue(TestBackend.received("/" + API + "missions/user/award/7"));
            assertTrue(shown(controller.get()) instanceof MatchMainFragment);
        });
        // This runs outside the override, so id 8 gets no award reply from this test; the test
        // expects only a toast and the default News tab, because no tab param is given.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent().putExtra("system_award_id", "8"));
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(shown(controller.get()) instanceof NewsMainFragment);
    }

    @Test
    public void aNewlyInvitedUserIsShownTheInviteRewardOnLogin() throws Exception {
        // The award num "800" is expected to appear in the dialog's tvScore.
        String invite = "{\"code\":0,\"data\":{\"is_new\":true,\"is_old\":false,\"inviter\":{\"id\":5,\"nickname\":\"Ana\"},\"award\":{\"num\":\"800\"}}}";
        TestBackend.with(API + "lottery/invite/newest_score.json", invite, () -> {
            // Stored before start so the activity sees a signed-in user when the login event
            // arrives.
            SPUtils.put("uid", "42");
            SPUtils.put("token", "t0k3n");
            start();
            com.torvenia.eric.main.auth.payload.LoginEvent login = new com.torvenia.eric.main.auth.payload.LoginEvent();
            // Posted sticky so that a subscriber registering after the post still receives it;
            // @After removes it.
            EventBus.getDefault().postSticky(login);
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("800", ((android.widget.TextView) dialog.findViewById(R.id.tvScore)).getText().toString());
        });
    }

    /** The main screen's old-protocol calls answer that the token is void (406); the token sync answers the reply. */
    private static void withVoidTokenAndSync(String syncReply, Runnable step) throws Exception {
        TestBackend.with(API + "sso/app/token/sync.json", syncReply, () -> {
            try {
                // The two overrides are nested so both replies hold while step runs; the inner
                // IOException is wrapped because the outer Runnable cannot throw a checked
                // exception.
                TestBackend.with("webservice.gamesite.example/v2/social/default/iphone_binding.json",
                        "{\"status\":\"406\",\"message\":\"token invalid\"}", step);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A token the sync can't renew ends the session once, on the login screen; an unreadable sync reply ends nothing. */
    @Test
    public void aSessionTheTokenSyncCantRenewEndsOnTheLoginScreen() throws Exception {
        TestLogin.logIn();
        // earlier tests' main screens stay subscribed to the bus: only this one may take the event
        TestBackend.freshEventBus();
        String sync = "/" + API + "sso/app/token/sync";
        // First phase: a sync reply that is not JSON must leave the user signed in.
        withVoidTokenAndSync("<html><body><h1>502 Bad Gateway</h1></body></html>", () -> {
            // Counting the requests first lets the wait below skip sync calls made by earlier
            // tests.
            int before = TestBackend.start().requests().size();
            start();
            TestBackend.waitFor(() -> TestBackend.start().requests().stream().skip(before).anyMatch(r -> r.path.equals(sync)));
            long end = System.currentTimeMillis() + 500; // the reply is read on the network thread
            // A wait on wall-clock time, so the network thread has time to handle the reply before
            // the login state is checked.
            TestBackend.waitFor(() -> System.currentTimeMillis() > end);
            assertTrue(SPUtils.isLogin());
        });
        // A fresh bus again, so the first phase's activity cannot take this phase's session-end
        // event.
        TestBackend.freshEventBus();
        // A one-element array lets the lambda hand the activity out to the code after it.
        MainActivity[] main = new MainActivity[1];
        String refused = "{\"code\":\"401\",\"message\":\"Your session has expired, please sign in again\"}";
        withVoidTokenAndSync(refused, () -> {
            main[0] = start();
            TestBackend.waitFor(() -> "Your session has expired, please sign in again".equals(TestBackend.toast()));
            assertFalse(SPUtils.isLogin());
        });
        Intent next;
        // Drains started intents until the login screen appears; if the queue runs out first, next
        // is null and assertNotNull fails.
        do {
            next = shadowOf(main[0]).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(LaunchActivity.class.getName()));
        assertNotNull(next);
        // signed in again on that login screen, the main screen made again (a rotation) keeps the user
        LaunchActivity login = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
        ((androidx.viewpager.widget.ViewPager) login.findViewById(R.id.launch_viewpager)).setCurrentItem(LaunchActivity.TAB_ACCOUNT);
        TestBackend.waitFor(() -> true);
        for (Fragment page : login.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.torvenia.eric.main.auth.ui.fragment.LaunchAccountFragment) {
                ((android.widget.EditText) page.getView().findViewById(R.id.login_username)).setText("novafan");
                ((android.widget.EditText) page.getView().findViewById(R.id.login_password)).setText("s3cret-pass");
            }
        }
        // The policy box must be ticked, and the age box only when it is shown, or the login
        // button will not submit.
        login.findViewById(R.id.policy_ver_tv).performClick();
        if (login.findViewById(R.id.age_ver_iv).getVisibility() == View.VISIBLE) {
            login.findViewById(R.id.age_ver_iv).performClick();
        }
        // 510 ms is just over the 500 ms fast-click guard, so the tap below is not ignored.
        Thread.sleep(510); // the login button's fast-click guard
        login.findViewById(R.id.login_btn).performClick();
        TestBackend.waitFor(SPUtils::isLogin);
        // Lets the login screen's delayed work run, including its own finish.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(login.isFinishing());
        // A main screen built again after signing in must not end the session a second time.
        start();
        assertTrue(SPUtils.isLogin());
    }

    @Test
    public void theFirstBackPressOnlyWarnsAndSendsTheQueuedUsageEvents() {
        MainActivity activity = start();
        // a news detail page's stay time is queued until the app leaves the foreground
        TrackerUtils.INSTANCE.trackNewsDuration("vp_news_stay", 1500L, "11", "news", "detail_news");
        int before = TestBackend.start().requests().size();
        // A true return means the key was handled, and the activity must not finish on the first
        // press.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Only requests logged after the press count, and the event name in the body shows that
        // the queued event was sent.
        TestBackend.waitFor(() -> TestBackend.start().requests().stream().skip(before)
                .anyMatch(r -> r.path.equals("/api.bi.gamesite.example/data_courier/events") && r.body.contains("vp_news_stay")));
    }
}
