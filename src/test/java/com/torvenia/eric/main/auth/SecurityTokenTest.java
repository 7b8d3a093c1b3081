/*
 * Robolectric tests drive the security-token screens end to end against TestBackend. TestBackend
 * records each request path, so a test can read back the body, query or count of what a screen
 * sent, and it can replace or drop a sample response while a lambda runs. Each test starts from a
 * logged-in user whose phone details are seeded in SPUtils. It builds one activity at a time, taps
 * its views and follows the next started intent into the following screen. Rolling codes are
 * checked against SignUtils.computePin for the current second and its neighbours, because the
 * clock can tick between the test reading it and the app computing its code.
 */
package com.torvenia.eric.main.auth;

import static com.torvenia.eric.main.auth.AuthTesting.body;
import static com.torvenia.eric.main.auth.AuthTesting.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.token.SecurityTokenStore;
import com.torvenia.eric.main.auth.ui.activity.MySecurityTokenActivity;
import com.torvenia.eric.main.auth.ui.activity.SecurityBindEmailActivity;
import com.torvenia.eric.main.auth.ui.activity.SecurityBindFinishActivity;
import com.torvenia.eric.main.auth.ui.activity.SecurityBindResultActivity;
import com.torvenia.eric.main.auth.ui.activity.SecurityBindTokenActivity;
import com.torvenia.eric.main.auth.ui.activity.SecurityBindUntiedActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.token.SignUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.vp.moes.greendao.GreenSecurityToken;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test builds its own activities on Robolectric's main looper; nothing is carried between
 * tests except what the backend and SPUtils hold.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTokenTest {
    /**
     * Request paths as TestBackend records them, read back through AuthTesting.body, query and
     * count: sending the code, asking for the key with that code, and binding the token.
     */
    private static final String GUARD_CODE = "/api.gamesite.example/sso/guard/code";
    private static final String GUARD_KEY = "/api.gamesite.example/sso/app/guard/key";
    private static final String GUARD_BIND = "/api.gamesite.example/sso/app/guard/bind";
    /**
     * TOKEN_GID is the secret the bind request's guard_code is computed from; SAFE_CODE is the
     * text the finish page must show and the secret of the token that the list tests store.
     */
    private static final String TOKEN_GID = "GEZDGNBVGY3TQOJQ";
    private static final String SAFE_CODE = "JBSWY3DPEHPK3PXP";

    /**
     * Starts the shared backend once for the class; every request below goes to it.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Runs before each test: a logged-in user with an active phone and area code, which the
     * screens later show together as "+86-13800138000"; the user-info sample in the bind test
     * repeats this phone, so both sources agree.
     */
    @Before
    public void loggedInWithAPhone() {
        TestLogin.logIn();
        SPUtils.put("mobile", "13800138000");
        SPUtils.put("mobile_active", "yes");
        SPUtils.put("current_area_tel_code", "+86");
        SPUtils.put("tecent_captcha_switch", false);
    }

    /**
     * Waits until the activity has started another one, then takes that intent off the shadow's
     * queue, so each call consumes exactly one start; without the wait an asynchronous start would
     * give null.
     */
    private static Intent next(Activity activity) {
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Wraps the checked exception of SignUtils.computePin in an AssertionError, so pins can be
     * built inline inside asserts and lambdas.
     */
    private static String pin(String secret, long seconds) {
        try {
            return SignUtils.computePin(secret, seconds, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bindsATokenStepByStep() throws Exception {
        // With no token stored, the page asks the status endpoint and shows its add-token header
        // and text.
        MySecurityTokenActivity mine = Robolectric.buildActivity(MySecurityTokenActivity.class).setup().get();
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/sso/app/guard/status"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.appBar).getVisibility()); // no token yet
        assertTrue(TestBackend.screenText(mine).contains(mine.getString(R.string.token_add_token)));
        // adding a token refreshes the user detail: the server knows the same phone as this user
        SecurityBindTokenActivity[] opened = new SecurityBindTokenActivity[1];
        // The user-info sample is replaced only while the lambda runs, so the check page must be
        // built inside it, after its info request has arrived.
        TestBackend.with("api.gamesite.example/sso/user/info.json", "{\"status\":\"200\",\"data\":{\"info\":{\"uid\":10001,"
                + "\"mobile\":\"13800138000\",\"mobile_active\":\"yes\",\"tel_code\":\"86\"}}}", () -> {
            mine.findViewById(R.id.tv_add_token).performClick();
            Intent step1 = next(mine);
            assertEquals(SecurityBindTokenActivity.class.getName(), step1.getComponent().getClassName());
            TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/sso/user/info"));
            opened[0] = Robolectric.buildActivity(SecurityBindTokenActivity.class, step1).setup().get();
        });
        SecurityBindTokenActivity check = opened[0];
        assertTrue(TestBackend.screenText(check).contains("+86-13800138000"));
        // Asking for a code must send the seeded phone as the account.
        check.findViewById(R.id.btn_code_rl).performClick();
        AuthTesting.waitForToast(check.getString(R.string.toast_code_sent_success));
        assertTrue(body(GUARD_CODE).contains("\"account\":\"13800138000\""));
        ((TextView) check.findViewById(R.id.et_code)).setText("975310");
        check.findViewById(R.id.btn_next).performClick();
        Intent step2 = next(check);
        // The uid and token parameters, each with an optional leading ampersand, are stripped so
        // that only the code is compared; for example "code=975310&uid=1&token=t" reduces to
        // "code=975310".
        assertEquals("code=975310", query(GUARD_KEY).replaceAll("&?(uid|token)=[^&]*", ""));
        assertEquals(SecurityBindFinishActivity.class.getName(), step2.getComponent().getClassName());
        // A passed check moves on to the finish page and closes the check page behind it.
        assertTrue(check.isFinishing());

        SecurityBindFinishActivity finish = Robolectric.buildActivity(SecurityBindFinishActivity.class, step2).setup().get();
        assertTrue(TestBackend.screenText(finish).contains(SAFE_CODE));
        // The second is read before the tap and the app computes its pin a moment later, so the
        // bind code may belong to this second or the next.
        long now = System.currentTimeMillis() / 1000;
        finish.findViewById(R.id.btn_next).performClick();
        // The token is stored locally once the bind answer arrives; the code that was sent is then
        // taken from the query as the digits after guard_code=.
        TestBackend.waitFor(() -> SecurityTokenStore.hasToken(TestLogin.UID));
        assertTrue(Arrays.asList(pin(TOKEN_GID, now), pin(TOKEN_GID, now + 1))
                .contains(query(GUARD_BIND).replaceAll(".*guard_code=([0-9]+).*", "$1")));
        // Lets time pass on the main looper, so a start posted with a delay has fired before next
        // is asked for the result page.
        AuthTesting.idleFor(1300);
        Intent result = next(finish);
        assertEquals(SecurityBindResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isSuccess", false));

        // The result page confirms success, and its textView102 leads back to the token list.
        SecurityBindResultActivity done = Robolectric.buildActivity(SecurityBindResultActivity.class, result).setup().get();
        assertTrue(TestBackend.screenText(done).contains(done.getString(R.string.token_bind_success_tips)));
        done.findViewById(R.id.textView102).performClick();
        assertEquals(MySecurityTokenActivity.class.getName(), next(done).getComponent().getClassName());
    }

    @Test
    public void showsTheRollingCodeOfTheStoredToken() throws Exception {
        // Stores a token for the logged-in user, keyed by TestLogin.UID, with SAFE_CODE as the
        // secret its rolling code is computed from.
        SecurityTokenStore.saveToken(new GreenSecurityToken(null, TestLogin.UID, TOKEN_GID, "", SAFE_CODE, "13800138000"));
        // the server knows the token is bound on this device
        TestBackend.with("api.gamesite.example/sso/app/guard/status.json",
                "{\"code\":\"0\",\"data\":{\"has_bind\":true,\"current_device\":true}}", () -> showsTheCode());
    }

    private void showsTheCode() {
        MySecurityTokenActivity mine = Robolectric.buildActivity(MySecurityTokenActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv);
        // The list is read only 300 ms after opening, once the status request has arrived and at
        // least two items exist, so that adapter position 1 is present.
        long settled = System.currentTimeMillis() + 300;
        TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/sso/app/guard/status")
                && System.currentTimeMillis() > settled && list.getAdapter().getItemCount() >= 2);
        // findViewHolderForAdapterPosition returns a holder only for a measured, laid-out list;
        // the 1080 by 1920 box gives the rows room to bind.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_token_list).getVisibility());
        assertFalse(mine.findViewById(R.id.tv_add_token).isShown()); // the empty state's views go with it
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("+86-13800138000", ((TextView) row.findViewById(R.id.tv_email)).getText().toString());
        long now = System.currentTimeMillis() / 1000;
        // the row shows the code of the current step, the serial number and unbind controls
        String shown = TestBackend.text(row);
        // The six digits between square brackets in the row text are taken as the code; accepting
        // the previous, current and next second absorbs clock ticks around the read.
        String code = shown.replaceAll("(?s).*\\[([0-9]{6})\\].*", "$1");
        assertTrue(shown, Arrays.asList(pin(SAFE_CODE, now - 1), pin(SAFE_CODE, now), pin(SAFE_CODE, now + 1)).contains(code));
        assertTrue(shown, shown.contains(mine.getString(R.string.token_serial_number)) && shown.contains(mine.getString(R.string.token_untied_token)));
        // adding another token asks to sign out first, with a sign-out button one can see
        View add = TestBackend.withText(list, mine.getString(R.string.token_add_token));
        // The matching text may sit inside a clickable container, so the walk climbs parents until
        // it reaches the first view with a click listener.
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        add.performClick();
        // An always-true wait gives queued work a pass before the latest dialog is read.
        TestBackend.waitFor(() -> true);
        TextView signOut = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.compareBtn);
        // A non-empty label and a positive width show that the sign-out button was laid out where
        // the user can see it.
        assertTrue(signOut.getText().length() > 0 && signOut.getWidth() > 0);
    }

    /** Bound on another device: the header says so and the unbind link opens the unbind page. */
    @Test
    public void aTokenBoundOnAnotherDeviceShowsTheBoundNotice() throws Exception {
        // The server reports the bind on another device, so the page shows the bound notice with
        // the seeded phone.
        TestBackend.with("api.gamesite.example/sso/app/guard/status.json",
                "{\"code\":\"0\",\"data\":{\"has_bind\":true,\"current_device\":false}}", () -> {
                    MySecurityTokenActivity mine = Robolectric.buildActivity(MySecurityTokenActivity.class).setup().get();
                    TestBackend.waitFor(() -> TestBackend.screenText(mine).contains(mine.getString(R.string.vp_token_hasbind_content)));
                    assertTrue(TestBackend.screenText(mine).contains("+86-13800138000"));
                    TestBackend.withText(mine.getWindow().getDecorView(), mine.getString(R.string.token_untied_token)).performClick();
                    // The unbind link opens a page whose arg_param_item_url ends with the untie
                    // path.
                    assertTrue(next(mine).getStringExtra("arg_param_item_url").endsWith("expert/guard/untie"));
                });
    }

    /** Unbinding the token logs the user out and brings back the login screen. */
    @Test
    public void unbindingTheTokenLogsOut() throws Exception {
        SecurityTokenStore.saveToken(new GreenSecurityToken(null, TestLogin.UID, TOKEN_GID, "", SAFE_CODE, "13800138000"));
        TestBackend.with("api.gamesite.example/sso/app/guard/status.json",
                "{\"code\":\"0\",\"data\":{\"has_bind\":true,\"current_device\":true}}", () -> {
                    MySecurityTokenActivity mine = Robolectric.buildActivity(MySecurityTokenActivity.class).setup().get();
                    RecyclerView list = mine.findViewById(R.id.rv);
                    // Same settling wait as the rolling-code test, so the token row at position 1
                    // exists before it is laid out.
                    long settled = System.currentTimeMillis() + 300;
                    TestBackend.waitFor(() -> TestBackend.received("/api.gamesite.example/sso/app/guard/status")
                            && System.currentTimeMillis() > settled && list.getAdapter().getItemCount() >= 2);
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                    // The unbind control sits in the token row; its dialog names the account by
                    // area code and phone.
                    list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_unbind).performClick();
                    android.app.Dialog unbind = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    assertTrue(((TextView) unbind.findViewById(R.id.tv_email)).getText().toString().contains("-13800138000"));
                    // Confirming sends the unbind with a code, signs out on the server, clears the
                    // stored token and the login, then closes this page and opens the launch
                    // screen.
                    unbind.findViewById(R.id.tv_confirm).performClick();
                    TestBackend.waitFor(mine::isFinishing);
                    assertTrue(query("/api.gamesite.example/sso/app/guard/unbind").contains("code="));
                    assertTrue(TestBackend.received("/api.gamesite.example/sso/user/signout"));
                    assertFalse(SecurityTokenStore.hasToken(TestLogin.UID));
                    assertFalse(com.torvenia.eric.main.auth.login.LoginManager.getInstance().isLoggedIn());
                    assertEquals(com.torvenia.eric.main.auth.ui.activity.LaunchActivity.class.getName(),
                            next(mine).getComponent().getClassName());
                });
    }

    @Test
    public void theEmailStepAndTheRules() throws Exception {
        // Without an email the code button only toasts, and the toast is read straight after the
        // tap, so it must be shown synchronously.
        SecurityBindEmailActivity email = Robolectric.buildActivity(SecurityBindEmailActivity.class).setup().get();
        email.findViewById(R.id.btn_code_rl).performClick();
        assertEquals(email.getString(R.string.toast_email_null_tips), AuthTesting.toast());
        ((TextView) email.findViewById(R.id.et_username)).setText("nova@mail.example");
        email.findViewById(R.id.btn_code_rl).performClick();
        AuthTesting.waitForToast(email.getString(R.string.toast_code_sent_success));
        ((TextView) email.findViewById(R.id.et_code)).setText("4242");
        email.findViewById(R.id.btn_next).performClick();
        // A valid email and code move on to the phone check with EXTRA_NEXT set, and the email
        // bind request carries the typed code.
        Intent toCheck = next(email);
        assertEquals(SecurityBindTokenActivity.class.getName(), toCheck.getComponent().getClassName());
        assertTrue(toCheck.getBooleanExtra(SecurityBindTokenActivity.EXTRA_NEXT, false));
        assertTrue(body("/api.gamesite.example/sso/bind/email").contains("\"code\":\"4242\""));

        // the phone check refuses an empty code; a refused code keeps the step open
        SecurityBindTokenActivity check = Robolectric.buildActivity(SecurityBindTokenActivity.class, toCheck).setup().get();
        // The key request count is taken first, so the empty-code tap can be shown to send
        // nothing.
        int sent = AuthTesting.count(GUARD_KEY);
        check.findViewById(R.id.btn_next).performClick();
        assertEquals(check.getString(R.string.toast_error_code_null_tips), AuthTesting.toast());
        assertEquals(sent, AuthTesting.count(GUARD_KEY));
        // With the key sample removed the backend has no answer to give, the failure is toasted,
        // and the check page stays open.
        TestBackend.without("api.gamesite.example/sso/app/guard/key.json", () -> {
            ((TextView) check.findViewById(R.id.et_code)).setText("000000");
            check.findViewById(R.id.btn_next).performClick();
            TestBackend.waitFor(() -> AuthTesting.toast() != null && AuthTesting.toast().startsWith("no sample data"));
        });
        assertFalse(check.isFinishing());
    }

    @Test
    public void theUnbindHelpPage() {
        // The help page offers the untie option, and its toolbar back button closes it.
        SecurityBindUntiedActivity help = Robolectric.buildActivity(SecurityBindUntiedActivity.class).setup().get();
        String screen = TestBackend.screenText(help);
        assertTrue(screen, screen.contains(help.getString(R.string.token_untied_token)));
        help.findViewById(R.id.toolbar_left_imagebtn_back).performClick();
        assertTrue(help.isFinishing());
    }
}
