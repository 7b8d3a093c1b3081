/*
 * Covers the email and real-name screens of a logged-in user against TestBackend. Each test fills
 * fields with setText, clicks the screen's buttons, then checks the JSON body the backend got, the
 * toast, the result code and what was written to SPUtils. The bind and reset screens hand over to
 * the validate screen through a start-for-result intent, which the test picks up and builds
 * itself, so each step is checked on its own. Refusals are proven by counting requests before and
 * after a tap, or by swapping in a server reply with TestBackend.with.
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
import com.torvenia.eric.main.auth.ui.activity.BindEmailActivity;
import com.torvenia.eric.main.auth.ui.activity.BindIdentityActivity;
import com.torvenia.eric.main.auth.ui.activity.ResetEmailActivity;
import com.torvenia.eric.main.auth.ui.activity.ValidateEmailActivity;
import com.torvenia.eric.main.mine.ui.activity.AccountActivity;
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
public class EmailAndIdentityTest {
    private static final String CHANGE = "/www.gamesite.example/api/email/change";
    private static final String SENT = "/www.gamesite.example/api/email/sent";
    private static final String CHECK = "/www.gamesite.example/api/email/check";
    private static final String IDCARD = "/webservice.gamesite.example/v2/mobile/user/idcard";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Every test starts logged in because these screens act for the current user, and the identity
     * request must carry that user's id 10001.
     */
    @Before
    public void loggedIn() {
        TestLogin.logIn();
    }

    /**
     * Casting to TextView lets the same helper fill EditText inputs and any other text view by id.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The next screen starts only after an asynchronous request returns, so this polls with peek,
     * which leaves the record in place, and then takes it with get; a second call therefore sees
     * only a later start.
     */
    private static Intent next(Activity activity) {
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void bindsAnEmailAndValidatesItWithTheCode() {
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        type(bind, R.id.edt_steam_id, "nova@mail.example");
        bind.findViewById(R.id.tvRight).performClick();
        Intent toValidate = next(bind);
        assertEquals(ValidateEmailActivity.class.getName(), toValidate.getComponent().getClassName());
        assertTrue(body(CHANGE).contains("\"email\":\"nova@mail.example\""));
        // After binding, the address is stored as unconfirmed ("no") until the code is checked;
        // the end of the test expects "yes".
        assertEquals("no", SPUtils.getString("email_active"));

        ValidateEmailActivity validate = Robolectric.buildActivity(ValidateEmailActivity.class, toValidate).setup().get();
        // The count is read before the tap so the wait below ends on this screen's own send and
        // not on one left by an earlier test on the shared backend.
        int codes = AuthTesting.count(SENT);
        assertEquals("Get code", ((TextView) validate.findViewById(R.id.btn_code)).getText().toString());
        validate.findViewById(R.id.btn_code).performClick();
        TestBackend.waitFor(() -> AuthTesting.count(SENT) > codes);
        assertTrue(body(SENT).contains("\"email\":\"nova@mail.example\""));
        type(validate, R.id.edt_code, "8642");
        validate.findViewById(R.id.tvRight).performClick();
        AuthTesting.waitForToast(validate.getString(R.string.change_success));
        assertTrue(body(CHECK).contains("\"verify\":\"8642\""));
        // Finishing is asserted only after 1300 ms of scheduler time has passed, so the check is
        // not made while anything the success path posted with a delay is still pending.
        AuthTesting.idleFor(1300);
        assertTrue(validate.isFinishing());
        assertEquals(1006, shadowOf(validate).getResultCode());
        assertEquals("yes", SPUtils.getString("email_active"));
    }

    @Test
    public void changesTheEmailWithACodeFromTheOldOne() {
        // The reset screen reads the masked old address and the active flag from preferences when
        // it is built, so both are stored first.
        SPUtils.put("email_mask", "no***@mail.example");
        SPUtils.put("email_active", "yes");
        ResetEmailActivity reset = Robolectric.buildActivity(ResetEmailActivity.class).setup().get();
        assertTrue(TestBackend.screenText(reset).contains("no***@mail.example"));
        int codes = AuthTesting.count(SENT);
        reset.findViewById(R.id.btn_code).performClick();
        TestBackend.waitFor(() -> AuthTesting.count(SENT) > codes);
        // The first code is requested with type other, which is separate from the new address that
        // is sent later in the change request.
        assertTrue(body(SENT).contains("\"type\":\"other\""));
        type(reset, R.id.edt_new_mobile, "orbit@mail.example");
        type(reset, R.id.edt_code, "1357");
        reset.findViewById(R.id.tvRight).performClick();
        Intent toValidate = next(reset);
        assertEquals(ValidateEmailActivity.class.getName(), toValidate.getComponent().getClassName());
        assertTrue(body(CHANGE).contains("\"email\":\"orbit@mail.example\""));
        assertTrue(body(CHANGE).contains("\"verify\":\"1357\""));
        assertEquals("orbit@mail.example", SPUtils.getString("email"));
        assertTrue(reset.isFinishing());
        // the code goes to the new address, which the validate screen and the account screen show masked
        ValidateEmailActivity validate = Robolectric.buildActivity(ValidateEmailActivity.class, toValidate).setup().get();
        // The new address is shown masked here: the first three and the last eleven of its
        // eighteen characters are kept, and the four in between become stars.
        assertTrue(TestBackend.screenText(validate).contains("orb****ail.example"));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("orb****ail.example", ((TextView) account.findViewById(R.id.tvEmailValue)).getText().toString());
    }

    @Test
    public void emailRulesAndRefusals() throws Exception {
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        // Counting change requests around the badly formed address proves that the format check
        // refuses the tap without sending anything.
        int sent = AuthTesting.count(CHANGE);
        type(bind, R.id.edt_steam_id, "not-an-email");
        bind.findViewById(R.id.tvRight).performClick();
        assertEquals(bind.getString(R.string.toast_email_error_format), AuthTesting.toast());
        assertEquals(sent, AuthTesting.count(CHANGE));

        // The 409 reply replaces the sample only inside the lambda; its message must reach the
        // toast, and the bind screen must stay open.
        TestBackend.with("www.gamesite.example/api/email/change.json",
                "{\"status\":\"409\",\"message\":\"This email is already in use\"}", () -> {
                    type(bind, R.id.edt_steam_id, "taken@mail.example");
                    bind.findViewById(R.id.tvRight).performClick();
                    AuthTesting.waitForToast("This email is already in use");
                });
        assertFalse(bind.isFinishing());
    }

    @Test
    public void submitsTheRealNameForm() throws Exception {
        BindIdentityActivity activity = Robolectric.buildActivity(BindIdentityActivity.class).setup().get();
        int sent = AuthTesting.count(IDCARD);
        // Only the number is filled, so the empty-name check must stop the tap with no request
        // sent.
        type(activity, R.id.input_number, "110101199001011234");
        activity.findViewById(R.id.tvRight).performClick();
        assertEquals(activity.getString(R.string.change_realname_null), AuthTesting.toast());
        assertEquals(sent, AuthTesting.count(IDCARD));

        // The spaces around the name show that it is trimmed in both the request body and the
        // saved preference.
        type(activity, R.id.input_name, " Li Wei ");
        activity.findViewById(R.id.tvRight).performClick();
        // Finishing marks the end of the request, so the body checks below run only after the
        // activity is done.
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(body(IDCARD).contains("\"full_name\":\"Li Wei\""));
        assertTrue(body(IDCARD).contains("\"id_card\":\"110101199001011234\""));
        assertTrue(body(IDCARD).contains("\"user_id\":\"10001\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Li Wei", SPUtils.getString("PREFERENCES_FULL_NAME"));
    }
}
