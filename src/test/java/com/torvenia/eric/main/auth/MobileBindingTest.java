/*
 * Tests binding and changing the phone number of a logged-in user against TestBackend. Bind and
 * reset both send the new code to the same reset endpoint, while code requests tell the cases
 * apart by type new or old. The change flow checks the old number's code first, then starts the
 * reset screen with that code as arg_param_str; the reset request carries it as old_code next to
 * new_code. Success is shown by the finish, the result code and mobile_active; failures by a
 * toast, with the screen left open.
 */
package com.torvenia.eric.main.auth;

import static com.torvenia.eric.main.auth.AuthTesting.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.ui.activity.BindMobileActivity;
import com.torvenia.eric.main.auth.ui.activity.ResetMobileActivity;
import com.torvenia.eric.main.auth.ui.activity.ValidateMobileActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileBindingTest {
    private static final String SEND_CODE = "/api.gamesite.example/sso/mobile/reset/code";
    private static final String BIND = "/api.gamesite.example/sso/mobile/reset";
    private static final String CHECK = "/api.gamesite.example/sso/mobile/reset/check_code";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void loggedIn() {
        TestLogin.logIn();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bindsAPhoneWithAnSmsCode() {
        // The area is stored with its plus and must go out as tel_code 86 without it.
        SPUtils.put("current_area_tel_code", "+86");
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        type(activity, R.id.etMobile, "13900139000");
        activity.findViewById(R.id.tvGetCode).performClick();
        AuthTesting.waitForToast(activity.getString(R.string.toast_code_sent_success));
        assertTrue(body(SEND_CODE).contains("\"type\":\"new\""));
        assertTrue(body(SEND_CODE).contains("\"account\":\"13900139000\""));

        type(activity, R.id.etCode, "246810");
        activity.findViewById(R.id.tvBind).performClick();
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.bind_success), AuthTesting.toast());
        assertTrue(body(BIND).contains("\"new_code\":\"246810\""));
        assertTrue(body(BIND).contains("\"tel_code\":\"86\""));
        assertEquals(BindMobileActivity.CODE_BIND_SUCCESS, shadowOf(activity).getResultCode());
        assertEquals("yes", SPUtils.getString("mobile_active"));
    }

    @Test
    public void aBindTheServerDoesNotFinishLeavesThePhoneUnbound() throws Exception {
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        type(activity, R.id.etMobile, "13900139000");
        type(activity, R.id.etCode, "000000");
        // A reply with code 0 but is_done false and an empty next_step still counts as a failure:
        // the code-fail toast is shown, and mobile_active is not set to yes.
        TestBackend.with("api.gamesite.example/sso/mobile/reset.json",
                "{\"code\": \"0\", \"message\": \"OK\", \"data\": {\"is_done\": false, \"next_step\": \"\"}}", () -> {
                    // The pause comes before the click, as for every bind tap made under a swapped
                    // reply in this class.
                    AuthTesting.pauseForForm();
                    activity.findViewById(R.id.tvBind).performClick();
                    AuthTesting.waitForToast(activity.getString(R.string.launch_v2_mobile_vercode_fail_toast));
                });
        assertFalse(activity.isFinishing());
        assertFalse("yes".equals(SPUtils.getString("mobile_active")));
    }

    @Test
    public void changesThePhoneAfterCheckingTheOldOne() {
        // The validate screen reads the area and the masked number from preferences and shows them
        // together as +86 138****0000.
        SPUtils.put("tel_code", "86");
        SPUtils.put("mobile", "138****0000");
        ValidateMobileActivity validate = Robolectric.buildActivity(ValidateMobileActivity.class).setup().get();
        assertTrue(TestBackend.screenText(validate).contains("+86 138****0000"));
        validate.findViewById(R.id.tvGetCode).performClick();
        AuthTesting.waitForToast(validate.getString(R.string.toast_code_sent_success));
        assertTrue(body(SEND_CODE).contains("\"type\":\"old\""));
        type(validate, R.id.etCode, "135791");
        validate.findViewById(R.id.tvBind).performClick();
        // The reset screen starts only after the check request returns, so the test waits for the
        // request first and then for the recorded start.
        TestBackend.waitFor(() -> TestBackend.received(CHECK));
        TestBackend.waitFor(() -> shadowOf(validate).peekNextStartedActivityForResult() != null);
        Intent toReset = shadowOf(validate).getNextStartedActivityForResult().intent;
        assertEquals(ResetMobileActivity.class.getName(), toReset.getComponent().getClassName());
        // The old code is passed on as the extra arg_param_str and comes back as old_code in the
        // bind body below.
        assertEquals("135791", toReset.getStringExtra("arg_param_str"));

        ResetMobileActivity reset = Robolectric.buildActivity(ResetMobileActivity.class, toReset).setup().get();
        type(reset, R.id.etMobile, "13700137000");
        reset.findViewById(R.id.tvGetCode).performClick();
        AuthTesting.waitForToast(reset.getString(R.string.toast_code_sent_success));
        type(reset, R.id.etCode, "864200");
        reset.findViewById(R.id.tvBind).performClick();
        TestBackend.waitFor(reset::isFinishing);
        assertTrue(body(BIND).contains("\"old_code\":\"135791\""));
        assertTrue(body(BIND).contains("\"new_code\":\"864200\""));
        assertEquals(ResetMobileActivity.CODE_RESET_SUCCESS, shadowOf(reset).getResultCode());

        // the check screen closes with it
        shadowOf(validate).receiveResult(toReset, ResetMobileActivity.CODE_RESET_SUCCESS, null);
        assertTrue(validate.isFinishing());
    }

    @Test
    public void missingFieldsAndRefusedCodesKeepTheScreen() throws Exception {
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        int sent = AuthTesting.count(BIND);
        type(activity, R.id.etMobile, "13900139000");
        // With a number but no code, the tap is refused locally, so the bind count stays the same.
        activity.findViewById(R.id.tvBind).performClick();
        assertEquals(activity.getString(R.string.toast_error_code_null_tips), AuthTesting.toast());
        assertEquals(sent, AuthTesting.count(BIND));

        // With the bind sample removed, the error toast starts with "no sample data" and the
        // screen stays open.
        TestBackend.without("api.gamesite.example/sso/mobile/reset.json", () -> {
            type(activity, R.id.etCode, "000000");
            AuthTesting.pauseForForm();
            activity.findViewById(R.id.tvBind).performClick();
            TestBackend.waitFor(() -> AuthTesting.toast() != null && AuthTesting.toast().startsWith("no sample data"));
        });
        assertFalse(activity.isFinishing());
    }
}
