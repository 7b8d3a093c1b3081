/*
 * Tests the profile editors: the personal data screen, and the nickname, signature and password
 * screens. Each test types into EditText fields, taps the confirm view, and then checks three
 * things: whether an edit or password request went out, what its JSON body carried, what SPUtils
 * stored, and which toast appeared. Rejected input is proven by a request count that does not
 * grow. Failures are produced by running the tap inside TestBackend.without.
 */
package com.torvenia.eric.main.mine;

import static com.torvenia.eric.main.mine.MineTesting.count;
import static com.torvenia.eric.main.mine.MineTesting.next;
import static com.torvenia.eric.main.mine.MineTesting.requests;
import static com.torvenia.eric.testing.TestBackend.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.ui.activity.ChangeNickNameActivity;
import com.torvenia.eric.main.mine.ui.activity.ChangePasswordActivity;
import com.torvenia.eric.main.mine.ui.activity.ChangeSignatureActivity;
import com.torvenia.eric.main.mine.ui.activity.PersonalDataActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Personal data: nickname, signature and password changes with their checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * Paths take the "/host/path" form that MineTesting.requests matches exactly.
     */
    private static final String EDIT = "/www.gamesite.example/api/user/edit";
    private static final String PASSWORD = "/www.gamesite.example/api/user/replacePassword";
    private static final String SIGN_OUT = "/api.gamesite.example/sso/user/signout";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        TestLogin.logIn();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the confirm button; returns whether a request to path went out. */
    private static boolean confirm(Activity activity, int button, String path) {
        // The count is taken before the tap and compared after a 300 ms settle. A false result
        // means no request was sent in that window, which is how the validation tests prove input
        // was stopped.
        int before = count(path);
        activity.findViewById(button).performClick();
        MineTesting.settle(300);
        return count(path) > before;
    }

    @Test
    public void personalDataShowsTheProfileAndOpensTheEditors() {
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        assertTrue(TestBackend.screenText(activity).contains("Lumen\n"));
        activity.findViewById(R.id.llNickname).performClick();
        assertEquals(ChangeNickNameActivity.class.getName(), next(activity));
        activity.findViewById(R.id.llSignature).performClick();
        assertEquals(ChangeSignatureActivity.class.getName(), next(activity));
    }

    @Test
    public void changesTheNickname() {
        ChangeNickNameActivity activity = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        assertEquals("Lumen", ((EditText) activity.findViewById(R.id.edt_nickname)).getText().toString());
        type(activity, R.id.edt_nickname, "  Nova  ");
        // The field holds eight characters, two spaces on each side, but the counter is expected
        // to read 4 of 15, so it counts the trimmed text.
        assertEquals("4/15", ((android.widget.TextView) activity.findViewById(R.id.edt_nickname_num)).getText().toString());
        int before = count(EDIT);
        activity.findViewById(R.id.tvRight).performClick();
        // Waits on the stored nickname rather than a fixed delay. The value saved is the trimmed
        // "Nova", not the padded input.
        TestBackend.waitFor(() -> "Nova".equals(SPUtils.getString("nickname")));
        // Index before is the first request sent after the tap, because the list also holds edits
        // from earlier tests.
        StubServer.Request sent = requests(EDIT).get(before);
        assertTrue(sent.body, sent.body.contains("\"type\":\"nickname\"") && sent.body.contains("\"content\":\"Nova\""));
        assertEquals(activity.getString(R.string.change_success), toast());
    }

    @Test
    public void nicknameChecksStopBadInput() {
        ChangeNickNameActivity activity = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        type(activity, R.id.edt_nickname, "   ");
        assertTrue(!confirm(activity, R.id.tvRight, EDIT));
        assertEquals(activity.getString(R.string.change_nickname_null), toast());
        // Sixteen letters is one over the 15 the counter shows, so the length check must fire.
        type(activity, R.id.edt_nickname, "abcdefghijklmnop");
        assertTrue(!confirm(activity, R.id.tvRight, EDIT));
        assertEquals(activity.getString(R.string.change_nickname_length_over), toast());
    }

    @Test
    public void aRefusedNicknameKeepsTheOldOne() throws Exception {
        ChangeNickNameActivity activity = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        type(activity, R.id.edt_nickname, "Nova");
        // The edit request still goes out inside this block, and the wait also needs a toast. The
        // nickname must then stay at its old value, and the toast must not be the success message.
        TestBackend.without("www.gamesite.example/api/user/edit.json", () -> {
            int before = count(EDIT);
            activity.findViewById(R.id.tvRight).performClick();
            TestBackend.waitFor(() -> count(EDIT) > before && toast() != null);
        });
        assertEquals("Lumen", SPUtils.getString("nickname"));
        assertTrue(!activity.getString(R.string.change_success).equals(toast()));
    }

    @Test
    public void changesTheSignatureAndChecksIt() {
        ChangeSignatureActivity activity = Robolectric.buildActivity(ChangeSignatureActivity.class).setup().get();
        type(activity, R.id.edt_signature, " ");
        assertTrue(!confirm(activity, R.id.toolbar_right_text_next, EDIT));
        assertEquals(activity.getString(R.string.change_signature_null), toast());
        type(activity, R.id.edt_signature, "Support main since 2019");
        int before = count(EDIT);
        activity.findViewById(R.id.toolbar_right_text_next).performClick();
        TestBackend.waitFor(() -> "Support main since 2019".equals(SPUtils.getString("about")));
        assertTrue(requests(EDIT).get(before).body.contains("\"type\":\"about\""));
    }

    @Test
    public void passwordChecksRunInOrder() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row breaks one rule while passing all the rules checked before it, so the expected
        // toast shows which check fires first. For example, the fourth row has a five-character
        // new password that matches its confirmation, so only the length rule is left to fail.
        String[][] cases = {
                {"", "secret99", "secret99", activity.getString(R.string.change_password_oldpw_null)},
                {"old-pass", "", "secret99", activity.getString(R.string.change_password_newpw_null)},
                {"old-pass", "secret99", "", activity.getString(R.string.change_password_enpw_null)},
                {"old-pass", "abc12", "abc12", activity.getString(R.string.change_password_short)},
                {"old-pass", "secret99", "secret98", activity.getString(R.string.change_password_enpw_equal)},
                {"secret99", "secret99", "secret99", activity.getString(R.string.change_password_pw_oldnew_equal)},
        };
        for (String[] c : cases) {
            type(activity, R.id.edt_old_password, c[0]);
            type(activity, R.id.edt_new_password, c[1]);
            type(activity, R.id.edt_commit_password, c[2]);
            // The same activity is reused; type overwrites all three fields before each tap, so no
            // row inherits text from the row before.
            assertTrue(!confirm(activity, R.id.tvRight, PASSWORD));
            assertEquals(c[3], toast());
        }
    }

    @Test
    public void changesThePasswordThenSignsOut() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.edt_old_password, "old-pass");
        type(activity, R.id.edt_new_password, "secret99");
        type(activity, R.id.edt_commit_password, "secret99");
        // Both counts are taken before the tap. The wait below keys on the sign-out request, which
        // is expected to follow a successful password change.
        int before = count(PASSWORD), out = count(SIGN_OUT);
        activity.findViewById(R.id.tvRight).performClick();
        TestBackend.waitFor(() -> count(SIGN_OUT) > out);
        String body = requests(PASSWORD).get(before).body;
        assertTrue(body, body.contains("\"old_password\":\"old-pass\"") && body.contains("\"new_password\":\"secret99\""));
        // Signing out is also expected to clear the stored login state, which may happen after the
        // sign-out request is recorded, hence a second wait.
        TestBackend.waitFor(() -> !SPUtils.isLogin());
    }
}
