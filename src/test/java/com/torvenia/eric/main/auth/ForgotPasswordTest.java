/*
 * Runs the forgot-password screen against TestBackend through a phone reset, an email code send
 * and two refusals. The helpers share one activity field, so each test must build the screen
 * before it calls type or tap. Every click goes through AuthTesting.pauseForForm first. Phones and
 * emails use the same code endpoint with the typed value as account, and only the success toast
 * differs.
 */
package com.torvenia.eric.main.auth;

import static com.torvenia.eric.main.auth.AuthTesting.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.ui.activity.ForgotPasswordActivity;
import com.torvenia.eric.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private static final String RESET = "/api.gamesite.example/sso/app/reset";
    private static final String CODE = "/api.gamesite.example/sso/app/reset/code";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private ForgotPasswordActivity activity;

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        AuthTesting.pauseForForm();
        activity.findViewById(id).performClick();
    }

    @Test
    public void resetsThePasswordWithAPhoneCode() {
        activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(R.id.register_edt_username, "13800138000");
        tap(R.id.register_btn_code);
        AuthTesting.waitForToast(activity.getString(R.string.toast_code_sent_mobile_v2_success));
        assertTrue(body(CODE).contains("\"account\":\"13800138000\""));
        String countdown = ((TextView) activity.findViewById(R.id.register_btn_code)).getText().toString();
        // After a successful send, the code button counts down in whole seconds, shown as digits
        // then s, for example 59s.
        assertTrue(countdown, countdown.matches("\\d+s"));

        type(R.id.register_edt_password, "n3w-passw0rd");
        type(R.id.register_edt_code, "112233");
        tap(R.id.register_btn_commit);
        AuthTesting.waitForToast(activity.getString(R.string.forgot_password_reset_success));
        assertTrue(body(RESET).contains("\"password\":\"n3w-passw0rd\""));
        assertTrue(body(RESET).contains("\"code\":\"112233\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsTheCodeToAnEmail() {
        activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(R.id.register_edt_username, "nova@mail.example");
        tap(R.id.register_btn_code);
        AuthTesting.waitForToast(activity.getString(R.string.toast_code_sent_email_v2_success));
        assertTrue(body(CODE).contains("\"account\":\"nova@mail.example\""));
    }

    @Test
    public void aWrongCodeKeepsTheScreenOpen() throws Exception {
        // With the reset sample removed inside the lambda, the commit gets a toast starting with
        // "no sample data" and the screen must stay open.
        TestBackend.without("api.gamesite.example/sso/app/reset.json", () -> {
            activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
            type(R.id.register_edt_username, "13800138000");
            type(R.id.register_edt_password, "n3w-passw0rd");
            type(R.id.register_edt_code, "000000");
            tap(R.id.register_btn_commit);
            TestBackend.waitFor(() -> AuthTesting.toast() != null && AuthTesting.toast().startsWith("no sample data"));
            assertFalse(activity.isFinishing());
        });
        // an empty code is refused before any request
        int sent = AuthTesting.count(RESET);
        // This reuses the activity built inside the lambda, with its other fields still filled, so
        // clearing only the code makes the empty-code check the one that refuses the tap.
        type(R.id.register_edt_code, "");
        tap(R.id.register_btn_commit);
        assertEquals(activity.getString(R.string.toast_error_code_null_tips), AuthTesting.toast());
        assertEquals(sent, AuthTesting.count(RESET));
    }
}
