package com.torvenia.eric.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.base.activity.ActivityStack;
import com.torvenia.eric.main.auth.ui.activity.BindMobileActivity;
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.auth.ui.activity.MySecurityTokenActivity;
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.testing.TestBackend;
import com.torvenia.eric.testing.TestLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementAndDeepLinkTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static AgreementActivity agreement(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("AgreementType", type);
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    private static String loadedUrl(AgreementActivity activity) {
        ViewGroup root = activity.findViewById(R.id.rootLayout);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof WebView) {
                return shadowOf((WebView) child).getLastLoadedUrl();
            }
        }
        throw new AssertionError("no page view");
    }

    @Test
    public void opensTheAgreementOfEachType() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.launch_agreement_tx).performClick();
        Intent toAgreement = shadowOf(launch).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), toAgreement.getComponent().getClassName());
        AgreementActivity user = Robolectric.buildActivity(AgreementActivity.class, toAgreement).setup().get();
        assertEquals(user.getString(R.string.agreement_title_user),
                ((TextView) user.findViewById(R.id.toolbar_middle_title)).getText().toString());
        assertTrue(loadedUrl(user), loadedUrl(user).contains("www.gamesite.example/api/help/agreement?"));
        // uid, token and language join the address's own query
        assertEquals(loadedUrl(user), loadedUrl(user).indexOf('?'), loadedUrl(user).lastIndexOf('?'));
        assertTrue(loadedUrl(user), loadedUrl(user).contains("&version=4&uid="));

        AgreementActivity rules = agreement("Rules");
        assertEquals(rules.getString(R.string.agreement_title_bet),
                ((TextView) rules.findViewById(R.id.toolbar_middle_title)).getText().toString());
        assertTrue(loadedUrl(rules).contains("/api/help/betRules?"));
        assertTrue(loadedUrl(agreement("FAQ")).contains("/api/help-view.html?tag=app_faq_new"));
    }

    private static List<String> follow(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName() + (next.hasExtra("arg_param_id") ? " " + next.getStringExtra("arg_param_id") : ""));
        }
        return started;
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        // earlier tests' main screens are never destroyed, so they stay in the app's stack: none runs here
        ActivityStack.getInstance().finishActivitiesOf(MainActivity.class);
        TestLogin.logIn();
        List<String> started = follow("https://oia.app.example/view/bindMobile");
        assertTrue(started.toString(), started.contains(MainActivity.class.getName()));
        assertTrue(started.toString(), started.contains(BindMobileActivity.class.getName()));
        assertTrue(follow("https://oia.app.example/view/vp_guard").contains(MySecurityTokenActivity.class.getName()));
        assertTrue(follow("https://oia.app.example/view/star?star_id=20002").contains(UserHomeActivity.class.getName() + " 20002"));
    }

    @Test
    public void aGameLandingLinkOpensOneLandingScreen() {
        List<String> started = follow("https://oia.app.example/view/ip_landing?game_type=2&game_name=Frontline");
        assertEquals(started.toString(), 1, started.stream().filter(s -> s.startsWith(IpLandingActivity.class.getName())).count());
    }

    @Test
    public void aLinkFromAnotherAppKeepsTheSessionToken() {
        String token = AppApplication.token;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://oia.app.example/view/diagnostic"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class).putExtra("sta", "another-account");
        Robolectric.buildActivity(DeepLinkActivity.class, intent).setup();
        assertEquals(token, AppApplication.token);
    }

    @Test
    public void aLinkThatNeedsLoginOpensTheLoginScreen() {
        List<String> started = follow("https://oia.app.example/view/vp_guard");
        assertTrue(started.toString(), started.contains(LaunchActivity.class.getName()));
        assertTrue(started.toString(), !started.contains(MySecurityTokenActivity.class.getName()));
    }
}
