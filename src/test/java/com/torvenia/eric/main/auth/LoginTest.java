/*
 * Tests the launch screen's phone and account logins against TestBackend. The fragments' views are
 * found through the support fragment manager rather than the activity. Every login goes through
 * agreeAndLogIn, which ticks the policy line, ticks the age box when it is shown, and presses the
 * login button. Success is judged by LoginManager.isLoggedIn, the tokens stored in SPUtils, the
 * LoginEvent posted on the app's EventBus and the result code. Failures change the sample reply
 * with TestBackend.with or without, and request counts show that the local checks send nothing.
 */
package com.torvenia.eric.main.auth;

import static com.torvenia.eric.main.auth.AuthTesting.body;
import static com.torvenia.eric.main.auth.AuthTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.auth.login.LoginManager;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.auth.ui.fragment.LaunchAccountFragment;
import com.torvenia.eric.main.auth.ui.fragment.LaunchMobileFragment;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String MOBILE = "/api.gamesite.example/sso/app/signin/mobile";
    private static final String ACCOUNT = "/api.gamesite.example/sso/app/signin";
    private static final String SMS_CODE = "/api.gamesite.example/sso/app/signin/code";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** A screen waiting for the login event. */
    public static class Waiting {
        final List<LoginEvent> events = new ArrayList<>();

        @Subscribe
        public void onEventMainThread(LoginEvent event) {
            events.add(event);
        }
    }

    private LaunchActivity activity;

    /**
     * The built activity is stored in the field that page, type and agreeAndLogIn read, so every
     * test must call open before using them.
     */
    private LaunchActivity open() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        return activity;
    }

    /**
     * Searches the attached fragments by class and returns the first match's view; a missing
     * fragment fails with its simple name instead of a null pointer later on.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void type(Class<? extends Fragment> page, int id, String text) {
        ((EditText) page(page).findViewById(id)).setText(text);
    }

    private void agreeAndLogIn() {
        activity.findViewById(R.id.policy_ver_tv).performClick();
        CheckBox age = activity.findViewById(R.id.age_ver_iv);
        // The age box is clicked only when visible, so the same helper works on setups that do not
        // show it.
        if (age.getVisibility() == View.VISIBLE) {
            age.performClick();
        }
        AuthTesting.pauseBetweenTaps();
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void logsInWithPhoneAndSmsCode() {
        Waiting waiting = new Waiting();
        ApiManager.getEventBus().register(waiting);
        try {
            open();
            // With the captcha switch off, the code button sends its request directly, which the
            // wait on SMS_CODE relies on.
            SPUtils.put("tecent_captcha_switch", false);
            type(LaunchMobileFragment.class, R.id.login_username, "13800138000");
            page(LaunchMobileFragment.class).findViewById(R.id.btn_ver_code_tx).performClick();
            TestBackend.waitFor(() -> TestBackend.received(SMS_CODE));
            AuthTesting.waitForToast(activity.getString(R.string.toast_code_sent_success));
            assertTrue(body(SMS_CODE).contains("\"account\":\"13800138000\""));
            // The default area +86 goes out without the plus, as tel_code 86.
            assertTrue(body(SMS_CODE).contains("\"tel_code\":\"86\""));

            type(LaunchMobileFragment.class, R.id.login_ver_code, "123456");
            agreeAndLogIn();
            TestBackend.waitFor(() -> LoginManager.getInstance().isLoggedIn());
            // 600 ms of idle time lets the work that follows the login, such as the event and the
            // finish, run before the checks.
            AuthTesting.idleFor(600);
            assertTrue(body(MOBILE).contains("\"code\":\"123456\""));
            assertEquals("10001", SPUtils.getString("uid"));
            assertEquals("session-token-10001", SPUtils.getString("token"));
            assertEquals("refresh-jwt-10001", SPUtils.getString("refresh_token"));
            assertEquals(1, waiting.events.size());
            // The event's token body must name the same uid that was saved in preferences.
            assertEquals("10001", waiting.events.get(0).oldToken.getBody().getUid());
            assertTrue(activity.isFinishing());
            assertEquals(LaunchActivity.RESULT_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        } finally {
            // Unregistering in finally keeps a failed run from leaving the subscriber on the
            // shared bus for later tests.
            ApiManager.getEventBus().unregister(waiting);
        }
    }

    @Test
    public void logsInWithAccountAndPassword() {
        open();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.launch_viewpager)).setCurrentItem(LaunchActivity.TAB_ACCOUNT);
        type(LaunchAccountFragment.class, R.id.login_username, "novafan");
        type(LaunchAccountFragment.class, R.id.login_password, "s3cret-pass");
        agreeAndLogIn();
        TestBackend.waitFor(() -> LoginManager.getInstance().isLoggedIn());
        AuthTesting.idleFor(600);
        assertTrue(body(ACCOUNT).contains("\"account\":\"novafan\""));
        assertTrue(body(ACCOUNT).contains("\"password\":\"s3cret-pass\""));
        assertEquals("novafan", SPUtils.getString("LoginUserName"));
        assertEquals(LaunchActivity.RESULT_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
    }

    @Test
    public void asksForTheCaptchaWhenTheServerWantsIt() throws Exception {
        // This reply marks the login as not done and asks for a captcha step with an id, an image
        // path and a message; the message becomes the toast and auth_layout is shown.
        TestBackend.with("api.gamesite.example/sso/app/signin.json",
                "{\"code\":\"0\",\"message\":\"OK\",\"data\":{\"is_done\":false,\"next_step\":\"captcha\","
                        + "\"captcha\":{\"captcha_id\":\"cap-7f3a\",\"captcha_url\":\"sso/captcha/cap-7f3a.png\","
                        + "\"message\":\"Please enter the image code\"}}}", () -> {
                    open();
                    ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.launch_viewpager)).setCurrentItem(LaunchActivity.TAB_ACCOUNT);
                    type(LaunchAccountFragment.class, R.id.login_username, "novafan");
                    type(LaunchAccountFragment.class, R.id.login_password, "s3cret-pass");
                    agreeAndLogIn();
                    AuthTesting.waitForToast("Please enter the image code");
                    assertEquals(View.VISIBLE, page(LaunchAccountFragment.class).findViewById(R.id.auth_layout).getVisibility());
                    // without the code no request goes out
                    int sent = AuthTesting.count(ACCOUNT);
                    AuthTesting.pauseBetweenTaps();
                    activity.findViewById(R.id.login_btn).performClick();
                    assertEquals(activity.getString(R.string.launch_v2_image_vercode_toast), toast());
                    assertEquals(sent, AuthTesting.count(ACCOUNT));
                });
        // the server now takes the code
        type(LaunchAccountFragment.class, R.id.login_auth_code, "x7k2");
        AuthTesting.pauseBetweenTaps();
        activity.findViewById(R.id.login_btn).performClick();
        TestBackend.waitFor(() -> LoginManager.getInstance().isLoggedIn());
        assertTrue(body(ACCOUNT).contains("\"captcha\":\"x7k2\""));
        assertTrue(body(ACCOUNT).contains("\"captcha_id\":\"cap-7f3a\""));
    }

    @Test
    public void emptyFieldsAndMissingConsentSendNothing() {
        // The count is taken before the screen opens, so any mobile login request at all,
        // including one during setup, would make the final check fail.
        int sent = AuthTesting.count(MOBILE);
        open();
        AuthTesting.pauseBetweenTaps();
        activity.findViewById(R.id.login_btn).performClick();
        // The checks run in the screen's own order (phone, then code, then consent), and each tap
        // fills one more field to reach the next check.
        assertEquals(activity.getString(R.string.toast_phone_null_tips), toast());
        type(LaunchMobileFragment.class, R.id.login_username, "13800138000");
        AuthTesting.pauseBetweenTaps();
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("Enter the verification code", toast());
        type(LaunchMobileFragment.class, R.id.login_ver_code, "123456");
        AuthTesting.pauseBetweenTaps();
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.launch_v2_policy_selected_toast), toast());
        assertEquals(sent, AuthTesting.count(MOBILE));
    }

    @Test
    public void aServerErrorShowsItsMessageAndStaysLoggedOut() throws Exception {
        // With no sample for the mobile login, the error text starts with "no sample data"; the
        // user must stay logged out and the screen must stay open.
        TestBackend.without("api.gamesite.example/sso/app/signin/mobile.json", () -> {
            open();
            type(LaunchMobileFragment.class, R.id.login_username, "13800138000");
            type(LaunchMobileFragment.class, R.id.login_ver_code, "123456");
            agreeAndLogIn();
            TestBackend.waitFor(() -> toast() != null && toast().startsWith("no sample data"));
            assertFalse(LoginManager.getInstance().isLoggedIn());
            assertFalse(activity.isFinishing());
        });
    }
}
