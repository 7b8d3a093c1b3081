/*
 * Tests the register screen against TestBackend in both editions and in both onboarding and plain
 * mode. fillForm follows the edition chosen by AppApplication.language: the English edition shows
 * age_layout and takes its birthday from a picker dialog, and the Chinese edition hides it. In
 * onboarding mode a successful sign-up shows a welcome dialog. Closing it starts the game choice,
 * which is given a game list covering both editions and must show only the edition's own game. The
 * form checks are tested in the order the screen applies them, with a request count proving
 * nothing was sent.
 */
package com.torvenia.eric.main.auth;

import static com.torvenia.eric.main.auth.AuthTesting.body;
import static com.torvenia.eric.main.auth.AuthTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.auth.login.LoginManager;
import com.torvenia.eric.main.auth.ui.activity.RegisterActivity;
import com.torvenia.eric.main.start.ui.activity.GameChooseActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.utils.sp.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String SIGNUP = "/api.gamesite.example/sso/app/signup";
    private static final String CODE = "/api.gamesite.example/sso/app/signup/code";
    /**
     * The path has no leading slash so the same string can name the sample file with .json added,
     * and can be read as a request path with a slash in front.
     */
    private static final String GAMES = "api.gamesite.example/news/feed/user/games";
    /** A game of each edition's own (lang_type 1 Chinese, 2 English) and one of both (3). */
    private static final String EDITION_GAMES = "{\"code\":0,\"message\":\"ok\",\"data\":["
            + "{\"type\":1,\"name\":\"DOTA2\",\"icon\":\"\",\"lang_type\":3,\"community_lang_type\":3},"
            + "{\"type\":7,\"name\":\"Kings Arena\",\"icon\":\"\",\"lang_type\":1,\"community_lang_type\":1},"
            + "{\"type\":9,\"name\":\"Rift Legends\",\"icon\":\"\",\"lang_type\":2,\"community_lang_type\":2}]}";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private RegisterActivity activity;

    /**
     * The boolean extra turns on onboarding: Skip is shown, Back is hidden, and after sign-up the
     * welcome leads on to the game choice.
     */
    private RegisterActivity open(boolean onboarding) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("arg_param_boolean", onboarding);
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> true);
        return activity;
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        AuthTesting.pauseForForm();
        activity.findViewById(id).performClick();
    }

    /** Fills the form as a user does; the English edition asks for the birthday, picked from its picker. */
    private void fillForm(String password) {
        type(R.id.register_edt_username, "13800138000");
        type(R.id.register_edt_password, password);
        type(R.id.register_edt_code, "654321");
        boolean english = "en_US".equals(AppApplication.language);
        assertEquals(english ? View.VISIBLE : View.GONE, activity.findViewById(R.id.age_layout).getVisibility());
        if (english) {
            tap(R.id.register_age_edt);
            Dialog picker = ShadowDialog.getLatestDialog();
            // Submitting the picker without changing it fills the field with 1990-01-01.
            TestBackend.withText(picker.getWindow().getDecorView(), activity.getString(R.string.btn_submit)).performClick();
            assertEquals("1990-01-01", ((TextView) activity.findViewById(R.id.register_age_edt)).getText().toString());
        }
        // The policy line toggles consent, so fillForm leaves it ticked, and a second click turns
        // it off again.
        activity.findViewById(R.id.policy_ver_tv).performClick();
    }

    /** Closes the welcome; the onboarding goes on to the game choice, which shows the edition's games. */
    private void chooseTheGameAfterTheWelcome(String shown, String hidden, String saved) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        TestBackend.waitFor(() -> true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameChooseActivity.class.getName(), next.getComponent().getClassName());
        TestBackend.with(GAMES + ".json", EDITION_GAMES, () -> {
            GameChooseActivity choice = Robolectric.buildActivity(GameChooseActivity.class, next).setup().get();
            // The name followed by a newline must appear as a full line in screenText; the check
            // on the hidden name then shows the edition filter dropped the other edition's game.
            TestBackend.waitFor(() -> TestBackend.screenText(choice).contains(shown + "\n"));
            assertFalse(TestBackend.screenText(choice).contains(hidden));
            View row = TestBackend.withText(choice.getWindow().getDecorView(), shown);
            // Walks up from the label to the RecyclerView's direct child, which is the row view
            // that gets clicked.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            TestBackend.waitFor(choice::isFinishing);
        });
        // The saved game_type joins the picked game's type with 1, the DOTA2 entry marked for both
        // editions (lang_type 3): 9,1 after the English pick and 7,1 after the Chinese one.
        assertTrue(body("/" + GAMES).contains("\"game_type\":\"" + saved + "\""));
    }

    /** A first start on an English system: onboarding sign-up with the birthday, then the game choice. */
    @Test
    public void signsUpWithACodeAndShowsTheWelcome() throws Exception {
        open(true);
        type(R.id.register_edt_username, "13800138000");
        tap(R.id.register_btn_code);
        TestBackend.waitFor(() -> TestBackend.received(CODE));
        assertTrue(body(CODE).contains("\"account\":\"13800138000\""));
        TestBackend.waitFor(() -> toast() != null);

        fillForm("s3cret-pass");
        tap(R.id.register_btn_commit);
        TestBackend.waitFor(() -> LoginManager.getInstance().isLoggedIn());
        assertTrue(body(SIGNUP).contains("\"password\":\"s3cret-pass\""));
        assertTrue(body(SIGNUP).contains("\"code\":\"654321\""));
        assertEquals("10001", SPUtils.getString("uid"));
        assertEquals("refresh-jwt-10001", SPUtils.getString("refresh_token"));

        assertNotNull(ShadowDialog.getLatestDialog());
        chooseTheGameAfterTheWelcome("Rift Legends", "Kings Arena", "9,1");
        assertTrue(activity.isFinishing());
        assertEquals(RegisterActivity.REGISTER_RESULT_CODE, shadowOf(activity).getResultCode());
    }

    /** A first start on a Chinese system: the Chinese edition asks no birthday and offers its own games. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void aChineseSystemSignsUpInTheChineseEdition() throws Exception {
        // The zh-rCN qualifier sets the system locale for this test only; isProduction must hold
        // here before the edition checks run.
        assertTrue(AppApplication.isProduction());
        open(true);
        fillForm("s3cret-pass");
        tap(R.id.register_btn_commit);
        TestBackend.waitFor(() -> LoginManager.getInstance().isLoggedIn());
        // No 1990 in the sign-up body shows that no birthday was sent, since the picker's default
        // never appeared.
        assertFalse(body(SIGNUP).contains("1990"));
        chooseTheGameAfterTheWelcome("Kings Arena", "Rift Legends", "7,1");
    }

    @Test
    public void onboardingCanBeSkippedToTheGameChoice() {
        open(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_skip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_left_imagebtn_back).getVisibility());
        activity.findViewById(R.id.tv_skip).performClick();
        assertEquals(GameChooseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formRulesStopTheRequest() {
        // Opened outside onboarding, so a refused form leaves nothing but the toast.
        open(false);
        int sent = AuthTesting.count(SIGNUP);
        tap(R.id.register_btn_commit);
        assertEquals(activity.getString(R.string.toast_username_null_tips), toast());
        // A five-character password passes the username check and stops at the length check.
        fillForm("short");
        tap(R.id.register_btn_commit);
        assertEquals(activity.getString(R.string.toast_password_length_short), toast());
        // the consent line is off again
        type(R.id.register_edt_password, "s3cret-pass");
        // fillForm already ticked consent, so this click turns it off and the consent check is the
        // one that refuses.
        activity.findViewById(R.id.policy_ver_tv).performClick();
        tap(R.id.register_btn_commit);
        assertEquals(activity.getString(R.string.launch_v2_policy_selected_toast), toast());
        // a missing birthday is named as such
        activity.findViewById(R.id.policy_ver_tv).performClick();
        type(R.id.register_age_edt, "");
        tap(R.id.register_btn_commit);
        assertEquals("Please enter your date of birth", toast());
        assertEquals(sent, AuthTesting.count(SIGNUP));
    }

    @Test
    public void aRefusedSignUpShowsTheServerMessage() throws Exception {
        // A reply with next_step text puts the captcha message in the toast, and the user must
        // stay logged out.
        TestBackend.with("api.gamesite.example/sso/app/signup.json",
                "{\"code\":\"0\",\"message\":\"OK\",\"data\":{\"is_done\":false,\"next_step\":\"text\","
                        + "\"captcha\":{\"message\":\"This phone number is already registered\"}}}", () -> {
                    open(false);
                    fillForm("s3cret-pass");
                    tap(R.id.register_btn_commit);
                    AuthTesting.waitForToast("This phone number is already registered");
                    assertTrue(!LoginManager.getInstance().isLoggedIn());
                });
    }
}
